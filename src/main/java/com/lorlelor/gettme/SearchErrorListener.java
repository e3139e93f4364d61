/*
 * Passes a failed search request to AppUtils.handleVolleyError, together with ActivityMain's
 * static context and fragment manager. The stored activity is not used.
 */
package com.lorlelor.gettme;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorlelor.gettme.util.AppUtils;

class SearchErrorListener implements Response.ErrorListener {

    final ActivityMain activity;

    SearchErrorListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.handleVolleyError( ActivityMain.context, ActivityMain.fragmentManager, error );
    }

}
