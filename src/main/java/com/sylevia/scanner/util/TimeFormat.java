/*
 * Formats epoch milliseconds as a date plus hours and minutes in the device's default time zone
 * and locale.
 */
package com.sylevia.scanner.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormat {

    /**
     * Milliseconds to local time, e.g. "2024-03-01 08:05".
     */
    public static String getDateToString(long milSecond) {
        // A new formatter on each call keeps it unshared, since SimpleDateFormat instances are not
        // thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(milSecond));
    }
}
