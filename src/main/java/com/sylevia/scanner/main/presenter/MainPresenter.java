/*
 * Handles runtime permissions and the app update check for MainView. checkPermissions collects the
 * permissions not yet granted and either asks the view for a rationale dialog or opens the system
 * request. The system's answer is then reduced by onRequestPermissionsResult to {allGranted,
 * neverAsk}. checkUpdate and cancel share the one disposable field, so starting a check drops any
 * earlier one that is still pending.
 */
package com.sylevia.scanner.main.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.sylevia.scanner.main.view.MainView;
import com.wkq.base.frame.mosby.MvpBasePresenter;
import com.wu.base.util.AlertUtil;
import com.wu.net.listener.ErrConsumer;
import com.wu.net.listener.ResultConsumer;
import com.wu.net.model.BaseInfo;
import com.wu.net.model.UpdateInfo;
import com.wu.net.retrofit.NetWorkUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MainPresenter extends MvpBasePresenter<MainView> {
    /**
     * Holds only the most recent update subscription; checkUpdate and cancel both dispose it.
     */
    Disposable disposable;

    public MainPresenter() {
    }

    /**
     * Returns true when nothing needs requesting, which includes every device below API 23.
     * Otherwise it starts a request and returns false. If any missing permission wants a
     * rationale, the whole missing list goes to the view's dialog instead of the system dialog.
     * Example: CAMERA is granted and RECORD_AUDIO was denied once before. Then
     * apply=[RECORD_AUDIO], flag is true, showPermission runs and the method returns false.
     */
    public boolean checkPermissions(Activity activity, String[] permissions, int requestCode, String rationale, boolean cancelable) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;
        List<String> toApplyList = new ArrayList<>();
        boolean flag = false;
        for (String perm : permissions) {
            if (TextUtils.isEmpty(perm))
                continue;
            // Background location is never requested here, so it can never make this method return
            // false.
            if (perm.equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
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
                getView().showPermission(apply, requestCode, rationale, cancelable);
            } else {
                ActivityCompat.requestPermissions(activity, apply, requestCode);
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true only when some missing permission should show a rationale, and also on any
     * device below API 23. It returns false when everything is already granted. Unlike
     * checkPermissions, it does not skip background location.
     */
    public boolean isHave(Activity activity, String[] permissions) {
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
        return flag;
    }

    /**
     * Returns {allGranted, neverAsk}. neverAsk is set when a denied permission no longer shows a
     * rationale. Denied background location is ignored. The loop follows grantResults, so an empty
     * result gives {true, false}.
     */
    public boolean[] onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean flag = true;
        boolean isNeverAsk = false;
        for (int x = 0, xsize = grantResults.length; x < xsize; x++) {
            String perm = permissions[x];
            // The skip uses the current permission state, not grantResults, and permissions is
            // indexed by grantResults' length. Example: results [GRANTED, DENIED] where the second
            // permission no longer shows a rationale give {false, true}.
            if (perm.equals(Manifest.permission.ACCESS_BACKGROUND_LOCATION) && ActivityCompat.checkSelfPermission(activity, perm) == PackageManager.PERMISSION_DENIED) {
                continue;
            }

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

    /**
     * Disposes any pending check first, so at most one update request is live. A response with a
     * null body or null data is ignored without notice, and a failure toasts the server message.
     */
    public void checkUpdate(Context mActivity) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // Subscribes on the IO scheduler and observes on the main thread, so processUpdate and the
        // toast run on the UI thread.
        disposable = NetWorkUtil.createUpdate().sm_update_api()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer<BaseInfo<UpdateInfo>>(mActivity) {
                               @Override
                               protected void onSuccess(final BaseInfo<UpdateInfo> updateInfoBaseInfo) {
                                   if (updateInfoBaseInfo != null && updateInfoBaseInfo.data != null) {
                                       getView().processUpdate(updateInfoBaseInfo.data);
                                   }
                               }
                           }, new ErrConsumer(mActivity) {
                               @Override
                               protected void onFailed(int code, String msg) {

                                   AlertUtil.showDeftToast(mActivity, msg);
                               }
                           },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                                Log.e("", "");
                            }
                        });

    }


    /**
     * Does nothing when there is no request or it has already been disposed.
     */
    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
