/*
 * Shared network constants: the server base address, the timeout, and the result codes with their
 * messages for success and for each kind of failure.
 */
package com.wu.net.constant;

public class ScanConstant {

    /**
     * 服务器地址, the setting scan.base_url
     */
    public static final String BASE_URL = System.getProperty("scan.base_url", "http://127.0.0.1:8089/");

    /**
     * 连接/读取超时(秒)
     */
    public static final int CONNECTTIME = 30;

    /**
     * Code a successful response carries; the negative codes below are failure kinds, each paired
     * with a message to show.
     */
    public static final int SUCESSCODE = 200;

    public static final int FAILCODE = -1;
    public static final String FAILCODE_MESSAGE = "数据异常";

    public static final int NETFAILCODE = -2;
    public static final String NETFAILCODE_MESSAGE = "网络连接失败,请检查网络";

    public static final int ERR_SOCKET = -3;
    public static final String ERR_SOCKET_MESSAGE = "网络连接超时";

    public static final int ERR_SERVICE = -4;
    public static final String ERR_SERVICE_MESSAGE = "服务器异常";

    public static final int ERR_OTHER = -5;
    public static final String ERR_OTHER_MESSAGE = "请求失败";
}
