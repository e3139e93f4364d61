/*
 * Closes the rate dialog when Cancel is pressed. The stored activity is not used.
 */
package com.lorlelor.gettme;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final ActivityMain activity;

    DismissDialogListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        dialog.dismiss();
    }

}
