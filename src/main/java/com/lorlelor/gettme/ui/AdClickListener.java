/*
 * Turns a tap on a home-screen ad into a restaurant request. It passes the ad's "restaurantId" and
 * "resstaurantName" values to HomeFragment.sendPostRequest.
 */
package com.lorlelor.gettme.ui;

import android.view.View;

import com.lorlelor.gettme.data.ApiEndpoints;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class AdClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final JSONObject ad;

    AdClickListener(HomeFragment fragment, JSONObject ad) {
        this.fragment = fragment;
        this.ad = ad;
    }

    @Override
    public void onClick(View view) {

        Map<String, String> params = new HashMap<>();
        // optInt gives 0 when "restaurantId" is absent, so such an ad still sends restaurantId=0.
        params.put("restaurantId", String.valueOf(ad.optInt("restaurantId")));
        HomeFragment.sendPostRequest(ApiEndpoints.bannersMethod, params,
                ad.optString("resstaurantName"));

    }
}
