/*
 * Closes the dialog it is attached to and nothing else, so the cart and the restaurant screen stay
 * as they were.
 */
package com.lorlelor.gettme;

import android.content.DialogInterface;

class KeepCartListener implements DialogInterface.OnClickListener
{
    final ActivityRestaurant restaurant;

    KeepCartListener(ActivityRestaurant restaurant) {
        this.restaurant = restaurant;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Dismiss dialog box
        dialog.dismiss();
    }
}
