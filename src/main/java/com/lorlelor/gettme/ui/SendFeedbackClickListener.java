/*
 * Validates the feedback form and hands it to FeedbackFragment.postFeedback. The three fields are
 * copied into FeedbackFragment's static name, subject and message before any check. Those statics
 * therefore hold the latest text even when validation fails.
 */
package com.lorlelor.gettme.ui;

import android.view.View;

import com.lorlelor.gettme.data.ApiEndpoints;
import com.lorlelor.gettme.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

class SendFeedbackClickListener implements View.OnClickListener {

    final FeedbackFragment feedbackFragment;

    SendFeedbackClickListener(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public void onClick(View v) {
        FeedbackFragment.name = FeedbackFragment.nameField.getText().toString();
        FeedbackFragment.subject = FeedbackFragment.subjectField.getText().toString();
        FeedbackFragment.message = FeedbackFragment.messageField.getText().toString();

        // Checks run in form order and stop at the first empty field, so a single toast names only
        // that field. Text made only of spaces counts as filled, since isEmpty tests length alone.
        if (FeedbackFragment.name.isEmpty()) {
            // show toast message
            AppUtils.showLongToast(FeedbackFragment.context, "Enter Name");
        } else if (FeedbackFragment.subject.isEmpty()) {
            // show toast message
            AppUtils.showLongToast(FeedbackFragment.context, "Enter Subject");
        } else if (FeedbackFragment.message.isEmpty()) {
            // show toast message
            AppUtils.showLongToast(FeedbackFragment.context, "Enter Message");
        } else {
            // hide keyboard
            AppUtils.hideKeyboard(feedbackFragment.getView());

            // set parameters
            Map<String, String> params = new HashMap<>();
            // These three keys are the form parameters FeedbackPostRequest returns from getParams
            // when the body is built.
            params.put("name", FeedbackFragment.name);
            params.put("subject", FeedbackFragment.subject);
            params.put("message", FeedbackFragment.message);
            // post feedback
            feedbackFragment.postFeedback(ApiEndpoints.feedbackMethod, params);
        }
    }
}
