/*
 * Handles a failed restaurant search by handing the error to AppUtils.handleVolleyError with the
 * location dialog's static context and the owner's fragment manager.
 */
package com.lorlelor.gettme.login;

import com.lorlelor.gettme.util.AppUtils;

class SearchErrorListener implements com.android.volley.Response.ErrorListener
{
    final SelectLocationDialog owner;

    SearchErrorListener(SelectLocationDialog owner) {
        this.owner = owner;
    }

    /**
     * Restaurant search request error listener
     * @param error
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error)
    {
        // Checking volley error
        AppUtils.handleVolleyError(SelectLocationDialog.context, owner.getFragmentManager(), error);
    }
}
