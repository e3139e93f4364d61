/*
 * Positive-button handler of the dis-cart confirmation. It deletes the chosen row from the cart
 * database, keyed by the "ItemID" value of the item held by the originating
 * RemoveCartItemClickListener. It then has that listener's CartFragment reload its list so the
 * removal shows. Failures are only logged.
 */
package com.lorlelor.gettme.ui;

import android.content.DialogInterface;

import com.lorlelor.gettme.data.CartDatabase;

class ConfirmRemoveListener implements DialogInterface.OnClickListener {

    final RemoveCartItemClickListener removeListener;

    ConfirmRemoveListener(RemoveCartItemClickListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // delete data from cart database table
            CartDatabase cartDatabase = new CartDatabase(CartFragment.context);
            cartDatabase.open();
            cartDatabase.deleteItem(removeListener.item.optInt("ItemID"));
            cartDatabase.close();

            // load cart list view
            removeListener.cartFragment.loadCart();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
