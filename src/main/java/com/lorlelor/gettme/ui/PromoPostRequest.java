package com.lorlelor.gettme.ui;

import java.util.Map;

/**
 * Promo-code request. l() returns the params map passed in, as is.
 */
final class PromoPostRequest extends com.a.a.a.j {

    final Map params;

    PromoPostRequest(int method, String url, com.a.a.p.b listener, com.a.a.p.a errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Map<String, String> l() {
        return this.params;
    }
}
