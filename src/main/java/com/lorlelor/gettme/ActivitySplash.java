/*
 * Shows the splash layout while a background task loads the tablet flag and the stored user fields
 * from the "MyPrefs" preferences into AppConstants. During this time AppUtils.loading blocks the
 * back key. When the task ends, SplashLocationRunnable is posted to run two seconds later.
 * openMainActivity starts ActivityMain with a response string and finishes this activity, using
 * the static context and activity that onCreate sets.
 */
package com.lorlelor.gettme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelor.gettme.util.AppConstants;
import com.lorlelor.gettme.util.AppUtils;
import com.lorlelor.gettme.util.CrashHandler;

public class ActivitySplash extends FragmentActivity {

    static FragmentManager fragmentManager;
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;
    public static String response = "";
    static Context context;
    static RelativeLayout loaderLayout;
    static TextView loaderText;
    static ViewGroup contentView;
    /**
     * Kept so that the static openMainActivity can finish this screen.
     */
    static Activity activity;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_splash );
        Thread.setDefaultUncaughtExceptionHandler( new CrashHandler( this, ActivitySplash.class ) );
        fragmentManager = getSupportFragmentManager();
        context = getApplicationContext();
        activity = this;

        contentView = (ViewGroup) ( (ViewGroup) findViewById( android.R.id.content ) ).getChildAt( 0 );

        loaderLayout = (RelativeLayout) findViewById( R.id.rlLoader );
        loaderText = (TextView) findViewById( R.id.tvLoader );
        loaderLayout.setVisibility( View.GONE );

        // Loading starts as soon as the layout is ready. startLoadingTask runs the same task again
        // from a static context.
        new LoadDataTask().execute();
    }

    public static void startLoadingTask() {
        new LoadDataTask().execute();
    }

    public static void openMainActivity( String webresponse ) {
        try {
            Intent intent = new Intent( context, ActivityMain.class );
            // Needed because the intent is started from the application context rather than from
            // an activity.
            intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
            intent.putExtra( "response", webresponse );
            context.startActivity( intent );
            // Finishing the splash keeps the back key in ActivityMain from returning here.
            activity.finish();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    public static void setLoaderState( Boolean state, String message ) {
        loaderText.setText( message );
        if ( state )
            loaderLayout.setVisibility( View.VISIBLE );
        else
            loaderLayout.setVisibility( View.GONE );
    }

    @Override
    public void onBackPressed() {
        // Back works only once loading has finished and AppUtils.loading is false.
        if ( !AppUtils.loading )
            super.onBackPressed();
    }

    /**
     * A static nested task that reaches the activity only through the static fields.
     */
    public static class LoadDataTask extends AsyncTask<String, String, String> {

        @SuppressLint( "CommitPrefEdits" )
        @Override
        protected String doInBackground( String... args ) {
            try {
                AppConstants.isTablet = context.getResources().getBoolean( R.bool.isTablet );
                prefs = context.getSharedPreferences( "MyPrefs", Context.MODE_PRIVATE );
                prefsEditor = prefs.edit();
                // A missing UserID reads as 0, which ActivityMain treats as no user for the
                // profile and orders items.
                AppConstants.userId = prefs.getInt( "UserID", 0 );
                AppConstants.userName = prefs.getString( "UserName", "" );
                AppConstants.userEmail = prefs.getString( "UserEmail", "" );
                AppConstants.userMobile = prefs.getString( "UserNumber", "" );
                AppConstants.userAddress = prefs.getString( "UserAddress", "" );
                response = "";
            } catch ( Exception e ) {
                e.printStackTrace();
            }
            // The result is always null, so onLoadComplete receives null.
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set before the background work so back is blocked while loading.
            AppUtils.loading = true;
        }

        @Override
        protected void onPostExecute( String result ) {
            onLoadComplete( result );
        }

        protected void onLoadComplete( String result ) {
            super.onPostExecute( result );
            AppUtils.loading = false;
            // onPostExecute runs on the main thread, so this Handler also posts there and
            // SplashLocationRunnable runs after 2000 ms. Loading is cleared first, so the back key
            // works during that wait.
            new Handler().postDelayed( new SplashLocationRunnable( this ), 2000 );
        }
    }

}
