/*
 * Consumer for parsed results that reacts to BaseInfo result codes. "601" calls UserUtil.is601,
 * "701" shows the same one-button dialog as ErrConsumer, and any other code goes to onSuccess.
 * Values that are not BaseInfo are ignored, so onSuccess never sees them.
 */
package com.wu.net.listener;

import android.app.Dialog;
import android.content.Context;

import com.wu.common.utils.AlertDialogUtils;
import com.wu.net.R;
import com.wu.net.model.BaseInfo;
import com.wu.net.utils.UserUtil;

import io.reactivex.functions.Consumer;

public abstract class ResultConsumer<T> implements Consumer<T> {

    Context mContext;

    public ResultConsumer(Context context) {
        this.mContext = context;
    }
    @Override
    public void accept(T t) {
        if(t instanceof BaseInfo) {
            // getResultCode() must not be null, since equals is called on it; the codes are
            // compared as strings, so "601" matches but a differently formatted value would not.
            if(((BaseInfo) t).getResultCode().equals("601")){
                UserUtil.is601(mContext);
            }else if(((BaseInfo) t).getResultCode().equals("701")){
                AlertDialogUtils.showOneDialog(mContext, "开通会员", "您每日3次免费使用机会已用完，开通会员可继续使用，现在开通会员有优惠哟！", R.color.color_333, new AlertDialogUtils.DialogOneListener() {
                    @Override
                    public void onClick(Dialog d) {
                        UserUtil.is701(mContext);
                        d.dismiss();
                    }
                });
            }else {
                // Only BaseInfo results with a code other than "601" or "701" reach onSuccess.
                onSuccess(t);
            }
        }
    }

    protected abstract void onSuccess(T t);

}
