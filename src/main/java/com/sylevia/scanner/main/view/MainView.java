/*
 * Sets up the main screen: a three-page pager driven only by a tab bar, a transparent status bar,
 * permission dialogs and the app-update decision. initView must run first, because initTab is what
 * creates fragmentAdapter, which getCurrentFragment reads. Both permission dialogs are stored in
 * mActivity.dialog, and any earlier one is dismissed first, so only one shows at a time.
 * processUpdate turns an UpdateInfo into a VersionInfo. It then installs a cached APK that passes
 * the MD5 check, starts a background download on Wi-Fi, or otherwise shows the download prompt
 * only if the activity reports an existing file.
 */
package com.sylevia.scanner.main.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.sylevia.scanner.R;
import com.sylevia.scanner.launch.ui.adapter.FragmentAdapter;
import com.sylevia.scanner.main.ui.MainActivity;
import com.sylevia.scanner.main.ui.fragment.HomeFragment;
import com.sylevia.scanner.main.ui.fragment.InfoFragment;
import com.sylevia.scanner.main.ui.fragment.MineFragment;
import com.wkq.base.frame.mosby.delegate.MvpView;
import com.wu.base.util.AlertUtil;
import com.wu.common.utils.AlertDialogUtils;
import com.wu.common.utils.AppUtil;
import com.wu.base.util.MD5Util;
import com.wu.base.util.PermissionChecker;
import com.wu.base.util.SharedPreferencesHelper;
import com.wu.base.util.StatusBarUtil;
import com.wu.common.update.DownAPKService;
import com.wu.common.update.DownloadDialogActivity;
import com.wu.common.update.VersionInfo;
import com.wu.net.model.UpdateInfo;
import com.xuexiang.xui.utils.WidgetUtils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class MainView implements MvpView {

    MainActivity mActivity;

    /**
     * Stays null until initTab runs, so getCurrentFragment throws a NullPointerException if it is
     * called before initView.
     */
    FragmentAdapter fragmentAdapter;

    public MainView(MainActivity activity) {
        this.mActivity = activity;
    }

    public void initView() {
        initP();
        initTool();
        initTab();
    }

    /**
     * Delegates to the adapter built in initTab; pos uses the same 0-based order as the fragment
     * list, so 0 is the home page.
     */
    public Fragment getCurrentFragment(int pos) {
        return fragmentAdapter.getCurrentFragment(pos);
    }

    private void initP() {

    }

    private void initTab() {
        // Fragment列表
        ArrayList<Fragment> list = new ArrayList<>();
        // List order must match the order in which the tabs are added below. onTabSelected passes
        // the tab position straight to setCurrentItem, so tab 1 opens index 1, the info fragment.
        list.add(HomeFragment.newInstance());
        list.add(InfoFragment.newInstance());
        list.add(MineFragment.newInstance());

        // 创建ViewPager适配器
        fragmentAdapter = new FragmentAdapter(mActivity, list);
        // 不设置ViewPager最大页面缓存数量
        mActivity.binding.vpContent.setAdapter(fragmentAdapter);
        // Swiping is off, so pages change only through tabs. Nothing here syncs the tab bar from
        // page swipes, so this keeps the two in step.
        mActivity.binding.vpContent.setUserInputEnabled(false);

        // 添加主页选项卡
        WidgetUtils.addTabWithoutRipple(mActivity.binding.tabs, "首页", R.drawable.selector_scan_main);
        // 添加信息选项卡
        WidgetUtils.addTabWithoutRipple(mActivity.binding.tabs, "识别记录", R.drawable.selector_scan_info);
        // 添加我的选项卡
        WidgetUtils.addTabWithoutRipple(mActivity.binding.tabs, "我的", R.drawable.selector_scan_mine);
        // 切换Tab字体
        WidgetUtils.setTabLayoutTextFont(mActivity.binding.tabs);

        // 添加Tab监听器
        mActivity.binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // 切换到选中的页面
                mActivity.binding.vpContent.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initTool() {
        // 透明化
        StatusBarUtil.setTransparentForWindow(mActivity);
        StatusBarUtil.addTranslucentView(mActivity, 0);
    }

    /**
     * Offers a second runtime permission request. The left button dismisses, shows the message as
     * a toast and, when isFinish is true, closes the activity. The right button re-requests
     * needList with the same requestCode, so the result comes back to the activity under that
     * code.
     */
    public void showPermission(final String[] needList, final int requestCode, final String message, final boolean isFinish) {
        //再次申请权限
        if (mActivity.dialog != null) {
            mActivity.dialog.dismiss();
        }
        mActivity.dialog = AlertDialogUtils.showTwoButtonDialog(mActivity,
                mActivity.getString(R.string.dialog_imagepicker_permission_nerver_ask_cancel),
                mActivity.getString(R.string.dialog_imagepicker_permission_confirm),
                message,
                R.color.color_dialog_btn, R.color.color_ffa300,
                new AlertDialogUtils.DialogTwoListener() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.dismiss();
                        showMessage(message);
                        if (isFinish) {
                            mActivity.finish();
                        }
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions(mActivity, needList, requestCode);
                    }
                }
        );
    }

    /**
     * Variant for permissions that can no longer be requested in-app. The right button opens the
     * system settings screen through PermissionChecker with requestCode, then sets
     * mActivity.isNeverAsk to true.
     */
    public void showPermissionPerpetual(final int requestCode, final String message, final boolean isFinish) {
        //显示需要进入设置的对话框
        if (mActivity.dialog != null) {
            mActivity.dialog.dismiss();
        }
        mActivity.dialog = AlertDialogUtils.showTwoButtonDialog(mActivity,
                mActivity.getString(R.string.dialog_imagepicker_permission_nerver_ask_cancel),
                mActivity.getString(R.string.dialog_imagepicker_permission_confirm),
                message,
                R.color.color_dialog_btn, R.color.color_ffa300,
                new AlertDialogUtils.DialogTwoListener() {
                    @Override
                    public void onClickLeft(Dialog dialog) {
                        dialog.dismiss();
                        showMessage(message);
                        if (isFinish) {
                            mActivity.finish();
                        }
                    }

                    @Override
                    public void onClickRight(Dialog dialog) {
                        dialog.dismiss();
                        PermissionChecker.settingPermissionActivity(mActivity, requestCode);
                        mActivity.isNeverAsk = true;
                    }
                }
        );
    }

    public void showMessage(String message) {
        // Shows nothing when the activity is null or finishing, or when the message is null or
        // empty. When isFinish is true, the dialog's left button calls this before finish(), so
        // the toast is queued while the activity is still alive.
        if (mActivity != null && !mActivity.isFinishing() && !TextUtils.isEmpty(message)) {
            AlertUtil.showDeftToast(mActivity, message);
        }
    }

    public void processUpdate(UpdateInfo info) {
        // Returns quietly on null info or a missing URL, before any VersionInfo is built.
        if (info == null || TextUtils.isEmpty(info.getDownloadUrl())) {
            return;
        }

        final VersionInfo versionInfo = new VersionInfo();
        versionInfo.setVersion(info.getVersionCode());
        versionInfo.setVersionName(info.getVersionName());
        versionInfo.setDescription(info.getModifyContent());
        versionInfo.setDownloadUrl(info.getDownloadUrl());

        final String backgroundDown = SharedPreferencesHelper.getInstance(mActivity).getValue("VERSION_NOT_CHENK_UPLOAD");
        int version = info.getVersionCode();
        final String downloadUrl = info.getDownloadUrl();
        // Example: a server version code of 12 against an installed 11 goes on; 11 or lower stops
        // here.
        if (version <= AppUtil.getVersionCode(mActivity)) {
            //不需要更新
            return;
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        // A previously downloaded APK whose stored MD5 still matches opens the install dialog with
        // no new download.
        if (checkApkFile(mActivity, downloadUrl)) {
            DownloadDialogActivity.start(mActivity, versionInfo, "install", false);
        } else {
            if (isWifiAvailable(mActivity)) {
                // On Wi-Fi the download starts in the background with isOpen false, so the
                // "install" extra is false.
                doDownload(mActivity, versionInfo, false);
            } else {
                //非Wi-Fi情况,是否有旧文件
                if (mActivity.isHaveFile()) {
                    // Off Wi-Fi, the download dialog appears only when the activity reports an
                    // existing file; otherwise nothing is shown.
                    DownloadDialogActivity.start(mActivity, versionInfo, "download", false);
                }
            }
        }
    }

    /**
     * Starts DownAPKService with the URL under "downUrl" and the flag under "install". From
     * Android 8.0 (API 26), a service started from the background must use startForegroundService
     * and then call startForeground itself.
     */
    public void doDownload(Context context, VersionInfo versionInfo, boolean isOpen) {

        Intent downloadIntent = new Intent(context, DownAPKService.class);
        downloadIntent.putExtra("downUrl", versionInfo.getDownloadUrl());
        downloadIntent.putExtra("install", isOpen);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(downloadIntent);
        } else {
            context.startService(downloadIntent);
        }
    }

    /**
     * Returns false for a null context, a missing ConnectivityManager, no active network, a
     * network that is not connected, or any type other than Wi-Fi. Only a connected Wi-Fi network
     * gives true.
     */
    public static boolean isWifiAvailable(Context mContext) {
        boolean bRet = false;
        if (mContext == null) {
            return bRet;
        }
        ConnectivityManager conn = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != conn && conn.getActiveNetworkInfo() != null) {
            NetworkInfo net = conn.getActiveNetworkInfo();
            if (net.isConnected() && net.getType()
                    == ConnectivityManager.TYPE_WIFI) {
                bRet = true;
            }
        }
        return bRet;
    }

    /**
     * Reads the MD5 and file path stored under keys built from the URL. For URL "u" these are
     * "download_file_md5_u" and "download_file_path_u". It returns true only when both are
     * non-empty and the file's current MD5 equals the stored value. An empty URL, missing keys or
     * a hashing exception all give false.
     */
    public static boolean checkApkFile(Context context, String downloadUrl) {
        //md5校验已下载的文件是否完整
        boolean isChecked = false;
        if (TextUtils.isEmpty(downloadUrl)) {
            return isChecked;
        }

        String miCode = SharedPreferencesHelper.getInstance(context).getValue("download_file_md5_" + downloadUrl);
        String path = SharedPreferencesHelper.getInstance(context).getValue("download_file_path_" + downloadUrl);
        if (!TextUtils.isEmpty(miCode) && !TextUtils.isEmpty(path)) {
            try {
                // String.equals is case-sensitive, so the stored digest and MD5Util's output must
                // use the same letter case.
                if (miCode.equals(MD5Util.getMD5(path))) {
                    //MD5值相同
                    return true;
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isChecked;
    }
}
