/*
 * Collects customer details and confirms an order in two steps on one screen. In the first step,
 * the fields (prefilled when a user is logged in) are checked by SendOtpClickListener, which calls
 * sendOtp; a success stores the server OTP and swaps the first layout for the second. In the
 * second step, SubmitOrderClickListener checks the typed OTP and calls submitOrder with cart data
 * from getItemsJson, getRestaurantId and computeTotal. Coupon, discount and payment type come from
 * the fragment's "Parameter" argument. The entered details and both OTPs live in static fields
 * that the two listeners read and write.
 */
package com.lorlelor.gettme.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.lorlelor.gettme.ActivityRestaurant;
import com.lorlelor.gettme.R;
import com.lorlelor.gettme.data.ApiEndpoints;
import com.lorlelor.gettme.data.CartDatabase;
import com.lorlelor.gettme.util.AppConstants;
import com.lorlelor.gettme.util.AppUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserDetailsFragment extends android.support.v4.app.Fragment {
    /**
     * These static fields are shared by every instance and overwritten each time onCreateView or
     * bindViews runs, so the listeners work on the most recently bound view.
     */
    static Context context;
    static android.support.v4.app.FragmentManager fragmentManager;
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;
    static EditText nameField;
    static EditText emailField;
    static EditText phoneField;
    static EditText addressField;
    static EditText otpField;
    static Button sendOtpButton;
    static Button submitButton;

    /**
     * SendOtpClickListener fills these from the edit fields, SubmitOrderClickListener sets
     * enteredOtp, and a successful sendOtp response sets serverOtp. Being static, they keep their
     * values into a later instance of the fragment.
     */
    static String name = "";
    static String email = "";
    static String phone = "";
    static String address = "";
    static String enteredOtp = "";
    static String serverOtp = "";

    LinearLayout firstStep, secondStep;

    /**
     * Reset to defaults in onCreateView before the arguments are read, so an instance opened
     * without arguments sends empty coupon fields and a zero discount.
     */
    String couponApplied = "";
    String couponCode = "";
    String paymentType = "";

    Integer discount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.frag_user_details, container, false);

        context = this.getActivity();
        fragmentManager = this.getFragmentManager();
        prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        couponApplied = "";
        couponCode = "";
        paymentType = "";
        discount = 0;

        bindViews(rootView);
        setListeners();

        ActivityRestaurant.setHeaderTitle("UserDetails");

        try {
            // Argument layout: index 0 is couponApplied, 1 is discount as an integer string, 2 is
            // couponCode and 3 is paymentType. Discount is parsed before the others are assigned,
            // so missing arguments or a non-numeric index 1 leave all four at their defaults. An
            // array with fewer than four entries stops at the first missing index.
            String[] data = this.getArguments().getStringArray("Parameter");
            if (data != null) {
                discount = Integer.parseInt(data[1]);
                couponApplied = data[0];
                couponCode = data[2];
                paymentType = data[3];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    protected void bindViews(View rootView) {
        nameField = (EditText) rootView.findViewById(R.id.etName);
        emailField = (EditText) rootView.findViewById(R.id.etEmail);
        phoneField = (EditText) rootView.findViewById(R.id.etNumber);
        addressField = (EditText) rootView.findViewById(R.id.etAddress);
        otpField = (EditText) rootView.findViewById(R.id.etOTP);
        firstStep = (LinearLayout) rootView.findViewById(R.id.llFirst);
        secondStep = (LinearLayout) rootView.findViewById(R.id.llSecond);
        sendOtpButton = (Button) rootView.findViewById(R.id.btnOTP);
        submitButton = (Button) rootView.findViewById(R.id.btnSubmit);

        // A logged-in user (positive userId) gets the fields prefilled from AppConstants and the
        // email field disabled, so the stored email is the one sent.
        if (AppConstants.userId > 0) {
            emailField.setEnabled(false);
            nameField.setText(AppConstants.userName);
            emailField.setText(AppConstants.userEmail);
            phoneField.setText(AppConstants.userMobile);
            addressField.setText(AppConstants.userAddress);
        }
    }

    protected void setListeners() {
        sendOtpButton.setOnClickListener(new SendOtpClickListener(this));
        submitButton.setOnClickListener(new SubmitOrderClickListener(this));
    }

    /**
     * Reads all cart rows and renames their keys to the server's spelling by plain text
     * replacement on the serialised array; for example, "Quantity" becomes "quantity". Returns an
     * empty string for an empty cart or on any error.
     */
    public String getItemsJson() {
        try {
            // Each cart helper opens its own CartDatabase and reads the whole cart, so submitting
            // an order reads it three times.
            CartDatabase cartDatabase = new CartDatabase(context);
            cartDatabase.open();
            JSONArray result = cartDatabase.getItems();
            cartDatabase.close();
            if (result != null && result.length() > 0) {
                return result.toString().replace("ItemID", "itemId").
                        replace("RestaurantID", "restaurantId").
                        replace("CategoryID", "categoryId").
                        replace("Quantity", "quantity").
                        replace("Amount", "amount");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public Integer getRestaurantId() {
        try {
            CartDatabase cartDatabase = new CartDatabase(context);
            cartDatabase.open();
            JSONArray result = cartDatabase.getItems();
            cartDatabase.close();
            if (result != null && result.length() > 0) {
                // The restaurant is taken from the first cart row only; the result is 0 when the
                // cart is empty or unreadable.
                return result.getJSONObject(0).optInt("RestaurantID");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Sums Quantity times Amount over the cart rows; for example, 2 × 150 plus 1 × 200 gives 500.
     * Missing keys count as 0 through optInt, and a row that fails to parse is skipped without
     * ending the loop.
     */
    public Integer computeTotal() {
        Integer total = 0;
        try {
            CartDatabase cartDatabase = new CartDatabase(context);
            cartDatabase.open();
            JSONArray result = cartDatabase.getItems();
            cartDatabase.close();
            if (result != null && result.length() > 0) {
                for (Integer i = 0; i < result.length(); i++) {
                    try {
                        Integer quantity = result.getJSONObject(i).optInt("Quantity");
                        Integer price = result.getJSONObject(i).optInt("Amount");
                        total += (quantity * price);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total;
    }

    /**
     * Posts params through an OtpRequest. A success response whose "json" object has a non-empty
     * "otp" stores it in serverOtp and moves the screen to the OTP step; otherwise a toast asks
     * the user to try again.
     */
    public void sendOtp(String apiMethod, Map<String, String> params) {
        AppUtils.setLoading(true, "Sending OTP...");
        String url = ApiEndpoints.webServiceUrl + apiMethod;
        com.android.volley.Response.Listener<String> listener = new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (AppUtils.isSuccessResponse(context, response)) {
                    try {
                        JSONObject responseJO = new JSONObject(response);
                        String otp = responseJO.getJSONObject("json").optString("otp");
                        if (!otp.isEmpty()) {
                            serverOtp = otp;
                            firstStep.setVisibility(View.GONE);
                            secondStep.setVisibility(View.VISIBLE);
                        } else {
                            AppUtils.showLongToast(context, "Try again!!!");
                        }
                    } catch (Exception e) {
                        AppUtils.showLongToast(context, e.getMessage());
                    }
                }
                // Runs for every delivered response, so the loading indicator is cleared whether
                // or not an OTP was received.
                AppUtils.setLoading(false, null);
            }
        };
        com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                AppUtils.handleVolleyError(context, getFragmentManager(), error);
            }
        };
        OtpRequest request = new OtpRequest(this, Request.Method.POST, url, listener, errorListener, params);
        AppUtils.addToRequestQueue(context, request);
    }

    /**
     * Hands the order form to an OrderPostRequest whose listeners are built around this fragment,
     * then queues it; what happens on completion is decided in those listeners.
     */
    public void submitOrder(String apiMethod, Map<String, String> params) {
        AppUtils.setLoading(true, "Getting data...");
        String url = ApiEndpoints.webServiceUrl + apiMethod;
        OrderPostRequest request = new OrderPostRequest(this, Request.Method.POST, url, new OrderResponseListener(this),
                new OrderErrorListener(this), params);
        AppUtils.addToRequestQueue(context, request);
    }
}
