/*
 * Tests of the restaurant screen's cart and checkout: removing items, the payment option, promo
 * codes with their email dialog, the details form and the OTP check that places an order. Helpers
 * build a full cart, apply a promo code, give the email and fill the details form; tests then read
 * the screen and what the backend recorded. The full cart used throughout is two Margherita at 150
 * and one Cold Coffee at 80, 380 in all.
 */
package com.lorlelor.gettme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelor.gettme.util.AppConstants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The cart, payment, promo code, and the order confirmed by OTP. */
public class OrderJobsTest extends AppDriver {

    /** Margherita x 2 and Cold Coffee x 1 in the cart, which is then opened: 380 in all. */
    static ActivityRestaurant openFullCart(ActivityMain main) {
        ActivityRestaurant restaurant = openRestaurant(main, "Pizza Corner");
        openCategory(restaurant, "Pizzas");
        addToCart(restaurant, "Margherita", 2);
        // Back leaves the Pizzas items for the category list, so the next category can be opened.
        restaurant.onBackPressed();
        idle(10);
        openCategory(restaurant, "Drinks");
        addToCart(restaurant, "Cold Coffee", 1);
        // The cart button on the restaurant screen opens the cart form.
        restaurant.findViewById(R.id.ibCart).performClick();
        idle(10);
        return restaurant;
    }

    /** The cart's total, not a row's: the tvTotalPrice beside the list. */
    static TextView cartTotal(ActivityRestaurant restaurant) {
        // Only direct children of the form that holds the list are searched, so rows whose views
        // carry the same id are skipped. The loop has no end test: it ends only when such a child
        // is found.
        ViewGroup form = (ViewGroup) restaurant.findViewById(R.id.llList).getParent();
        for (int i = 0; ; i++) {
            if (form.getChildAt(i).getId() == R.id.tvTotalPrice) {
                return (TextView) form.getChildAt(i);
            }
        }
    }

    static void tap(ActivityRestaurant restaurant, int id) {
        restaurant.findViewById(id).performClick();
        idle(10);
    }

    /**
     * setText sets the field at once with no key events, which is all the form checks read.
     */
    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Types a promo code and taps its check. */
    static void applyPromo(ActivityRestaurant restaurant, String code) {
        // The field is looked up from the window's decor view, so it is found wherever the current
        // fragment placed it.
        type(restaurant.getWindow().getDecorView(), R.id.etpromocode, code);
        tap(restaurant, R.id.tvpromocheck);
    }

    /** Gives the email that the promo code's dialog asks for. */
    static void giveEmail(ActivityRestaurant restaurant, String email) {
        // Only valid after a promo check has opened the DialogUserEmailLogin dialog.
        View login = dialog(restaurant, "DialogUserEmailLogin").getView();
        type(login, R.id.etEmail, email);
        login.findViewById(R.id.btnSubmit).performClick();
    }

