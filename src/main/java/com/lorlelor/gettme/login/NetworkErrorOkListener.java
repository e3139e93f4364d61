/*
 * OK-button action of NetworkErrorDialog. It dismisses the dialog and, only when
 * ActivitySplash.response equals "ActivitySplash", starts the splash loading task again to retry
 * data loading.
 */
package com.lorlelor.gettme.login;

import android.view.View;

import com.lorlelor.gettme.ActivitySplash;

class NetworkErrorOkListener implements View.OnClickListener
{
    final NetworkErrorDialog dialog;

    NetworkErrorOkListener(NetworkErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // Dismiss dialog box
        dialog.dismiss();
        // Retry loading when opened from the splash screen
        if(ActivitySplash.response.equals("ActivitySplash")) {
            ActivitySplash.startLoadingTask();
        }
    }
}
