/*
 * Maps a received error value to a code and message and passes them to onFailed. It keeps the same
 * connectivity-first mapping as DataCallBack and adds one case: a retrofit HttpException yields
 * its own HTTP status code and message. After onFailed runs, code 601 calls UserUtil.is601. Code
 * 701 shows a one-button dialog whose click calls UserUtil.is701 and then dismisses it.
 */
package com.wu.net.listener;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.wu.common.utils.AlertDialogUtils;
import com.wu.net.R;
import com.wu.net.constant.ScanConstant;
import com.wu.net.utils.NetUtil;
import com.wu.net.utils.UserUtil;

import io.reactivex.functions.Consumer;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class ErrConsumer<T> implements Consumer<T> {

    Context mContext;

    public ErrConsumer(Context context) {
        this.mContext = context;
    }

    @Override
    public void accept(T e) throws Exception {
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
            } else if (e instanceof HttpException) {
                HttpException exception= ((HttpException) e);
                msg = exception.getMessage();
                // Here the HTTP status becomes the error code, which is how a 601 or 701 response
                // reaches the checks below.
                errcode = exception.code();
            } else {
                msg = ScanConstant.ERR_OTHER_MESSAGE;
                errcode = ScanConstant.ERR_OTHER;
            }
        } else {
            msg = ScanConstant.NETFAILCODE_MESSAGE;
            errcode = ScanConstant.NETFAILCODE;
        }
        onFailed(errcode, msg);
        // These checks run after onFailed, so the subclass is notified before the follow-up action
        // or dialog.
        if(errcode==601){
            UserUtil.is601(mContext);
        }
        if(errcode==701){
            AlertDialogUtils.showOneDialog(mContext, "开通会员", "您每日3次免费使用机会已用完，开通会员可继续使用，现在开通会员有优惠哟！", R.color.color_333, new AlertDialogUtils.DialogOneListener() {
                @Override
                public void onClick(Dialog d) {
                    UserUtil.is701(mContext);
                    d.dismiss();
                }
            });
        }
    }

    protected abstract void onFailed(int statusCode, String error);
}
