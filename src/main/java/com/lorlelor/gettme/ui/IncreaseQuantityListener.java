/*
 * Raises a row's quantity text by one on each tap.
 */
package com.lorlelor.gettme.ui;

import android.view.View;
import android.widget.TextView;

class IncreaseQuantityListener implements View.OnClickListener {

    final CategoriesFragment fragment;
    final TextView quantityView;

    IncreaseQuantityListener(CategoriesFragment fragment, TextView quantityView) {
        this.fragment = fragment;
        this.quantityView = quantityView;
    }

    @Override
    public void onClick(View view) {
        try {
            Integer quantity = Integer.parseInt(quantityView.getText().toString());
            // Only values of zero or more are raised, so 0 becomes 1 and 4 becomes 5, while
            // negative text stays as is. Text that is not a number throws and is only logged.
            quantity = quantity >= 0 ? quantity + 1 : quantity;
            quantityView.setText("" + quantity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
