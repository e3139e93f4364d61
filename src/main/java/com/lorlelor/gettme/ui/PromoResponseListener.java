/*
 * Handles the promo service reply once the shared success check passes. The response's "amount"
 * becomes the discount, and a first entry in "users" refreshes the saved user id and email in
 * AppConstants and preferences. The "message" inside "response" then picks the outcome. "success"
 * opens a confirmation dialog whose Ok applies the discount through PromoApplyDoneListener,
 * "Exists" reports the code as already used, and any other value shows the server's
 * "errormessage". Loading is cleared after every reply.
 */
package com.lorlelor.gettme.ui;

import android.app.AlertDialog;

import com.lorlelor.gettme.util.AppConstants;
import com.lorlelor.gettme.util.AppUtils;

import org.json.JSONObject;

final class PromoResponseListener implements com.android.volley.Response.Listener<String> {

    @Override
    public void onResponse(String response) {
        if (AppUtils.isSuccessResponse(CartFragment.context, response)) {
            try {
                JSONObject object = new JSONObject(response);
                // optInt gives 0 when "amount" is missing or not a number.
                final int discount = object.optInt("amount");
                // The user array replaces whatever CartFragment.cartItems held. getJSONArray
                // throws if "users" is absent, which sends the reply to the catch toast.
                CartFragment.cartItems = object.getJSONArray("users");
                if (CartFragment.cartItems != null && CartFragment.cartItems.length() > 0) {
                    JSONObject userdata = CartFragment.cartItems.getJSONObject(0);
                    AppConstants.userId = userdata.optInt("id");
                    AppConstants.userEmail = userdata.optString("emailId");

                    CartFragment.prefsEditor.putInt("UserID", AppConstants.userId);
                    CartFragment.prefsEditor.putString("UserEmail", AppConstants.userEmail);
                    CartFragment.prefsEditor.apply();
                }
                // A reply without a "response" object ends in the catch below, since optJSONObject
                // then returns null.
                JSONObject responseObj = object.optJSONObject("response");
                String message = responseObj.optString("message");
                // The discount is applied only when the user presses Ok in the dialog, not when
                // the reply arrives.
                if (message.equals("success")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CartFragment.context);
                    builder.setTitle("Confirmation")
                            .setMessage("Your PromoCode Successfully Applied." + "You got rs " + (discount) + "/- off").setCancelable(false)
                            .setPositiveButton("Ok", new PromoApplyDoneListener(this, discount));

                    AlertDialog alert = builder.create();
                    alert.show();
                } else if (message.equals("Exists")) {
                    AppUtils.showLongToast(CartFragment.context, "Promocode can apply once per user, You have used Your promo code");
                } else {
                    AppUtils.showLongToast(CartFragment.context, responseObj.optString("errormessage"));
                }


            } catch (Exception e) {
                AppUtils.showLongToast(CartFragment.context, e.getMessage());
            }
        }
        AppUtils.setLoading(false, null);
    }
}
