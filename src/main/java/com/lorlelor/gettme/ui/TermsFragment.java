/*
 * Shows the terms and conditions layout. onCreateView only inflates it and records the host
 * activity and fragment manager in static fields, with no data loading or listeners.
 */
package com.lorlelor.gettme.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlelor.gettme.R;

public class TermsFragment extends android.support.v4.app.Fragment {
	static android.support.v4.app.FragmentManager fragmentManager;
	static Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_terms_conditions, container, false);

		context = this.getActivity();
		fragmentManager = this.getFragmentManager();

		return rootView;
	}
}
