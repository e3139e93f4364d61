/*
 * Parses a successful area response into the location dialog's static areaIds and areaNames lists.
 * The loader is hidden afterwards whether or not the response passed.
 */
package com.lorlelor.gettme.login;

import com.lorlelor.gettme.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class AreasResponseListener implements com.android.volley.Response.Listener<String>
{
    @Override
    public void onResponse(String response)
    {
        if(AppUtils.isSuccessResponse(SelectLocationDialog.context, response))
        {
            // Process to catch response parameters and get value
            try {
                // Initiate areas array
                SelectLocationDialog.areaIds = new ArrayList<>();
                SelectLocationDialog.areaNames = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(response);
                // JSONArray that is containing the data to determine how much data we have received
                JSONArray jsonArray = jsonObject.optJSONArray("json");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Getting JSONObject
                    JSONObject areaObj = jsonArray.getJSONObject(i);
                    // Store area id and name
                    SelectLocationDialog.areaIds.add(areaObj.optInt("id", 0));
                    SelectLocationDialog.areaNames.add(areaObj.optString("area", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Hide loader
        SelectLocationDialog.showLoader(false, null);
    }
}
