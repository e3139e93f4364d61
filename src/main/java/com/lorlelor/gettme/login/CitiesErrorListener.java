/*
 * Handles a failed city list request by passing the error to AppUtils.handleVolleyError with the
 * location dialog's static context and the owner's fragment manager.
 */
package com.lorlelor.gettme.login;

import com.lorlelor.gettme.util.AppUtils;

class CitiesErrorListener implements com.android.volley.Response.ErrorListener
{
    final SelectLocationDialog owner;

    CitiesErrorListener(SelectLocationDialog owner) {
        this.owner = owner;
    }

    /**
     * Cities request error listener
     * @param error
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error)
    {
        // Checking volley error
        AppUtils.handleVolleyError(SelectLocationDialog.context, owner.getFragmentManager(), error);
    }
}
