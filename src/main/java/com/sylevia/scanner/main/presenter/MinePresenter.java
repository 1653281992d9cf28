/*
 * Loads the user's profile from the network for MineView. getUSerInfo subscribes on the IO
 * scheduler and delivers on the main thread. A non-null result is stored through UserUtil and then
 * handed to the view, and a failure toasts the server message. The single disposable field is
 * shared with cancel, so a new load replaces any pending one.
 */
package com.sylevia.scanner.main.presenter;

import android.content.Context;
import android.util.Log;

import com.sylevia.scanner.main.view.MineView;
import com.wkq.base.frame.mosby.MvpBasePresenter;
import com.wu.base.util.AlertUtil;
import com.wu.net.listener.ErrConsumer;
import com.wu.net.listener.ResultConsumer;
import com.wu.net.model.BaseInfo;
import com.wu.net.model.UserInfo;
import com.wu.net.retrofit.NetWorkUtil;
import com.wu.net.utils.UserUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class MinePresenter extends MvpBasePresenter<MineView> {
    /**
     * Holds only the latest profile request; getUSerInfo and cancel dispose it.
     */
    Disposable disposable;


    public void getUSerInfo(Context mActivity) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        disposable = NetWorkUtil.create().getInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer<BaseInfo<UserInfo>>(mActivity) {
                               @Override
                               protected void onSuccess(final BaseInfo<UserInfo> userInfoBaseInfo) {
                                   if (userInfoBaseInfo != null && userInfoBaseInfo.data != null) {
                                       // The data is stored before the view is notified, so
                                       // anything that reads UserUtil during showLoadUserInfo
                                       // already sees the new profile.
                                       UserUtil.setNetUserInfo(mActivity, userInfoBaseInfo.data);
                                       getView().showLoadUserInfo(userInfoBaseInfo.data);
                                   }

                               }
                           }, new ErrConsumer(mActivity) {
                               @Override
                               protected void onFailed(int code, String msg) {

                                   AlertUtil.showDeftToast(mActivity, msg);
                               }
                           },
                        new Action() {
                            @Override
                            public void run() throws Exception {

                                Log.e("", "");
                            }
                        });

    }


    /**
     * Does nothing when no request exists or it has already been disposed.
     */
    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
