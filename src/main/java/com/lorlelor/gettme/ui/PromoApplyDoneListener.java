/*
 * OK handler of the promo-success dialog. It marks the coupon as applied, stores the discount and
 * updates the cart's price display.
 */
package com.lorlelor.gettme.ui;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.View;

import com.lorlelor.gettme.util.AppUtils;

class PromoApplyDoneListener implements DialogInterface.OnClickListener {

    final PromoResponseListener promoListener;
    /**
     * Discount amount taken from the promo response when the dialog was built.
     */
    final int discount;

    PromoApplyDoneListener(PromoResponseListener promoListener, int discount) {
        this.promoListener = promoListener;
        this.discount = discount;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CartFragment.couponApplied = "Yes";
        CartFragment.discountAmount = discount;

        // The original total stays visible but struck through, and the discounted total appears in
        // the discount layout; e.g. a total of 300 with a 50 discount shows 300 struck out and 250
        // below.
        CartFragment.totalPriceView.setText(AppUtils.formatNumber(CartFragment.cartTotal));
        CartFragment.totalPriceView.setPaintFlags(CartFragment.totalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        CartFragment.discountLayout.setVisibility(View.VISIBLE);
        CartFragment.discountPriceView.setText(AppUtils.formatNumber(CartFragment.cartTotal - discount));

        dialog.dismiss();
    }
}
