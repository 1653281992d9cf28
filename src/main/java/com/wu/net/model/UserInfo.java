/*
 * Read-only user profile. is_vip is kept as an int rather than a boolean, so membership is a value
 * test; vip_time, nickname and headimgurl are plain strings.
 */
package com.wu.net.model;

/**
 * 服务器上的用户信息
 */
public class UserInfo {

    /**
     * 1 是会员
     */
    private int is_vip;
    private String vip_time;
    private String nickname;
    private String headimgurl;

    public int getIs_vip() {
        return is_vip;
    }

    public String getVip_time() {
        return vip_time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
