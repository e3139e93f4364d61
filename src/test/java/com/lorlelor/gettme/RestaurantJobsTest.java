/*
 * Drives the restaurant side of the app through its screens, starting each test from openMain with
 * a city and an area: search suggestions on the main screen, a restaurant's banner pager with its
 * dots and category grid, ad tiles, the item cards of a category, and back navigation that guards
 * a filled cart. Waiting, toast checks and the intent started next come from AppDriver. The two
 * static helpers at the end read state the screens don't show directly: dotOf gives the resource a
 * dot's drawable was made from, and cart reads the stored cart rows from CartDatabase, so cart
 * checks test what was saved rather than what is drawn.
 */
package com.lorlelor.gettme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlelor.gettme.data.CartDatabase;
import com.lorlelor.gettme.util.AppConstants;
import com.lorlelor.gettme.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Search, a restaurant, a category, back on the restaurant screens. */
public class RestaurantJobsTest extends AppDriver {

    @Test
    public void threeLettersSuggestRestaurantsAndPickingOneOpensIt() throws Exception {
        ActivityMain main = openMain("Pune", "Kothrud");
        AutoCompleteTextView search = main.findViewById(R.id.etSearch);
        search.setText("Spi");
        // The popup opens only once the suggestions arrive, so the test waits for it before
        // reading the adapter; of the names offered, only one contains "Spi".
        idleUntil("the suggestions", search::isPopupShowing);
        assertEquals(1, search.getAdapter().getCount());
        assertEquals("Spice Garden", search.getAdapter().getItem(0));
        search.setListSelection(0);
        search.performCompletion();
        Intent intent = nextStarted("the restaurant");
        assertEquals("Spice Garden", intent.getStringExtra("title"));
        // Checked after the restaurant intent has been started, so the pick must have cleared the
        // loading flag by then.
        assertFalse(AppUtils.loading);
        // The field is emptied before the next query, so "Piz" is typed as a new search.
        search.setText("");
        search.setText("Piz");
        idleUntil("two suggestions", () -> search.isPopupShowing() && search.getAdapter().getCount() == 2);
        // Typing on from "Piz" to "Pizza P" narrows the two suggestions to one; the popup is
        // already up, so the wait is on the count alone.
        search.setText("Pizza P");
        idleUntil("the filtered suggestion", () -> search.getAdapter().getCount() == 1);
        search.setListSelection(0);
        search.performCompletion();
        assertEquals("Pizza Point", nextStarted("the filtered pick").getStringExtra("title"));
    }

    @Test
    public void aSearchWithoutMatchSaysSo() throws Exception {
        ActivityMain main = openMain("Pune", "Kothrud");
        ((TextView) main.findViewById(R.id.etSearch)).setText("xyz");
        // The toast is awaited rather than checked at once, since the empty answer comes after the
        // typing.
        waitForToast("Couldn't found search results.");
    }

    @Test
    public void aRestaurantShowsItsBannersWithDotsAndItsCategoryGrid() throws Exception {
        ActivityRestaurant restaurant = openRestaurant(openMain("Pune", "Kothrud"), "Pizza Corner");
        assertEquals("Pizza Corner", header(restaurant));
        ViewPager pager = restaurant.findViewById(R.id.pager);
        LinearLayout dots = restaurant.findViewById(R.id.vDots);
        // Two banners give two dots, and the first dot is blue while page 0 shows.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        assertEquals(R.drawable.dot_blue, dotOf(dots, 0));
        // No swipe is made: the pager moves on by itself, and the blue dot must follow it to index
        // 1.
        idleUntil("the banner to advance", () -> pager.getCurrentItem() == 1);
        assertEquals(R.drawable.dot_gray, dotOf(dots, 0));
        assertEquals(R.drawable.dot_blue, dotOf(dots, 1));
        // The first child of llList is the grid; its rows hold two tiles each, so the first row is
        // full and Desserts sits in the second.
        ViewGroup grid = (ViewGroup) ((ViewGroup) restaurant.findViewById(R.id.llList)).getChildAt(0);
        assertEquals(2, grid.getChildCount());
        assertEquals(2, ((ViewGroup) grid.getChildAt(0)).getChildCount());
        assertNotNull(findText(grid.getChildAt(1), "Desserts"));
        openCategory(restaurant, "Pizzas");
        // After the restaurant screen is left for a category, 3500 ms of wall time must pass with
        // the pager still on page 1, so the timer must not advance a banner that is off screen.
        long later = System.currentTimeMillis() + 3500;
        idleUntil("the next banner tick", () -> System.currentTimeMillis() > later);
        assertEquals("a left banner stays put", 1, pager.getCurrentItem());
    }

