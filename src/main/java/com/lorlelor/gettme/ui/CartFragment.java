/*
 * Builds the cart screen from the items stored in CartDatabase, listing one row per item and
 * showing the summed total. onCreateView resets the static order state, binds the views, wires the
 * promo, checkout and payment listeners, and then calls loadCart, which fills the rows and calls
 * updateTotal. Context, views and coupon state are static, so the static placeOrder and
 * postRequest can run from LoginSubmitListener without a fragment instance. placeOrder therefore
 * only works after onCreateView has set context.
 */
package com.lorlelor.gettme.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.lorlelor.gettme.ActivityRestaurant;
import com.lorlelor.gettme.R;
import com.lorlelor.gettme.data.ApiEndpoints;
import com.lorlelor.gettme.data.CartDatabase;
import com.lorlelor.gettme.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartFragment extends android.support.v4.app.Fragment {

    /**
     * Set from the activity in onCreateView; read by the static postRequest when it queues the
     * request.
     */
    static Context context;
    /**
     * Filled by loadCart and read again by updateTotal, so updateTotal depends on loadCart having
     * run first.
     */
    static JSONArray cartItems;

    static TextView restaurantView;
    static TextView discountPriceView;
    static TextView deliveryPriceView;
    static TextView totalPriceView;
    static TextView promoCheckView;
    static LinearLayout discountLayout;

    LinearLayout itemsLayout;

    Button checkoutButton;
    RadioButton payOnlineRadio, cashRadio;
    EditText promoCodeField;

    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;
    static android.support.v4.app.FragmentManager fragmentManager;

    /**
     * These order values are static, so they outlive one cart screen; onCreateView sets them back
     * to defaults each time.
     */
    static String paymentOption = "";
    static String couponApplied = "";
    static Integer cartTotal = 0;
    static Integer discountAmount = 0;
    /**
     * placeOrder sends whatever value this holds at call time, an empty string after a fresh
     * onCreateView.
     */
    static String couponCode="";
    private RadioGroup paymentGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_cart, parent, false);
        context = getActivity();
        fragmentManager = getFragmentManager();

        paymentOption = "";
        cartTotal = 0;
        couponApplied = "No";
        discountAmount = 0;
        couponCode = "";

        prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        itemsLayout = (LinearLayout) rootView.findViewById(R.id.llList);
        discountLayout = (LinearLayout) rootView.findViewById(R.id.llDiscount);

        restaurantView = (TextView) rootView.findViewById(R.id.tvRestaurant);
        deliveryPriceView = (TextView) rootView.findViewById(R.id.tvDelPrice);
        totalPriceView = (TextView) rootView.findViewById(R.id.tvTotalPrice);

        checkoutButton = (Button) rootView.findViewById(R.id.btnNext);
        paymentGroup = (RadioGroup) rootView.findViewById(R.id.rg);

        payOnlineRadio = (RadioButton) rootView.findViewById(R.id.rbPayOnline);
        cashRadio = (RadioButton) rootView.findViewById(R.id.rbCash);
        promoCodeField  = (EditText) rootView.findViewById(R.id.etpromocode);
        promoCheckView = (TextView) rootView.findViewById(R.id.tvpromocheck);
        discountPriceView = (TextView) rootView.findViewById(R.id.tvDiscountPrice);

        // The listeners receive this fragment, so they can act on its views and fields.
        promoCheckView.setOnClickListener(new PromoClickListener(this));

        checkoutButton.setOnClickListener(new PlaceOrderClickListener(this));
        paymentGroup.setOnCheckedChangeListener(new PaymentOptionListener(this));
        // Runs last, after every view it writes to has been bound.
        loadCart();

        return rootView;
    }

    /**
     * Static so LoginSubmitListener can call it with the validated email; it posts that email with
     * the current couponCode.
     */
    public static void placeOrder(String email){

        Map<String, String> params = new HashMap<>();
        params.put("emailId", email);
        params.put("couponCode", couponCode);

        postRequest(ApiEndpoints.applyCouponMethod, params);
    }

    /**
     * Shows the loading indicator, then queues a POST to webServiceUrl followed by the method
     * name, sending params as its form fields.
     */
    public static void postRequest(String method, Map<String, String> params) {

        AppUtils.setLoading(true, "Checking.....");

        PromoPostRequest promoPostRequest = new PromoPostRequest(Request.Method.POST,
                (ApiEndpoints.webServiceUrl + method), new PromoResponseListener(),
                new PromoErrorListener(), params);

        AppUtils.addToRequestQueue(context, promoPostRequest);
    }


    /**
     * Reads the stored cart, rebuilds one row per item and refreshes the total. Any exception is
     * only printed, which leaves the screen as far as it got.
     */
    public void loadCart() {
        try {

            CartDatabase cartDB = new CartDatabase(context);

            // The database is opened only for the read and closed right after, so the rows are
            // built from the JSONArray alone.
            cartDB.open();
            cartItems = cartDB.getItems();
            cartDB.close();

            ActivityRestaurant.setHeaderTitle("Cart Details");

            // Clear first so that reloading does not duplicate rows, and an empty cart shows none.
            itemsLayout.removeAllViews();

            if (cartItems != null && cartItems.length() > 0) {

                for (int i = 0; i < cartItems.length(); i++) {
                    itemsLayout.addView(createCartItemView(i, cartItems.getJSONObject(i)));
                }

                // The restaurant label is only set when the cart has at least one item.
                restaurantView.setText("Restaurant Name :  " + ActivityRestaurant.pageTitle);
            }
            updateTotal();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recomputes the total from scratch as the sum of Quantity times Amount. For example, items
     * (2, 150) and (1, 80) give 300 + 80 = 380.
     */
    public void updateTotal() {

        cartTotal = 0;
        Integer deliveryFee = 0;

        for (int i = 0; i < cartItems.length(); i++) {

            try {
                // optInt gives 0 for a missing or non-numeric value, so such an item adds nothing
                // to the total.
                Integer quantity = cartItems.getJSONObject(i).optInt("Quantity");
                Integer amount = cartItems.getJSONObject(i).optInt("Amount");

                cartTotal = cartTotal + (quantity*amount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The delivery fee is 0 here, so the shown total equals the item sum.
        totalPriceView.setText(AppUtils.formatNumber(cartTotal + deliveryFee));
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    public View createCartItemView(Integer index, JSONObject item) {

        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainView = null;

        try {

            mainView = vi.inflate(R.layout.item_cart_item, null);

            RelativeLayout mainLayout = (RelativeLayout) mainView.findViewById(R.id.rlMain);

            ImageView icon = (ImageView) mainView.findViewById(R.id.ivIcon);
            TextView title = (TextView) mainView.findViewById(R.id.tvTitle);
            TextView price = (TextView) mainView.findViewById(R.id.tvPrice);
            TextView quantity = (TextView) mainView.findViewById(R.id.tvQuantity);
            TextView totalPrice = (TextView) mainView.findViewById(R.id.tvTotalPrice);
            ImageButton deleteIcon = (ImageButton) mainView.findViewById(R.id.ibDisCart);

            title.setText(item.optString("ItemName"));
            price.setText("Rs " + item.optString("Amount") + "/-");
            quantity.setText("Quantity : " + item.optString("Quantity"));

            Integer qnty = item.optInt("Quantity");
            Integer amount = item.optInt("Amount");
            totalPrice.setText("Price : " + (qnty * amount));

            // getString throws if "Image" is missing. The catch then skips the image, the delete
            // listener and the sizing, but the row is still returned with its text set.
            String imageUrl = item.getString("Image");

            AppUtils.loadImage(context, icon, imageUrl, false);

            // Each row's delete button is bound to its own item JSON, so the listener knows which
            // entry to remove.
            deleteIcon.setOnClickListener(new RemoveCartItemClickListener(this, item));

            // Width and height both use half the screen width minus 120 pixels, so on a 1080-pixel
            // screen each row is 420 × 420.
            mainLayout.setLayoutParams(new LinearLayout.LayoutParams(((getScreenWidth() / 2) - 120), ((getScreenWidth()) / 2)
                    - 120));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mainView;
    }

    /**
     * Width in pixels of the default display.
     */
    public Integer getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
