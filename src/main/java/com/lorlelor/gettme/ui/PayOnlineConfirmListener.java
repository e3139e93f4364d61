/*
 * OK handler of the pay-online notice. Only when OK is pressed does CartFragment.paymentOption
 * become "PayOnline"; the dialog is then dismissed.
 */
package com.lorlelor.gettme.ui;

import android.content.DialogInterface;

class PayOnlineConfirmListener implements DialogInterface.OnClickListener {

    final PaymentOptionListener paymentListener;

    PayOnlineConfirmListener(PaymentOptionListener paymentListener) {
        this.paymentListener = paymentListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CartFragment.paymentOption = "PayOnline";
        dialog.dismiss();
    }
}
