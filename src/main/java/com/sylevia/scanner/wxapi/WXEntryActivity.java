/*
 * Activity the WeChat SDK returns to after login or sharing. It creates an API object with the
 * app's key and lets handleIntent dispatch the incoming intent to onReq or onResp. Each of those
 * handlers finishes the activity. Only a successful SendAuth response continues, by passing its
 * code to ThirdUtil.getAccessToken.
 */
package com.sylevia.scanner.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sylevia.scanner.wxapi.util.ThirdUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wu.common.utils.ThirdConstant;

/**
 * 功能：微信登录、分享回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ThirdConstant.wechat_key);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when the activity instance is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled here; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // 授权成功: 用code换取access_token; 分享等其他回调直接关闭
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Called before finish, so the token exchange starts even though this activity closes
            // right after.
            ThirdUtil.getAccessToken(((SendAuth.Resp) resp).code);
        }
        finish();
    }
}
