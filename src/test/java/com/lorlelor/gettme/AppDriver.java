/*
 * Base class for the app's end-to-end tests: it points the app's endpoint URLs at a local HTTP
 * backend and offers helpers that tap views, pick from lists and wait for screens. Waiting goes
 * through idleUntil, which runs the main looper in steps of 10 ms until a condition holds, so
 * network replies and posted UI work can land. Activities that the app starts are not launched by
 * the runner; helpers read the recorded intent and build the next activity from it. Static app
 * state and the backend are shared by all tests in one run.
 */
package com.lorlelor.gettme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.FoodBackend;
import com.lorlelor.gettme.data.ApiEndpoints;
import com.lorlelor.gettme.util.AppConstants;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives the app as a user would, against the stand-in backend of stubs/. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {

    /**
     * Started once on first use and kept for every later test, so orders and feedback from earlier
     * tests stay in it.
     */
    protected static FoodBackend backend;

    /**
     * Runs before each test, so a test that points webServiceUrl elsewhere does not leak that into
     * the next test.
     */
    @Before
    public void pointAtBackend() throws Exception {
        if (backend == null) {
            backend = FoodBackend.start();
        }
        // The web-service URL is the base URL plus the fixed webservices/index/ path; both are
        // static fields the app reads when it sends requests.
        ApiEndpoints.baseUrl = backend.baseUrl();
        ApiEndpoints.webServiceUrl = backend.baseUrl() + "webservices/index/";
    }

    /** Runs the main looper, its clock moving on in small steps, until the condition holds. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        // A real-time limit of 20 seconds, separate from the looper's own clock, which moves on
        // only when idled.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Each round moves the main looper 10 ms forward and runs what became due, such as
            // delayed posts and Volley reply deliveries.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // The short real sleep gives threads other than the main one, like the network
            // dispatchers and the backend, time to do their work between rounds.
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more step after the condition holds, so work posted in the same turn, such as the
        // view updates that follow a reply, has run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the launcher activity of the manifest and waits until the location dialog has its cities. */
    public static FragmentActivity startApp() throws Exception {
        // The launcher component comes from the manifest, so the test starts whichever activity
        // the app declares first.
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start and resume in order, and the activity must be a
        // FragmentActivity because dialogs are looked up through its support fragment manager.
        FragmentActivity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(FragmentActivity.class), launch).setup().get();
        idleUntil("the location dialog", () -> dialog(splash, "DialogSelectLocation") != null);
        View dialog = dialog(splash, "DialogSelectLocation").getView();
        // The loader view being GONE is the sign that the city list has arrived from the backend.
        idleUntil("the cities", () -> dialog.findViewById(R.id.rlLoader).getVisibility() == View.GONE);
        return splash;
    }

    /** Saves a user in the preferences that the splash restores. */
    public static void saveUser(int id) {
        // commit writes synchronously, so the values are in place before a later startApp makes
        // the splash read them.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putInt("UserID", id).putString("UserName", "Asha").putString("UserEmail", "asha@example.com")
                .putString("UserNumber", "9876543210").putString("UserAddress", "12 Hill Road").commit();
    }

    /** Opens a spinner list by tapping its field, and taps the row that shows text. */
    public static void pick(FragmentActivity activity, View field, String text) {
        // Tapping the field opens the list as a DialogSpinnerList fragment, which dialog() reports
        // only once it is added and has a view.
        field.performClick();
        idleUntil("the list", () -> dialog(activity, "DialogSpinnerList") != null);
        ListView list = dialog(activity, "DialogSpinnerList").getView().findViewById(R.id.lvSpList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter, and its label is compared in full; the
            // first matching row is clicked and the helper returns after the list closes.
            View row = list.getAdapter().getView(i, null, list);
            if (text.equals(((TextView) row.findViewById(R.id.tv_spinnerListItem)).getText().toString())) {
                row.performClick();
                idleUntil("the list to close", () -> dialog(activity, "DialogSpinnerList") == null);
                return;
            }
        }
        // Reached only when no row's label equals text.
        fail("no row " + text);
    }

    /** Picks a city, waits for its areas and picks an area; returns the location dialog's view. */
    public static View chooseLocation(FragmentActivity splash, String city, String area) {
        View dialog = dialog(splash, "DialogSelectLocation").getView();
        pick(splash, dialog.findViewById(R.id.llCity), city);
        // The area list is fetched for the chosen city, so the area field is tapped only after the
        // loader hides again.
        idleUntil("the areas", () -> dialog.findViewById(R.id.rlLoader).getVisibility() == View.GONE);
        pick(splash, dialog.findViewById(R.id.llArea), area);
        return dialog;
    }

    /** Chooses city and area on the location dialog, submits, and opens the main screen it starts. */
    public static ActivityMain openMain(String city, String area) throws Exception {
        chooseLocation(startApp(), city, area).findViewById(R.id.btnSubmit).performClick();
        // The runner records started activities instead of launching them, so the main screen is
        // built here from the recorded intent after checking its class.
        Intent main = nextStarted("restaurants");
        assertEquals(ActivityMain.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityMain.class, main).setup().get();
    }

    /** Taps a restaurant row of the home screen and opens the restaurant screen it starts. */
    public static ActivityRestaurant openRestaurant(ActivityMain main, String name) {
        ((View) findText(main.findViewById(R.id.llRestaurants), name).getParent()).performClick();
        // The tap goes to the parent of the name's TextView, the row that holds the click
        // listener.
        Intent intent = nextStarted("the restaurant");
        assertEquals(ActivityRestaurant.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityRestaurant.class, intent).setup().get();
    }

    /** Taps a category tile and waits for its item cards. */
    public static void openCategory(ActivityRestaurant restaurant, String name) {
        ((View) findText(restaurant.findViewById(R.id.llList), name).getParent()).performClick();
        // Done only when the categories fragment is present and the header shows the category
        // name, which both change after the items arrive.
        idleUntil("the items of " + name, () -> restaurant.getSupportFragmentManager()
                .findFragmentByTag(AppConstants.tagCategories) != null && header(restaurant).equals(name));
    }

    /** The item card that shows this name. */
    public static View card(ActivityRestaurant restaurant, String item) {
        // The card is two levels above the name's TextView in the card layout.
        return (View) findText(restaurant.findViewById(R.id.llList), item).getParent().getParent();
    }

    /** Sets the quantity with + and adds the item to the cart. */
    public static void addToCart(ActivityRestaurant restaurant, String item, int quantity) {
        // Each + tap raises the card's quantity by one, so quantity taps from the card's starting
        // value, then the card's cart button adds it.
        View card = card(restaurant, item);
        for (int i = 0; i < quantity; i++) {
            card.findViewById(R.id.ibPlus).performClick();
        }
        card.findViewById(R.id.ibCart).performClick();
    }

    public static String header(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvHeaderTitle)).getText().toString();
    }

    /** The shown TextView whose text is this, below root. */
    public static TextView findText(View root, String text) {
        // Depth-first: the root is checked first, then its children in order, so the first match
        // in layout order wins; returns null when no text equals text exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static Intent nextStarted(String what) {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda store the intent, since a captured local must be
        // effectively final. Each call consumes the intent it returns.
        Intent[] started = new Intent[1];
        idleUntil(what, () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    public static DialogFragment dialog(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Null while the fragment is missing, not yet added or without a view, and again once
        // dismissed, so idleUntil can wait for a dialog to open or to close.
        return fragment instanceof DialogFragment && fragment.isAdded() && fragment.getView() != null
                ? (DialogFragment) fragment : null;
    }

    public static void tapAlert(int button) {
        // Takes the most recent AlertDialog the shadows recorded, which may be one shown earlier
        // if no new one opened.
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("an alert", alert);
        alert.getButton(button).performClick();
        // A short idle lets the button's handler and what it posts run before the test reads the
        // screen.
        idle(10);
    }

    public static void assertToast(String text) {
        // Lets a toast posted during the last tap appear first; for toasts that follow a network
        // reply, waitForToast is used instead.
        idle(10);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    public static void waitForToast(String text) {
        idleUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
