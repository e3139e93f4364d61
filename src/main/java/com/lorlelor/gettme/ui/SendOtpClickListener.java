/*
 * Validates the customer details typed into UserDetailsFragment and, if all pass, requests an OTP
 * for the phone number. The field text is copied into the fragment's static name, email, phone and
 * address before checking, so SubmitOrderClickListener later sends these same values.
 */
package com.lorlelor.gettme.ui;

import android.util.Patterns;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import com.lorlelor.gettme.data.ApiEndpoints;
import com.lorlelor.gettme.util.AppUtils;

class SendOtpClickListener implements View.OnClickListener {
	private final UserDetailsFragment fragment;

	SendOtpClickListener(UserDetailsFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.name = fragment.nameField.getText().toString();
		fragment.email = fragment.emailField.getText().toString();
		fragment.phone = fragment.phoneField.getText().toString();
		fragment.address = fragment.addressField.getText().toString();
		// Checks run in order and stop at the first failure with a single toast. The phone must be
		// exactly 10 characters, so a 9-character entry fails.
		if (fragment.name.isEmpty()) {
			AppUtils.showLongToast(fragment.context, "Enter Name");
		} else if (fragment.email.isEmpty()) {
			AppUtils.showLongToast(fragment.context, "Enter Email");
		} else if (!Patterns.EMAIL_ADDRESS.matcher(fragment.email).matches()) {
			AppUtils.showLongToast(fragment.context, "Enter valid Email");
		} else if (fragment.phone.isEmpty()) {
			AppUtils.showLongToast(fragment.context, "Enter Phone Number");
		} else if (fragment.phone.length() != 10) {
			AppUtils.showLongToast(fragment.context, "Enter Valid Phone Number");
		} else if (fragment.address.isEmpty()) {
			AppUtils.showLongToast(fragment.context, "Enter Address");
		} else {
			AppUtils.hideKeyboard(fragment.getView());
			Map<String, String> params = new HashMap<String, String>();
			// Only the phone number goes to the OTP endpoint.
			params.put("mobile", fragment.phone);
			fragment.sendOtp(ApiEndpoints.otpMethod, params);
		}
	}
}
