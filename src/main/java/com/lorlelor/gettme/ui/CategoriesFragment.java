/*
 * Builds a list of menu item rows from a JSON payload in the fragment arguments and wires each row
 * to the cart. onCreateView reads the "Parameter" string array, uses its first entry as the header
 * title and parses the second as an object whose "json" array holds one item per row.
 * createItemView inflates each row, checks the cart store to pick which of the add or dis-cart
 * layouts to show, and attaches the quantity and cart listeners. The static context and
 * fragmentManager are reset on each view creation and are read by those listeners.
 */
package com.lorlelor.gettme.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlelor.gettme.ActivityRestaurant;
import com.lorlelor.gettme.R;
import com.lorlelor.gettme.data.CartDatabase;
import com.lorlelor.gettme.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoriesFragment extends android.support.v4.app.Fragment {

    /**
     * Holds the activity from the latest onCreateView; the row listeners open the cart database
     * through it.
     */
    static Context context;
    static android.support.v4.app.FragmentManager fragmentManager;

    LinearLayout itemsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_categories, container, false);
        context = getActivity();
        fragmentManager = getFragmentManager();

        itemsLayout = (LinearLayout) view.findViewById(R.id.llList);

        Bundle bundle = getArguments();
        // Arguments are required: a fragment created without them has a null bundle, and this call
        // throws before any list is built.
        String[] parameters = bundle.getStringArray("Parameter");


        // Expected layout: index 0 is the title and index 1 is a JSON object string such as
        // {"json":[...]}. A parse failure is only logged and leaves the list as inflated.
        if (parameters != null) {
            ActivityRestaurant.setHeaderTitle(parameters[0]);
            JSONArray items;
            try {
                items = new JSONObject(parameters[1]).getJSONArray("json");
                if (items != null && items.length() > 0) {
                    // Existing rows are cleared only when the new array has items, so an empty
                    // array keeps whatever the layout already holds.
                    itemsLayout.removeAllViews();
                    for (int i = 0; i < items.length(); i++) {
                        itemsLayout.addView(createItemView(i, items.getJSONObject(i)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    public View createItemView(final Integer index, final JSONObject item) {
        // Uses the static context rather than the fragment's own inflater, so onCreateView must
        // have set context first.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = null;
        try {
            view = inflater.inflate(R.layout.item_categories_item, null);
            RelativeLayout rlMain = (RelativeLayout) view.findViewById(R.id.rlMain);
            ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            final TextView tvQty = (TextView) view.findViewById(R.id.tvQty);
            final LinearLayout llCart = (LinearLayout) view.findViewById(R.id.llCart);
            final LinearLayout llDisCart = (LinearLayout) view.findViewById(R.id.llDisCart);
            ImageButton ibMinus = (ImageButton) view.findViewById(R.id.ibMinus);
            ImageButton ibPlus = (ImageButton) view.findViewById(R.id.ibPlus);
            ImageButton ibCart = (ImageButton) view.findViewById(R.id.ibCart);
            ImageButton ibDisCart = (ImageButton) view.findViewById(R.id.ibDisCart);

            tvTitle.setText(item.optString("itemName"));
            tvPrice.setText("Rs " + item.optString("itemPrice") + "/-");
            // Unlike the opt calls above, getString throws when "image" is missing; the catch then
            // returns the view with only the title and price filled in.
            AppUtils.loadImage(context, ivIcon, item.getString("image"), false);

            //check whether the item already in cart or not
            CartDatabase cartDatabase = new CartDatabase(context);
            cartDatabase.open();
            // An item already in the cart opens in the removal state (dis-cart layout shown); any
            // other item shows the add layout.
            if (cartDatabase.containsItem(item.optInt("id"))) {
                llCart.setVisibility(View.GONE);
                llDisCart.setVisibility(View.VISIBLE);
            } else {
                llCart.setVisibility(View.VISIBLE);
                llDisCart.setVisibility(View.GONE);
            }
            cartDatabase.close();


            // All four listeners share tvQty and the two layouts: the add button reads the
            // quantity the plus and minus buttons set, and a removal resets that same text to 0.
            ibMinus.setOnClickListener(new DecreaseQuantityListener(this, tvQty));
            ibPlus.setOnClickListener(new IncreaseQuantityListener(this, tvQty));
            ibCart.setOnClickListener(new AddToCartClickListener(this, tvQty, item, llCart, llDisCart));
            ibDisCart.setOnClickListener(new RemoveFromCartClickListener(this, item, tvQty, llCart, llDisCart));

            // Square tile of half the screen width less 70 pixels, e.g. on a 1080-pixel-wide
            // screen both sides are 1080 / 2 - 70 = 470.
            int width = getScreenWidth() / 2 - 70;
            int height = getScreenWidth() / 2 - 70;

            rlMain.setLayoutParams(new LinearLayout.LayoutParams(width, height));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Reads the pixel width of the activity's default display; the fragment must be attached,
     * since getActivity() is used directly.
     */
    public Integer getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