    /** Fills the details form, sends the OTP, and enters the one the backend sent. */
    static void orderWithOtp(ActivityRestaurant restaurant, String email) {
        View root = restaurant.getWindow().getDecorView();
        type(root, R.id.etName, "Ravi Kumar");
        type(root, R.id.etEmail, email);
        type(root, R.id.etNumber, "9123456780");
        type(root, R.id.etAddress, "4 Lake View, Kothrud");
        // The OTP button checks the form, then asks the backend to send an OTP; the OTP section
        // llSecond shows once that reply arrives.
        tap(restaurant, R.id.btnOTP);
        idleUntil("the OTP field", () -> root.findViewById(R.id.llSecond).isShown());
        // The backend records the last OTP sent to each number, so the test enters the right one.
        type(root, R.id.etOTP, backend.lastOtp("9123456780"));
        tap(restaurant, R.id.btnSubmit);
        // Returns once the order confirmation alert is showing; the caller dismisses it.
        idleUntil("the confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void theCartListsItsItemsAndTotalAndRemovesItemsAfterYesDownToNone() throws Exception {
        ActivityRestaurant restaurant = openRestaurant(openMain("Pune", "Kothrud"), "Pizza Corner");
        // An empty cart gives a toast and opens no cart.
        tap(restaurant, R.id.ibCart);
        assertToast("You don't have items in cart");
        restaurant.finish();
        restaurant = openFullCart(openMain("Pune", "Kothrud"));
        LinearLayout rows = restaurant.findViewById(R.id.llList);
        assertEquals(2, rows.getChildCount());
        // 2 times 150 plus 80 is 380, shown with two decimals.
        assertEquals("380.00", cartTotal(restaurant).getText().toString());
        assertNotNull(findText(rows, "Price : 300"));
        // The first row is Margherita; removing it after Yes leaves Cold Coffee and a total of
        // 80.00, and removing that leaves 0.00.
        rows.getChildAt(0).findViewById(R.id.ibDisCart).performClick();
        tapAlert(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, rows.getChildCount());
        assertNotNull(findText(rows, "Cold Coffee"));
        assertEquals("80.00", cartTotal(restaurant).getText().toString());
        rows.getChildAt(0).findViewById(R.id.ibDisCart).performClick();
        tapAlert(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, rows.getChildCount());
        assertEquals("0.00", cartTotal(restaurant).getText().toString());
    }

    @Test
    public void nextNeedsAPaymentOptionAndPayOnlineNeedsItsNoticeOk() throws Exception {
        ActivityRestaurant restaurant = openFullCart(openMain("Pune", "Kothrud"));
        // With no option chosen, Next gives this toast.
        tap(restaurant, R.id.btnNext);
        assertToast("Please Select Payment Option");
        // Choosing Pay Online shows a notice alert, and Next still gives the toast until that
        // notice is confirmed with OK.
        tap(restaurant, R.id.rbPayOnline);
        tap(restaurant, R.id.btnNext);
        assertToast("Please Select Payment Option");
        tapAlert(AlertDialog.BUTTON_POSITIVE);
        tap(restaurant, R.id.btnNext);
        // After OK, Next opens the details screen, as the shared screen tag shows.
        assertEquals(AppConstants.tagUserDetails, AppConstants.restaurantScreenTag);
        restaurant.onBackPressed();
        tap(restaurant, R.id.ibCart);
        // Cash needs no notice, so Next goes straight to the details screen.
        tap(restaurant, R.id.rbCash);
        tap(restaurant, R.id.btnNext);
        assertEquals("UserDetails", header(restaurant));
    }

    @Test
    public void aPromoCodeAsksTheEmailThenStrikesTheTotalAndShowsTheDiscount() throws Exception {
        ActivityRestaurant restaurant = openFullCart(openMain("Pune", "Kothrud"));
        // An empty code is refused on the device, with no email dialog.
        applyPromo(restaurant, "");
        assertToast(" Please Enter Promo Code ");
        // Any non-empty code opens the email dialog before the code is checked; the email is
        // checked for blank, then for form.
        applyPromo(restaurant, "NOPE");
        giveEmail(restaurant, "");
        assertToast("Enter Email");
        giveEmail(restaurant, "ravi@");
        assertToast("Enter valid Email");
        giveEmail(restaurant, "ravi@example.com");
        // The code itself is checked by the backend, so its toast is awaited.
        waitForToast("Invalid promo code");
        applyPromo(restaurant, "GET50");
        giveEmail(restaurant, "ravi@example.com");
        idleUntil("the promo confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        tapAlert(AlertDialog.BUTTON_POSITIVE);
        TextView total = cartTotal(restaurant);
        // With the code applied, the old total is struck through and the discount price is 380
        // minus 50, 330.00.
        assertTrue((total.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("330.00", ((TextView) restaurant.findViewById(R.id.tvDiscountPrice)).getText().toString());
    }

    @Test
    public void aPromoCodeNeedsATotalOf250() throws Exception {
        ActivityRestaurant restaurant = openRestaurant(openMain("Pune", "Kothrud"), "Pizza Corner");
        openCategory(restaurant, "Pizzas");
        // One Margherita gives a total of 150, under the 250 the code needs, so it is refused with
        // no email dialog.
        addToCart(restaurant, "Margherita", 1);
        tap(restaurant, R.id.ibCart);
        applyPromo(restaurant, "GET50");
        assertToast(" Coupon Applied On Order Above 250 ");
    }

    @Test
    public void theRightOtpPlacesTheOrderWhichTheNextStartRemembers() throws Exception {
        ActivityRestaurant restaurant = openFullCart(openMain("Pune", "Kothrud"));
        applyPromo(restaurant, "GET50");
        giveEmail(restaurant, "meera@example.com");
        idleUntil("the promo confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        tapAlert(AlertDialog.BUTTON_POSITIVE);
        tap(restaurant, R.id.rbCash);
        tap(restaurant, R.id.btnNext);
        orderWithOtp(restaurant, "meera@example.com");
        JSONObject order = backend.orders().getJSONObject(backend.orders().length() - 1);
        // The recorded total is the discounted 330, with the payment type and the code used.
        assertEquals(330, order.getInt("totalAmount"));
        assertEquals("Cash", order.getString("paymentType"));
        assertEquals("GET50", order.getString("couponCode"));
        JSONArray items = order.getJSONArray("items");
        assertEquals(2, items.length());
        // Items are recorded in cart order, so the first is the Margherita with quantity 2.
        assertEquals(2, items.getJSONObject(0).getInt("quantity"));
        tapAlert(AlertDialog.BUTTON_POSITIVE);
        // Confirming the alert finishes the restaurant screen and empties the cart.
        assertTrue(restaurant.isFinishing());
        assertEquals(0, RestaurantJobsTest.cart(restaurant).length());

        // Clearing the static user fields shows that startApp restores them from what the order
        // saved.
        AppConstants.userId = 0;
        AppConstants.userName = "";
        AppConstants.userAddress = "";
        startApp();
        // The user id is the one the backend gave with the order, and the details are those typed
        // in the form.
        assertEquals(order.getInt("userId"), (int) AppConstants.userId);
        assertEquals("Ravi Kumar", AppConstants.userName);
        assertEquals("meera@example.com", AppConstants.userEmail);
        assertEquals("9123456780", AppConstants.userMobile);
        assertEquals("4 Lake View, Kothrud", AppConstants.userAddress);

        restaurant = openFullCart(openMain("Pune", "Kothrud"));
        applyPromo(restaurant, "GET50");
        // The backend accepts this code only once per user, so the same user is refused the second
        // time.
        waitForToast("Promocode can apply once per user, You have used Your promo code");
    }

    @Test
    public void theDetailsAndTheOtpAreCheckedInOrder() throws Exception {
        ActivityRestaurant restaurant = openFullCart(openMain("Pune", "Kothrud"));
        tap(restaurant, R.id.rbCash);
        tap(restaurant, R.id.btnNext);
        View root = restaurant.getWindow().getDecorView();
        // Each step holds name, email, number, address and the expected toast. The checks run in
        // order: name, email, email form, number, then a 10-digit number (the 9-digit one is
        // refused), then address.
        String[][] steps = {
                {"", "", "", "", "Enter Name"},
                {"Ravi", "", "", "", "Enter Email"},
                {"Ravi", "ravi@x", "", "", "Enter valid Email"},
                {"Ravi", "ravi@example.com", "", "", "Enter Phone Number"},
                {"Ravi", "ravi@example.com", "912345678", "", "Enter Valid Phone Number"},
                {"Ravi", "ravi@example.com", "9123456780", "", "Enter Address"}};
        for (String[] step : steps) {
            type(root, R.id.etName, step[0]);
            type(root, R.id.etEmail, step[1]);
            type(root, R.id.etNumber, step[2]);
            type(root, R.id.etAddress, step[3]);
            tap(restaurant, R.id.btnOTP);
            assertToast(step[4]);
        }
        type(root, R.id.etAddress, "4 Lake View");
        tap(restaurant, R.id.btnOTP);
        idleUntil("the OTP field", () -> root.findViewById(R.id.llSecond).isShown());
        String otp = backend.lastOtp("9123456780");
        // Any six-digit value other than the sent OTP will do, so the wrong one is picked to
        // differ from it.
        String wrong = otp.equals("111111") ? "222222" : "111111";
        // Each step holds the OTP typed and the expected toast: blank, too short, then wrong.
        String[][] otps = {{"", "Enter OTP"}, {"123", "Enter Valid OTP"}, {wrong, "You entered incorrect OTP"}};
        int orders = backend.orders().length();
        for (String[] step : otps) {
            type(root, R.id.etOTP, step[0]);
            tap(restaurant, R.id.btnSubmit);
            assertToast(step[1]);
        }
        // A wait before reading the backend, so a request sent by a wrong OTP would have arrived;
        // the order count must stay the same.
        idle(100);
        assertEquals(orders, backend.orders().length());
    }
}
