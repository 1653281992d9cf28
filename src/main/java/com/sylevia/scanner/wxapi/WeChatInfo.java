/*
 * Model filled from the user-info JSON and read through getters. errcode and accessToken also have
 * setters, so code can set them after parsing.
 */
package com.sylevia.scanner.wxapi;

/**
 * WeChat's user-info JSON (sns/userinfo), plus the error code and the access token the login
 * used.
 */
public class WeChatInfo {
    private String openid;
    private String nickname;
    /**
     * A String here, while LoginUserInfo takes an int, so copying it across needs a conversion.
     */
    private String sex;
    private String language;
    private String province;
    private String city;
    private String country;
    private String headimgurl;
    private String unionid;
    /**
     * Stays 0 unless the JSON carries errcode or setErrCode sets it.
     */
    private int errcode;
    /**
     * camelCase, unlike the JSON-named fields around it, and filled through setAccessToken.
     */
    private String accessToken;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getLanguage() {
        return language;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }

    public int getErrCode() {
        return errcode;
    }

    public void setErrCode(int errCode) {
        this.errcode = errCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
