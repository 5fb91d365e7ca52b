/*
 * Reads the current time in three forms: as a second of the minute, as whole epoch seconds, or as
 * a yyyy-MM-dd date.
 */
package com.tpad.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /** The current second of the minute. */
    public static int getCurrSec() {
        return Calendar.getInstance().get(Calendar.SECOND);
    }

    /** Whether sec is even. */
    public static boolean isCurrSecParity(int sec) {
        // This checks the value passed in, not the clock, and 0 counts as even.
        return sec % 2 == 0;
    }

    /** Now, in whole seconds. */
    public static long getCurrTotalSec() {
        return System.currentTimeMillis() / 1000;
    }

    /** Today, as yyyy-MM-dd. */
    public static String getDateForCurrent() {
        // Locale.US keeps the digits ASCII, while the default time zone still decides which date
        // it is.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
