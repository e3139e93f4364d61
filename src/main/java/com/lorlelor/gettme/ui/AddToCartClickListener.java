/*
 * Adds a catalogue item to the local cart store when its cart button is pressed. It uses the
 * quantity the user has set in the row's quantity text. The quantity must parse as a positive
 * integer. When it does, the row's cart layout is hidden and its dis-cart layout is shown, so the
 * row then offers removal; a quantity of zero or less gives a toast asking for a quantity instead.
 */
package com.lorlelor.gettme.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelor.gettme.data.CartDatabase;
import com.lorlelor.gettme.util.AppUtils;

import org.json.JSONObject;

class AddToCartClickListener implements View.OnClickListener {

    final CategoriesFragment fragment;
    final TextView quantityView;
    final JSONObject item;
    final LinearLayout cartLayout;
    final LinearLayout disCartLayout;

    AddToCartClickListener(CategoriesFragment fragment, TextView quantityView, JSONObject item, LinearLayout cartLayout, LinearLayout disCartLayout) {
        this.fragment = fragment;
        this.quantityView = quantityView;
        this.item = item;
        this.cartLayout = cartLayout;
        this.disCartLayout = disCartLayout;
    }

    @Override
    public void onClick(View view) {
        try {
            // Text that is not a number throws NumberFormatException here, which the catch below
            // only logs, leaving the row unchanged.
            Integer quantity = Integer.parseInt(quantityView.getText().toString());

            if (quantity > 0) {
                CartDatabase cartDatabase = new CartDatabase(CategoriesFragment.context);

                // add data to cart database table
                cartDatabase.open();
                // The fields are read with optInt and optString, so a missing key is stored as 0
                // or an empty string rather than failing the insert.
                cartDatabase.insertItem(item.optInt("id"), item.optInt("categoryId"),
                        item.optInt("restaurantId"), quantity, item.optInt("itemPrice"),
                        item.optString("itemName"), item.optString("image"));
                cartDatabase.close();

                // show dis cart button
                cartLayout.setVisibility(View.GONE);
                disCartLayout.setVisibility(View.VISIBLE);
            } else {
                // show toast message
                AppUtils.showLongToast(CategoriesFragment.context, "please select quantity");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
