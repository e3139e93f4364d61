/*
 * Runs on the main thread, posted by AppUtils.showShortToast, and replaces the shared
 * AppUtils.toast with a new short toast. It cancels the previous toast first so messages do not
 * queue up.
 */
package com.lorlelor.gettme.util;

import android.content.Context;
import android.widget.Toast;

final class ShortToastRunnable implements Runnable {
    final Context context;
    final String message;

    ShortToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        if (AppUtils.toast != null) {
            AppUtils.toast.cancel();
        }

        AppUtils.toast = Toast.makeText(context,
                message, Toast.LENGTH_SHORT);
        AppUtils.toast.show();
    }
}
