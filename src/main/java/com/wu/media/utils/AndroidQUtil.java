package com.wu.media.utils;

import android.os.Build;

public class AndroidQUtil {

    /**
     * True on Android 10 (Q) and later, where other apps' files are reached through content Uris.
     */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
