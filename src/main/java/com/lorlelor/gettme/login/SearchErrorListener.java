package com.lorlelor.gettme.login;

import com.lorlelor.gettme.util.AppUtils;

class SearchErrorListener implements com.a.a.p.a
{
    final SelectLocationDialog owner;

    SearchErrorListener(SelectLocationDialog owner) {
        this.owner = owner;
    }

    /**
     * Restaurant search request error listener
     * @param error
     */
    @Override
    public void a(com.a.a.u error)
    {
        // Checking volley error
        AppUtils.handleVolleyError(SelectLocationDialog.context, owner.l(), error);
    }
}
