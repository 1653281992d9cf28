package com.wu.base.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionChecker {

    /**
     * True when all are granted. Otherwise asks for the missing ones (showing the rationale text
     * first when the system says so) and returns false; the answer comes to
     * onRequestPermissionsResult with requestCode.
     */
    public static boolean checkPermissions(Activity activity, String[] permissions, int requestCode, int rationaleResId) {
        List<String> toApply = new ArrayList<>();
        boolean showRationale = false;
        for (String perm : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                toApply.add(perm);
                showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
            }
        }
        if (toApply.isEmpty()) {
            return true;
        }
        if (showRationale) {
            AlertUtil.showDeftToast(activity, rationaleResId);
        }
        ActivityCompat.requestPermissions(activity, toApply.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * Returns {all granted, some denied for good}. On a denial the message is shown, and the
     * activity is closed when isFinish is set.
     */
    public static boolean[] onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults, boolean isFinish, int messageResId) {
        boolean granted = true;
        boolean neverAsk = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                neverAsk |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            }
        }
        if (!granted) {
            AlertUtil.showDeftToast(activity, messageResId);
            if (isFinish) {
                activity.finish();
            }
        }
        return new boolean[]{granted, neverAsk};
    }

    /**
     * Opens this app's page in the system settings; its result comes back with requestCode.
     */
    public static void settingPermissionActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }
}
