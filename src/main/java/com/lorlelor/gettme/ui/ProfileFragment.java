/*
 * Shows the signed-in user's name, email, mobile number and address in disabled text fields, so
 * they can only be read. The values are copied from the static AppConstants fields each time the
 * view is created. A change to those fields therefore appears only when the profile view is built
 * again.
 */
package com.lorlelor.gettme.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorlelor.gettme.R;
import com.lorlelor.gettme.util.AppConstants;

public class ProfileFragment extends android.support.v4.app.Fragment {

    static Context context;
    static android.support.v4.app.FragmentManager  fragmentManager;

    static EditText nameField;
    static EditText numberField;
    static EditText emailField;
    static EditText addressField;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_profile, parent, false);
        context = getActivity();
        fragmentManager = getFragmentManager();

        nameField = (EditText) rootView.findViewById(R.id.etName);
        emailField = (EditText) rootView.findViewById(R.id.etEmail);
        numberField = (EditText) rootView.findViewById(R.id.etNumber);
        addressField = (EditText) rootView.findViewById(R.id.etAddress);

        // Disabling the fields blocks typing, so nothing entered here could differ from
        // AppConstants.
        nameField.setEnabled(false);
        emailField.setEnabled(false);
        numberField.setEnabled(false);
        addressField.setEnabled(false);

        nameField.setText(AppConstants.userName);
        emailField.setText(AppConstants.userEmail);
        numberField.setText(AppConstants.userMobile);
        addressField.setText(AppConstants.userAddress);

        return rootView;
    }
}
