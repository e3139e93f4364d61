/*
 * Negative-button handler for the dis-cart confirmation dialog; it only dismisses the dialog, so
 * the cart item stays where it is.
 */
package com.lorlelor.gettme.ui;

import android.content.DialogInterface;

class CancelRemoveListener implements DialogInterface.OnClickListener {

    final RemoveCartItemClickListener removeListener;

    CancelRemoveListener(RemoveCartItemClickListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
