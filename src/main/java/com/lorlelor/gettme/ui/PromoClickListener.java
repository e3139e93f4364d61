/*
 * Starts applying the promo code typed on the cart screen. The code is stored in
 * CartFragment.couponCode. It must not be empty, and the cart total must be at least 250;
 * otherwise a toast names the rule that failed.
 */
package com.lorlelor.gettme.ui;

import android.view.View;

import com.lorlelor.gettme.login.LoginDialogFragment;
import com.lorlelor.gettme.util.AppConstants;
import com.lorlelor.gettme.util.AppUtils;

class PromoClickListener implements View.OnClickListener {

    final CartFragment cartFragment;

    PromoClickListener(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void onClick(View view) {
        CartFragment.couponCode = cartFragment.promoCodeField.getText().toString();
        if (CartFragment.couponCode.isEmpty()) {
            AppUtils.showLongToast(CartFragment.context, " Please Enter Promo Code ");
        } else if (CartFragment.cartTotal < 250) {
            AppUtils.showLongToast(CartFragment.context, " Coupon Applied On Order Above 250 ");
        } else {
            // A saved user (userId above zero) sends the order at once. Otherwise
            // the email login dialog opens.
            if (AppConstants.userId > 0) {
                CartFragment.placeOrder(AppConstants.userEmail);
            } else {
                LoginDialogFragment loginFragment = new LoginDialogFragment();
                loginFragment.setContext(CartFragment.context);
                // The dialog uses the cart's static context and fragment manager, so the cart
                // screen must have been created first.
                loginFragment.show(CartFragment.fragmentManager, "DialogUserEmailLogin");
            }
        }
    }
}
