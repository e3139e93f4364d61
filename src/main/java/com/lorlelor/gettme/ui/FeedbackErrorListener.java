/*
 * Error callback for the feedback POST queued by FeedbackFragment.postFeedback; it reports the
 * failure through the shared Volley error handler, using the static feedback context.
 */
package com.lorlelor.gettme.ui;

import com.lorlelor.gettme.util.AppUtils;

/**
 * Passes feedback failures, with the fragment's getFragmentManager() value, to handleVolleyError.
 */
class FeedbackErrorListener implements com.android.volley.Response.ErrorListener {

    final FeedbackFragment feedbackFragment;

    FeedbackErrorListener(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Unlike the response listener, this path makes no setLoading(false) call of its own.
        AppUtils.handleVolleyError(FeedbackFragment.context, feedbackFragment.getFragmentManager(), error);
    }
}
