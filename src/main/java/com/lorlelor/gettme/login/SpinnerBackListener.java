/*
 * Back-button action of SpinnerListDialog. It only dismisses the list, leaving the current city or
 * area choice unchanged.
 */
package com.lorlelor.gettme.login;

import android.view.View;

class SpinnerBackListener implements View.OnClickListener
{
    final SpinnerListDialog dialog;

    SpinnerBackListener(SpinnerListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
