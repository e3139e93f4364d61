/*
 * Removes a catalogue item from the cart database when its dis-cart button is pressed, and returns
 * the row to its add state. The row is keyed by the item's "id", the same key
 * AddToCartClickListener inserts with. The quantity text is reset to 0, so a later add needs a
 * fresh quantity.
 */
package com.lorlelor.gettme.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelor.gettme.data.CartDatabase;

import org.json.JSONObject;

class RemoveFromCartClickListener implements View.OnClickListener {

    final CategoriesFragment fragment;
    final JSONObject item;
    final TextView quantityView;
    final LinearLayout cartLayout;
    final LinearLayout disCartLayout;

    RemoveFromCartClickListener(CategoriesFragment fragment, JSONObject item, TextView quantityView, LinearLayout cartLayout, LinearLayout disCartLayout) {
        this.fragment = fragment;
        this.item = item;
        this.quantityView = quantityView;
        this.cartLayout = cartLayout;
        this.disCartLayout = disCartLayout;
    }

    @Override
    public void onClick(View view) {
        try {
            // delete data from cart database table
            CartDatabase cartDatabase = new CartDatabase(CategoriesFragment.context);
            cartDatabase.open();
            // A missing "id" gives 0 through optInt, so the delete is then made with id 0.
            cartDatabase.deleteItem(item.optInt("id"));
            cartDatabase.close();

            // show add to cart button
            quantityView.setText("0");
            // The layouts switch only after the delete. An exception in the database calls skips
            // this and leaves the row in its dis-cart state.
            cartLayout.setVisibility(View.VISIBLE);
            disCartLayout.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
