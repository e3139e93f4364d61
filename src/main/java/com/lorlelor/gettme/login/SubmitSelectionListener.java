/*
 * Submit action of the location dialog. It checks that both a city and an area are chosen, showing
 * a toast for the first one missing, then starts the restaurant search with both ids.
 */
package com.lorlelor.gettme.login;

import android.view.View;

import com.lorlelor.gettme.data.ApiEndpoints;
import com.lorlelor.gettme.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

class SubmitSelectionListener implements View.OnClickListener
{
    final SelectLocationDialog dialog;

    SubmitSelectionListener(SelectLocationDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Select location submit button click
     * @param v
     */
    @Override
    public void onClick(View v)
    {
        // Validate data
        if(SelectLocationDialog.selectedCityId == 0) {
            AppUtils.showLongToast(SelectLocationDialog.context, "Select City");
        } else if(SelectLocationDialog.selectedAreaId == 0) {
            AppUtils.showLongToast(SelectLocationDialog.context, "Select Area");
        } else {
            // The ids go as decimal strings in the POST form. For example, city 4 and area 17 give
            // cityId=4 and areaId=17.
            Map<String, String> params = new HashMap<>();
            params.put("cityId", String.valueOf(SelectLocationDialog.selectedCityId));
            params.put("areaId", String.valueOf(SelectLocationDialog.selectedAreaId));
            dialog.searchRestaurants(ApiEndpoints.restaurantsMethod, params);
        }
    }
}
