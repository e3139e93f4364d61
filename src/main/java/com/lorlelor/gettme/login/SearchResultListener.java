/*
 * Receives the restaurant search response. When it is accepted and holds a non-empty restaurants
 * array, the response goes to ActivitySplash.openMainActivity and the location dialog closes;
 * otherwise the user stays in the dialog and sees a toast.
 */
package com.lorlelor.gettme.login;

import com.lorlelor.gettme.ActivitySplash;
import com.lorlelor.gettme.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchResultListener implements com.android.volley.Response.Listener<String>
{
    final SelectLocationDialog owner;

    SearchResultListener(SelectLocationDialog owner) {
        this.owner = owner;
    }

    /**
     * Search result listener: open the main screen with the found restaurants
     * @param response
     */
    @Override
    public void onResponse(String response)
    {
        if(AppUtils.isSuccessResponse(SelectLocationDialog.context, response))
        {
            // Process to catch response parameters and get value
            try {
                JSONObject jsonObject = new JSONObject(response);
                // JSONArray that is containing the data to determine how much data we have received
                JSONArray jsonArray = jsonObject.getJSONArray("restaurants");

                // Checking jsonArray data status
                if (jsonArray != null && jsonArray.length() > 0) {
                    // The whole response string is forwarded, not the parsed array.
                    ActivitySplash.openMainActivity(response);
                    // Dismiss dialog box
                    owner.dismiss();
                } else {
                    // Alert: Item not found
                    AppUtils.showLongToast(SelectLocationDialog.context, "Search result not found!!!");
                }
            } catch (Exception e) {
                AppUtils.showLongToast(SelectLocationDialog.context, e.getMessage());
            }
        }
        // Hide loader
        SelectLocationDialog.showLoader(false, null);
    }
}
