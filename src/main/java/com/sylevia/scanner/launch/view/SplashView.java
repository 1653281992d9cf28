/*
 * Builds the first-run guide for SplashActivity. Three images are shown in a ViewPager2 through
 * SplashAdapter. A dot indicator covers every page except the last, and the last page shows a next
 * button instead. Tapping next saves isStart as true, which LaunchView reads to skip the guide on
 * later launches. It then opens the main screen if a user is stored, or the login screen
 * otherwise.
 */
package com.sylevia.scanner.launch.view;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager2.widget.ViewPager2;

import com.sylevia.scanner.R;
import com.sylevia.scanner.launch.SplashAdapter;
import com.sylevia.scanner.launch.ui.LoginActivity;
import com.sylevia.scanner.launch.ui.SplashActivity;
import com.sylevia.scanner.main.ui.MainActivity;
import com.wkq.base.frame.mosby.delegate.MvpView;
import com.wu.base.util.SharedPreferencesHelper;
import com.wu.base.util.StatusBarUtil;
import com.wu.net.utils.UserUtil;

public class SplashView implements MvpView {

    SplashActivity mActivity;

    public SplashView (SplashActivity activity) {
        this.mActivity = activity;
    }

    public void initView() {
        processFullScreen();
        SplashAdapter mAdapter = new SplashAdapter(mActivity);
        mActivity.binding.vpContent.setAdapter(mAdapter);
        // Items are added after setAdapter, so getItemCount below already reads 3.
        mAdapter.addItem(R.mipmap.start_1);
        mAdapter.addItem(R.mipmap.start_2);
        mAdapter.addItem(R.mipmap.start_3);
        mActivity.binding.cnav.init(mActivity);
        // Three pages give two dots, because the last page shows the next button instead of a dot.
        mActivity.binding.cnav.setCircleCount(mAdapter.getItemCount() - 1);
        mActivity.binding.cnav.setCircleColor(Color.RED);
        mActivity.binding.cnav.setRadius(20);
        mActivity.binding.cnav.setFollowTouch(false);
        mActivity.binding.vpContent.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // position is the leftmost visible page, so with 3 pages, 2 means the last page is
                // fully shown. While swiping from page 1 to page 2, position stays 1 and the dots
                // stay visible until the swipe lands.
                if (position == mAdapter.getItemCount() - 1) {
                    mActivity.binding.cnav.setVisibility(View.GONE);
                    mActivity.binding.tvNext.setVisibility(View.VISIBLE);
                } else {
                    // The indicator is told the page only for pages before the last, since it is
                    // hidden on the last one.
                    mActivity.binding.cnav.onPageSelected(position);
                    mActivity.binding.cnav.setVisibility(View.VISIBLE);
                    mActivity.binding.tvNext.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        mActivity.binding.tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved before navigating, so even if the next screen is closed, later launches go
                // past the guide.
                SharedPreferencesHelper.getInstance(mActivity).setValue("isStart", true);
                // Same choice as the later steps of LaunchView.startActivity: a stored user goes
                // to the main screen, and no user goes to login.
                if (UserUtil.getUserInfo(mActivity) != null) {
                    MainActivity.startActivity(mActivity);
                } else {
                    LoginActivity.startActivity(mActivity);
                }
            }
        });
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
        // The cutout field exists only from API 28, so the short-edges mode is set only on Android
        // 9 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        mActivity.getWindow().setAttributes(lp);
        mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
