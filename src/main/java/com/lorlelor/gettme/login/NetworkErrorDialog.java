/*
 * Full-screen, translucent dialog fragment showing a network error layout with one OK button.
 * NetworkErrorOkListener dismisses it and may restart splash loading. The context and button are
 * static fields, so the most recently created instance overwrites them.
 */
package com.lorlelor.gettme.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.lorlelor.gettme.R;

public class NetworkErrorDialog extends android.support.v4.app.DialogFragment
{
    static Context context;
    static Button okButton;

    /**
     * Set context used by the dialog
     * @param appContext
     */
    public void setContext(Context appContext) {
        context = appContext;
    }

    /**
     * Create dialog
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built, for the translucent untitled
        // theme to apply.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
    }

    /**
     * Create page view
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View v = inflater.inflate(R.layout.dialog_network_error, container);
        // Button
        okButton = (Button) v.findViewById(R.id.btnOK);
        okButton.setOnClickListener(new NetworkErrorOkListener(this));

        // The title feature is removed before the view is returned. Tapping outside or pressing
        // back closes the dialog without running the OK listener's retry.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
        return v;
    }
}
