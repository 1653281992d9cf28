/*
 * Hosts the launch screen and connects lifecycle events to LaunchView and LaunchPresenter. It
 * observes the shared AllowObservable from onCreate until onDestroy, and a true value posted there
 * starts the countdown through LaunchView.processAllow. onResume continues the presenter's timer,
 * onStop pauses it and onDestroy tears it down. Back must be pressed twice within two seconds to
 * close all activities.
 */
package com.sylevia.scanner.launch.ui;

import android.os.Bundle;

import com.sylevia.scanner.R;
import com.sylevia.scanner.databinding.ActivityLaunchBinding;
import com.sylevia.scanner.launch.presenter.LaunchPresenter;
import com.sylevia.scanner.launch.view.LaunchView;
import com.wkq.base.frame.activity.MvpBindingActivity;
import com.wu.base.util.AlertUtil;
import com.wu.common.observable.AllowObservable;
import com.wu.common.ui.FinishAllActivity;

import java.util.Observable;
import java.util.Observer;

public class LaunchActivity extends MvpBindingActivity<LaunchView, LaunchPresenter, ActivityLaunchBinding> implements Observer {

    /**
     * Time of the last back press that showed the toast. It starts at zero, so the first press can
     * never exit.
     */
    private long mainBackPressedTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initView runs, so an update posted after initView opens the consent
        // screen still reaches update.
        AllowObservable.getInstance().addObserver(this);
        getMvpView().initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getPresenter() != null) {
            getPresenter().resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getPresenter() != null) {
            getPresenter().stop();
        }
    }

    // 双击退出结束应用
    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms stores 10000. A second press at 11500 exits because 12000
        // is greater than 11500. A press at 12500 would instead show the toast again and restart
        // the window.
        if ((mainBackPressedTime + 2000) > System.currentTimeMillis()) {
            super.onBackPressed();
            //退出应用
            FinishAllActivity.finish(this);
        } else {
            AlertUtil.showDeftToast(this, "再次点击 退出应用");
            mainBackPressedTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AllowObservable.getInstance().deleteObserver(this);
        if (getPresenter() != null) {
            getPresenter().destory();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof AllowObservable) {
            // arg is unboxed to a primitive, so the observable must post a non-null Boolean; false
            // is ignored.
            boolean allow = (boolean) arg;
            if (allow) {
                getMvpView().processAllow();
            }
        }
    }
}
