/*
 * Keeps just the access token string, readable through one getter.
 */
package com.wu.net.model;

/**
 * 登录返回的用户
 */
public class UserBean {

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
