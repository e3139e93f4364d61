/*
 * Static helpers shared across screens: queuing Volley requests, showing or hiding the keyboard,
 * reporting request errors, switching the loader on every screen at once, and checking the
 * server's success flag. Others turn database cursors into JSON, format numbers, post toasts to
 * the main thread, and load images with Glide, drawing them as circles when asked. Shared state
 * lives in static fields: the loading flag and the single toast that each new toast replaces.
 * sendPostRequest pairs setLoading(true) with setLoading(false) in the response listener, and
 * handleVolleyError also clears the loader.
 */
package com.lorlelor.gettme.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.lorlelor.gettme.ActivityMain;
import com.lorlelor.gettme.ActivityRestaurant;
import com.lorlelor.gettme.ActivitySplash;
import com.lorlelor.gettme.R;
import com.lorlelor.gettme.data.ApiEndpoints;
import com.lorlelor.gettme.login.NetworkErrorDialog;
import com.lorlelor.gettme.login.SelectLocationDialog;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppUtils {
    public static String lastMessage = "";
    public static String lastTitle = "";
    /**
     * Mirrors the last setLoading call and is updated only after all loader switches have been
     * attempted.
     */
    public static Boolean loading = false;
    /**
     * The toast currently shown. Each toast runnable cancels it before replacing it, so a new
     * message cuts off the previous one instead of queuing behind it.
     */
    static Toast toast;

    /**
     * Every request passes through here and gets the same retry policy (a 10000 ms timeout, with
     * Volley's default retries and backoff) before it is queued.
     */
    public static void addToRequestQueue(final Context context, StringRequest request) {
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley.newRequestQueue builds and starts a new queue on each call, so requests do not
        // share one queue.
        Volley.newRequestQueue(context).add(request);
    }

    public static void hideKeyboard(final View view) {
        // A null view is ignored. The flags value 0 hides the keyboard even if it was opened with
        // SHOW_FORCED.
        if (view != null) {
            try {
                Context context = view.getContext();
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(
                            view.getWindowToken(), 0);
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }

    public static void showKeyboard(final View view) {
        try {
            Context context = view.getContext();
            InputMethodManager inputMethodManager =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // This is a toggle, so if the keyboard is already showing, the call can hide it. A
            // null view throws inside the try and is only logged.
            inputMethodManager.toggleSoftInputFromWindow(
                    view.getApplicationWindowToken(),
                    InputMethodManager.SHOW_FORCED, 0);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public static void handleVolleyError(Context context, FragmentManager fragmentManager, VolleyError error) {
        // No network response at all is treated as a connectivity problem
        if (error.networkResponse == null) {
            showNetworkError(context, fragmentManager);
        } else {
            try {
                String message = error.getMessage();
                // A null or empty message falls back to a generic text.
                message = message == null || message.isEmpty() ? "Unknown error occurred" : message;
                AppUtils.showLongToast(context, message);
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }

        // The loader is cleared in both branches.
        AppUtils.setLoading(false, null);
    }

    public static void showNetworkError(Context context, FragmentManager fragmentManager) {
        NetworkErrorDialog networkError = new NetworkErrorDialog();
        networkError.setContext(context);
        // Back presses and taps outside do not dismiss the dialog.
        networkError.setCancelable(false);
        networkError.show(fragmentManager, "DialogNetworkError");
    }

    public static void setLoading(Boolean loaderState, String content) {
        // Null content becomes an empty string before it is passed on.
        content = content == null ? "" : content;
        if (loaderState) {

            // Each screen's loader is switched in its own try, so an exception from one does not
            // skip the others; the else branch switches off the same four targets.
            try {
                ActivitySplash.setLoaderState(true, content);
            } catch (Exception exc) {
                exc.printStackTrace();
            }

            try {
                ActivityMain.setLoaderState(true, content);
            } catch (Exception exc) {
                exc.printStackTrace();
            }

            try {
                ActivityRestaurant.setLoaderState(true, content);
            } catch (Exception exc) {
                exc.printStackTrace();
            }

            try {
                SelectLocationDialog.showLoader(true, content);
            } catch (Exception exc) {
                exc.printStackTrace();
            }

            loading = true;
        } else {

            try {
                ActivitySplash.setLoaderState(false, content);
            } catch (Exception exc) {
                exc.printStackTrace();
            }

            try {
                ActivityMain.setLoaderState(false, content);
            } catch (Exception exc) {
                exc.printStackTrace();
            }

            try {
                ActivityRestaurant.setLoaderState(false, content);
            } catch (Exception exc) {
                exc.printStackTrace();
            }

            try {
                SelectLocationDialog.showLoader(false, content);
            } catch (Exception exc) {
                exc.printStackTrace();
            }

            loading = false;
        }
    }

    public static Boolean isSuccessResponse(Context context, String stringFromServer) {
        try {
            JSONObject jsonResponse = new JSONObject(stringFromServer);
            // Expects {"response":{"message":...}}; e.g.
            // {"response":{"message":"fail","errormessage":"Bad id"}} toasts "Bad id" and returns
            // false.
            JSONObject jsonObject = jsonResponse.optJSONObject("response");

            // If "response" is missing, jsonObject is null and this line throws; the catch then
            // returns false with no toast.
            String jsonMessage = jsonObject.optString("message");

            // Only an exact, case-sensitive "success" returns true; every other outcome reaches
            // the final false.
            if (jsonMessage.equals("success")) {
                return true;
            } else if (jsonMessage.equals("Exists")) {
                AppUtils.showLongToast(context, "Promocode can apply once per user, You have used Your promo code");
            } else {
                jsonMessage = jsonObject.optString("errormessage");
                if (!jsonMessage.isEmpty()) {
                    AppUtils.showLongToast(context, jsonMessage);
                } else {
                    AppUtils.showLongToast(context, "Unknown error occurred");
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        return false;
    }

    public static Boolean isEven(Integer number) {
        // Integer % keeps the sign, so -3 gives -1 and returns false, while -4 returns true.
        return number % 2 == 0;
    }

    public static JSONArray cursorToJsonArray(Cursor cursor) {
        JSONArray jsonArray = new JSONArray();
        try {
            // On an empty cursor isAfterLast is true at once, giving an empty array.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int totalColumns = cursor.getColumnCount();
                JSONObject jsonObject = new JSONObject();

                for (int i = 0; i < totalColumns; i++) {
                    // Every value is stored as a string and SQL NULL becomes "", so an integer 5
                    // comes back as "5"; a repeated column name keeps its last value.
                    if (cursor.getColumnName(i) != null) {
                        try {
                            if (cursor.getString(i) != null) {
                                jsonObject.put(cursor.getColumnName(i), cursor.getString(i));
                            } else {
                                jsonObject.put(cursor.getColumnName(i), "");
                            }
                        } catch (Exception exc) {
                            Log.d("TAG_NAME", exc.getMessage());
                        }
                    }
                }

                jsonArray.put(jsonObject);
                cursor.moveToNext();
            }

            // Closed here once every row has been read.
            cursor.close();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return jsonArray;
    }

    public static String formatNumber(Integer number) {
        String formattedString = "";
        try {
            DecimalFormat formatter = new DecimalFormat("##.##");
            // Formatting with "##.##" and parsing back turns the int into a double, e.g. 1234
            // becomes 1234.0.
            Double finalNumber = Double.parseDouble(formatter.format(number));
            int strLength = finalNumber.toString().length();

            // The length of Double.toString picks the pattern: 123 gives "123.0" (5 chars) and
            // then "123.00"; 1234 gives "1234.0" (6) and "1,234.00"; 123456 gives "123456.0" (8)
            // and "123,456.00".
            if (strLength > 7) {
                // DecimalFormat uses only the last grouping interval, so this pattern still groups
                // by three: 1234567 gives "1,234,567.00".
                formatter = new DecimalFormat("#0,00,000.00");
            } else if (strLength > 5) {
                formatter = new DecimalFormat("#0,000.00");
            } else {
                formatter = new DecimalFormat("#0.00");
            }

            formattedString = formatter.format(finalNumber);
        } catch (Exception exc) {
        }
        // Any exception, such as one from a null number, leaves the empty string.
        return formattedString;
    }

    public static int indexOfString(String target, String[] strings) {
        for (int i = 0; i < strings.length; i++) {
            // Returns the first match. target must not be null, though entries may be.
            if (target.equals(strings[i])) {
                return i;
            }
        }
        return -1;
    }

    public static void showLongToast(Context context, String message) {
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            // Posting to the main looper lets callers on any thread show a toast, because the
            // runnable always runs on the main thread.
            handler.postDelayed(new LongToastRunnable(context, message), 1);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public static void showShortToast(Context context, String message) {
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            // Same as showLongToast, but with the short duration.
            handler.postDelayed(new ShortToastRunnable(context, message), 1);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public static void setCircularImage(Bitmap bitmap, ImageView imageView) {
        try {
            // A 100x80 bitmap becomes an 80x80 circle, then 86x86 with a 3 px white ring, then
            // 90x90 with a 2 px grey ring around that.
            Bitmap img = cropToCircle(bitmap);
            img = addCircleBorder(img, 3, Color.WHITE);
            img = addCircleBorderBySize(img, 2, Color.GRAY);

            imageView.setImageBitmap(img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bitmap cropToCircle(Bitmap bitmap) {
        int min = Math.min(bitmap.getWidth(),
                bitmap.getHeight());
        Bitmap dstBitmap = Bitmap.createBitmap(min, min,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(dstBitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Rect rect = new Rect(0, 0, min, min);

        RectF rectF = new RectF(rect);

        // The oval is drawn first so that SRC_IN below keeps bitmap pixels only where the oval is
        // opaque.
        canvas.drawOval(rectF, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Centres the source: for 100x80, min is 80 and the x offset is -10, trimming 10 px from
        // each side.
        canvas.drawBitmap(bitmap, (min - bitmap.getWidth()) / 2,
                (min - bitmap.getHeight()) / 2, paint);

        return dstBitmap;
    }

    public static Bitmap addCircleBorder(Bitmap bitmap, int width, int color) {
        // Grows the canvas by width on every side and draws the bitmap inset by that amount.
        int dstWidth = bitmap.getWidth() + width * 2;
        Bitmap dstBitmap = Bitmap.createBitmap(dstWidth, dstWidth,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(dstBitmap);
        canvas.drawBitmap(bitmap, width, width, null);

        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setAntiAlias(true);

        // The radius is half the side less half the stroke, so the ring stays inside the bitmap:
        // 86 px with width 3 gives centre 43 and radius 42, since 3 / 2 is 1 in int arithmetic.
        canvas.drawCircle(canvas.getWidth() / 2,
                canvas.getWidth() / 2,
                canvas.getWidth() / 2 - width / 2, paint);

        return dstBitmap;
    }

    public static Bitmap addCircleBorderBySize(Bitmap bitmap, int width, int color) {
        int dstWidth = bitmap.getWidth() + width * 2;
        Bitmap dstBitmap = Bitmap.createBitmap(dstWidth, dstWidth,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(dstBitmap);
        canvas.drawBitmap(bitmap, width, width, null);

        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        paint.setAntiAlias(true);

        // Same geometry as addCircleBorder, using dstWidth in place of the canvas width; 90 px
        // with width 2 gives centre 45 and radius 44.
        canvas.drawCircle(dstWidth / 2,
                dstWidth / 2,
                dstWidth / 2 - width / 2, paint);

        return dstBitmap;
    }

    public static void loadImage(Context context, ImageView imageView, String imagePath, Boolean circular){
        try {
            // Size requested from Glide for the target; centerCrop fills it.
            int width = 300;
            int height = 300;

            // imagePath is relative to ApiEndpoints.baseUrl, which is prefixed here.
            Glide
                    .with(context)
                    .load(ApiEndpoints.baseUrl + imagePath)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.placeholder)
                    .into(new ImageLoadTarget(width, height, circular, imageView));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
