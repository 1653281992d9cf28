/*
 * Static helpers over the running app's own Context: the version name and code read from the
 * package manager, the display label, the privacy-policy and user-agreement page addresses with
 * the app name filled in, and a check that a set of runtime permissions is granted.
 */
package com.wu.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.wu.common.R;

public class AppUtil {

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        // Flags 0 asks for the bare PackageInfo. A NameNotFoundException for the app's own package
        // is rethrown as an unchecked IllegalStateException, so callers need no catch.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always installed
            throw new IllegalStateException(e);
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * 隐私政策地址
     */
    public static String getYSZC(Context context) {
        // Uses the app_name string resource, not the label that getAppName loads. The name
        // replaces %s in ThirdConstant.YSZC, so the name X gives BASE_URL +
        // page/privacy.html?app=X.
        String appName = context.getResources().getString(R.string.app_name);
        return String.format(ThirdConstant.YSZC, appName);
    }

    /**
     * 用户协议地址
     */
    public static String getYHXY(Context context) {
        String appName = context.getResources().getString(R.string.app_name);
        return String.format(ThirdConstant.YHXY, appName);
    }

    /**
     * True when every permission is already granted.
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        // Stops at the first permission that is not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
