/*
 * Handles a tap on the area row of the location dialog. It requires a chosen city, then opens a
 * SpinnerListDialog over the loaded area names, tagged DialogArea, so a pick returns to
 * SelectLocationDialog.selectArea.
 */
package com.lorlelor.gettme.login;

import android.view.View;

import com.lorlelor.gettme.util.AppUtils;

class AreaClickListener implements View.OnClickListener
{
    final SelectLocationDialog owner;

    AreaClickListener(SelectLocationDialog owner) {
        this.owner = owner;
    }

    /**
     * Area click listener
     * @param v
     */
    @Override
    public void onClick(View v)
    {
        // selectedCityId stays 0 until selectCity runs. While the area request for a new city is
        // pending, areaNames is still the empty list selectCity made, so the no-areas toast shows.
        if(SelectLocationDialog.selectedCityId <= 0) {
            AppUtils.showLongToast(SelectLocationDialog.context, "Select City");
        } else {
            // If items not loaded for this city
            if(SelectLocationDialog.areaNames.size() <= 0) {
                AppUtils.showShortToast(SelectLocationDialog.context, "This City don't have area's");
            } else {
                // Open dialog for get area names
                SpinnerListDialog spList = new SpinnerListDialog();
                spList.setup(SelectLocationDialog.context, SelectLocationDialog.areaNames, "Select Area", "DialogArea");
                spList.show(owner.getFragmentManager(), "DialogSpinnerList");
            }
        }
    }
}
