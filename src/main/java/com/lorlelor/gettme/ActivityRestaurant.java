/*
 * Hosts one restaurant's screens, swapping the restaurant, categories, cart and user-details
 * fragments into a single frame, based on the JSON passed in the "response" extra. As in
 * ActivityMain, views sit in static fields, so fragments and listeners can call showFragment,
 * setHeaderTitle, setCartVisible and setLoaderState without an instance. This means onCreate must
 * run first. Back steps to the restaurant screen; from there it either asks for confirmation while
 * the cart database holds items or closes the activity.
 */
package com.lorlelor.gettme;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelor.gettme.data.CartDatabase;
import com.lorlelor.gettme.ui.CartFragment;
import com.lorlelor.gettme.ui.CategoriesFragment;
import com.lorlelor.gettme.ui.RestaurantFragment;
import com.lorlelor.gettme.ui.UserDetailsFragment;
import com.lorlelor.gettme.util.AppConstants;
import com.lorlelor.gettme.util.AppUtils;
import com.lorlelor.gettme.util.CrashHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityRestaurant extends FragmentActivity {

    static FragmentManager fragmentManager;
    static RelativeLayout loaderLayout;
    static TextView loaderText;
    static TextView headerTitle;
    static FrameLayout fragmentContainer;
    static Context context;

    static ImageButton backButton;
    static ImageButton cartButton;

    /**
     * JSON from the "response" extra. The restaurant screen is shown only when its "categories"
     * array is non-empty.
     */
    public static String restaurantResponse = "";
    /**
     * Read from the "title" extra and public for other classes to read. showFragment itself never
     * uses it.
     */
    public static String pageTitle = "";

    static ViewGroup contentView;

    @SuppressLint( "CommitPrefEdits" )
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_restaurant );
        Thread.setDefaultUncaughtExceptionHandler( new CrashHandler( this, ActivityRestaurant.class ) );

        fragmentManager = getSupportFragmentManager();
        context = getApplicationContext();

        // Hides the keyboard before the views are bound, using the layout root taken from
        // android.R.id.content.
        contentView = (ViewGroup) ( (ViewGroup) findViewById( android.R.id.content ) ).getChildAt( 0 );
        AppUtils.hideKeyboard( contentView );

        initViews();
    }

    /**
     * Uses two separate try blocks, so the extras are still read even if a view lookup or listener
     * setup throws.
     */
    public void initViews() {
        try {
            loaderLayout = (RelativeLayout) findViewById( R.id.rlLoader );
            loaderText = (TextView) findViewById( R.id.tvLoader );
            headerTitle = (TextView) findViewById( R.id.tvHeaderTitle );
            fragmentContainer = (FrameLayout) findViewById( R.id.frameLayout );
            backButton = (ImageButton) findViewById( R.id.ibBack );
            cartButton = (ImageButton) findViewById( R.id.ibCart );

            assert loaderLayout != null;
            loaderLayout.setVisibility( View.GONE );

            backButton.setOnClickListener( new RestaurantBackListener( this ) );
            cartButton.setOnClickListener( new CheckoutListener( this ) );

        } catch ( Exception e ) {
            e.printStackTrace();
        }

        try {
            // getExtras() returns null when there are no extras, and a missing "categories" key
            // makes getJSONArray throw. Both cases are caught and leave the frame empty.
            Bundle params = getIntent().getExtras();
            restaurantResponse = params.getString( "response" );
            pageTitle = params.getString( "title" );
            if ( restaurantResponse != null ) {
                JSONObject jsonResponse = new JSONObject( restaurantResponse );
                JSONArray jsonArray = jsonResponse.getJSONArray( "categories" );
                if ( jsonArray != null && jsonArray.length() > 0 ) {
                    showFragment( AppConstants.tagRestaurant, null );
                }
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * An unknown tag changes nothing. Every known tag resets the header to the app name, so
     * showing any other title needs setHeaderTitle after this call.
     */
    public static void showFragment( String tag, String[] parameter ) {
        try {
            String title = context.getResources().getString( R.string.app_name );
            Fragment fragment = null;
            if ( tag.equals( AppConstants.tagRestaurant ) ) {
                fragment = new RestaurantFragment();
            } else if ( tag.equals( AppConstants.tagCategories ) ) {
                fragment = new CategoriesFragment();
            } else if ( tag.equals( AppConstants.tagCart ) ) {
                fragment = new CartFragment();
            } else if ( tag.equals( AppConstants.tagUserDetails ) ) {
                fragment = new UserDetailsFragment();
            }

            if ( fragment != null ) {
                Bundle args = new Bundle();
                args.putStringArray( "Parameter", parameter );
                fragment.setArguments( args );

                // replace keeps exactly one fragment in the frame. restaurantScreenTag records
                // which one it is, for onBackPressed.
                fragmentManager.beginTransaction().replace( R.id.frameLayout, fragment, tag ).commit();
                AppConstants.restaurantScreenTag = tag;
                headerTitle.setText( title );

                // The cart button shows only on the restaurant and categories screens; for
                // example, tagCart hides it.
                if ( tag.equals( AppConstants.tagRestaurant ) || tag.equals( AppConstants.tagCategories ) )
                    setCartVisible( true );
                else
                    setCartVisible( false );
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    public static void setCartVisible( Boolean state ) {
        if ( state )
            cartButton.setVisibility( View.VISIBLE );
        else
            cartButton.setVisibility( View.GONE );
    }

    public static void setHeaderTitle( String title ) {
        headerTitle.setText( title );
    }

    /**
     * The text is set even when hiding. Both fields come from initViews.
     */
    public static void setLoaderState( Boolean state, String message ) {
        loaderText.setText( message );
        if ( state )
            loaderLayout.setVisibility( View.VISIBLE );
        else
            loaderLayout.setVisibility( View.GONE );
    }

    @Override
    public void onBackPressed() {
        // Any screen other than the restaurant screen returns to it instead of leaving; for
        // example, back on the cart shows the restaurant screen.
        if ( !AppConstants.restaurantScreenTag.equals( AppConstants.tagRestaurant ) ) {
            showFragment( AppConstants.tagRestaurant, null );
        } else {
            try {
                // The database is opened and closed only to read the cart items, and just their
                // count is used.
                CartDatabase db = new CartDatabase( context );
                db.open();
                JSONArray jsonArray = db.getItems();
                db.close();

                // Example: two cart items bring up the confirmation, while zero items close the
                // activity at once.
                if ( jsonArray.length() > 0 ) {
                    AlertDialog.Builder builder = new AlertDialog.Builder( this );
                    // The dialog cannot be cancelled by the back key or an outside touch. Yes goes
                    // to ClearCartListener and No goes to KeepCartListener.
                    builder.setTitle( "Confirmation" )
                            .setMessage( "Are you sure to dis-cart your selected items?" )
                            .setCancelable( false )
                            .setPositiveButton( "Yes", new ClearCartListener( this ) )
                            .setNegativeButton( "No", new KeepCartListener( this ) );
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {

                    super.onBackPressed();
                    finish();
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
    }

}
