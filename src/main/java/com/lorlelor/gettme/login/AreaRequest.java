package com.lorlelor.gettme.login;

import java.util.Map;

final class AreaRequest extends com.a.a.a.j
{
    final Map params;

    AreaRequest(int method, String url, com.a.a.p.b listener, com.a.a.p.a errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Map<String, String> l()
    {
        return params;
    }
}
