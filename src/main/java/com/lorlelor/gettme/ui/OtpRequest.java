package com.lorlelor.gettme.ui;

import java.util.Map;

class OtpRequest extends com.a.a.a.j {
    private final UserDetailsFragment fragment;
    private final Map params;

    OtpRequest(UserDetailsFragment fragment, int method, String url, com.a.a.p.b<String> listener, com.a.a.p.a errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    protected Map<String, String> l() {
        return this.params;
    }
}
