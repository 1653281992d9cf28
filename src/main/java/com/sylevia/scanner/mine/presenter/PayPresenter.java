/*
 * Runs the two network calls of the membership purchase screen with RxJava: fetching the plan list
 * and requesting prepay data for a chosen plan. Both subscribe on the io scheduler and are
 * observed on the Android main thread, so their success callbacks can update PayView directly.
 * Errors from either call are shown as a toast with the server message, and each subscription is
 * kept in its own Disposable field.
 */
package com.sylevia.scanner.mine.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.sylevia.scanner.mine.ui.PayActivity;
import com.sylevia.scanner.mine.view.PayView;
import com.wkq.base.frame.mosby.MvpBasePresenter;
import com.wu.base.util.AlertUtil;
import com.wu.net.listener.ErrConsumer;
import com.wu.net.listener.ResultConsumer;
import com.wu.net.model.BaseInfo;
import com.wu.net.model.GetPayInfo;
import com.wu.net.model.PayInfo;
import com.wu.net.model.PayVipInfo;
import com.wu.net.retrofit.NetWorkUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PayPresenter extends MvpBasePresenter<PayView> {

    /**
     * Subscription of the latest plan-list request; getVipInfo and cancel dispose it.
     */
    Disposable disposable;
    /**
     * Subscription of the latest prepay request started by getPayInfo.
     */
    Disposable payDisposable;

    public void getVipInfo(final Context mActivity) {
        // A plan-list request still running is disposed before a new one starts, so two responses
        // cannot both reach showVipInfo.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = NetWorkUtil.create().getProductList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer<BaseInfo<List<PayVipInfo>>>(mActivity) {
                    @Override
                    protected void onSuccess(BaseInfo<List<PayVipInfo>> basicResponse) {
                        // A null response or null data is ignored and the plan grid stays as it
                        // was.
                        if (basicResponse != null && basicResponse.data != null) {
                            getView().showVipInfo(basicResponse.data);
                        }
                    }
                }, new ErrConsumer(mActivity) {
                    @Override
                    protected void onFailed(int code, String msg) {
                        AlertUtil.showDeftToast(mActivity, msg);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.e("", "");
                    }
                });
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Sends the chosen plan's product id to the prepay endpoint; on success the returned PayInfo
     * goes to PayView.processInfo, which opens the WeChat payment. info must not be null, because
     * its product id is read first.
     */
    public void getPayInfo(final PayActivity mActivity, PayVipInfo info) {
        GetPayInfo getPayInfo = new GetPayInfo(info.getProduct_id(), "", "", "");
        String newRequest = new Gson().toJson(getPayInfo);
        // Gson turns GetPayInfo (product id plus three empty strings) into JSON, which is wrapped
        // as a UTF-8 application/json request body.
        RequestBody body = MultipartBody.create(MediaType.parse("application/json; charset=utf-8"), newRequest);
        payDisposable = NetWorkUtil.create().prePay(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer<BaseInfo<PayInfo>>(mActivity) {
                    @Override
                    protected void onSuccess(BaseInfo<PayInfo> basicResponse) {
                        if (basicResponse != null && basicResponse.data != null) {
                            getView().processInfo(basicResponse.data);
                        }
                    }
                }, new ErrConsumer(mActivity) {
                    @Override
                    protected void onFailed(int code, String msg) {
                        AlertUtil.showDeftToast(mActivity, msg);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.e("", "");
                    }
                });

    }


}