    @Test
    public void anAdTileOpensItsRestaurant() throws Exception {
        ActivityMain main = openMain("Pune", "Kothrud");
        ((LinearLayout) main.findViewById(R.id.llAds)).getChildAt(0).performClick();
        // The click only starts the restaurant screen, so the test builds that activity itself
        // from the started intent.
        ActivityRestaurant restaurant = Robolectric.buildActivity(ActivityRestaurant.class,
                nextStarted("the restaurant")).setup().get();
        assertEquals("Pizza Corner", header(restaurant));
    }

    @Test
    public void aCategoryShowsItsItemsWhichGoInAndOutOfTheCart() throws Exception {
        ActivityRestaurant restaurant = openRestaurant(openMain("Pune", "Kothrud"), "Pizza Corner");
        openCategory(restaurant, "Pizzas");
        View card = card(restaurant, "Margherita");
        assertNotNull(findText(card, "Rs 150/-"));
        TextView quantity = card.findViewById(R.id.tvQty);
        // Adding with quantity 0 is refused with a toast and nothing is stored.
        card.findViewById(R.id.ibCart).performClick();
        assertToast("please select quantity");
        // The quantity runs 0, 1, 2, 1 over these taps; the two minus taps that follow give 0 and
        // then stay at 0, never going negative.
        card.findViewById(R.id.ibPlus).performClick();
        card.findViewById(R.id.ibPlus).performClick();
        card.findViewById(R.id.ibMinus).performClick();
        assertEquals("1", quantity.getText().toString());
        card.findViewById(R.id.ibMinus).performClick();
        card.findViewById(R.id.ibMinus).performClick();
        assertEquals("0", quantity.getText().toString());
        // After adding two, the cart table holds one row with Quantity "2" and the card swaps its
        // add button for the llDisCart block.
        addToCart(restaurant, "Margherita", 2);
        assertEquals(1, cart(restaurant).length());
        assertEquals("2", cart(restaurant).getJSONObject(0).getString("Quantity"));
        assertTrue(card.findViewById(R.id.llDisCart).isShown());
        // Removing from the card deletes the stored row and brings back the add block.
        card.findViewById(R.id.ibDisCart).performClick();
        assertEquals(0, cart(restaurant).length());
        assertTrue(card.findViewById(R.id.llCart).isShown());
    }

    @Test
    public void backReturnsToTheRestaurantThenAsksBeforeDroppingTheCart() throws Exception {
        ActivityRestaurant restaurant = openRestaurant(openMain("Pune", "Kothrud"), "Pizza Corner");
        openCategory(restaurant, "Pizzas");
        addToCart(restaurant, "Margherita", 1);
        // The first back from a category returns to the restaurant screen, which shows in
        // restaurantScreenTag holding tagRestaurant.
        restaurant.onBackPressed();
        idle(10);
        assertEquals(AppConstants.tagRestaurant, AppConstants.restaurantScreenTag);
        // The cart view opened from the header is also left by back, landing on the restaurant
        // with its header intact.
        restaurant.findViewById(R.id.ibCart).performClick();
        idle(10);
        restaurant.onBackPressed();
        idle(10);
        assertEquals("Pizza Corner", header(restaurant));
        // With one item stored, back on the restaurant asks first; the negative answer keeps both
        // the activity and the cart row.
        restaurant.onBackPressed();
        tapAlert(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(restaurant.isFinishing());
        assertEquals(1, cart(restaurant).length());
        // The header back button asks the same question; the positive answer finishes the activity
        // and empties the cart table.
        restaurant.findViewById(R.id.ibBack).performClick();
        tapAlert(AlertDialog.BUTTON_POSITIVE);
        assertTrue(restaurant.isFinishing());
        assertEquals(0, cart(restaurant).length());
    }

    @Test
    public void backOnARestaurantWithAnEmptyCartCloses() throws Exception {
        ActivityRestaurant restaurant = openRestaurant(openMain("Pune", "Kothrud"), "Spice Garden");
        // With nothing added, back finishes at once, without any dialog being tapped.
        restaurant.onBackPressed();
        assertTrue(restaurant.isFinishing());
    }

    /**
     * Robolectric's shadow records which resource a drawable was made from, so a dot's colour is
     * compared as a drawable id.
     */
    static int dotOf(LinearLayout dots, int index) {
        return shadowOf(((ImageView) dots.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Opens its own CartDatabase on the application context, reads every row as JSON and closes
     * it, so each call sees the cart as stored at that moment.
     */
    static org.json.JSONArray cart(android.content.Context context) {
        CartDatabase db = new CartDatabase(context.getApplicationContext());
        db.open();
        org.json.JSONArray items = db.getItems();
        db.close();
        return items;
    }
}
