/*
 * Volley string request for the area list. Its POST form fields come from the map given at
 * construction, such as cityId from selectCity.
 */
package com.lorlelor.gettme.login;

import java.util.Map;

final class AreaRequest extends com.android.volley.toolbox.StringRequest
{
    final Map params;

    AreaRequest(int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams()
    {
        return params;
    }
}
