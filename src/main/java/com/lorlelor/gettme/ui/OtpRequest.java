/*
 * A Volley string request whose form parameters are the map given at construction;
 * UserDetailsFragment.sendOtp builds one as a POST carrying the mobile number.
 */
package com.lorlelor.gettme.ui;

import java.util.Map;

class OtpRequest extends com.android.volley.toolbox.StringRequest {
    private final UserDetailsFragment fragment;
    private final Map params;

    OtpRequest(UserDetailsFragment fragment, int method, String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return this.params;
    }
}
