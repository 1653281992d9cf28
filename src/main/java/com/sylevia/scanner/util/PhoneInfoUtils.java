/*
 * Reads two device identifiers: the build's brand string and the Android ID from secure settings.
 */
package com.sylevia.scanner.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class PhoneInfoUtils {

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * The Android ID comes from Settings.Secure and can be null on some devices.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
