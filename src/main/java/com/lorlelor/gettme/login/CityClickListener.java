/*
 * Opens a SpinnerListDialog over the loaded city names with target DialogCity, so the chosen row
 * position reaches SelectLocationDialog.selectCity. With no cities loaded, the list dialog
 * dismisses itself.
 */
package com.lorlelor.gettme.login;

import android.view.View;

class CityClickListener implements View.OnClickListener
{
    final SelectLocationDialog owner;

    CityClickListener(SelectLocationDialog owner) {
        this.owner = owner;
    }

    /**
     * City click listener
     * @param v
     */
    @Override
    public void onClick(View v)
    {
        // Open dialog for get city names
        SpinnerListDialog spList = new SpinnerListDialog();
        spList.setup(SelectLocationDialog.context, SelectLocationDialog.cityNames, "Select City", "DialogCity");
        spList.show(owner.getFragmentManager(), "DialogSpinnerList");
    }
}
