package com.lorlelor.gettme.ui;

import com.lorlelor.gettme.util.AppUtils;

class OrdersErrorListener implements com.a.a.p.a {

    final OrdersFragment ordersFragment;

    OrdersErrorListener(OrdersFragment ordersFragment) {
        this.ordersFragment = ordersFragment;
    }

    @Override
    public void a(com.a.a.u volleyError) {
        // Uses the fragment's own l() result, unlike CartErrorListener, which uses HomeFragment's
        // static fields.
        AppUtils.handleVolleyError(OrdersFragment.context, ordersFragment.l(), volleyError);
    }
}
