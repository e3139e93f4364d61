package com.lorlelor.gettme.ui;

import java.util.Map;

/**
 * POST whose body fields come from the map given at construction. The raw Map must hold only
 * string keys and values.
 */
final class CartPostRequest extends com.a.a.a.j {

    final Map params;

    CartPostRequest(int method, String url, com.a.a.p.b responseListener, com.a.a.p.a errorListener, Map params) {
        super(method, url, responseListener, errorListener);

        this.params = params;
    }

    @Override
    protected Map<String, String> l() {
        return params;
    }
}
