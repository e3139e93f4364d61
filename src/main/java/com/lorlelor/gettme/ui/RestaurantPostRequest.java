/*
 * Volley string request whose form body is the map given to the constructor, returned unchanged
 * each time Volley asks for it.
 */
package com.lorlelor.gettme.ui;

import java.util.Map;

/**
 * POST whose body fields come from the map given at construction. The raw Map must hold only
 * string keys and values.
 */
final class RestaurantPostRequest extends com.android.volley.toolbox.StringRequest {

    final Map params;

    RestaurantPostRequest(int method, String url, com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener, Map params) {
        super(method, url, responseListener, errorListener);

        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley calls this while building the body of a POST or PUT, on the request's network
        // path.
        return params;
    }
}
