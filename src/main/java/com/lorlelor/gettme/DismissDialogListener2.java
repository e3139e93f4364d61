package com.lorlelor.gettme;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener
{
    final ActivityRestaurant restaurant;

    DismissDialogListener2(ActivityRestaurant restaurant) {
        this.restaurant = restaurant;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Dismiss dialog box
        dialog.dismiss();
    }
}
