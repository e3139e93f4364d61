/*
 * Positive-button action of a confirmation dialog: it deletes every cart row and then finishes the
 * restaurant activity.
 */
package com.lorlelor.gettme;

import android.content.DialogInterface;

import com.lorlelor.gettme.data.CartDatabase;

class ClearCartListener implements DialogInterface.OnClickListener
{
    final ActivityRestaurant restaurant;

    ClearCartListener(ActivityRestaurant restaurant) {
        this.restaurant = restaurant;
    }

    /**
     * Alert dialog OK action
     * @param dialogInterface
     * @param id
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int id)
    {
        // Any exception while opening or clearing the database is only printed, and finish is then
        // skipped, so the screen stays open.
        try {
            CartDatabase cartDatabase = new CartDatabase(ActivityRestaurant.context);
            cartDatabase.open();
            cartDatabase.clearItems();
            cartDatabase.close();

            // Close the restaurant screen
            restaurant.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
