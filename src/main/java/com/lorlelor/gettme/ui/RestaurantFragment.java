package com.lorlelor.gettme.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.lorlelor.gettme.ActivityRestaurant;
import com.lorlelor.gettme.R;
import com.lorlelor.gettme.data.ApiEndpoints;
import com.lorlelor.gettme.util.AppConstants;
import com.lorlelor.gettme.util.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class RestaurantFragment extends android.support.v4.app.Fragment {
    /**
     * Set from the host activity in each onCreateView; setupDots, buildCategoryGrid, the adapter
     * and the request callbacks all read it.
     */
    static Context context;
    static android.support.v4.app.FragmentManager fragmentManager;

    ViewPager bannerPager;
    /**
     * Created in setupDots, and only when there is at least one banner; onDestroyView cancels it.
     */
    Timer timer;
    LinearLayout dotsLayout, categoriesLayout, homePagerLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_restaurant, container, false);

        context = this.getActivity();
        fragmentManager = this.getFragmentManager();

        // Binding must come first, because the banner and category blocks below use bannerPager,
        // dotsLayout and categoriesLayout.
        try {
            bindViews(rootView);
            attachPageListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Banners and categories are parsed in separate try blocks. A missing or malformed
        // "banners" array still lets the categories render, and the reverse, since getJSONArray
        // throws on a missing key.
        try {
            JSONArray banners = new JSONObject(ActivityRestaurant.restaurantResponse).getJSONArray("banners");
            if (banners != null && banners.length() > 0) {
                BannerAdapter adapter = new BannerAdapter(context, banners);
                bannerPager.setAdapter(adapter);
                // Dots and the rotation timer are made only for a non-empty banner list. With no
                // banners, dotsLayout has no tag and onPageSelected does nothing.
                setupDots(banners.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONArray categories = new JSONObject(ActivityRestaurant.restaurantResponse).getJSONArray("categories");
            if (categories != null && categories.length() > 0) {
                categoriesLayout.addView(buildCategoryGrid(categories));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner timer of this view stops with it; onCreateView starts a new one.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void bindViews(View rootView) {
        bannerPager = (ViewPager) rootView.findViewById(R.id.pager);
        dotsLayout = (LinearLayout) rootView.findViewById(R.id.vDots);
        categoriesLayout = (LinearLayout) rootView.findViewById(R.id.llList);
        homePagerLayout = (LinearLayout) rootView.findViewById(R.id.rlHomePager);

        DisplayMetrics metrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // The pager area is made half as tall as the screen is wide by editing its existing layout
        // params in place; for example, 1080 px wide gives 540 px.
        ViewGroup.LayoutParams p = homePagerLayout.getLayoutParams();
        p.height = screenWidth / 2;

        ActivityRestaurant.setHeaderTitle(ActivityRestaurant.pageTitle);
    }

    public void attachPageListener() {
        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The dots layout's tag holds the dot currently drawn blue; setupDots sets it to
                // the first dot. On selecting page 2, the tagged dot turns gray, the third child
                // turns blue and becomes the new tag. Child index matches page index because
                // setupDots adds exactly one dot per banner.
                if (dotsLayout != null && dotsLayout.getTag() != null) {
                    ((ImageView) dotsLayout.getTag()).setImageResource(R.drawable.dot_gray);
                    ((ImageView) dotsLayout.getChildAt(position)).setImageResource(R.drawable.dot_blue);
                    dotsLayout.setTag(dotsLayout.getChildAt(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setupDots(final Integer count) {
        // Each dot is 15 by 15 pixels, with 5 pixels of margin on either side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
        params.setMargins(5, 0, 5, 0);

        // Clearing first keeps the child count equal to count, which onPageSelected relies on when
        // it indexes dots by page.
        dotsLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView img = new ImageView(context);
            img.setImageResource(i == 0 ? R.drawable.dot_blue : R.drawable.dot_gray);
            img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            dotsLayout.addView(img, params);
            if (i == 0) {
                dotsLayout.setTag(img);
            }
        }
        try {
            // Advance the banner every 3 seconds, wrapping back to the first page.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the timer's background thread, so the page change is
                    // posted to the main looper, where views may be touched.
                    new android.os.Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {
                                public void run() {
                                    try {
                                        Integer currPos = bannerPager.getCurrentItem();
                                        // Wraparound: with 3 banners, position 2 goes back to 0,
                                        // while positions 0 and 1 step to 1 and 2.
                                        Integer newPos = (currPos == count - 1) ? 0 : currPos + 1;
                                        bannerPager.setCurrentItem(newPos, true);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 1);
                }
            }, 3000, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a vertical layout of horizontal rows with two category cards per row, each weighted
     * 0.5 so a pair shares the row width. It returns null if building fails before the outer
     * layout exists, and a partly filled layout if it fails later.
     */
    public View buildCategoryGrid(JSONArray categories) {
        LinearLayout resultLayout = null, rowLayout = null;
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            // The card image is half the screen width less 20 px wide, and 100 px shorter than
            // that; for example, 1080 px gives 520 by 420.
            int imageWidth = (screenWidth / 2) - 20;

            resultLayout = new LinearLayout(context);
            resultLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            resultLayout.setOrientation(LinearLayout.VERTICAL);

            // Two categories per row; an odd last item gets an empty filler view.
            Integer catCount = categories.length();
            for (Integer j = 0; j < catCount; j++) {
                final JSONObject category = categories.getJSONObject(j);
                // Even indices start a new row; the next odd index fills the second half of that
                // row.
                if (j % 2 == 0) {
                    rowLayout = new LinearLayout(context);
                    rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                }

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View inflatedView = inflater.inflate(R.layout.item_category, null);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                inflatedView.setLayoutParams(params);

                TextView tvTitle = (TextView) inflatedView.findViewById(R.id.tvTitle);
                ImageView ivSnapshot = (ImageView) inflatedView.findViewById(R.id.ivIcon);
                RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(imageWidth, imageWidth - 100);
                ivSnapshot.setLayoutParams(imgParams);

                // Id and name are read now and captured by the click listener, so a tap always
                // requests this card's category.
                final Integer categoryId = category.optInt("id");
                tvTitle.setText(category.optString("categoryName"));
                String imageURL = category.optString("image");

                AppUtils.loadImage(context, ivSnapshot, imageURL, false);

                // A filler view is built for every card, but it is only added after the last card,
                // when that card sits alone in its row.
                View emptyView = new View(context);
                LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
                emptyView.setLayoutParams(emptyParams);

                inflatedView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("categoryId", String.valueOf(categoryId));
                        fetchItems(ApiEndpoints.itemsMethod, params, category.optString("categoryName"));
                    }
                });

                if (rowLayout != null) {
                    // A row is attached to the result when its first card arrives, so rows appear
                    // in order. With 3 categories, row one holds cards 0 and 1, and row two holds
                    // card 2 plus the filler, which keeps card 2 at half width.
                    if (AppUtils.isEven(j)) {
                        resultLayout.addView(rowLayout);
                        rowLayout.addView(inflatedView);
                    } else {
                        rowLayout.addView(inflatedView);
                    }
                    if (AppUtils.isEven(j) && j == (catCount - 1)) {
                        rowLayout.addView(emptyView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultLayout;
    }

    /**
     * Shows the loading indicator and posts params to the items endpoint. On a success response
     * with a non-empty "json" array, it passes the category name and the whole raw response string
     * to ActivityRestaurant.showFragment under tagCategories.
     */
    public void fetchItems(String apiMethod, Map<String, String> params, final String category) {
        AppUtils.setLoading(true, "Getting items...");
        String url = ApiEndpoints.webServiceUrl + apiMethod;
        com.android.volley.Response.Listener<String> listener = new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (AppUtils.isSuccessResponse(context, response)) {
                    try {
                        JSONObject responseJO = new JSONObject(response);
                        JSONArray result = responseJO.getJSONArray("json");
                        if (result != null && result.length() > 0) {
                            String[] data = new String[2];
                            data[0] = category;
                            data[1] = response;
                            ActivityRestaurant.showFragment(AppConstants.tagCategories, data);
                        } else {
                            AppUtils.showLongToast(context, "Items not found!!!");
                        }
                    } catch (Exception e) {
                        // A parse error shows up as a toast carrying the exception message instead
                        // of being rethrown.
                        AppUtils.showLongToast(context, e.getMessage());
                    }
                }
                // Reached for every response delivered to this listener, success or not, so the
                // loading indicator is cleared either way.
                AppUtils.setLoading(false, null);
            }
        };
        com.android.volley.Response.ErrorListener errorListener = new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                AppUtils.handleVolleyError(context, getFragmentManager(), error);
            }
        };
        // MenuRequest returns params from getParams, so Volley sends them as the POST form body.
        MenuRequest request = new MenuRequest(this, Request.Method.POST, url, listener, errorListener, params);
        AppUtils.addToRequestQueue(context, request);
    }

    /**
     * Pager adapter that builds one banner page per JSON object in banners. Each page's root view
     * is its own key, which isViewFromObject compares by identity and destroyItem removes.
     */
    public class BannerAdapter extends android.support.v4.view.PagerAdapter {
        Context context;
        JSONArray banners;
        LayoutInflater inflater;

        public BannerAdapter(Context context, JSONArray banners) {
            this.context = context;
            this.banners = banners;
        }

        @Override
        public int getCount() {
            return banners.length();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View bannerLayout = inflater.inflate(R.layout.vp_item_home, container, false);
            TextView tvRestaurant = (TextView) bannerLayout.findViewById(R.id.tvRestaurant);
            TextView tvTitle = (TextView) bannerLayout.findViewById(R.id.tvOffer);
            ImageView ivImage = (ImageView) bannerLayout.findViewById(R.id.ivHome);
            try {
                JSONObject banner = banners.getJSONObject(position);
                tvRestaurant.setText(ActivityRestaurant.pageTitle);
                // Offer text: for example, offer "20" and itemName "Pizza" give "20% off on
                // Pizza"; missing keys become empty strings through optString.
                tvTitle.setText(banner.optString("offer") + "% off on " + banner.optString("itemName"));
                AppUtils.loadImage(context, ivImage, banner.optString("image"), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The view is added even if filling it failed, so the pager always gets a page for
            // each position.
            container.addView(bannerLayout);
            return bannerLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
