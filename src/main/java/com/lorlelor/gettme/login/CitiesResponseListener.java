/*
 * Turns a successful city response into entries in SelectLocationDialog's cityIds and cityNames,
 * which CityClickListener lists and selectCity indexes. The loader is then hidden on every path.
 */
package com.lorlelor.gettme.login;

import com.lorlelor.gettme.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

class CitiesResponseListener implements com.android.volley.Response.Listener<String>
{
    final SelectLocationDialog owner;

    CitiesResponseListener(SelectLocationDialog owner) {
        this.owner = owner;
    }

    /**
     * Cities request listener: fill city ids and names
     * @param response
     */
    @Override
    public void onResponse(String response)
    {
        if(AppUtils.isSuccessResponse(SelectLocationDialog.context, response))
        {
            // Process to catch response parameters and get value
            try {
                // Entries are appended without clearing. The lists start empty because
                // onCreateView creates them just before sending the city request.
                JSONObject jsonObject = new JSONObject(response);
                // JSONArray that is containing the data to determine how much data we have received
                JSONArray jsonArray = jsonObject.optJSONArray("json");

                for (int i = 0; i < jsonArray.length(); i++) {
                    // Getting JSONObject
                    JSONObject cityObj = jsonArray.getJSONObject(i);
                    // Store city id and name
                    SelectLocationDialog.cityIds.add(cityObj.optInt("id", 0));
                    SelectLocationDialog.cityNames.add(cityObj.optString("city_name", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Hide loader
        SelectLocationDialog.showLoader(false, null);
    }
}
