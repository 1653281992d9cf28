/*
 * Offers the same error mapping as DataCallBack, split into separate Consumer and Action fields
 * for RxJava's multi-callback subscribe overloads. Success is put off until completion. next
 * stores the latest item in data, and onComplete then calls onSuccess with it, or onFailed when
 * nothing non-null arrived. Errors go through err, which checks connectivity before the exception
 * type.
 */
package com.wu.net.listener;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.wu.net.constant.ScanConstant;
import com.wu.net.utils.NetUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public abstract class DataConsumerCallBack<T>  {

    Context mContext;
    T data = null;
    public DataConsumerCallBack(Context context) {
        this.mContext = context;
    }

    public Consumer<T> next = new Consumer<T>() {
        @Override
        public void accept(T t) throws Exception {
            // A null item reports failure at once and also leaves data null, so onComplete then
            // reports failure a second time.
            if(t==null){
                onFailed(ScanConstant.FAILCODE, ScanConstant.FAILCODE_MESSAGE);
            }
            // Each item overwrites the last, so with several items only the final one reaches
            // onSuccess.
            data = t;
        }
    };

    public Consumer<Throwable> err = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable e) throws Exception {
            String msg = ScanConstant.ERR_OTHER_MESSAGE;
            int errcode = ScanConstant.ERR_OTHER;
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
    };

    public Action onComplete = new Action() {
        @Override
        public void run() throws Exception {
            // Under the Rx contract this runs only after a normal completion; after an error, only
            // err fires.
            if(data!=null) {
                onSuccess(data);
            } else if(data==null) {
                onFailed(ScanConstant.FAILCODE, ScanConstant.FAILCODE_MESSAGE);
            }
        }
    };

    /**
     * Package-private and raw-typed; it accepts the Disposable and does nothing with it.
     */
    Consumer onSubscribe = new Consumer<Disposable>() {
        @Override
        public void accept(Disposable disposable) throws Exception {

        }
    };

    protected abstract void onSuccess(T data);

    protected abstract void onFailed(int statusCode, String error);
}
