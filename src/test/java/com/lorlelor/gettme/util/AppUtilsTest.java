/*
 * Checks two AppUtils helpers on the Robolectric application context. isSuccessResponse must
 * return true only for a "success" message and must show a toast that says why for every other
 * message it can read. formatNumber must group thousands and always print two decimals.
 */
package com.lorlelor.gettme.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lorlelor.gettme.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void onlySuccessPassesAndEveryOtherAnswerSaysWhy() {
        assertTrue(AppUtils.isSuccessResponse(context, "{\"response\":{\"message\":\"success\"}}"));
        // Idling lets any toast that was posted appear before the count is read.
        AppDriver.idle(10);
        assertEquals(0, ShadowToast.shownToastCount());
        // "Exists" maps to its own fixed promo-code text.
        assertFalse(AppUtils.isSuccessResponse(context, "{\"response\":{\"message\":\"Exists\"}}"));
        AppDriver.assertToast("Promocode can apply once per user, You have used Your promo code");
        // For "failure", the errormessage is shown when there is one, and a generic text when
        // there is none.
        assertFalse(AppUtils.isSuccessResponse(context, "{\"response\":{\"message\":\"failure\",\"errormessage\":\"Invalid promo code\"}}"));
        AppDriver.assertToast("Invalid promo code");
        assertFalse(AppUtils.isSuccessResponse(context, "{\"response\":{\"message\":\"failure\"}}"));
        AppDriver.assertToast("Unknown error occurred");
        // Text that is not JSON and an object without a response both give false but no toast, so
        // the count stays at the three toasts above.
        assertFalse(AppUtils.isSuccessResponse(context, "<html>"));
        assertFalse(AppUtils.isSuccessResponse(context, "{}"));
        AppDriver.idle(10);
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void formatNumberGroupsThousandsWithTwoDecimals() {
        // Two decimals always, with commas every three digits: 1234567 gives "1,234,567.00".
        assertEquals("999.00", AppUtils.formatNumber(999));
        assertEquals("12,345.00", AppUtils.formatNumber(12345));
        assertEquals("1,234,567.00", AppUtils.formatNumber(1234567));
    }
}
