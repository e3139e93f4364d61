/*
 * Click handler for the positive button of the rate dialog; it opens the app's store listing
 * through a market-scheme view intent.
 */
package com.lorlelor.gettme;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lorlelor.gettme.util.AppConstants;

/**
 * The Rate button of the rate dialog: opens the store page of this app.
 */
class RateDialogListener implements DialogInterface.OnClickListener {

    final ActivityMain activity;

    RateDialogListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        // With no app to handle the market scheme, startActivity throws ActivityNotFoundException;
        // catching it and printing the trace keeps the tap from crashing the main screen.
        try {
            activity.startActivity( new Intent( Intent.ACTION_VIEW,
                    Uri.parse( "market://details?id=" + AppConstants.packageName ) ) );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

}
