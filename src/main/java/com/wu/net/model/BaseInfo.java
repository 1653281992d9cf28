/*
 * Generic wrapper for a server reply: a result code kept as a string, a message, and a payload of
 * type T.
 */
package com.wu.net.model;

/**
 * 服务器返回的统一格式 {resultCode, message, data}
 */
public class BaseInfo<T> {

    private String resultCode;
    private String message;
    public T data;

    public String getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
