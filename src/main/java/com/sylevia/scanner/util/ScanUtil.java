/*
 * Two backend calls through NetWorkUtil, each subscribed on an io thread and observed on the main
 * thread. isCanScan turns the free-use check into one boolean for the listener. addRecord posts an
 * empty JSON body to count a recognition and ignores the answer.
 */
package com.sylevia.scanner.util;

import android.content.Context;
import android.util.Log;

import com.wu.base.util.AlertUtil;
import com.wu.net.constant.ScanConstant;
import com.wu.net.listener.ErrConsumer;
import com.wu.net.listener.ResultConsumer;
import com.wu.net.model.BaseInfo;
import com.wu.net.model.UserInfo;
import com.wu.net.retrofit.NetWorkUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Free-use check and use counter of the backend.
 */
public class ScanUtil {

    /**
     * Asks the backend whether this user may recognize now (VIP, or free uses left today). A
     * "701" answer never reaches the listener: ResultConsumer / ErrConsumer show the 开通会员
     * dialog instead.
     */
    public static void isCanScan(final Context context, final CanScanListener listener) {
        // subscribe takes a success consumer, an error consumer and a completion action. The
        // action only writes an empty log line.
        NetWorkUtil.create().checkFreeUse()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer<BaseInfo<UserInfo>>(context) {
                    @Override
                    protected void onSuccess(BaseInfo<UserInfo> info) {
                        // true only when the body exists and its result code equals SUCESSCODE as
                        // text. A null body or any other code gives false.
                        listener.isCheckVip(info != null && String.valueOf(ScanConstant.SUCESSCODE).equals(info.getResultCode()));
                    }
                }, new ErrConsumer(context) {
                    @Override
                    protected void onFailed(int code, String msg) {
                        // On a request error the listener is never called, so a caller waiting on
                        // it gets no answer; only a toast with msg appears.
                        AlertUtil.showDeftToast(context, msg);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.e("", "");
                    }
                });
    }

    /**
     * Counts one recognition of this user (api/BdRecord/Add).
     */
    public static void addRecord(final Context context) {
        // The request carries no fields of its own: the body is the literal {} with a JSON media
        // type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}");
        NetWorkUtil.create().addRecord(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer<BaseInfo<String>>(context) {
                    // Success is ignored, and a failure is only logged, so a lost count is never
                    // shown to the user.
                    @Override
                    protected void onSuccess(BaseInfo<String> info) {
                    }
                }, new ErrConsumer(context) {
                    @Override
                    protected void onFailed(int code, String msg) {
                        // Appending "" turns a null msg into the text "null" before logging.
                        Log.e("addRecord", msg + "");
                    }
                });
    }
}
