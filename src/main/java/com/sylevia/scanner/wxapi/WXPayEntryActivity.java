/*
 * Receives WeChat's payment result. handleIntent dispatches the intent, onResp forwards the error
 * code of pay responses to WechatPayObservable, and the activity finishes in every case.
 */
package com.sylevia.scanner.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wu.common.utils.ThirdConstant;

/**
 * 功能：微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ThirdConstant.wechat_key);
        // Both onCreate and onNewIntent dispatch, so a result that arrives while this activity is
        // still open is handled too.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode: 0 成功, -1 错误, -2 用户取消
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Other response types never reach this call, so observers receive only pay results.
            WechatPayObservable.getInstance().update(resp.errCode);
        }
        finish();
    }
}
