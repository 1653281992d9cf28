/*
 * The class has setters but no getters, and its three device fields are public and assigned
 * directly, so a serialiser is the only reader of these values. Field names are kept in the
 * snake_case and lowercase form of the JSON keys.
 */
package com.sylevia.scanner.util;

/**
 * Body of the backend login (api/WeiXin/WxLogin), written by Gson from these fields.
 */
public class LoginUserInfo {
    private String access_token;
    private String city;
    private String headimgurl;
    private String language;
    private String nickname;
    private String province;
    private String unionid;
    /**
     * Kept as an int here, whereas WeChatInfo holds sex as a String.
     */
    private int sex;
    private String openid;
    /**
     * These three have no setters. Callers assign them directly before the object is sent.
     */
    public String device_brand;
    public String device_id;
    public String user_from;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
