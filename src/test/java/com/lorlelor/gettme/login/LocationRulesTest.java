/*
 * Checks the location dialog's messages in order: area and submit both ask for the city until one
 * is picked, and submit then asks for the area. Picking another city after a full choice must ask
 * for the area again.
 */
package com.lorlelor.gettme.login;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lorlelor.gettme.AppDriver;
import com.lorlelor.gettme.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The location dialog's checks, from a fresh start with nothing chosen. */
public class LocationRulesTest extends AppDriver {

    @Test
    public void areaAndSubmitAskForTheCityFirstThenTheArea() throws Exception {
        // The chosen ids are static and can outlive an earlier test, so they are set to 0 before
        // the app starts to begin with nothing chosen.
        SelectLocationDialog.selectedCityId = 0;
        SelectLocationDialog.selectedAreaId = 0;
        FragmentActivity splash = startApp();
        View dialog = dialog(splash, "DialogSelectLocation").getView();
        dialog.findViewById(R.id.llArea).performClick();
        assertToast("Select City");
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertToast("Select City");
        pick(splash, dialog.findViewById(R.id.llCity), "Pune");
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertToast("Select Area");
        // A full Pune and Kothrud choice is made; picking Nagpur afterwards must drop that area.
        chooseLocation(splash, "Pune", "Kothrud");
        pick(splash, dialog.findViewById(R.id.llCity), "Nagpur");
        // Earlier toasts are cleared so that the last check can only match the toast from this
        // tap.
        ShadowToast.reset();
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertToast("Select Area");
    }
}
