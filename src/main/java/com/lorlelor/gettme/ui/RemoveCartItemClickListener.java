/*
 * Asks the user to confirm removing one item from the cart list. The dialog is not cancellable, so
 * it closes only through Yes or No. Yes deletes the item and reloads the cart via
 * ConfirmRemoveListener, and No just dismisses via CancelRemoveListener. Both listeners receive
 * this object so they can reach its item and cartFragment.
 */
package com.lorlelor.gettme.ui;

import android.app.AlertDialog;
import android.view.View;

import org.json.JSONObject;

class RemoveCartItemClickListener implements View.OnClickListener {

    final CartFragment cartFragment;
    final JSONObject item;

    RemoveCartItemClickListener(CartFragment cartFragment, JSONObject item) {
        this.cartFragment = cartFragment;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        try {
            AlertDialog.Builder cancelDialog = new AlertDialog.Builder(CartFragment.context);
            cancelDialog.setTitle("Confirmation")
                    .setMessage("Are you sure to dis-cart this item?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new ConfirmRemoveListener(this))
                    .setNegativeButton("No", new CancelRemoveListener(this));

            AlertDialog alert = cancelDialog.create();
            alert.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
