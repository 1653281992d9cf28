/*
 * Base RxJava Observer that passes each item to onSuccess and turns an error into a code and
 * message for onFailed. Connectivity is checked first. When NetUtil reports no connection, the
 * result is always NETFAILCODE, whatever the exception was. onComplete and onSubscribe do nothing,
 * so subclasses hear only of items and errors.
 */
package com.wu.net.listener;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.wu.net.constant.ScanConstant;
import com.wu.net.utils.NetUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class DataCallBack<T> implements Observer<T> {

    Context mContext;

    public DataCallBack(Context context) {
        this.mContext = context;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T data) {
        onSuccess(data);
    }

    @Override
    public void onError(Throwable e) {
        String msg = ScanConstant.ERR_OTHER_MESSAGE;
        int errcode = ScanConstant.ERR_OTHER;
        // The connection check comes before the type checks, so a timeout while offline is
        // reported as NETFAILCODE, not ERR_SOCKET.
        if (NetUtil.isConnected(mContext)) {
            if (e instanceof SocketTimeoutException) {
                msg = ScanConstant.ERR_SOCKET_MESSAGE;
                errcode = ScanConstant.ERR_SOCKET;
            } else if (e instanceof UnknownHostException) {
                msg = ScanConstant.ERR_SERVICE_MESSAGE;
                errcode = ScanConstant.ERR_SERVICE;
            } else if (e instanceof JsonSyntaxException) {
                msg = ScanConstant.ERR_SERVICE_MESSAGE;
                errcode = ScanConstant.ERR_SERVICE;
            } else {
                msg = ScanConstant.ERR_OTHER_MESSAGE;
                errcode = ScanConstant.ERR_OTHER;
            }
        } else {
            msg = ScanConstant.NETFAILCODE_MESSAGE;
            errcode = ScanConstant.NETFAILCODE;
        }
        onFailed(errcode, msg);
    }

    protected abstract void onSuccess(T data);

    protected abstract void onFailed(int statusCode, String error);
}
