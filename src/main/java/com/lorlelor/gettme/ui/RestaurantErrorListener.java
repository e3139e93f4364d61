/*
 * Volley error callback for restaurant requests; it passes every failure to
 * AppUtils.handleVolleyError with the context and fragment manager kept in HomeFragment's statics.
 */
package com.lorlelor.gettme.ui;

import com.lorlelor.gettme.util.AppUtils;

final class RestaurantErrorListener implements com.android.volley.Response.ErrorListener {

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        // Relies on HomeFragment having set its static context and fragment manager.
        AppUtils.handleVolleyError(HomeFragment.appContext, HomeFragment.fragmentManager, volleyError);
    }
}
