/*
 * Dialog-sized screen that shows the VersionInfo passed under "version" and drives its download.
 * Each exit path reports a code to UpdateStateObservable. It sends 2 for missing data, 1 for back
 * on an optional update and 3 for a confirmed back during a forced update. The OK button, the
 * permission result and the activity result for REQUEST_CODE_START_DOWNLOAD_READ_WRITE all
 * re-enter checkPermissionToDownload. That call downloads once storage write is held.
 */
package com.sylevia.scanner.main.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.sylevia.scanner.R;
import com.sylevia.scanner.databinding.ActivityUpdateBinding;
import com.sylevia.scanner.main.presenter.UpdatePresenter;
import com.sylevia.scanner.main.view.UpdateView;
import com.wkq.base.frame.activity.MvpBindingActivity;
import com.wkq.base.utils.DensityUtils;
import com.wkq.base.utils.DoublePressed;
import com.wkq.base.utils.ScreenUtil;
import com.wu.base.util.AlertUtil;
import com.wu.base.util.StatusBarUtil;
import com.wu.common.update.UpdateStateObservable;
import com.wu.common.update.VersionInfo;

public class UpdateActivity extends MvpBindingActivity<UpdateView, UpdatePresenter, ActivityUpdateBinding> implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_update;
    }


    public Dialog dialog;

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException. The
     * info is read back with getSerializableExtra.
     */
    public static void startUpdateActivity(Context context, VersionInfo versionInfo) {
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra("version", versionInfo);
        ((Activity) context).startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    public VersionInfo appVersionInfo;

    //请求外部存储的权限所用的 请求Code
    public static final int REQUEST_CODE_START_DOWNLOAD_READ_WRITE = 10012;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example: a 1080 px wide screen at density 3 gives about 1080−315=765 px wide; the height
        // wraps content.
        int width = ScreenUtil.getScreenWidth(this) - DensityUtils.dp2px(this, 105);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.transparent), 0);

        appVersionInfo = (VersionInfo) getIntent().getSerializableExtra("version");
        // Missing info ends the screen with state 2 before the view is initialized.
        if (appVersionInfo == null) {
            if (getMvpView() != null)
                getMvpView().showMessage("数据异常");
            UpdateStateObservable.getInstance().updateChangeState(2);
            this.finish();
        } else {
            if (getMvpView() != null) getMvpView().initView();
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_ok:
                // Only bt_ok is handled. A missing view or an empty download URL reports state 2
                // and closes the screen instead of downloading.
                if (getMvpView() == null || TextUtils.isEmpty(appVersionInfo.getDownloadUrl())) {
                    if (getMvpView() != null)
                        getMvpView().showMessage("数据异常");
                    UpdateStateObservable.getInstance().updateChangeState(2);
                    this.finish();
                    return;
                }
                getPresenter().checkPermissionToDownload(this, appVersionInfo);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The info is checked again before reuse. On grant, checkPermissionToDownload runs again,
        // now finds the permission and starts the download.
        if (requestCode == REQUEST_CODE_START_DOWNLOAD_READ_WRITE) {
            if (appVersionInfo == null || TextUtils.isEmpty(appVersionInfo.getDownloadUrl())) {
                UpdateStateObservable.getInstance().updateChangeState(2);
                this.finish();
                return;
            }
            // A denial that no longer shows a rationale opens the perpetual dialog. Any other
            // denial only toasts and does not ask again.
            boolean[] permissionResult = getPresenter().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
            if (permissionResult[0]) {
                getPresenter().checkPermissionToDownload(this, appVersionInfo);
            } else if (permissionResult[1]) {
                getMvpView().showPermissionPerpetual(requestCode);
            } else {
                AlertUtil.showDeftToast(this, R.string.dialog_imagepicker_permission_down_app);
            }


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from an activity started with this code re-runs the check. The download
        // starts if the permission is now held; otherwise permission is requested again.
        if (requestCode == REQUEST_CODE_START_DOWNLOAD_READ_WRITE) {
            if (appVersionInfo == null || TextUtils.isEmpty(appVersionInfo.getDownloadUrl())) {
                UpdateStateObservable.getInstance().updateChangeState(2);
                this.finish();
                return;
            }
            getPresenter().checkPermissionToDownload(this, appVersionInfo);


        }
    }


    /**
     * Overridden so that every exit path, including the ones in onCreate, uses the same closing
     * animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_in, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        if (appVersionInfo != null && appVersionInfo.isForceUpdating()) {
            // For a forced update, state 3 is sent and the screen closes only when DoublePressed
            // reports a double press; otherwise a message is shown.
            if (DoublePressed.onDoublePressed()) {
                UpdateStateObservable.getInstance().updateChangeState(3);
                finish();
            } else {
                if (getMvpView() != null)
                    getMvpView().showMessage("此版本为强制更新版本,双击取消关闭APP");
            }

        } else {
            UpdateStateObservable.getInstance().updateChangeState(1);
            finish();
        }
    }
}
