/*
 * Hosts the membership purchase screen, connecting PayView and PayPresenter through the binding
 * base activity. It also observes WechatPayObservable and passes each payment result code on to
 * PayView.
 */
package com.sylevia.scanner.mine.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sylevia.scanner.R;
import com.sylevia.scanner.databinding.ActivityPayBinding;
import com.sylevia.scanner.mine.presenter.PayPresenter;
import com.sylevia.scanner.mine.view.PayView;
import com.sylevia.scanner.wxapi.WechatPayObservable;
import com.wu.common.base.BaseBindingActivity;

import java.util.Observable;
import java.util.Observer;

public class PayActivity extends BaseBindingActivity<PayView, PayPresenter, ActivityPayBinding> implements Observer {

    public static void startActivity(Context mContext) {
        Intent mIntent = new Intent(mContext, PayActivity.class);
        mContext.startActivity(mIntent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WechatPayObservable.getInstance().addObserver(this); //注册监听微信支付结果
        // initView must run before getVipInfo, because the response is added to the adapter that
        // initView creates.
        getMvpView().initView();
        getPresenter().getVipInfo(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the observer keeps the singleton observable from calling into a destroyed
        // activity.
        WechatPayObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof WechatPayObservable) {
            // The argument must be an Integer; null or any other type throws when it is cast or
            // unboxed.
            int code = (int) arg;
            getMvpView().processPaySucess(code);
        }
    }

}
