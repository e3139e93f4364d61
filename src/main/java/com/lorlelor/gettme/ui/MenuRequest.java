package com.lorlelor.gettme.ui;

import java.util.Map;

class MenuRequest extends com.a.a.a.j {
    private final RestaurantFragment fragment;
    private final Map params;

    MenuRequest(RestaurantFragment fragment, int method, String url, com.a.a.p.b<String> listener, com.a.a.p.a errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    protected Map<String, String> l() {
        return this.params;
    }
}
