/*
 * Tests of the navigation drawer's screens on the main activity: home, profile, orders, terms,
 * feedback and rate, plus the back key on the main screen. Each test opens the main screen for the
 * Pune and Kothrud location, opens a drawer item through open, and checks the header, the fields,
 * the toasts, the shared AppConstants screen tag and what the backend recorded. The order test
 * reuses OrderJobsTest's helpers to place an order first.
 */
package com.lorlelor.gettme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelor.gettme.util.AppConstants;
import com.lorlelor.gettme.util.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The drawer's screens, and back on the main screen. */
public class DrawerJobsTest extends AppDriver {

    /**
     * performIdentifierAction runs the same selection handler as a tap on the item; the 200 ms
     * idle lets the fragment change finish.
     */
    static void open(ActivityMain main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle(200);
    }

    static String text(ActivityMain main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheRestaurantsAgainAndTheCheckFollowsTheScreen() throws Exception {
        ActivityMain main = openMain("Pune", "Kothrud");
        NavigationView drawer = main.findViewById(R.id.nav_view);
        open(main, R.id.item_terms);
        // The drawer's checked item follows the shown screen, both away from home and back to it.
        assertTrue(drawer.getMenu().findItem(R.id.item_terms).isChecked());
        open(main, R.id.item_home);
        assertTrue(drawer.getMenu().findItem(R.id.item_home).isChecked());
        // Two rows is the restaurant count that the backend returns for this location.
        assertEquals(2, ((LinearLayout) main.findViewById(R.id.llRestaurants)).getChildCount());
        assertTrue(main.findViewById(R.id.etSearch).isShown());
    }

    @Test
    public void profileShowsTheSavedUserInDisabledFields() throws Exception {
        // The user is saved before the app starts, so the splash loads it into AppConstants and
        // the profile fields show it.
        saveUser(7);
        ActivityMain main = openMain("Pune", "Kothrud");
        open(main, R.id.item_profile);
        assertEquals("Profile", text(main, R.id.tvHeaderTitle));
        EditText name = main.findViewById(R.id.etName);
        assertEquals("Asha", name.getText().toString());
        // The profile shows the saved values but its fields cannot be edited.
        assertFalse(name.isEnabled());
        assertEquals("asha@example.com", text(main, R.id.etEmail));
        assertEquals("9876543210", text(main, R.id.etNumber));
        assertEquals("12 Hill Road", text(main, R.id.etAddress));
    }

    @Test
    public void withoutAUserProfileAndOrdersSayOrderFirst() throws Exception {
        ActivityMain main = openMain("Pune", "Kothrud");
        open(main, R.id.item_profile);
        // With no saved user, both items show a toast instead of their screen, and the shared
        // screen tag stays on home.
        assertToast("You have to order first.");
        open(main, R.id.item_myorder);
        assertToast("You have no order's to display.");
        assertEquals(AppConstants.tagHome, AppConstants.mainScreenTag);
    }

    @Test
    public void myOrdersListsTheItemsTheUserOrdered() throws Exception {
        ActivityMain main = openMain("Pune", "Kothrud");
        // Places a cash order for the full cart: two Margherita and one Cold Coffee.
        ActivityRestaurant restaurant = OrderJobsTest.openFullCart(main);
        OrderJobsTest.tap(restaurant, R.id.rbCash);
        OrderJobsTest.tap(restaurant, R.id.btnNext);
        OrderJobsTest.orderWithOtp(restaurant, "kiran@example.com");
        tapAlert(AlertDialog.BUTTON_POSITIVE);
        open(main, R.id.item_myorder);
        LinearLayout rows = main.findViewById(R.id.llList);
        // Two rows, one per ordered item. The Margherita line is 2 times 150, giving "Price :
        // 300/-".
        idleUntil("the orders", () -> rows.getChildCount() == 2);
        assertNotNull(findText(rows, "Margherita"));
        assertNotNull(findText(rows, "Price : 300/-"));
        assertNotNull(findText(rows, "Restaurant Name : Pizza Corner"));
        // The last order the backend recorded is this test's order, so its whenDate is the date
        // the row must show.
        JSONObject order = backend.orders().getJSONObject(backend.orders().length() - 1);
        assertNotNull(findText(rows, "Date : " + order.getString("whenDate")));
    }

    @Test
    public void aUserWithoutOrdersIsToldSoAndSentHome() throws Exception {
        // An id for which the backend has no orders, so the list comes back empty after a network
        // round trip; hence waitForToast.
        saveUser(999);
        ActivityMain main = openMain("Pune", "Kothrud");
        open(main, R.id.item_myorder);
        waitForToast("You don't have any orders!!!");
        assertEquals(AppConstants.tagHome, AppConstants.mainScreenTag);
    }

    @Test
    public void termsShowUnderTheirTitle() throws Exception {
        ActivityMain main = openMain("Pune", "Kothrud");
        open(main, R.id.item_terms);
        assertEquals("Terms & Conditions", text(main, R.id.tvHeaderTitle));
        assertNotNull(findText(main.findViewById(R.id.frameLayout), main.getString(R.string.terms)));
    }

    @Test
    public void feedbackIsCheckedThenSentAndHomeShows() throws Exception {
        ActivityMain main = openMain("Pune", "Kothrud");
        open(main, R.id.item_feedback);
        // Each step holds name, subject, message and the expected toast. The blanks show the order
        // of the checks: name first, then subject, then message.
        String[][] steps = {{"", "", "", "Enter Name"}, {"Ravi", "", "", "Enter Subject"},
                {"Ravi", "Late delivery", "", "Enter Message"}};
        for (String[] step : steps) {
            ((TextView) main.findViewById(R.id.etName)).setText(step[0]);
            ((TextView) main.findViewById(R.id.etSubject)).setText(step[1]);
            ((TextView) main.findViewById(R.id.etMessage)).setText(step[2]);
            main.findViewById(R.id.btnSend).performClick();
            assertToast(step[3]);
        }
        ((TextView) main.findViewById(R.id.etMessage)).setText("Arrived cold.");
        main.findViewById(R.id.btnSend).performClick();
        // The success toast follows the backend's reply, so it is awaited rather than read at
        // once.
        waitForToast("Submitted Successfully");
        // The backend keeps every feedback sent, so the last entry is the one from this test.
        JSONObject sent = backend.feedback().getJSONObject(backend.feedback().length() - 1);
        assertEquals("Late delivery", sent.getString("subject"));
        assertEquals("Arrived cold.", sent.getString("message"));
        // After sending, the main screen goes back to home and shows the restaurant list.
        assertEquals(AppConstants.tagHome, AppConstants.mainScreenTag);
        assertTrue(main.findViewById(R.id.llRestaurants).isShown());
    }

    @Test
    public void rateOpensTheStorePageAndCancelCloses() throws Exception {
        ActivityMain main = openMain("Pune", "Kothrud");
        open(main, R.id.item_rate_us);
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        // The positive button is the Rate button handled by RateDialogListener.
        tapAlert(AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The intent is consumed here, so later reads of started activities do not see it.
        assertEquals("market://details?id=" + AppConstants.packageName, store.getDataString());
        open(main, R.id.item_rate_us);
        rate = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only closes the dialog; no intent is expected.
        tapAlert(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(rate.isShowing());
    }

    @Test
    public void backGoesHomeThenASecondPressWithinASecondExits() throws Exception {
        ActivityMain main = openMain("Pune", "Kothrud");
        AppUtils.loading = false; // as in a new process that the system restores on this screen
        open(main, R.id.item_feedback);
        // The first back press on a screen other than home returns to home and checks home in the
        // drawer.
        main.onBackPressed();
        idle(200);
        assertEquals(AppConstants.tagHome, AppConstants.mainScreenTag);
        assertTrue(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.item_home).isChecked());
        main.onBackPressed();
        // On home, a back press only shows this toast and opens a one-second window.
        assertToast("Press again to exit");
        // After 1100 ms the window has closed, so the next press counts as a first press again and
        // does not finish.
        idle(1100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        idle(500);
        // This press comes 500 ms after the previous one, inside the window, so the activity
        // finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
