/*
 * Sends the login string built by LoginView to the server and handles the answer. processUser
 * wraps the JSON in a request body and disposes any request still running. It then shows the
 * loading dialog and subscribes on the io scheduler, with results delivered on the main thread. On
 * success with user data, it stores the user through UserUtil and opens the main screen. On
 * failure, it closes the dialog and shows the message as a toast. cancel disposes the current
 * subscription.
 */
package com.sylevia.scanner.launch.presenter;

import android.util.Log;

import com.sylevia.scanner.launch.ui.LoginActivity;
import com.sylevia.scanner.launch.view.LoginView;
import com.sylevia.scanner.main.ui.MainActivity;
import com.wkq.base.frame.mosby.MvpBasePresenter;
import com.wu.base.util.AlertUtil;
import com.wu.net.listener.ErrConsumer;
import com.wu.net.listener.ResultConsumer;
import com.wu.net.model.BaseInfo;
import com.wu.net.model.UserBean;
import com.wu.net.retrofit.NetWorkUtil;
import com.wu.net.utils.UserUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 功能：登录Presenter
 */
public class LoginPresenter extends MvpBasePresenter<LoginView> {

    Disposable disposable;

    public void processUser(LoginActivity mActivity, String strEntity) {
        // The map stays empty; it is only passed as the second argument to login.
        HashMap<String, String> map = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strEntity);

        // Only one login runs at a time, because a new call first drops the previous subscription.
        if (disposable != null) {
            disposable.dispose();
        }
        // getView() is used here and in the callbacks without a null check, so a view must be
        // attached for the whole request.
        getView().showLoading();
        disposable = NetWorkUtil.create().login(body, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer<BaseInfo<UserBean>>(mActivity) {
                    @Override
                    protected void onSuccess(BaseInfo<UserBean> info) {
                        getView().cancel();
                        // If the body or its data is null, the dialog is still closed, but nothing
                        // is stored and no screen opens.
                        if (info != null && info.data != null) {
                            UserUtil.setUserInfo(mActivity, info.data);
                            MainActivity.startActivity(mActivity);
                        }
                    }
                }, new ErrConsumer(mActivity) {
                    @Override
                    protected void onFailed(int code, String message) {
                        getView().cancel();
                        AlertUtil.showDeftToast(mActivity, message);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.e("", "");
                    }
                });
    }

    public void cancel() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
