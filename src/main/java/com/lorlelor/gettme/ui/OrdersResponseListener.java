/*
 * Turns the order-history response into rows on OrdersFragment. It does this only when
 * AppUtils.isSuccessResponse accepts the response, and reads the orders from its "json" array. An
 * empty array shows a toast and switches to the home fragment.
 */
package com.lorlelor.gettme.ui;

import com.lorlelor.gettme.ActivityMain;
import com.lorlelor.gettme.util.AppConstants;
import com.lorlelor.gettme.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class OrdersResponseListener implements com.android.volley.Response.Listener<String> {

    final OrdersFragment ordersFragment;

    OrdersResponseListener(OrdersFragment ordersFragment) {
        this.ordersFragment = ordersFragment;
    }

    @Override
    public void onResponse(String response) {

        if(AppUtils.isSuccessResponse(OrdersFragment.context, response)) {

            JSONArray array;

            try {

                JSONObject obj = new JSONObject(response);
                array = obj.getJSONArray("json");

                if (array != null && array.length() > 0) {

                    // Old rows are cleared only when there are orders to show; an empty result
                    // leaves the screen as it was and navigates away.
                    ordersFragment.ordersLayout.removeAllViews();

                    for (int i = 0; i < array.length(); i++) {
                        ordersFragment.ordersLayout.addView(ordersFragment.createOrderItemView(i, array.getJSONObject(i)));
                    }
                } else {
                    AppUtils.showLongToast(OrdersFragment.context, "You don't have any orders!!!");
                    ActivityMain.showFragment(AppConstants.tagHome, null);
                }

            } catch (Exception e) {
                // A parsing failure, such as a missing "json" key, shows the exception message as
                // a toast.
                AppUtils.showLongToast(OrdersFragment.context, e.getMessage());
            }
        }

        // Clears the indicator set by OrdersFragment.postRequest on every path, including an
        // unsuccessful response or a parse error.
        AppUtils.setLoading(false, null);
    }

}
