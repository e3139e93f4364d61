/*
 * Runs on the main thread, posted by AppUtils.showLongToast, and replaces the shared
 * AppUtils.toast with a new long toast. It cancels the previous toast first so messages do not
 * queue up.
 */
package com.lorlelor.gettme.util;

import android.content.Context;
import android.widget.Toast;

final class LongToastRunnable implements Runnable {
    final Context context;
    final String message;

    LongToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        if (AppUtils.toast != null) {
            AppUtils.toast.cancel();
        }

        AppUtils.toast = Toast.makeText(context,
                message, Toast.LENGTH_LONG);
        AppUtils.toast.show();
    }
}
