package com.lorlelor.gettme.ui;

import com.lorlelor.gettme.util.AppUtils;

/**
 * Passes feedback failures, with the fragment's l() value, to handleVolleyError.
 */
class FeedbackErrorListener implements com.a.a.p.a {

    final FeedbackFragment feedbackFragment;

    FeedbackErrorListener(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public void a(com.a.a.u error) {
        AppUtils.handleVolleyError(FeedbackFragment.context, feedbackFragment.l(), error);
    }
}
