/*
 * Checks the email typed into the login dialog and, if it passes, closes the dialog and starts an
 * order with CartFragment.placeOrder. An empty field and a malformed address each show their own
 * toast and keep the dialog open.
 */
package com.lorlelor.gettme.login;

import android.util.Patterns;
import android.view.View;

import com.lorlelor.gettme.ui.CartFragment;
import com.lorlelor.gettme.util.AppUtils;

class LoginSubmitListener implements View.OnClickListener {

    final LoginDialogFragment loginFragment;

    LoginSubmitListener(LoginDialogFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        loginFragment.email = loginFragment.emailField.getText().toString();

        if (loginFragment.email.isEmpty()) {
            AppUtils.showLongToast(loginFragment.context, "Enter Email");
        } else if (!Patterns.EMAIL_ADDRESS.matcher(loginFragment.email).matches()) {
            AppUtils.showLongToast(loginFragment.context, "Enter valid Email");
        } else {

            // The keyboard is hidden through the dialog's view, which is read here before dismiss
            // is called.
            AppUtils.hideKeyboard(loginFragment.getView());

            loginFragment.dismiss();

            CartFragment.placeOrder(loginFragment.email);
        }
    }
}
