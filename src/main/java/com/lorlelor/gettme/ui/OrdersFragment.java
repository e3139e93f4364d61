/*
 * Fetches the user's order history from the server and lists one row per order. onCreateView binds
 * the list and posts the user id through postRequest. OrdersResponseListener then calls
 * createOrderItemView for each order and adds the rows to ordersLayout, while OrdersErrorListener
 * handles a failed request. The static context is shared with both listeners, which read it
 * through the class, so it must be set before the request is queued.
 */
package com.lorlelor.gettme.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.lorlelor.gettme.R;
import com.lorlelor.gettme.data.ApiEndpoints;
import com.lorlelor.gettme.util.AppUtils;
import com.lorlelor.gettme.util.AppConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrdersFragment extends android.support.v4.app.Fragment {

    static Context context;
    /**
     * Left package-visible so OrdersResponseListener can clear it and add rows to it.
     */
    LinearLayout ordersLayout;

    static android.support.v4.app.FragmentManager fragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_my_orders, parent, false);
        context = getActivity();
        fragmentManager = getFragmentManager();

        ordersLayout = (LinearLayout) rootView.findViewById(R.id.llList);

        Map<String, String> params = new HashMap<>();
        // The user id is sent as a string form field, taken from AppConstants at the moment the
        // view is created.
        params.put("userId", String.valueOf(AppConstants.userId));

        // A new request is sent every time the view is created, so revisiting the screen reloads
        // the history.
        postRequest(ApiEndpoints.myOrdersMethod, params);

        return rootView;
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    public View createOrderItemView(Integer index, JSONObject item) {

        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = null;

        try {

            mainView = vi.inflate(R.layout.item_my_order_item, null);

            RelativeLayout mainLayout = (RelativeLayout) mainView.findViewById(R.id.rlMain);

            ImageView icon = (ImageView) mainView.findViewById(R.id.ivIcon);
            TextView title = (TextView) mainView.findViewById(R.id.tvTitle);
            TextView price = (TextView) mainView.findViewById(R.id.tvPrice);
            TextView restaurant = (TextView) mainView.findViewById(R.id.tvRestaurant);
            TextView dateTime = (TextView) mainView.findViewById(R.id.tvDate);

            title.setText(item.optString("itemName"));
            price.setText("Price : " + item.optString("amount") + "/-");
            restaurant.setText("Restaurant Name : " + item.optString("restaurant"));
            dateTime.setText("Date : " + item.optString("whenDate"));

            // A missing itemImage throws here, so the image and sizing are skipped, but the row
            // still keeps its text.
            String imageUrl = item.getString("itemImage");

            AppUtils.loadImage(context, icon, imageUrl, false);

            // Sized the same way as the cart rows: half the screen width minus 120 pixels on each
            // side.
            mainLayout.setLayoutParams(new LinearLayout.LayoutParams(((getScreenWidth() / 2) - 120), ((getScreenWidth()) / 2)
                    - 120));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mainView;
    }

    public Integer getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Shows the loading indicator, which OrdersResponseListener clears.
     */
    public void postRequest(String method, Map<String, String> params) {

        AppUtils.setLoading(true, "Getting history...");

        // This fragment is passed to the response and error listeners so they can fill its list
        // and use its fragment manager.
        OrdersPostRequest ordersPostRequest = new OrdersPostRequest(this, Request.Method.POST,
                (ApiEndpoints.webServiceUrl + method), new OrdersResponseListener(this),
                new OrdersErrorListener(this), params);

        AppUtils.addToRequestQueue(context, ordersPostRequest);
    }
}
