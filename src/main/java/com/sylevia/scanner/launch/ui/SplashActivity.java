/*
 * Guide screen on the MVP binding base activity: getLayoutId supplies activity_splash, and
 * onCreate asks the MVP view to initialise once the base class has run its own onCreate.
 */
package com.sylevia.scanner.launch.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sylevia.scanner.R;
import com.sylevia.scanner.databinding.ActivitySplashBinding;
import com.sylevia.scanner.launch.presenter.SplashPresenter;
import com.sylevia.scanner.launch.view.SplashView;
import com.wkq.base.frame.activity.MvpBindingActivity;

/**
 * 功能：引导页
 */
public class SplashActivity extends MvpBindingActivity<SplashView, SplashPresenter, ActivitySplashBinding> {

    /**
     * The intent carries no FLAG_ACTIVITY_NEW_TASK, so the context given should be an Activity.
     */
    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, SplashActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base class has finished its own setup before the view
        // initialises.
        getMvpView().initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }
}
