/*
 * Read-only holder of the order answer: app id, product id, prepay id, nonce, timestamp, signature
 * and merchant id, all strings. There are no setters or constructor, so nothing in this class
 * assigns them.
 */
package com.wu.net.model;

/**
 * 统一下单返回的微信支付参数
 */
public class PayInfo {

    private String appId;
    private String productId;
    private String prepay_id;
    private String nonceStr;
    private String timeStamp;
    private String paySign;
    private String mchId;

    public String getAppId() {
        return appId;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public String getMchId() {
        return mchId;
    }
}
