/*
 * POST string request that loads the city list. Volley calls getParams when it builds the body,
 * and it returns the map given at construction, such as id=0 from onCreateView.
 */
package com.lorlelor.gettme.login;

import java.util.Map;

class CityRequest extends com.android.volley.toolbox.StringRequest
{
    final SelectLocationDialog owner;
    final Map params;

    CityRequest(SelectLocationDialog owner, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.params = params;
    }

    /**
     * Pass parameters for post method
     * @return Map<String, String>
     */
    @Override
    protected Map<String, String> getParams()
    {
        return params;
    }
}
