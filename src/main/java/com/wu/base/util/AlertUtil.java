package com.wu.base.util;

import android.content.Context;
import android.widget.Toast;

public class AlertUtil {

    private static Toast lastToast;

    public static void showDeftToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showDeftToast(Context context, int resId) {
        showDeftToast(context, context.getString(resId));
    }

    /**
     * Replaces the toast this method showed last instead of queueing behind it, so repeated calls
     * do not stack up.
     */
    public static void showNoEqulesToast(Context context, String message) {
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        lastToast.show();
    }
}
