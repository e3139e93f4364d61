package com.lorlelor.gettme.ui;

import com.lorlelor.gettme.util.AppUtils;

/**
 * Hands order request failures to handleVolleyError along with the fragment's l() value.
 */
class OrderErrorListener implements com.a.a.p.a {

    final UserDetailsFragment cartFragment;

    OrderErrorListener(UserDetailsFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void a(com.a.a.u error) {
        AppUtils.handleVolleyError(UserDetailsFragment.context, cartFragment.l(), error);
    }
}
