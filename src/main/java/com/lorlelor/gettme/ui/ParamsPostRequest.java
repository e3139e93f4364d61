package com.lorlelor.gettme.ui;

import java.util.Map;

/**
 * Order request. l() returns the same map given at construction, unchanged.
 */
class ParamsPostRequest extends com.a.a.a.j {

    final UserDetailsFragment cartFragment;
    final Map params;

    ParamsPostRequest(UserDetailsFragment cartFragment, int method, String url, com.a.a.p.b listener, com.a.a.p.a errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.cartFragment = cartFragment;
        this.params = params;
    }

    @Override
    protected Map<String, String> l()  {
        return this.params;
    }
}
