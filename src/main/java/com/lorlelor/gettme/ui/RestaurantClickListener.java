/*
 * Sends a restaurant's "id" and "restaurant" name through HomeFragment.sendPostRequest when its
 * row on the home screen is tapped. Ad tiles use the same request path.
 */
package com.lorlelor.gettme.ui;

import android.view.View;

import com.lorlelor.gettme.data.ApiEndpoints;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class RestaurantClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final JSONObject restaurant;

    RestaurantClickListener(HomeFragment fragment, JSONObject restaurant) {
        this.fragment = fragment;
        this.restaurant = restaurant;
    }

    @Override
    public void onClick(View view) {
        Map<String, String> params = new HashMap<>();
        // The id is read from "id" here, but from "restaurantId" for ads; optInt gives 0 if the
        // key is absent.
        params.put("restaurantId", String.valueOf(restaurant.optInt("id")));
        HomeFragment.sendPostRequest(ApiEndpoints.bannersMethod, params,
                restaurant.optString("restaurant"));
    }
}
