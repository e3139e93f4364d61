/*
 * Ends the one-second press-again window on the home screen by clearing backPressedOnce and
 * cancelling the "Press again to exit" toast.
 */
package com.lorlelor.gettme;

import android.widget.Toast;

class ToastCancelRunnable implements Runnable {

    final ActivityMain activity;
    final Toast toast;

    ToastCancelRunnable(ActivityMain activity, Toast toast) {
        this.activity = activity;
        this.toast = toast;
    }

    @Override
    public void run() {
        activity.backPressedOnce = false;
        toast.cancel();
    }

}
