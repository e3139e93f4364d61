/*
 * Checks CartDatabase directly on the Robolectric application: rows are inserted, looked up and
 * read back as JSON, deleted one by one, and then cleared all at once.
 */
package com.lorlelor.gettme.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CartDatabaseTest {

    @Test
    public void itemsGoInComeOutOneByOneAndAllAtOnce() throws Exception {
        // open() returns the database itself, so it is chained onto the constructor.
        CartDatabase cart = new CartDatabase(RuntimeEnvironment.getApplication()).open();
        // The first argument is the key that containsItem and deleteItem use: keys 1 and 3 are
        // stored, so 2 is absent.
        cart.insertItem(1, 1, 1, 2, 150, "Margherita", "images/dish.png");
        cart.insertItem(3, 2, 1, 1, 80, "Cold Coffee", "images/dish.png");
        assertTrue(cart.containsItem(1));
        assertFalse(cart.containsItem(2));
        JSONArray items = cart.getItems();
        assertEquals(2, items.length());
        JSONObject first = items.getJSONObject(0);
        // The ints go in as 2 and 150 but are read back as strings under Quantity and Amount.
        assertEquals("2", first.getString("Quantity"));
        assertEquals("150", first.getString("Amount"));
        assertEquals("Margherita", first.getString("ItemName"));
        // deleteItem and clearItems return the number of rows removed: 1 for key 1, and then 1 for
        // the single row left.
        assertEquals(1, cart.deleteItem(1));
        assertFalse(cart.containsItem(1));
        assertTrue(cart.containsItem(3));
        assertEquals(1, cart.clearItems());
        assertEquals(0, cart.getItems().length());
        cart.close();
    }
}
