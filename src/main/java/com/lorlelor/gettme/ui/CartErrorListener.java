package com.lorlelor.gettme.ui;

import com.lorlelor.gettme.util.AppUtils;

final class CartErrorListener implements com.a.a.p.a {

    @Override
    public void a(com.a.a.u volleyError) {
        // Relies on HomeFragment having set its static context and fragment manager.
        AppUtils.handleVolleyError(HomeFragment.appContext, HomeFragment.fragmentManager, volleyError);
    }
}
