/*
 * Shows the feedback form and sends its contents to the web service. onCreateView inflates the
 * layout, stores the activity and fragment manager in static fields, binds the form views and
 * attaches SendFeedbackClickListener to the send button. That listener copies the field text into
 * the static name, subject and message, validates them and calls postFeedback. postFeedback wraps
 * the parameters in a FeedbackPostRequest whose results go to FeedbackResponseListener and
 * FeedbackErrorListener. The listeners read the static fields, so bindViews must run before
 * setupListeners and before any click.
 */
package com.lorlelor.gettme.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.lorlelor.gettme.R;
import com.lorlelor.gettme.data.ApiEndpoints;
import com.lorlelor.gettme.util.AppUtils;

import java.util.Map;

public class FeedbackFragment extends android.support.v4.app.Fragment {

    /**
     * Read by the feedback listeners for toasts, request queueing and error handling.
     */
    static Context context;
    static android.support.v4.app.FragmentManager fragmentManager;

    /**
     * Static, so the fields from the most recently created view are the ones the send listener
     * reads.
     */
    static EditText nameField;
    static EditText subjectField;
    static EditText messageField;
    static Button sendButton;

    /**
     * Start empty and are overwritten with the form text on every send attempt.
     */
    static String name = "";
    static String subject = "";
    static String message = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_feedback, container, false);
        context = getActivity();
        fragmentManager = getFragmentManager();

        bindViews(view); //bind all views with their ids
        // Must follow bindViews, since sendButton is null until then.
        setupListeners(); //set listeners for views

        return view;
    }

    protected void bindViews(View view) {
        nameField = (EditText) view.findViewById(R.id.etName);
        subjectField = (EditText) view.findViewById(R.id.etSubject);
        messageField = (EditText) view.findViewById(R.id.etMessage);
        sendButton = (Button) view.findViewById(R.id.btnSend);
    }


    protected void setupListeners() {

        sendButton.setOnClickListener(new SendFeedbackClickListener(this));
    }


    /**
     * method is the service method appended to ApiEndpoints.webServiceUrl. Loading is shown
     * before queuing, and FeedbackResponseListener clears it.
     */
    public void postFeedback(final String method, final Map<String, String> params) {
        // show loading until response received
        AppUtils.setLoading(true, "Loading...");

        // create request
        com.android.volley.Response.Listener<String> listener = new FeedbackResponseListener(this);
        com.android.volley.Response.ErrorListener errorListener = new FeedbackErrorListener(this);

        // request webservice and get response
        com.android.volley.toolbox.StringRequest request = new FeedbackPostRequest(this, Request.Method.POST, ApiEndpoints.webServiceUrl + method, listener, errorListener, params);

        // add request to queue
        AppUtils.addToRequestQueue(context, request);
    }

}
