package com.lorlelor.gettme.ui;

import java.util.Map;

/**
 * POST whose body fields come from the map given at construction.
 */
class OrdersPostRequest extends com.a.a.a.j {

    final OrdersFragment ordersFragment;
    final Map params;

    OrdersPostRequest(OrdersFragment ordersFragment, int method, String url, com.a.a.p.b responseListener, com.a.a.p.a errorListener, Map params) {
        super(method, url, responseListener, errorListener);

        this.ordersFragment = ordersFragment;
        this.params = params;
    }

    @Override
    protected Map<String, String> l() {
        return params;
    }
}
