/*
 * Checks the OTP typed into UserDetailsFragment against the one the server returned to sendOtp;
 * when they match, it builds the order form and calls submitOrder. It depends on
 * SendOtpClickListener having already filled the fragment's name, email, phone and address.
 */
package com.lorlelor.gettme.ui;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import com.lorlelor.gettme.data.ApiEndpoints;
import com.lorlelor.gettme.util.AppUtils;

class SubmitOrderClickListener implements View.OnClickListener {
    private final UserDetailsFragment fragment;

    SubmitOrderClickListener(UserDetailsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.enteredOtp = fragment.otpField.getText().toString();
        // serverOtp starts as an empty string, so no six-character entry can match until an OTP
        // has been received.
        if (fragment.enteredOtp.isEmpty()) {
            AppUtils.showLongToast(fragment.context, "Enter OTP");
        } else if (fragment.enteredOtp.length() != 6) {
            AppUtils.showLongToast(fragment.context, "Enter Valid OTP");
        } else if (!fragment.enteredOtp.equals(fragment.serverOtp)) {
            AppUtils.showLongToast(fragment.context, "You entered incorrect OTP");
        } else {
            AppUtils.hideKeyboard(this.fragment.getView());
            Map<String, String> params = new HashMap<String, String>();
            params.put("restaurantId", String.valueOf(fragment.getRestaurantId()));
            params.put("items", fragment.getItemsJson());
            // The amount sent is the cart total minus the discount, as integers; for example, 500
            // minus 50 gives "450".
            params.put("totalAmount", String.valueOf(fragment.computeTotal() - fragment.discount));
            params.put("name", fragment.name);
            params.put("mobile", fragment.phone);
            params.put("emailId", fragment.email);
            params.put("address", fragment.address);
            params.put("couponCode", fragment.couponCode);
            params.put("paymentType", fragment.paymentType);
            params.put("couponApplied", fragment.couponApplied);
            fragment.submitOrder(ApiEndpoints.insertOrderMethod, params);
        }
    }
}
