/*
 * Handles the server reply to a restaurant request. When AppUtils.isSuccessResponse accepts the
 * reply and it holds a non-empty "categories" array, the raw response and the stored title go to
 * ActivityRestaurant; otherwise a toast tells why. Every context it uses is the static
 * HomeFragment.appContext.
 */
package com.lorlelor.gettme.ui;

import android.content.Intent;

import com.lorlelor.gettme.ActivityRestaurant;
import com.lorlelor.gettme.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

final class RestaurantResponseListener implements com.android.volley.Response.Listener<String> {
    final String title;

    RestaurantResponseListener(String title) {
        this.title = title;
    }

    @Override
    public void onResponse(String response) {
        // A rejected reply has already been toasted inside isSuccessResponse, so nothing more is
        // shown here.
        if(AppUtils.isSuccessResponse(HomeFragment.appContext, response)){
            try {
                JSONObject jsonResponse = new JSONObject(response);
                JSONArray categories = jsonResponse.getJSONArray("categories");

                if(categories != null && categories.length() > 0) {
                    Intent intent = new Intent(HomeFragment.appContext, ActivityRestaurant.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("response", response);
                    intent.putExtra("title", title);
                    HomeFragment.appContext.startActivity(intent);
                }else{
                    AppUtils.showLongToast(HomeFragment.appContext, "restaurant data not found!!!");
                }
            } catch (Exception exc) {
                AppUtils.showLongToast(HomeFragment.appContext, exc.getMessage());
            }
        }

        // Reached after success, rejection or a parse error alike, so the loader shown by
        // sendPostRequest is hidden in each case.
        AppUtils.setLoading(false, null);
    }
}
