/*
 * Handles the checkout click on the restaurant screen. It reads the cart rows from the local cart
 * database and opens the cart fragment only when at least one row exists; otherwise it shows a
 * toast.
 */
package com.lorlelor.gettme;

import android.view.View;

import com.lorlelor.gettme.data.CartDatabase;
import com.lorlelor.gettme.util.AppConstants;
import com.lorlelor.gettme.util.AppUtils;

import org.json.JSONArray;

class CheckoutListener implements View.OnClickListener
{
    final ActivityRestaurant restaurant;

    CheckoutListener(ActivityRestaurant restaurant) {
        this.restaurant = restaurant;
    }

    /**
     * Opens the cart when it has items
     * @param view
     */
    @Override
    public void onClick(View view)
    {
        // The database is opened, read and closed within one click, so no connection is held
        // between clicks. getItems must run between open and close.
        CartDatabase cartDatabase = new CartDatabase(ActivityRestaurant.context);
        cartDatabase.open();
        JSONArray items = cartDatabase.getItems();
        cartDatabase.close();
        if (items.length() > 0) {
            ActivityRestaurant.showFragment(AppConstants.tagCart, null);
        } else {
            AppUtils.showLongToast(ActivityRestaurant.context, "You don't have items in cart");
        }
    }
}
