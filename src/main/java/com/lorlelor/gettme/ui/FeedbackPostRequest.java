/*
 * Volley string request whose body parameters come from the map passed in at construction; Volley
 * calls getParams when it builds the POST body.
 */
package com.lorlelor.gettme.ui;

import java.util.Map;

/**
 * Feedback request. getParams() returns the name, subject and message map built on send.
 */
class FeedbackPostRequest extends com.android.volley.toolbox.StringRequest {

    final FeedbackFragment feedbackFragment;
    final Map params;

    FeedbackPostRequest(FeedbackFragment feedbackFragment, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.feedbackFragment = feedbackFragment;
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        // The stored map is returned itself, not a copy, so the body carries whatever that map
        // holds when Volley asks for it.
        return this.params;
    }
}
