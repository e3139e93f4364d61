package com.lorlelor.gettme;

import android.view.View;
import android.widget.AdapterView;

import com.lorlelor.gettme.data.ApiEndpoints;
import com.lorlelor.gettme.ui.HomeFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * position indexes both restaurantIds and restaurantNames, which SearchResponseListener fills in
 * the same order. An out-of-range position is caught and ignored.
 */
class RestaurantItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityMain activity;

    RestaurantItemClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put( "restaurantId", String.valueOf( ActivityMain.restaurantIds.get( position ) ) );
            HomeFragment.sendPostRequest( ApiEndpoints.bannersMethod, params, activity.restaurantNames.get( position ) );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

}
