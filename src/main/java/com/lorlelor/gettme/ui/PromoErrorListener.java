package com.lorlelor.gettme.ui;

import com.lorlelor.gettme.util.AppUtils;

/**
 * Sends promo request failures to handleVolleyError using the cart's static fragmentManager.
 */
final class PromoErrorListener implements com.a.a.p.a {

    @Override
    public void a(com.a.a.u error) {
        AppUtils.handleVolleyError(CartFragment.context, CartFragment.fragmentManager, error);
    }
}
