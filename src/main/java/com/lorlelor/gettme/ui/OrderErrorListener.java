package com.lorlelor.gettme.ui;

import com.lorlelor.gettme.util.AppUtils;

/**
 * Hands order request failures to handleVolleyError along with the fragment's getFragmentManager() value.
 */
class OrderErrorListener implements com.android.volley.Response.ErrorListener {

    final UserDetailsFragment userDetailsFragment;

    OrderErrorListener(UserDetailsFragment userDetailsFragment) {
        this.userDetailsFragment = userDetailsFragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        AppUtils.handleVolleyError(UserDetailsFragment.context, userDetailsFragment.getFragmentManager(), error);
    }
}
