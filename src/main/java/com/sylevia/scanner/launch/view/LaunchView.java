/*
 * Drives the visible behaviour of the launch screen for LaunchActivity. initView makes the window
 * draw edge to edge. If the stored isAllow flag is true, it starts a 2000 ms countdown; otherwise
 * it opens UserTipsActivity to ask for consent. processAllow starts the same countdown once
 * consent is reported. When the presenter's timer finishes, finishTimer chooses the guide, main or
 * login screen and tears the timer down.
 */
package com.sylevia.scanner.launch.view;

import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.sylevia.scanner.launch.ui.LaunchActivity;
import com.sylevia.scanner.launch.ui.LoginActivity;
import com.sylevia.scanner.launch.ui.SplashActivity;
import com.sylevia.scanner.main.ui.MainActivity;
import com.wkq.base.frame.mosby.delegate.MvpView;
import com.wu.base.util.SharedPreferencesHelper;
import com.wu.base.util.StatusBarUtil;
import com.wu.common.ui.UserTipsActivity;
import com.wu.net.utils.UserUtil;

public class LaunchView implements MvpView {

    LaunchActivity mActivity;

    public LaunchView(LaunchActivity activity) {
        this.mActivity = activity;
    }

    public void initView() {
        processFullScreen();
        // 用户已同意，开始计时后进入下一页
        boolean isAllow = SharedPreferencesHelper.getInstance(mActivity).getBoolValue("isAllow");
        if (isAllow) {
            // 开启计时器
            mActivity.getPresenter().startTimer(2000L);
        } else {
            // 尚未同意，弹框提示
            UserTipsActivity.startActivity(mActivity);
        }
    }

    /**
     * 功能：界面全屏处理
     */
    public void processFullScreen() {
        // 1. 把statusbar设置成透明色
        StatusBarUtil.setTransparentForWindow(mActivity);
        // 2. 添加半透明statusbar颜色
        StatusBarUtil.addTranslucentView(mActivity, 0);
        // 3. 设置statusbar模式为浅色模式, 即黑色字体图标
        StatusBarUtil.setLightMode(mActivity);
        //最普通的沉浸式状态栏
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // The cutout field exists only from API 28, so it is set only on Android 9 and later; the
        // other steps run on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        mActivity.getWindow().setAttributes(lp);
        // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps the
        // reported insets steady when bars change. The status bar itself stays visible.
        mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Called on every 100 ms tick; the countdown is not shown anywhere.
     */
    public void onInterval(long millisUntilFinished) {

    }

    /**
     * 功能：跳转其他页面
     */
    public void finishTimer() {
        // If the activity is already finishing, both navigation and timer teardown are skipped
        // here, and LaunchActivity.onDestroy still destroys the timer.
        if (!mActivity.isFinishing()) {
            startActivity();
            //销毁计时器
            mActivity.getPresenter().destory();
        }
    }

    public void startActivity() {
        // The guide comes first until it saves isStart. Then a stored user goes to the main screen,
        // otherwise to login. This activity is not finished here.
        if (!SharedPreferencesHelper.getInstance(mActivity).getBoolValue("isStart")) {
            SplashActivity.startActivity(mActivity);
        } else if (UserUtil.getUserInfo(mActivity) != null) {
            MainActivity.startActivity(mActivity);
        }
        else {
            LoginActivity.startActivity(mActivity);
        }
    }

    /**
     * 功能：用户同意授权，开始倒计时
     */
    public void processAllow() {
        // Reached through LaunchActivity.update when AllowObservable posts true.
        mActivity.getPresenter().startTimer(2000L);
    }
}
