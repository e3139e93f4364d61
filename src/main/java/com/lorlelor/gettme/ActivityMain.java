/*
 * Hosts the main drawer screens. It swaps one fragment into the frame for each drawer choice,
 * shows the restaurant search box only on the home screen, and handles back presses with a
 * press-twice-to-exit rule on home. Views and the fragment manager are kept in static fields, so
 * the static methods here and the small listener and runnable classes can reach them without an
 * instance. DelayedSearch calls fetchSearchResults, and SearchResponseListener then fills the two
 * suggestion lists. onCreate must run before any static method, because showFragment and
 * setLoaderState use the fields it assigns.
 */
package com.lorlelor.gettme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.lorlelor.gettme.data.ApiEndpoints;
import com.lorlelor.gettme.ui.FeedbackFragment;
import com.lorlelor.gettme.ui.HomeFragment;
import com.lorlelor.gettme.ui.OrdersFragment;
import com.lorlelor.gettme.ui.ProfileFragment;
import com.lorlelor.gettme.ui.TermsFragment;
import com.lorlelor.gettme.util.AppConstants;
import com.lorlelor.gettme.util.AppUtils;
import com.lorlelor.gettme.util.CrashHandler;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the drawer's item listener itself, so onNavigationItemSelected receives every drawer
 * tap once initViews has registered this instance.
 */
