/*
 * Handles the order service reply. On success, the first entry of the "users" array supplies the
 * customer id. That id goes into AppConstants together with the name, phone, email and address the
 * user typed into UserDetailsFragment. The values are saved to shared preferences, and a dialog
 * offers OK, which clears the cart through OrderDoneClickListener. An empty user list gives a
 * retry toast, and loading is cleared after every reply.
 */
package com.lorlelor.gettme.ui;

import android.app.AlertDialog;

import com.lorlelor.gettme.util.AppConstants;
import com.lorlelor.gettme.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderResponseListener implements com.android.volley.Response.Listener<String> {

    final UserDetailsFragment userDetailsFragment;

    OrderResponseListener(UserDetailsFragment userDetailsFragment) {
        this.userDetailsFragment = userDetailsFragment;
    }

    @Override
    public void onResponse(String response) {
        if (AppUtils.isSuccessResponse(UserDetailsFragment.context, response)) {
            try {
                // getJSONArray throws when "users" is absent, so that case reaches the catch and
                // shows the exception message rather than the retry toast.
                JSONArray users = new JSONObject(response).getJSONArray("users");

                if (users != null && users.length() > 0) {

                    JSONObject userdata = users.getJSONObject(0);

                    // Only the id comes from the server; the other profile values are the ones the
                    // form held when the order was sent.
                    AppConstants.userId = userdata.optInt("id");
                    AppConstants.userName = UserDetailsFragment.name;
                    AppConstants.userMobile = UserDetailsFragment.phone;
                    AppConstants.userEmail = UserDetailsFragment.email;
                    AppConstants.userAddress = UserDetailsFragment.address;

                    UserDetailsFragment.prefsEditor.putInt("UserID", AppConstants.userId);
                    UserDetailsFragment.prefsEditor.putString("UserName", AppConstants.userName);
                    UserDetailsFragment.prefsEditor.putString("UserEmail", AppConstants.userEmail);
                    UserDetailsFragment.prefsEditor.putString("UserNumber", AppConstants.userMobile);
                    UserDetailsFragment.prefsEditor.putString("UserAddress", AppConstants.userAddress);
                    // apply() writes in the background, but AppConstants already holds the new
                    // values for the rest of the session.
                    UserDetailsFragment.prefsEditor.apply();

                    AlertDialog.Builder builder = new AlertDialog.Builder(UserDetailsFragment.context);
                    builder.setTitle("Confirmation")
                            .setMessage("Your order has been placed successfully,press OK to go home.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new OrderDoneClickListener(this));

                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    AppUtils.showLongToast(UserDetailsFragment.context, "Try Again!!!");
                }
            } catch (Exception e) {
                AppUtils.showLongToast(UserDetailsFragment.context, e.getMessage());
            }
        }
        // Sits outside the success branch so rejected replies also clear the loading indicator.
        AppUtils.setLoading(false, null);
    }
}
