/*
 * Builds the home screen from the JSON string held in ActivityMain.apiResponse. Each entry of
 * "ads" becomes a square tile and each entry of "restaurants" becomes a full-width row, and every
 * tile gets a click listener that posts through sendPostRequest. Creating the view stores the
 * activity and fragment manager in static fields, which the static request method and the response
 * listener read later. The cart database is cleared each time the view is created and again on
 * each resume.
 */
package com.lorlelor.gettme.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.lorlelor.gettme.ActivityMain;
import com.lorlelor.gettme.R;
import com.lorlelor.gettme.data.ApiEndpoints;
import com.lorlelor.gettme.data.CartDatabase;
import com.lorlelor.gettme.util.AppUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    /**
     * Read by sendPostRequest and RestaurantResponseListener; it is overwritten on every
     * onCreateView and never cleared here.
     */
    static Context appContext;
    static FragmentManager fragmentManager;
    LinearLayout adsLayout;
    LinearLayout restaurantsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_home, container, false);
        // Stored statically so the static sendPostRequest and the listeners can reach a context
        // without holding this fragment.
        appContext = getActivity();
        fragmentManager = getFragmentManager();

        adsLayout = (LinearLayout) rootView.findViewById(R.id.llAds);
        restaurantsLayout = (LinearLayout) rootView.findViewById(R.id.llRestaurants);

        // Ads and restaurants are parsed in separate try blocks, so a bad or missing "ads" array
        // does not stop the restaurant list from being built.
        try {
            JSONObject jsonResponse = new JSONObject(ActivityMain.apiResponse);
            // getJSONArray throws when "ads" is absent, which lands in the catch below and hides
            // the ad strip.
            JSONArray banners = jsonResponse.getJSONArray("ads");

            // An empty array leaves whatever children the layout already has; removeAllViews runs
            // only when there is something to replace them with.
            if (banners != null && banners.length() > 0) {
                adsLayout.removeAllViews();
                for (int i = 0; i < banners.length(); i++) {
                    adsLayout.addView(createAdView(i, banners.getJSONObject(i)));
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            adsLayout.setVisibility(View.GONE);
        }

        try {
            JSONObject jsonResponse = new JSONObject(ActivityMain.apiResponse);
            JSONArray restaurants = jsonResponse.getJSONArray("restaurants");

            if (restaurants != null && restaurants.length() > 0) {
                restaurantsLayout.removeAllViews();
                for (int i = 0; i < restaurants.length(); i++) {
                    restaurantsLayout.addView(createRestaurantView(i, restaurants.getJSONObject(i)));
                }
            }
        } catch (Exception exc) {
            // Unlike the ads block, a failure here leaves the restaurant layout visible.
            exc.printStackTrace();
        }

        // Clears the cart on view creation; onResume, which follows, clears it again.
        refreshData();
        return rootView;
    }

    public void refreshData() {
        try {
            CartDatabase cartDatabase = new CartDatabase(appContext);
            cartDatabase.open();
            cartDatabase.clearItems();
            cartDatabase.close();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public Integer getItemWidth(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Half the screen width less 50 px, used for both sides of an ad tile; on a 1080 px wide
        // screen this gives 490 px.
        return (displayMetrics.widthPixels / 2) - 50;
    }

    public Integer getScreenWidth(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    public View createAdView(Integer index, JSONObject ad) {
        LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;

        try {
            // Inflated without a parent, so the layout params set below decide the tile's size.
            view = inflater.inflate(R.layout.item_home_ad, null);

            ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            TextView tvOffer = (TextView) view.findViewById(R.id.tvOffer);

            tvTitle.setText(ad.optString("resstaurantName"));
            // The offer is shown with a percent sign: "20" becomes "20%", and a missing offer
            // shows only "%".
            tvOffer.setText(ad.optString("offer") + "%");
            // getString, unlike the optString calls, throws when "image" is missing; the inflated
            // view is then returned without a click listener or size.
            AppUtils.loadImage(appContext, ivIcon, ad.getString("image"), false);

            view.setOnClickListener(new AdClickListener(this, ad));

            // Square tile of getItemWidth on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getItemWidth(), getItemWidth());
            view.setLayoutParams(params);

        } catch (Exception exc) {
            exc.printStackTrace();
        }

        // Null only when inflation itself failed.
        return view;
    }


    @SuppressLint({"InflateParams", "SetTextI18n"})
    public View createRestaurantView(Integer index, JSONObject restaurant) {
        LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = null;

        try {
            view = inflater.inflate(R.layout.item_home_restuarant, null);

            ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);

            // optString gives an empty title when "restaurant" is missing.
            tvTitle.setText(restaurant.optString("restaurant"));
            // As in createAdView, a missing "image" key skips the listener and sizing below.
            AppUtils.loadImage(appContext, ivIcon, restaurant.getString("image"), false);

            view.setOnClickListener(new RestaurantClickListener(this, restaurant));

            // Full width and half the screen width tall, e.g. 540 px on a 1080 px wide screen.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getScreenWidth() / 2);
            view.setLayoutParams(params);

        } catch (Exception exc) {
            exc.printStackTrace();
        }

        return view;
    }

    /**
     * Shows the loader, then queues a POST to webServiceUrl + method. On success the response opens
     * the restaurant screen with the given title. This relies on appContext having been set by an
     * earlier inflation.
     */
    public static void sendPostRequest(String method, Map<String, String> params, String title) {
        AppUtils.setLoading(true, "Getting data...");

        RestaurantPostRequest postRequest = new RestaurantPostRequest(Request.Method.POST,
                ApiEndpoints.webServiceUrl + method,
                new RestaurantResponseListener(title),
                new RestaurantErrorListener(), params);

        // The loader switched on above is switched off by RestaurantResponseListener once the
        // reply arrives.
        AppUtils.addToRequestQueue(appContext, postRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }
}
