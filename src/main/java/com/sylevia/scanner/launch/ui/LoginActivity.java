/*
 * Hosts the login screen and routes third-party login events to LoginView. While it exists, it
 * observes WechatLoginObservable and ThirdErrObservable. update hands a WeChatInfo to
 * LoginView.processUser, which starts the server login, and shows the text of an ErrMessage as a
 * toast. The static startActivity is how the launch and guide screens open it.
 */
package com.sylevia.scanner.launch.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sylevia.scanner.R;
import com.sylevia.scanner.databinding.ActivityLoginBinding;
import com.sylevia.scanner.launch.presenter.LoginPresenter;
import com.sylevia.scanner.launch.view.LoginView;
import com.sylevia.scanner.util.ErrMessage;
import com.sylevia.scanner.util.ThirdErrObservable;
import com.sylevia.scanner.wxapi.WeChatInfo;
import com.sylevia.scanner.wxapi.WechatLoginObservable;
import com.wkq.base.frame.activity.MvpBindingActivity;

import java.util.Observable;
import java.util.Observer;

/**
 * 功能：登录页
 */
public class LoginActivity extends MvpBindingActivity<LoginView, LoginPresenter, ActivityLoginBinding> implements Observer {

    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added before initView and removed in onDestroy, so a WeChat result or failure is handled
        // only while this screen exists.
        WechatLoginObservable.getInstance().addObserver(this);
        ThirdErrObservable.getInstance().addObserver(this);
        getMvpView().initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observables are shared single instances. Without these removals they would keep a
        // reference to this activity and keep calling update after it is destroyed.
        WechatLoginObservable.getInstance().deleteObserver(this);
        ThirdErrObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof WechatLoginObservable) {
            // The casts assume that WechatLoginObservable always posts a WeChatInfo and
            // ThirdErrObservable always posts an ErrMessage.
            WeChatInfo info = (WeChatInfo) arg;
            getMvpView().processUser(info);
        } else if (o instanceof ThirdErrObservable) {
            getMvpView().showMessage(((ErrMessage) arg).getMessage());
        }
    }
}
