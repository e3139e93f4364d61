/*
 * Keeps the shopping cart in a local SQLite table, ItemsCart, with one row per added item holding
 * its ids, quantity, amount, name and image. Callers create an instance, call open, run
 * insertItem, getItems, containsItem, deleteItem or clearItems, then call close. open first builds
 * a folder under the app's data directory, named after the app_name string, and the helper opens
 * the file there.
 */
package com.lorlelor.gettme.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorlelor.gettme.R;
import com.lorlelor.gettme.util.AppUtils;

import java.io.File;

import org.json.JSONArray;

public class CartDatabase
{
    /**
     * PrimID is the only key, so the same ItemID can be stored in several rows. containsItem and
     * deleteItem match on ItemID, so they see or remove all such rows.
     */
    static public String createTableSql = "CREATE TABLE IF NOT EXISTS ItemsCart" +
            " ( PrimID INTEGER PRIMARY KEY AUTOINCREMENT, ItemID INTEGER NOT NULL, CategoryID INTEGER NOT NULL" +
            ", RestaurantID INTEGER NOT NULL, Quantity INTEGER NOT NULL, Amount INTEGER NOT NULL" +
            ", ItemName NVARCHAR(500) NOT NULL, Image NVARCHAR(500) NOT NULL );";

    public final Context context;
    private SQLiteDatabase database ;
    private CartOpenHelper helper;
    /**
     * Empty until open runs. CartOpenHelper reads it in its constructor, so the helper must be
     * created after open has set the path.
     */
    String dataPath = "";

    /**
     * CartDatabase constructor
     * @param context
     */
    public CartDatabase(Context context) {
        this.context = context;
    }

    private class CartOpenHelper extends SQLiteOpenHelper
    {
        public CartOpenHelper(Context context) {
            // The name is a full path, dataPath + "DataBase", so the file lands in the folder open
            // created. Version 1 is what onUpgrade compares against.
            super(context, (dataPath + "DataBase"), null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(createTableSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
        {
            // Any version change drops the table, so cart rows are discarded rather than migrated.
            database.execSQL("DROP TABLE IF EXISTS ItemsCart");
            onCreate(database);
        }
    }

    /**
     * Open database connection
     * @return CartDatabase
     */
    public CartDatabase open()
    {
        // Database base path
        String appName = context.getResources().getString(R.string.app_name);
        // The path is rebuilt on every open. The folder must exist before SQLiteOpenHelper can
        // create the file inside it.
        dataPath = context.getApplicationInfo().dataDir + "/" + appName + "/Database/";
        File rep = new File(dataPath);
        if(!rep.exists() && !rep.isDirectory())
            rep.mkdirs(); // si ces dossiers existent pas, je les crées.

        // Make open helper instance with writable mode
        helper = new CartOpenHelper(context);
        database = helper.getWritableDatabase();
        return this;
    }

    /**
     * Close database connection
     */
    public void close()
    {
        helper.close();
    }

    /**
     * Insert items data to database
     * @param itemId
     * @param catId
     * @param restId
     * @param qty
     * @param amount
     * @param name
     * @param image
     * @return long
     */
    public long insertItem(Integer itemId, Integer catId, Integer restId, Integer qty, Integer amount, String name, String image)
    {
        // Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails, for
        // example when a NOT NULL column receives null.
        ContentValues values = new ContentValues();
        values.put("ItemID", itemId);
        values.put("CategoryID", catId);
        values.put("RestaurantID", restId);
        values.put("Quantity", qty);
        values.put("Amount", amount);
        values.put("ItemName", name);
        values.put("Image", image);

        // Inserting Row
        return database.insert("ItemsCart", null, values);
    }

    /**
     * Get list of cart items
     * @return JSONArray
     */
    public JSONArray getItems()
    {
        // Fetching items data
        Cursor cursor = database.rawQuery("SELECT * FROM ItemsCart", null);
        // The cursor is handed to AppUtils.cursorToJsonArray to build the result. CheckoutListener
        // treats a length of 0 as an empty cart.
        return AppUtils.cursorToJsonArray(cursor);
    }

    /**
     * Clear cart items from database table
     * @return number of deleted rows
     */
    public long clearItems()
    {
        // A null where clause removes every row. The return value is the count of rows removed.
        return database.delete("ItemsCart", null, null);
    }

    /**
     * Check cart item in db
     * @param itemId
     * @return boolean
     */
    public boolean containsItem(Integer itemId)
    {
        // Any row with this ItemID, including duplicate rows, gives a count above zero and a true
        // result. The cursor is closed on both paths.
        String query = "SELECT * FROM ItemsCart WHERE ItemID = " + itemId;
        Cursor cursor = database.rawQuery(query, null);
        if(cursor.getCount() <= 0) {
            cursor.close();
            return false;
        } else {
            cursor.close();
            return true;
        }
    }

    /**
     * Delete cart item
     * @param itemId
     * @return number of deleted rows
     */
    public long deleteItem(Integer itemId)
    {
        // Deleting Row
        return database.delete("ItemsCart", "ItemID = ?", new String[] { String.valueOf(itemId) });
    }
}
