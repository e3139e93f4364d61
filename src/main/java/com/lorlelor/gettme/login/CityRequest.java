package com.lorlelor.gettme.login;

import java.util.Map;

class CityRequest extends com.a.a.a.j
{
    final SelectLocationDialog owner;
    final Map params;

    CityRequest(SelectLocationDialog owner, int method, String url, com.a.a.p.b listener, com.a.a.p.a errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.params = params;
    }

    /**
     * Pass parameters for post method
     * @return Map<String, String>
     */
    @Override
    protected Map<String, String> l()
    {
        return params;
    }
}
