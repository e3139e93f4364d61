package com.lorlelor.gettme.ui;

import com.lorlelor.gettme.util.AppUtils;

class OrdersErrorListener implements com.android.volley.Response.ErrorListener {

    final OrdersFragment ordersFragment;

    OrdersErrorListener(OrdersFragment ordersFragment) {
        this.ordersFragment = ordersFragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        // Uses the fragment's own getFragmentManager() result, unlike RestaurantErrorListener,
        // which uses HomeFragment's static fields.
        AppUtils.handleVolleyError(OrdersFragment.context, ordersFragment.getFragmentManager(), volleyError);
    }
}
