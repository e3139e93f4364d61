/*
 * Sends a back-button view click to the restaurant activity's onBackPressed, so it acts like the
 * system back key.
 */
package com.lorlelor.gettme;

import android.view.View;

class RestaurantBackListener implements View.OnClickListener
{
    final ActivityRestaurant restaurant;

    RestaurantBackListener(ActivityRestaurant restaurant) {
        this.restaurant = restaurant;
    }

    /**
     * View onClick action
     */
    @Override
    public void onClick(View view)
    {
        // Back button action
        restaurant.onBackPressed();
    }
}
