/*
 * Dialog-styled activity that offers either downloading an update or installing one already
 * downloaded; the "type" extra chooses which ("download" or "install"). onCreate sizes the window,
 * reads the VersionInfo, type and fromUser extras, and closes the screen if info is null or type
 * is empty. The right button calls doAction, which first needs storage permission; if a system
 * prompt is needed, onRequestPermissionsResult resumes doAction later. doAction then starts
 * DownAPKService or opens the package installer, and finishes.
 */
package com.wu.common.update;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.wkq.base.utils.DensityUtils;
import com.wkq.base.utils.ScreenUtil;
import com.wu.base.util.PermissionChecker;
import com.wu.base.util.SharedPreferencesHelper;
import com.wu.common.R;
import com.wu.common.utils.AppUtil;

import java.io.File;

public class DownloadDialogActivity extends AppCompatActivity {
    /**
     * Request code linking the prompt in requestFilePermissions to the result handled in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_CHECK_FILE_PERMISSIONM = 1028;
    private static final String[] FILE_PERMISSION = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private View tvChecxContent;
    private CheckBox checkBox;
    private VersionInfo info;
    private String type;
    private TextView tvCode;
    /**
     * True when the user started the check; this hides the "don't remind me" text and the
     * checkbox.
     */
    boolean fromUser;

    public static void start(Context context, VersionInfo info, String type,boolean fromUser) {
        Intent intent = new Intent(context, DownloadDialogActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("type", type);
        intent.putExtra("fromUser", fromUser);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_alert_dialog_activity);
        // The dialog is the screen width less 105 dp; for example, on a 1080-pixel screen where
        // dp2px returns 315, the width is 765 pixels.
        int width = ScreenUtil.getScreenWidth(this) - DensityUtils.dp2px(this, 105);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touching outside the dialog does not dismiss it; only the two buttons or the back key
        // close it.
        setFinishOnTouchOutside(false);

        info = (VersionInfo) getIntent().getSerializableExtra("info");
        type = getIntent().getStringExtra("type");
        fromUser=getIntent().getBooleanExtra("fromUser",false);
        // The overridden onBackPressed finishes the screen with a fade. The return keeps init from
        // running without the data it needs.
        if (info == null || TextUtils.isEmpty(type)) {
            onBackPressed();
            return;
        }
        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code get only the super handling.
        if (requestCode == REQUEST_CODE_CHECK_FILE_PERMISSIONM) {
            boolean[] checkPermissionResult = PermissionChecker.onRequestPermissionsResult(DownloadDialogActivity.this, requestCode, permissions, grantResults, false, R.string.dialog_imagepicker_permission_sdcard_message);
            // Retries with checkOnly = true, which only checks the permission, so a second denial
            // does not prompt again.
            if (checkPermissionResult[0]) {
                doAction(true);
            }
        }
    }

    public void init() {

        tvChecxContent = findViewById(R.id.tv_checx_content);
        checkBox = this.findViewById(R.id.check);
        // Starts as the installed version name and is replaced by the offered version; info is
        // non-null by this point because onCreate checks it.
        String version = AppUtil.getVersionName(this);
        if (info != null) {
            version = info.getVersionName();
        }

        tvCode = this.findViewById(R.id.tv_code);
        tvCode.setText("V " + version);
        tvChecxContent.setVisibility(fromUser ? View.GONE : View.VISIBLE);
        checkBox.setVisibility(fromUser ? View.GONE : View.VISIBLE);

        // A type other than "download" or "install" keeps the layout's default texts, and doAction
        // for it only finishes.
        switch (type) {
            case "download":
                if (info != null && !TextUtils.isEmpty(info.getDescription())) {
                    TextView textView = findViewById(R.id.tv_content);
                    textView.setText(info.getDescription());
                } else {
                    TextView textView = findViewById(R.id.tv_content);
                    textView.setVisibility(View.GONE);

                }
                TextView textTitle = findViewById(R.id.tv_title);
                textTitle.setText("检测到新版本");
                TextView btn_right = findViewById(R.id.btn_right);
                btn_right.setText("更新");
                TextView btnLeft = findViewById(R.id.btn_left);
                btnLeft.setText("取消");
                break;


            case "install":
                TextView textTitle2 = findViewById(R.id.tv_title);
                textTitle2.setText("已下载完毕，是否安装");
                TextView btn_right2 = findViewById(R.id.btn_right);
                btn_right2.setText("安装");
                TextView btnLeft2 = findViewById(R.id.btn_left);
                btnLeft2.setText("取消");
                break;

        }


        findViewById(R.id.btn_left).setOnClickListener(v -> {
            if (checkBox.isChecked()) {
                //记录状态,后续不再提示
                SharedPreferencesHelper.getInstance(this).setValue("VERSION_NOT_CHENK_UPLOAD", info.getVersion());
            }
            onBackPressed();
        });
        // checkOnly false lets PermissionChecker show the system prompt when permission is
        // missing.
        findViewById(R.id.btn_right).setOnClickListener(v -> doAction(false));
    }

    /**
     * 判断文件读写权限
     */
    public boolean requestFilePermissions(boolean checkOnly) {
        // The check-only path asks AppUtil and never prompts, so a second denial just leaves the
        // dialog open.
        if (checkOnly) {
            return AppUtil.checkPermissions(this, FILE_PERMISSION);
        } else {
            return PermissionChecker.checkPermissions(this, FILE_PERMISSION, REQUEST_CODE_CHECK_FILE_PERMISSIONM,
                    R.string.READ_EXTERNAL_STORAGE);
        }
    }

    private void doAction(boolean checkOnly) {
        // Returning without finish keeps the dialog open while the permission prompt is showing.
        if (!requestFilePermissions(checkOnly)) {
            return;
        }
        switch (type) {
            case "download":
                // Both conditions are needed: when fromUser hides the checkbox, isHideInstall is
                // always false, whatever the box's checked state.
                if (checkBox.isChecked() && checkBox.getVisibility() == View.VISIBLE) {
                    doDownload(this, info, true, true);
                } else {
                    doDownload(this, info, true, false);
                }
                break;
            case "install":
                toInstall();
                break;

        }
        // Runs after the service or installer has been started, so the dialog closes whichever
        // action was taken.
        finish();

    }

    public void doDownload(Context context, VersionInfo info, boolean install, boolean isHideInstall) {
        Intent downIntent = new Intent(context, DownAPKService.class);
        downIntent.putExtra("downUrl", info.getDownloadUrl());
        downIntent.putExtra("install", install);
        downIntent.putExtra("isHideInstall", isHideInstall);
        // From Android O, a background start must use startForegroundService, and the service then
        // has to call startForeground within the system's time limit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(downIntent);
        } else {
            context.startService(downIntent);
        }
    }

    /**
     * 安装
     */
    private void toInstall() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The APK path is read from preferences under "download_file_path_" plus the download URL;
        // that key must match the one used when the download was saved.
        String storePath = SharedPreferencesHelper.getInstance(this).getValue("download_file_path_" + info.getDownloadUrl());
        File apkFile = new File(storePath);
        // From Android N, passing a file URI to another app throws FileUriExposedException. So a
        // FileProvider content URI is used, whose authority must match the provider declared as
        // package name plus ".FileProvider", and the installer gets read permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(this, getApplicationInfo().packageName + ".FileProvider", apkFile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // No animation on entering the next screen, and the fade_out animation on leaving this
        // one.
        overridePendingTransition(0, R.anim.fade_out);
    }

}
