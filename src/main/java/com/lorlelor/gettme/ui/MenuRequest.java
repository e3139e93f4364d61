/*
 * Builds the restaurant home screen from the JSON held in ActivityRestaurant.restaurantResponse:
 * an auto-advancing banner pager with page-indicator dots, and a two-column grid of categories.
 * onCreateView binds the views and the page listener first, then fills the banners and the
 * categories, each in its own try block. setupDots creates one dot per banner and the timer that
 * rotates the pager; onDestroyView cancels that timer. Tapping a category runs fetchItems, which
 * posts a MenuRequest; when items come back, it hands the raw response to ActivityRestaurant to
 * show the category fragment. The static context set in onCreateView is read by the later calls
 * and callbacks.
 */
package com.lorlelor.gettme.ui;

import java.util.Map;

/**
 * A Volley string request whose form parameters are the map given at construction;
 * RestaurantFragment.fetchItems builds one as a POST carrying the category id.
 */
class MenuRequest extends com.android.volley.toolbox.StringRequest {
    private final RestaurantFragment fragment;
    private final Map params;

    MenuRequest(RestaurantFragment fragment, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return this.params;
    }
}
