/*
 * Routes promo request failures to the shared Volley error handler, using the cart screen's static
 * context and fragment manager.
 */
package com.lorlelor.gettme.ui;

import com.lorlelor.gettme.util.AppUtils;

final class PromoErrorListener implements com.android.volley.Response.ErrorListener {

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        AppUtils.handleVolleyError(CartFragment.context, CartFragment.fragmentManager, error);
    }
}
