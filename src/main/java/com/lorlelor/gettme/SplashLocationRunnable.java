/*
 * Runnable used by the splash loading task to show the city and area selection dialog, using the
 * splash activity's static context and fragment manager.
 */
package com.lorlelor.gettme;

import com.lorlelor.gettme.login.SelectLocationDialog;

class SplashLocationRunnable implements Runnable
{
    final ActivitySplash.LoadDataTask task;

    SplashLocationRunnable(ActivitySplash.LoadDataTask task) {
        this.task = task;
    }

    /**
     * Run data
     */
    @Override
    public void run()
    {
        try {
            // Pass context to select location dialog
            SelectLocationDialog selectLocationDialog = new SelectLocationDialog();
            // The fragment is marked not cancelable before it is shown. Any exception while
            // showing it is only printed.
            selectLocationDialog.setContext(ActivitySplash.context);
            // Make cancellation false
            selectLocationDialog.setCancelable(false);
            // Show select location dialog
            selectLocationDialog.show(ActivitySplash.fragmentManager, "DialogSelectLocation");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
