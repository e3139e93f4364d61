package com.lorlelor.gettme.login;

import com.lorlelor.gettme.util.AppUtils;

final class AreasErrorListener implements com.a.a.p.a
{
    @Override
    public void a(com.a.a.u error)
    {
        // Checking volley error
        AppUtils.handleVolleyError(SelectLocationDialog.context, SelectLocationDialog.fragmentManager, error);
    }
}
