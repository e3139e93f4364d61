/*
 * Handles the feedback service reply. When the shared success check accepts it, the user sees a
 * confirmation toast and the main activity switches to the home fragment.
 */
package com.lorlelor.gettme.ui;

import com.lorlelor.gettme.ActivityMain;
import com.lorlelor.gettme.util.AppConstants;
import com.lorlelor.gettme.util.AppUtils;

class FeedbackResponseListener implements com.android.volley.Response.Listener<String> {

    final FeedbackFragment feedbackFragment;

    FeedbackResponseListener(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public void onResponse(String response) {
        // A rejected response gets nothing here beyond what isSuccessResponse itself does, while
        // the loading indicator is cleared on both paths.
        if (AppUtils.isSuccessResponse(FeedbackFragment.context, response)) {
            // show toast message
            AppUtils.showLongToast(FeedbackFragment.context, "Submitted Successfully");

            // show home fragment
            ActivityMain.showFragment(AppConstants.tagHome, null);
        }

        // hide loading
        AppUtils.setLoading(false, null);
    }
}
