/*
 * A Volley string request that carries a fixed map of POST form fields for the order-history call.
 * Volley reads the fields through getParams when it builds the request body.
 */
package com.lorlelor.gettme.ui;

import java.util.Map;

class OrdersPostRequest extends com.android.volley.toolbox.StringRequest {

    final OrdersFragment ordersFragment;
    final Map params;

    OrdersPostRequest(OrdersFragment ordersFragment, int method, String url, com.android.volley.Response.Listener responseListener, com.android.volley.Response.ErrorListener errorListener, Map params) {
        super(method, url, responseListener, errorListener);

        this.ordersFragment = ordersFragment;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        // The map is returned as it was passed in, so the keys the caller put in are sent as they
        // are.
        return params;
    }
}
