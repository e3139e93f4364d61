package com.lorlelor.gettme.login;

import com.lorlelor.gettme.util.AppUtils;

class CitiesErrorListener implements com.a.a.p.a
{
    final SelectLocationDialog owner;

    CitiesErrorListener(SelectLocationDialog owner) {
        this.owner = owner;
    }

    /**
     * Cities request error listener
     * @param error
     */
    @Override
    public void a(com.a.a.u error)
    {
        // Checking volley error
        AppUtils.handleVolleyError(SelectLocationDialog.context, owner.l(), error);
    }
}
