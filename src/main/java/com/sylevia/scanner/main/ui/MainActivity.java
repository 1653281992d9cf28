/*
 * Main screen that asks for the service permission set on creation and starts the update check
 * when that set is already held. The view is initialized in every case. Request codes tie requests
 * to their results: 113 for service permissions, 112 for camera and 111 for files. Activity
 * results are forwarded to the fragment at index 0. Back needs two presses within 2000 ms to exit
 * and finish all activities.
 */
package com.sylevia.scanner.main.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.sylevia.scanner.R;
import com.sylevia.scanner.databinding.ActivityMainBinding;
import com.sylevia.scanner.main.presenter.MainPresenter;
import com.sylevia.scanner.main.ui.fragment.HomeFragment;
import com.sylevia.scanner.main.view.MainView;
import com.wkq.base.frame.activity.MvpBindingActivity;
import com.wu.base.util.AlertUtil;
import com.wu.common.ui.FinishAllActivity;
import com.wu.common.utils.ThirdConstant;

public class MainActivity extends MvpBindingActivity<MainView, MainPresenter, ActivityMainBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    public boolean isNeverAsk;
    public Dialog dialog;



    /**
     * This set is passed to the rationale dialog when the 113 request is denied without never-ask.
     */
    public static String[] permissionsRecord = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION};

    public static String[] permissionsRecord2 = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION
            ,Manifest.permission.ACCESS_BACKGROUND_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When permissions are still missing, the update check starts instead from
        // onRequestPermissionsResult after a 113 grant.
        if (isHave()) getPresenter().checkUpdate(this);
        getMvpView().initView();//iview逻辑方法初始化方法
    }



    /**
     * Requests permissionsServiceQ on API 29+ and permissionsService on API 23–28, and returns
     * true below API 23. A false result means a dialog or request has just been started.
     */
    public boolean isHave() {
        boolean flag = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {


            flag = getPresenter().checkPermissions(this, ThirdConstant.permissionsServiceQ, 113, getResources().getString(R.string.dialog_permission_service), true);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            flag = getPresenter().checkPermissions(this, ThirdConstant.permissionsService, 113, getResources().getString(R.string.dialog_permission_service), true);

        }
        return flag;
    }

    /**
     * The codes 112 and 111 must match the branches in onRequestPermissionsResult.
     */
    public boolean isHaveCamera() {
        return getPresenter().checkPermissions(this, ThirdConstant.permissionsCamera, 112, getResources().getString(R.string.dialog_imagepicker_permission_camera_nerver_ask_message), true);
    }

    public boolean isHaveFile() {
        return getPresenter().checkPermissions(this, ThirdConstant.permissionsFile, 111, getResources().getString(R.string.dialog_imagepicker_permission_camera_nerver_ask_message), true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For 113, a full grant starts the update check. For 112 and 111, a grant needs no action.
        // A denial with never-ask opens the perpetual dialog, and any other denial shows the
        // rationale again.
        boolean[] permissionResult = getPresenter().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        if (requestCode == 113) {
            if (permissionResult[0]) {
                getPresenter().checkUpdate(this);
            } else if (permissionResult[1]) {
                getMvpView().showPermissionPerpetual(requestCode, getResources().getString(R.string.dialog_permission_service), true);
            } else {
                getMvpView().showPermission(permissionsRecord, 113, getResources().getString(R.string.dialog_permission_service), true);
            }
        } else if (requestCode == 112) {
            if (!permissionResult[0]) {
                if (permissionResult[1]) {
                    getMvpView().showPermissionPerpetual(requestCode, getResources().getString(R.string.dialog_imagepicker_permission_camera_nerver_ask_message), true);
                } else {
                    getMvpView().showPermission(ThirdConstant.permissionsCamera, 112, getResources().getString(R.string.dialog_imagepicker_permission_camera_nerver_ask_message), true);
                }

            }
        } else if (requestCode == 111) {
            if (!permissionResult[0]) {
                if (permissionResult[1]) {
                    getMvpView().showPermissionPerpetual(requestCode, getResources().getString(R.string.dialog_imagepicker_permission_sdcard_message), true);
                } else {
                    getMvpView().showPermission(ThirdConstant.permissionsFile, 111, getResources().getString(R.string.dialog_imagepicker_permission_sdcard_message), true);
                }

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cast assumes index 0 holds a HomeFragment; any other fragment type there throws
        // ClassCastException.
        if (getMvpView() != null && getMvpView().getCurrentFragment(0) != null) {
            ((HomeFragment) getMvpView().getCurrentFragment(0)).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Starts at 0, so the first press always shows the toast because 0+2000 is below the current
     * time.
     */
    private long mainBackPressedTime = 0;

    @Override
    public void onBackPressed() {

        // Example: a press at t and another at t+1500 satisfy t+2000 > t+1500, so the app exits. A
        // second press at t+2500 only toasts again and resets the time.
        if ((mainBackPressedTime + 2000) > System.currentTimeMillis()) {
            super.onBackPressed();
            FinishAllActivity.finish(this);
        } else {
            AlertUtil.showDeftToast(this, "再次点击 退出应用");
            mainBackPressedTime = System.currentTimeMillis();
        }

    }
}
