/*
 * Static helpers around the WeChat Open SDK for checking installation, logging in, paying and
 * sharing. Login runs in two halves: loginWechat sends an authorization request to the WeChat app,
 * and getAccessToken later takes the returned code. getAccessToken exchanges that code over HTTP
 * for a token and an open id, keeps the token in the static access field, and calls
 * getWechatUserInfo. getWechatUserInfo fetches the profile and publishes it through
 * WechatLoginObservable. An HTTP or JSON failure on either request is published instead as an
 * ErrMessage through ThirdErrObservable. Payment and sharing each build one SDK request and send
 * it straight away.
 */
package com.sylevia.scanner.wxapi.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.sylevia.scanner.util.ErrMessage;
import com.sylevia.scanner.util.ThirdErrObservable;
import com.sylevia.scanner.wxapi.WeChatInfo;
import com.sylevia.scanner.wxapi.WechatLoginObservable;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wu.base.util.AlertUtil;
import com.wu.common.utils.ThirdConstant;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdUtil {
    /**
     * 判断微信是否安装
     */
    public static boolean isWXAppInstalledAndSupported(Context context) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, ThirdConstant.wechat_key);
        // The result is the SDK's isWXAppInstalled answer alone.
        return msgApi.isWXAppInstalled();
    }

    public static void loginWechat(Context mContext) {
        if (ThirdUtil.isWXAppInstalledAndSupported(mContext)) {
            // The request is built and sent on a new thread, so this method returns at once and
            // gives no result back to the caller.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SendAuth.Req req = new SendAuth.Req();
                    // Asks for the user-info scope, which the profile request in getWechatUserInfo
                    // depends on.
                    req.scope = "snsapi_userinfo";
                    req.state = "";
                    IWXAPI api = WXAPIFactory.createWXAPI(mContext, ThirdConstant.wechat_key, true);
                    api.registerApp(ThirdConstant.wechat_key);
                    api.sendReq(req);
                }
            }).start();
            return;
        }
        // Reached only when WeChat is not installed; the user gets a toast instead of a login
        // request.
        AlertUtil.showDeftToast(mContext, "请先安装微信!!!");
    }

    /**
     * Shared static state: getAccessToken writes it before calling getWechatUserInfo, which puts
     * it into the URL and onto the returned profile.
     */
    public static String access;
    public static void getAccessToken(String code){
//拿到了微信返回的code,立马再去请求access_token
       String url = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
               ThirdConstant.wechat_key,ThirdConstant.wechat_AppSecret,code);
       // The body is parsed by hand as a JSON object. A missing access_token or openid key throws
       // JSONException, which goes to onFailure, so it is reported the same way as a network
       // error.
       OkHttpUtils.get(url, new OkHttpUtils.ResultCallback<String>() {

           @Override
           public void onSuccess(String response) {
               try {
                   JSONObject obj = new JSONObject(response);
                   access = obj.getString("access_token");
                   String openId = obj.getString("openid");
                   getWechatUserInfo(openId);
               } catch (JSONException e) {
                   onFailure(e);
               }
           }

           @Override
           public void onFailure(Exception e) {
               ErrMessage errMessage=new ErrMessage();
               errMessage.setMessage(e.getMessage());
               ThirdErrObservable.getInstance().update(errMessage);
           }
       });
    }
    /**
     * Called only from getAccessToken's success path, so access already holds the token that was
     * just received.
     */
    private static void  getWechatUserInfo(String openId){
        String url = "https://api.weixin.qq.com/sns/userinfo?access_token="+access+"&openid="+openId;
        // The callback is typed WeChatInfo, so onSuccess receives the profile as that class rather
        // than as a raw string.
        OkHttpUtils.get(url, new OkHttpUtils.ResultCallback<WeChatInfo>() {

            @Override
            public void onSuccess(WeChatInfo response) {
                // Attaching the token to the profile lets login observers receive both in one
                // object.
                response.setAccessToken(access);
                if(response!=null) {
                    WechatLoginObservable.getInstance().update(response);
                }
            }
            @Override
            public void onFailure(Exception e) {
                ErrMessage errMessage=new ErrMessage();
                errMessage.setMessage(e.getMessage());
                ThirdErrObservable.getInstance().update(errMessage);
            }
        });
    }
    /**
     * @param partnerId 商户号
     */
    public static void payWechat(Context context, String appId, String packageValue, String prepayId,
                                 String nonceStr, String timeStamp, String sign, String extData, String partnerId) {


        // The app key is registered with WeChat on every payment call before the request is sent.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, ThirdConstant.wechat_key);
        // 将该app注册到微信
        msgApi.registerApp(ThirdConstant.wechat_key);
        PayReq payReq = new PayReq(); // 创建支付请求对象
        payReq.appId = appId;
        payReq.partnerId = partnerId;
        payReq.prepayId = prepayId;
        payReq.nonceStr = nonceStr;
        payReq.timeStamp = "" + timeStamp;
        payReq.packageValue = "Sign=WXPay";
        payReq.sign = sign;
        payReq.extData = extData;
        msgApi.sendReq(payReq); // 发送支付请求
    }

    public static void shareWechat(Context context, String url, String title, String description, Bitmap bitmap) {
        // Shares a link card made of the url, title, description and bitmap thumbnail.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        IWXAPI api = WXAPIFactory.createWXAPI(context, ThirdConstant.wechat_key);
        WXMediaMessage mediaMessage = new WXMediaMessage(webpage);
        mediaMessage.title = title;
        mediaMessage.description = description;
        mediaMessage.setThumbImage(bitmap );
        SendMessageToWX.Req sendMessageToWX = new SendMessageToWX.Req();
        sendMessageToWX.message = mediaMessage;
        // WXSceneSession sends the card to a chat instead of to moments or favorites.
        sendMessageToWX.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(sendMessageToWX);
    }
}
