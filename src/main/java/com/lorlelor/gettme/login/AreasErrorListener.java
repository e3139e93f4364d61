/*
 * Passes a failed area request to AppUtils.handleVolleyError with the location dialog's static
 * context and fragment manager.
 */
package com.lorlelor.gettme.login;

import com.lorlelor.gettme.util.AppUtils;

final class AreasErrorListener implements com.android.volley.Response.ErrorListener
{
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error)
    {
        // Checking volley error
        AppUtils.handleVolleyError(SelectLocationDialog.context, SelectLocationDialog.fragmentManager, error);
    }
}
