/*
 * Carries the product id, openid, client ip and attach value of an order request; they are set
 * only through the constructor and have no getters.
 */
package com.wu.net.model;

/**
 * 统一下单的请求
 */
public class GetPayInfo {

    private int product_id;
    private String openid;
    private String ip;
    private String attach;

    public GetPayInfo(int product_id, String openid, String ip, String attach) {
        this.product_id = product_id;
        this.openid = openid;
        this.ip = ip;
        this.attach = attach;
    }
}
