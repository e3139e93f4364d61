package com.lorlelor.gettme.ui;

import java.util.Map;

/**
 * Feedback request. l() returns the name, subject and message map built on send.
 */
class FeedbackPostRequest extends com.a.a.a.j {

    final FeedbackFragment feedbackFragment;
    final Map params;

    FeedbackPostRequest(FeedbackFragment feedbackFragment, int method, String url, com.a.a.p.b listener, com.a.a.p.a errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.feedbackFragment = feedbackFragment;
        this.params = params;
    }

    @Override
    protected Map<String, String> l() {
        return this.params;
    }
}
