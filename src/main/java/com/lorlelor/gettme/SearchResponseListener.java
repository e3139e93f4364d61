/*
 * Turns a search response into the search box's suggestion list. Each object in the "json" array
 * adds its "id" to restaurantIds and its "restaurant" to restaurantNames at the same index, and
 * the names then feed a dropdown.
 */
package com.lorlelor.gettme;

import android.widget.ArrayAdapter;

import com.android.volley.Response;
import com.lorlelor.gettme.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchResponseListener implements Response.Listener<String> {

    final ActivityMain activity;

    SearchResponseListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse( String response ) {
        // When AppUtils.isSuccessResponse rejects the response, nothing is parsed, but loading
        // still ends below.
        if ( AppUtils.isSuccessResponse( ActivityMain.context, response ) ) {
            try {
                JSONObject jsonResponse = new JSONObject( response );
                JSONArray jsonArray = jsonResponse.getJSONArray( "json" );
                // An empty array leaves both lists as they were, and their size then decides
                // between the dropdown and the not-found toast.
                if ( jsonArray != null && jsonArray.length() > 0 ) {
                    ActivityMain.restaurantIds = new ArrayList<>();
                    activity.restaurantNames = new ArrayList<>();
                    for ( int i = 0; i < jsonArray.length(); i++ ) {
                        jsonResponse = jsonArray.getJSONObject( i );
                        // optInt and optString return 0 and an empty string for a missing key
                        // instead of throwing.
                        ActivityMain.restaurantIds.add( jsonResponse.optInt( "id" ) );
                        activity.restaurantNames.add( jsonResponse.optString( "restaurant" ) );
                    }
                }

                if ( activity.restaurantNames.size() > 0 ) {
                    String[] names = activity.restaurantNames.toArray( new String[activity.restaurantNames.size()] );
                    ArrayAdapter<String> adapter = new ArrayAdapter<>( ActivityMain.context, R.layout.item_auto_complete, names );
                    // A threshold of 1 lets the adapter filter the names from the first typed
                    // character. showDropDown opens the list without waiting for more typing.
                    ActivityMain.searchInput.setThreshold( 1 );
                    ActivityMain.searchInput.setAdapter( adapter );
                    ActivityMain.searchInput.showDropDown();
                } else {
                    AppUtils.showLongToast( ActivityMain.context, "Couldn't found search results." );
                }
            } catch ( Exception e ) {
                // A parse failure shows the exception's message as a toast.
                AppUtils.showLongToast( ActivityMain.context, e.getMessage() );
            }
        }
        // Runs even when parsing failed, after its message is shown above.
        AppUtils.setLoading( false, null );
    }

}
