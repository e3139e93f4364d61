/*
 * Volley string request used for placing an order; it keeps the calling fragment and a raw map of
 * form fields, and Volley reads that map through getParams when it builds the request body.
 */
package com.lorlelor.gettme.ui;

import java.util.Map;

/**
 * Order request. getParams() returns the same map given at construction, unchanged.
 */
class OrderPostRequest extends com.android.volley.toolbox.StringRequest {

    final UserDetailsFragment userDetailsFragment;
    final Map params;

    /**
     * The map is held as passed, so later changes to it by the caller show up in the body. Its
     * keys and values must be strings for the getParams cast to hold.
     */
    OrderPostRequest(UserDetailsFragment userDetailsFragment, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.userDetailsFragment = userDetailsFragment;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams()  {
        // Volley form-encodes this map into the body for POST and PUT requests.
        return this.params;
    }
}
