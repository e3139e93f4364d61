/*
 * Checks that a payment option has been chosen, then opens the user details screen. It passes
 * along the cart's coupon state, discount, typed promo code and payment option.
 */
package com.lorlelor.gettme.ui;

import android.view.View;

import com.lorlelor.gettme.ActivityRestaurant;
import com.lorlelor.gettme.util.AppConstants;
import com.lorlelor.gettme.util.AppUtils;

class PlaceOrderClickListener implements View.OnClickListener {

    final CartFragment cartFragment;

    PlaceOrderClickListener(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void onClick(View view) {
        // An empty paymentOption means no payment option has been chosen yet.
        if (CartFragment.paymentOption.isEmpty()) {
            AppUtils.showLongToast(CartFragment.context, "Please Select Payment Option");
        } else {
            // Fixed order: couponApplied, discount as text, promo field text, payment option; e.g.
            // an applied 50 discount paid in cash gives {"Yes", "50", <typed code>, "Cash"}.
            String[] params = new String[]{CartFragment.couponApplied, String.valueOf(CartFragment.discountAmount), cartFragment.promoCodeField.getText().toString(), CartFragment.paymentOption};
            ActivityRestaurant.showFragment(AppConstants.tagUserDetails, params);
        }
    }
}
