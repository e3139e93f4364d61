/*
 * Shows a translucent, title-less dialog that asks for an email address and hands its submit
 * button to LoginSubmitListener. Callers must call setContext before the dialog's view is created,
 * because onCreateView reads the static context to open the "MyPrefs" preferences. Every field is
 * static, so the entered email, the views and the preferences are shared with LoginSubmitListener,
 * which reaches them through the fragment reference.
 */
package com.lorlelor.gettme.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.lorlelor.gettme.R;

public class LoginDialogFragment extends android.support.v4.app.DialogFragment {

    static Context context;
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;
    static Button submitButton;
    static EditText emailField;
    static android.support.v4.app.FragmentManager fragmentManager;
    /**
     * Holds the last submitted email; LoginSubmitListener overwrites it on each click, before
     * validating it.
     */
    static String email = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The normal style combined with a translucent, title-less theme.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
    }

    /**
     * Must run before onCreateView; otherwise context is still null when the preferences are
     * opened.
     */
    public void setContext(Context con) {
        context = con;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_user_email_login, parent);

        fragmentManager = getFragmentManager();
        prefs = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Views are bound before the listener is set, because setListeners attaches to the
        // submitButton found here.
        bindViews(rootView);
        setListeners();

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With both settings true, tapping outside the dialog or pressing back dismisses it
        // without placing an order.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);

        return rootView;
    }


    protected void bindViews(View rootView) {

        emailField = (EditText) rootView.findViewById(R.id.etEmail);
        submitButton = (Button) rootView.findViewById(R.id.btnSubmit);

    }

    protected void setListeners() {
        submitButton.setOnClickListener(new LoginSubmitListener(this));
    }
}
