/*
 * Gates the update download on the storage-write permission. checkPermissionToDownload calls the
 * view's doDownload only when checkPermissions finds the permission held and the download URL is
 * non-empty. Otherwise checkPermissions shows the view's rationale or opens the system dialog
 * under UpdateActivity's request code. The reply then comes back through
 * onRequestPermissionsResult as {allGranted, neverAsk}.
 */
package com.sylevia.scanner.main.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.sylevia.scanner.main.ui.UpdateActivity;
import com.sylevia.scanner.main.view.UpdateView;
import com.wkq.base.frame.mosby.MvpBasePresenter;
import com.wu.common.update.VersionInfo;

import java.util.ArrayList;
import java.util.List;

public class UpdatePresenter extends MvpBasePresenter<UpdateView> {


    public UpdatePresenter() {
    }

    /**
     * Unlike MainPresenter's version, this one makes no exception for background location.
     * Example: a single DENIED result whose permission still shows a rationale gives {false,
     * false}. If it no longer shows a rationale, the result is {false, true}.
     */
    public boolean[] onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean flag = true;
        boolean isNeverAsk = false;
        for (int x = 0, xsize = grantResults.length; x < xsize; x++) {
            String perm = permissions[x];

            if (grantResults[x] == PackageManager.PERMISSION_DENIED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                    flag = false;
                    isNeverAsk = true;
                } else {
                    flag = false;
                }

            }
        }
        return new boolean[]{flag, isNeverAsk};
    }

    public void checkPermissionToDownload(Activity activity, VersionInfo appVersionInfo) {
        //检测 读写文件 的权限
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The permission is checked first, so a request can start even when the URL is empty. The
        // URL is read only after the check returns true.
        if (checkPermissions(activity, permission, UpdateActivity.REQUEST_CODE_START_DOWNLOAD_READ_WRITE) && !TextUtils.isEmpty(appVersionInfo.getDownloadUrl()))
            getView().doDownload(appVersionInfo.getDownloadUrl());
    }

    /**
     * Returns true when nothing is missing or the device is below API 23. On the rationale path
     * the view receives the List form rather than the array.
     */
    private boolean checkPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;
        List<String> toApplyList = new ArrayList<>();
        boolean flag = false;
        for (String perm : permissions) {
            if (TextUtils.isEmpty(perm))
                continue;
            if (ActivityCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                toApplyList.add(perm);
                // 进入到这里代表没有权限.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                    flag = true;
                }
            }
        }
        if (toApplyList.size() != 0) {
            String[] apply = toApplyList.toArray(new String[toApplyList.size()]);
            if (flag) {
                getView().showPermission(toApplyList, requestCode);
            } else {
                ActivityCompat.requestPermissions(activity, apply, requestCode);
            }
            return false;
        } else {
            return true;
        }
    }
}
