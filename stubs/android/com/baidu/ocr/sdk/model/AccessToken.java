// Stand-in for the Baidu OCR Android SDK's com.baidu.ocr.sdk.model.AccessToken.
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
