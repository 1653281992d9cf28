/*
 * Backs the update screen. It shows a version label, non-cancelable permission dialogs, and starts
 * DownAPKService unless it is already running. After starting the download, a forced update keeps
 * the screen open; any other update posts state 1 to UpdateStateObservable and finishes the
 * activity. The dialogs share mActivity.dialog, and any earlier one is dismissed before a new one
 * is shown.
 */
package com.sylevia.scanner.main.view;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.sylevia.scanner.R;
import com.sylevia.scanner.main.ui.UpdateActivity;
import com.wkq.base.frame.mosby.delegate.MvpView;
import com.wu.common.utils.AlertDialogUtils;
import com.wu.base.util.AlertUtil;
import com.wu.base.util.PermissionChecker;
import com.wu.common.update.DownAPKService;
import com.wu.common.update.UpdateStateObservable;
import com.wu.common.utils.AppUtil;

import java.util.List;

public class UpdateView implements MvpView {

    UpdateActivity mActivity;

    public UpdateView(UpdateActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Does nothing without an activity. Otherwise it wires the OK button to the activity's own
     * click handler and shows "V " plus the version name. The name comes from appVersionInfo when
     * present, else from the installed app; for example "2.1" gives "V 2.1".
     */
    public void initView() {

        if (mActivity == null) {
            return;
        }

        mActivity.binding.btOk.setOnClickListener(mActivity);
        // 显示版本号
        String verionName = AppUtil.getVersionName(mActivity);
        if (mActivity != null) {
            if (mActivity.appVersionInfo != null) {
                verionName = mActivity.appVersionInfo.getVersionName();
            }
        }
        mActivity.binding.tvCode.setText("V " + verionName);

    }

    public void showMessage(String message) {
        if (mActivity != null && !TextUtils.isEmpty(message)) {
            AlertUtil.showDeftToast(mActivity, message);
        }
    }

    /**
     * Re-requests permissions after a refusal. The list is copied into an array of exactly its
     * size for requestPermissions, and the result returns to the activity under requestCode.
     */
    public void showPermission(List<String> needList, final int requestCode) {
        //再次申请权限
        if (mActivity.dialog != null) {
            mActivity.dialog.dismiss();
        }
        mActivity.dialog = AlertDialogUtils.showTwoButtonDialog(mActivity,
                mActivity.getString(R.string.dialog_imagepicker_permission_nerver_ask_cancel),
                mActivity.getString(R.string.dialog_imagepicker_permission_confirm),
                mActivity.getString(R.string.dialog_imagepicker_permission_down_app),
                R.color.color_dialog_btn, R.color.color_ffa300,
                new AlertDialogUtils.DialogTwoListener() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions(mActivity, needList.toArray(new String[needList.size()]), requestCode);
                    }
                }
        );
        // Non-cancelable, so back or an outside tap cannot close the dialog; the user must pick
        // one of the two buttons.
        mActivity.dialog.setCancelable(false);
    }

    /**
     * Used when permissions can only be granted in system settings. Unlike showPermission, the
     * confirm label uses the "never ask" string and the right button opens settings with
     * requestCode.
     */
    public void showPermissionPerpetual(final int requestCode) {
        //显示需要进入设置的对话框
        if (mActivity.dialog != null) {
            mActivity.dialog.dismiss();
        }
        mActivity.dialog = AlertDialogUtils.showTwoButtonDialog(mActivity,
                mActivity.getString(R.string.dialog_imagepicker_permission_nerver_ask_cancel),
                mActivity.getString(R.string.dialog_imagepicker_permission_nerver_ask_confirm),
                mActivity.getString(R.string.dialog_imagepicker_permission_down_app),
                R.color.color_dialog_btn, R.color.color_ffa300,
                new AlertDialogUtils.DialogTwoListener() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        dialog.dismiss();
                        PermissionChecker.settingPermissionActivity(mActivity, requestCode);
                    }
                }
        );
        mActivity.dialog.setCancelable(false);
    }

    /**
     * Scans running services for one whose fully qualified class name equals ServiceName.
     * Integer.MAX_VALUE puts no limit on the list size. An empty or null name returns false before
     * the ActivityManager is queried.
     */
    public boolean isServiceRunning(Context context, String ServiceName) {
        if (TextUtils.isEmpty(ServiceName)) {
            return false;
        }
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().equals(ServiceName)) {
                return true;
            }
        }
        return false;
    }

    public void doDownload(String url) {
        //开启服务,下载文件
        if (!isServiceRunning(mActivity, DownAPKService.class.getName())) {
            Intent downloadIntent = new Intent(mActivity, DownAPKService.class);
            downloadIntent.putExtra("downUrl", url);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mActivity.startForegroundService(downloadIntent);
            } else {
                mActivity.startService(downloadIntent);
            }
            showMessage("正在更新请稍候...");
        }

        //强制升级
        if (mActivity.appVersionInfo != null && mActivity.appVersionInfo.isForceUpdating()) {
            //不关闭当前Activity
            showMessage("正在更新请稍候...");
        } else {
            //非强制升级,通知更新状态并关闭本页面
            UpdateStateObservable.getInstance().updateChangeState(1);
            mActivity.finish();
        }
    }
}
