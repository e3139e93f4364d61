package com.lorlelor.gettme.ui;

import android.app.AlertDialog;
import android.widget.RadioGroup;

import com.lorlelor.gettme.R;

/**
 * Records the payment choice in CartFragment.paymentOption, which PlaceOrderClickListener checks
 * before continuing.
 */
class PaymentOptionListener implements RadioGroup.OnCheckedChangeListener {

    final CartFragment cartFragment;

    PaymentOptionListener(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rbCash) {
            CartFragment.paymentOption = "Cash";
        } else if (checkedId == R.id.rbPayOnline) {
            // Pay-online is recorded only after this notice is acknowledged. Until then
            // paymentOption keeps its previous value.
            AlertDialog.Builder builder = new AlertDialog.Builder(CartFragment.context);
            builder.setTitle("Confirmation")
                    .setMessage("Delivery executive carry swipe machine You can swipe and pay")
                    .setCancelable(false)
                    .setPositiveButton("Ok", new PayOnlineConfirmListener(this));

            AlertDialog alert = builder.create();
            alert.show();
        }
    }
}