public class ActivityMain extends FragmentActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Root of the inflated layout, taken as the first child of android.R.id.content. It is the
     * view handed to AppUtils.hideKeyboard and showKeyboard, both here and by the listener
     * classes.
     */
    static ViewGroup contentView;
    public static Toolbar toolbar;
    static DrawerLayout drawerLayout;
    static NavigationView navigationView;
    /**
     * Set in onCreate. Because showFragment is static, it always uses the manager of the most
     * recently created instance.
     */
    static FragmentManager fragmentManager;
    static RelativeLayout loaderLayout;
    static LinearLayout mainLayout;
    static TextView loaderText;
    static TextView headerTitle;
    static ImageButton searchButton;
    static FrameLayout fragmentContainer;
    /**
     * Raw JSON passed in the "response" extra. The home screen is shown only when its
     * "restaurants" array holds at least one entry.
     */
    public static String apiResponse = "";
    /**
     * Application context, used for adapters, toasts and resources. The dialogs in this class are
     * built with the activity itself instead.
     */
    static Context context;
    static Activity activity;

    static AutoCompleteTextView searchInput;

    /**
     * Suggestion names, kept in the same order as restaurantIds so one index picks the matching
     * id. An empty list tells DelayedSearch that no search has been loaded yet.
     */
    ArrayList<String> restaurantNames;
    /**
     * Static so that SearchResponseListener and RestaurantItemClickListener can replace and read
     * it. Both lists are rebuilt together, by clearSearchSuggestions and by a non-empty search
     * response.
     */
    static ArrayList<Integer> restaurantIds;

    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;

    Boolean exitConfirmed = false;
    /**
     * Set by the first back press on home and cleared by ToastCancelRunnable one second later. A
     * second press while it is true exits.
     */
    Boolean backPressedOnce = false;

    @SuppressLint( "CommitPrefEdits" )
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_main );
        // Becomes the default handler for uncaught exceptions on every thread that has no handler
        // of its own, not only for this activity.
        Thread.setDefaultUncaughtExceptionHandler( new CrashHandler( this, ActivityMain.class ) );

        fragmentManager = getSupportFragmentManager();
        // These statics are assigned before initViews and before showFragment, which reads context
        // for the app-name string.
        activity = this;
        context = getApplicationContext();
        prefs = context.getSharedPreferences( "MyPrefs", Context.MODE_PRIVATE );
        prefsEditor = prefs.edit();

        // Must run before the extras are read, because showFragment touches headerTitle,
        // searchInput and searchButton, which initViews looks up.
        initViews();

        try {
            // getExtras() returns null when the activity starts without extras. The resulting
            // exception is caught below, and the frame stays empty.
            apiResponse = getIntent().getExtras().getString( "response" );
            if ( apiResponse != null ) {
                JSONObject jsonResponse = new JSONObject( apiResponse );
                JSONArray jsonArray = jsonResponse.getJSONArray( "restaurants" );
                // Example: {"restaurants":[]} leaves the frame empty, while one entry opens the
                // home screen. A missing "restaurants" key makes getJSONArray throw, and the catch
                // absorbs it.
                if ( jsonArray != null && jsonArray.length() > 0 ) {
                    showFragment( AppConstants.tagHome, null );
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        // Registered after initViews, so drawerLayout is already assigned. It hides the keyboard
        // whenever the drawer finishes opening or closing.
        drawerLayout.setDrawerListener( new DrawerHideKeyboardListener( this ) );
    }

    /**
     * Binds the views into the static fields and wires the drawer toggle, the drawer menu and the
     * search listeners. One try covers every step, so an exception at any step skips all the steps
     * after it.
     */
    public void initViews() {
        try {
            toolbar = (Toolbar) findViewById( R.id.toolbar );

            drawerLayout = (DrawerLayout) findViewById( R.id.drawer_layout );
            loaderLayout = (RelativeLayout) findViewById( R.id.rlLoader );
            loaderText = (TextView) findViewById( R.id.tvLoader );
            headerTitle = (TextView) findViewById( R.id.tvHeaderTitle );
            searchButton = (ImageButton) findViewById( R.id.ibSearch );
            mainLayout = (LinearLayout) findViewById( R.id.llActMain );
            fragmentContainer = (FrameLayout) findViewById( R.id.frameLayout );
            searchInput = (AutoCompleteTextView) findViewById( R.id.etSearch );
            // android.R.id.content holds the inflated activity_main root as its first child.
            contentView = (ViewGroup) ( (ViewGroup) findViewById( android.R.id.content ) ).getChildAt( 0 );

            assert loaderLayout != null;
            loaderLayout.setVisibility( View.GONE );

            // Ties the toolbar's navigation icon to the drawer. syncState then draws the icon for
            // the drawer's current open or closed state.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle( this, drawerLayout, toolbar,
                    R.string.navigation_drawer_open, R.string.navigation_drawer_close );
            assert drawerLayout != null;
            drawerLayout.setDrawerListener( toggle );
            toggle.syncState();

            navigationView = (NavigationView) findViewById( R.id.nav_view );
            assert navigationView != null;
            navigationView.setNavigationItemSelectedListener( this );
            navigationView.getMenu().getItem( 0 ).setChecked( true ); // Set to home selected when view is created

            // Each listener receives this instance. RestaurantItemClickListener reads
            // restaurantNames through it.
            searchInput.addTextChangedListener( new SearchTextWatcher( this ) );
            searchInput.setOnItemClickListener( new RestaurantItemClickListener( this ) );
            searchButton.setOnClickListener( new SearchButtonClickListener( this ) );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Empties both suggestion lists and gives the search box an empty adapter, so no stale
     * dropdown can appear. It also means the next three-character text in DelayedSearch starts a
     * new server search.
     */
    public void clearSearchSuggestions() {
        try {
            restaurantIds = new ArrayList<>();
            restaurantNames = new ArrayList<>();
            // toArray on an empty list gives a zero-length array, so the adapter has no rows.
            String[] names = restaurantNames.toArray( new String[restaurantNames.size()] );
            ArrayAdapter<String> adapter = new ArrayAdapter<>( context, R.layout.item_auto_complete, names );
            searchInput.setAdapter( adapter );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Static so that fragments and listeners can switch screens. An unrecognised tag leaves
     * fragment null and changes nothing beyond hiding the keyboard.
     */
    public static void showFragment( String tag, String[] parameter ) {
        try {
            // Runs in its own try, so a keyboard failure cannot stop the screen change.
            AppUtils.hideKeyboard( contentView );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        try {
            Fragment fragment = null;
            // Fallback title. Every recognised tag below overwrites it.
            String title = context.getResources().getString( R.string.app_name );
            if ( tag.equals( AppConstants.tagHome ) ) {
                fragment = new HomeFragment();
                title = "Restaurants";
            } else if ( tag.equals( AppConstants.tagProfile ) ) {
                fragment = new ProfileFragment();
                title = "Profile";
            } else if ( tag.equals( AppConstants.tagMyOrders ) ) {
                fragment = new OrdersFragment();
                title = "My Orders";
            } else if ( tag.equals( AppConstants.tagTermsConditions ) ) {
                fragment = new TermsFragment();
                title = "Terms & Conditions";
            } else if ( tag.equals( AppConstants.tagFeedBack ) ) {
                fragment = new FeedbackFragment();
                title = "Feedback & Enquiry";
            }

            if ( fragment != null ) {
                Bundle args = new Bundle();
                // parameter may be null. In that case the fragment finds a null array under
                // "Parameter".
                args.putStringArray( "Parameter", parameter );
                fragment.setArguments( args );

                // replace drops whatever fragment was in the frame. The tag given here is what
                // onBackPressed later looks up with findFragmentByTag.
                fragmentManager.beginTransaction().replace( R.id.frameLayout, fragment, tag ).commit();
                // NavSelectionRunnable reads this value to check the matching drawer item, so it
                // is set before updateNavSelection is called.
                AppConstants.mainScreenTag = tag;
                headerTitle.setText( title );
                updateNavSelection();

                // Home shows the search box in place of the title. Every other screen shows the
                // title; for example, tagProfile hides the search box and shows "Profile".
                if ( tag.equals( AppConstants.tagHome ) ) {
                    searchInput.setVisibility( View.VISIBLE );
                    searchButton.setVisibility( View.VISIBLE );
                    headerTitle.setVisibility( View.GONE );
                } else {
                    searchInput.setVisibility( View.GONE );
                    searchButton.setVisibility( View.GONE );
                    headerTitle.setVisibility( View.VISIBLE );
                }
                searchInput.clearFocus();
                AppUtils.hideKeyboard( contentView );
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled by the back key or an outside touch, so only Rate or Cancel
     * closes it.
     */
    public void showRateDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder( this );
            builder.setTitle( "Rate this app" )
                    .setMessage( "If you enjoy this app, please take a moment to rate this app."
                            + "It won't take more than a minute. Thank you for your support!" )
                    .setCancelable( false )
                    .setPositiveButton( "Rate", new RateDialogListener( this ) )
                    .setNegativeButton( "Cancel", new DismissDialogListener( this ) );
            AlertDialog alert = builder.create();
            alert.show();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        // Runs even if building the dialog failed. It restores the drawer check to the current
        // screen, since Rate us opens no screen of its own.
        updateNavSelection();
    }

    /**
     * The Handler is bound to the calling thread's Looper, so this must be called from a thread
     * that has one, such as the main thread. The 100 ms delay lets the check run after
     * NavigationView has checked the tapped item.
     */
    public static void updateNavSelection() {
        new Handler().postDelayed( new NavSelectionRunnable(), 100 );
    }

    @Override
    protected void onResume() {
        // Clears the search text and suggestions each time the activity returns to the foreground,
        // for example after a restaurant screen closes.
        try {
            updateNavSelection();
            searchInput.setText( "" );
            clearSearchSuggestions();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing at all while AppUtils.loading is true.
        if ( !AppUtils.loading ) {
            // The order is: close an open drawer first, then apply the exit rule on home, then
            // return to home from any other screen. Trace: back on Profile opens home, back on
            // home shows the toast, and back again within one second exits.
            if ( drawerLayout.isDrawerOpen( GravityCompat.START ) ) {
                drawerLayout.closeDrawer( GravityCompat.START );
            } else {
                // Finds the fragment by the tag that showFragment gave it. isVisible is false
                // while that fragment is absent or not on screen.
                Fragment fragHome = fragmentManager.findFragmentByTag( AppConstants.tagHome );
                if ( fragHome != null && fragHome.isVisible() ) {
                    if ( backPressedOnce ) {
                        exitConfirmed = true;
                        backPressedOnce = false;
                        super.onBackPressed();
                        finish();
                    } else {
                        backPressedOnce = true;
                        Toast toast = Toast.makeText( this, "Press again to exit", Toast.LENGTH_SHORT );
                        toast.show();
                        // After 1000 ms, ToastCancelRunnable clears backPressedOnce and cancels
                        // the toast. So a second press at 0.6 s exits, while one at 1.2 s shows
                        // the toast again.
                        new Handler().postDelayed( new ToastCancelRunnable( this, toast ), 1000 );
                    }
                } else {
                    showFragment( AppConstants.tagHome, null );
                }
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected( MenuItem nav_item ) {
        switch ( nav_item.getItemId() ) {
            case R.id.item_home:
                showFragment( AppConstants.tagHome, null );
                break;

            case R.id.item_profile:
                // Profile and orders open only when AppConstants.userId is above zero.
                // Otherwise a toast shows and the drawer check is restored to the current screen.
                if ( AppConstants.userId > 0 )
                    showFragment( AppConstants.tagProfile, null );
                else {
                    AppUtils.showLongToast( context, "You have to order first." );
                    updateNavSelection();
                }
                break;

            case R.id.item_myorder:
                if ( AppConstants.userId > 0 )
                    showFragment( AppConstants.tagMyOrders, null );
                else {
                    AppUtils.showLongToast( context, "You have no order's to display." );
                    updateNavSelection();
                }
                break;

            case R.id.item_terms:
                showFragment( AppConstants.tagTermsConditions, null );
                break;

            case R.id.item_feedback:
                showFragment( AppConstants.tagFeedBack, null );
                break;

            case R.id.item_rate_us:
                showRateDialog();
                break;

            default:
                break;
        }
        // Closes the drawer for every item, including rejected ones and the rate dialog.
        drawerLayout.closeDrawer( GravityCompat.START );

        // Returning true asks NavigationView to check the tapped item. The posted
        // updateNavSelection then resets the check from mainScreenTag.
        return true;
    }

    /**
     * The text is set even when hiding, and message may be null. Both fields are assigned in
     * initViews, so this must not run before it.
     */
    public static void setLoaderState( Boolean state, String message ) {
        loaderText.setText( message );
        if ( state )
            loaderLayout.setVisibility( View.VISIBLE );
        else
            loaderLayout.setVisibility( View.GONE );
    }

    /**
     * Starts a POST search: it hides the keyboard, sets the loading state, and makes params the
     * form body through SearchRequest.getParams. SearchResponseListener later fills the
     * suggestions and ends the loading state.
     */
    public void fetchSearchResults( String apiMethod, final Map<String, String> params ) {
        AppUtils.hideKeyboard( contentView );
        AppUtils.setLoading( true, "searching..." );

        SearchRequest strReq = new SearchRequest( this, Request.Method.POST,
                ApiEndpoints.webServiceUrl + apiMethod,
                new SearchResponseListener( this ),
                new SearchErrorListener( this ),
                params
        );
        // The result arrives later through SearchResponseListener or SearchErrorListener.
        AppUtils.addToRequestQueue( context, strReq );
    }

}
