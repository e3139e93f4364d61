/*
 * OK handler of the order-placed dialog. It empties the whole cart table, then finishes the
 * activity hosting the user details fragment, which closes the ordering screen. An exception in
 * either step is logged and leaves the activity open.
 */
package com.lorlelor.gettme.ui;

import android.content.DialogInterface;

import com.lorlelor.gettme.data.CartDatabase;

class OrderDoneClickListener implements DialogInterface.OnClickListener {

    final OrderResponseListener orderListener;

    OrderDoneClickListener(OrderResponseListener orderListener) {
        this.orderListener = orderListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            CartDatabase cartDatabase = new CartDatabase(UserDetailsFragment.context);
            cartDatabase.open();
            cartDatabase.clearItems();
            cartDatabase.close();

            orderListener.userDetailsFragment.getActivity().finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
