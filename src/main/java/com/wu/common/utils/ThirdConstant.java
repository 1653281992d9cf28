package com.wu.common.utils;

import android.Manifest;

import com.wu.net.constant.ScanConstant;

/**
 * Third-party keys (placeholders: fill in the real ones for a release build), the permission
 * groups the screens ask for and the pages on the backend.
 */
public class ThirdConstant {

    // 微信
    public static final String wechat_key = "WECHAT_APP_ID";
    public static final String wechat_AppSecret = "WECHAT_APP_SECRET";

    // 百度图像识别
    public static final String Ocrobj_appId = "BAIDU_AIP_APP_ID";
    public static final String OcrOBJ_APPKEY = "BAIDU_AIP_API_KEY";
    public static final String OcrOBJ_APPSecret = "BAIDU_AIP_SECRET_KEY";

    // 隐私政策 / 用户协议: %s is the app name
    public static final String YSZC = ScanConstant.BASE_URL + "page/privacy.html?app=%s";
    public static final String YHXY = ScanConstant.BASE_URL + "page/agreement.html?app=%s";
    // 联系我们
    public static final String LXWM = ScanConstant.BASE_URL + "page/contact.html";
    // 分享
    public static final String SHARE_APP = ScanConstant.BASE_URL + "page/share.html";

    public static final String[] permissionsService = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    // Android Q and later
    public static final String[] permissionsServiceQ = {Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION};

    public static final String[] permissionsCamera = {Manifest.permission.CAMERA};

    public static final String[] permissionsFile = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
