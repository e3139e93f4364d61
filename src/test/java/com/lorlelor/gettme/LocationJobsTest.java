/*
 * Tests of the start of the app and its location dialog: restoring a saved user, choosing a city
 * and area, submitting to the home screen, the contact link, and the network error dialog. Each
 * test starts the launcher activity through startApp, then drives the location dialog with
 * chooseLocation or pick and checks views, toasts, started intents and the AppConstants user
 * fields.
 */
package com.lorlelor.gettme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import backend.FoodBackend;
import com.lorlelor.gettme.data.ApiEndpoints;
import com.lorlelor.gettme.util.AppConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start, city and area, finding restaurants, contact, no connection. */
public class LocationJobsTest extends AppDriver {

    @Test
    public void startRestoresTheSavedUserAndLoadsTheCities() throws Exception {
        // Saving before startApp matters: the splash reads the preferences when it starts.
        saveUser(7);
        FragmentActivity splash = startApp();
        assertNotNull(splash.findViewById(R.id.tvLoader));
        // The splash copies the saved id, name, email, number and address into the static
        // AppConstants fields.
        assertEquals(7, (int) AppConstants.userId);
        assertEquals("Asha", AppConstants.userName);
        assertEquals("asha@example.com", AppConstants.userEmail);
        assertEquals("9876543210", AppConstants.userMobile);
        assertEquals("12 Hill Road", AppConstants.userAddress);
    }

    @Test
    public void cityThenAreaShowTheirNames() throws Exception {
        FragmentActivity splash = startApp();
        // The dialog shows the chosen names in its own city and area texts after each pick.
        View dialog = chooseLocation(splash, "Nagpur", "Sitabuldi");
        assertEquals("Nagpur", ((TextView) dialog.findViewById(R.id.tvCity)).getText().toString());
        assertEquals("Sitabuldi", ((TextView) dialog.findViewById(R.id.tvArea)).getText().toString());
    }

    @Test
    public void submitOpensTheHomeScreenWithRestaurantsAndAds() throws Exception {
        ActivityMain main = openMain("Pune", "Kothrud");
        LinearLayout rows = main.findViewById(R.id.llRestaurants);
        LinearLayout ads = main.findViewById(R.id.llAds);
        // The backend returns two restaurants and one ad for this location; rows keep the
        // backend's order.
        assertEquals(2, rows.getChildCount());
        assertEquals("Pizza Corner", ((TextView) rows.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Spice Garden", ((TextView) rows.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(1, ads.getChildCount());
        assertEquals("20%", ((TextView) ads.getChildAt(0).findViewById(R.id.tvOffer)).getText().toString());
    }

    @Test
    public void anAreaWithoutRestaurantsIsNotFound() throws Exception {
        // The backend has no restaurants for this area, so the dialog shows a toast and starts no
        // activity.
        chooseLocation(startApp(), "Pune", "Baner").findViewById(R.id.btnSubmit).performClick();
        waitForToast("Search result not found!!!");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void contactOpensTheDialerWithItsNumber() throws Exception {
        FragmentActivity splash = startApp();
        TextView contact = dialog(splash, "DialogSelectLocation").getView().findViewById(R.id.tvContact);
        contact.performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent's data is tel: followed by the contact text as shown, as built by
        // ContactClickListener.
        assertEquals("tel:" + contact.getText(), dial.getData().toString());
    }

    @Test
    public void withTheBackendDownARequestShowsTheNetworkErrorAndOkClosesIt() throws Exception {
        FragmentActivity splash = startApp();
        View dialog = dialog(splash, "DialogSelectLocation").getView();
        // A second backend is started and stopped at once, giving a URL where nothing answers.
        // Only webServiceUrl changes, and pointAtBackend resets it for the next test.
        FoodBackend stopped = FoodBackend.start();
        stopped.stop();
        ApiEndpoints.webServiceUrl = stopped.baseUrl() + "webservices/index/";
        // Picking a city sends the area request to that URL, and its failure brings up the network
        // error dialog.
        pick(splash, dialog.findViewById(R.id.llCity), "Pune");
        idleUntil("the network error", () -> dialog(splash, "DialogNetworkError") != null);
        dialog(splash, "DialogNetworkError").getView().findViewById(R.id.btnOK).performClick();
        idleUntil("the error to close", () -> dialog(splash, "DialogNetworkError") == null);
        // OK closes only the error dialog; the location dialog stays shown.
        assertTrue(dialog.isShown());
    }
}
