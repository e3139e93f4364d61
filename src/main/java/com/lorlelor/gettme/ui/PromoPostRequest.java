package com.lorlelor.gettme.ui;

import java.util.Map;

/**
 * Promo-code request. getParams() returns the params map passed in, as is.
 */
final class PromoPostRequest extends com.android.volley.toolbox.StringRequest {

    final Map params;

    PromoPostRequest(int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return this.params;
    }
}
