package com.lorlelor.gettme;

import android.view.View;
import android.widget.AdapterView;

import com.lorlelor.gettme.data.ApiEndpoints;
import com.lorlelor.gettme.ui.HomeFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The picked name's place in restaurantNames indexes both restaurantIds and restaurantNames, which
 * SearchResponseListener fills in the same order; position counts only the filtered suggestions.
 * A name not found is caught and ignored.
 */
class RestaurantItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityMain activity;

    RestaurantItemClickListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
        try {
            int index = activity.restaurantNames.indexOf( parent.getItemAtPosition( position ) );
            Map<String, String> params = new HashMap<>();
            params.put( "restaurantId", String.valueOf( ActivityMain.restaurantIds.get( index ) ) );
            HomeFragment.sendPostRequest( ApiEndpoints.bannersMethod, params, activity.restaurantNames.get( index ) );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

}
