// Stand-in for the Baidu OCR Android SDK's com.baidu.ocr.sdk.model.IDCardParams. Data, key,
// direction and quality only shape the upload of the real SDK; local recognition reads the file.
package com.baidu.ocr.sdk.model;

public class IDCardParams extends OcrRequestParams {
    private String idCardSide;

    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    public String getIdCardSide() {
        return idCardSide;
    }

    public void setData(String data) {
    }

    public void setKey(String key) {
    }

    public void setDetectDirection(boolean detectDirection) {
    }

    public void setImageQuality(int imageQuality) {
    }
}
