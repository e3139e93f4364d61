/*
 * Lowers a row's quantity text by one on each tap, stopping at zero.
 */
package com.lorlelor.gettme.ui;

import android.view.View;
import android.widget.TextView;

class DecreaseQuantityListener implements View.OnClickListener {

    final CategoriesFragment fragment;
    final TextView quantityView;

    DecreaseQuantityListener(CategoriesFragment fragment, TextView quantityView) {
        this.fragment = fragment;
        this.quantityView = quantityView;
    }

    @Override
    public void onClick(View view) {
        try {
            Integer quantity = Integer.parseInt(quantityView.getText().toString());
            // Zero and negative values are left as they are, so 3 becomes 2 and 0 stays 0. Text
            // that is not a number throws in parseInt and is only logged.
            quantity = quantity > 0 ? quantity - 1 : quantity;
            quantityView.setText("" + quantity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
