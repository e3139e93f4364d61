/*
 * A Volley string request whose body parameters are the map given at construction. Volley calls
 * getParams for POST requests and form-encodes the returned entries, so ActivityMain's keyword map
 * becomes the request body.
 */
package com.lorlelor.gettme;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class SearchRequest extends StringRequest {

    final ActivityMain activity;
    final Map params;

    SearchRequest( ActivityMain activity, int method, String url, Response.Listener<String> listener,
                   Response.ErrorListener errorListener, Map params ) {
        super(method, url, listener, errorListener);
        this.activity = activity;
        this.params = params;
    }

    // Supplies the form parameters sent with the request
    @Override
    protected Map<String, String> getParams() {
        return params;
    }

}
