// Stand-in for the Baidu OCR Android SDK's com.baidu.ocr.sdk.model.IDCardResult.
package com.baidu.ocr.sdk.model;

import java.util.Map;

/**
 * Each getter wraps the value stored under its card label in a Word, or gives null when that label
 * is absent.
 */
public class IDCardResult {
    private final String idCardSide;
    private final Map<String, String> fields;

    /** fields: the recognized values by their card label (姓名, 住址, 签发机关, ...). */
    public IDCardResult(String idCardSide, Map<String, String> fields) {
        this.idCardSide = idCardSide;
        this.fields = fields;
    }

    private Word word(String label) {
        String value = fields.get(label);
        return value == null ? null : new Word(value);
    }

    public String getIdCardSide() {
        return idCardSide;
    }

    public Word getName() {
        return word("姓名");
    }

    public Word getGender() {
        return word("性别");
    }

    public Word getEthnic() {
        return word("民族");
    }

    public Word getBirthday() {
        return word("出生");
    }

    public Word getAddress() {
        return word("住址");
    }

    public Word getIdNumber() {
        return word("公民身份号码");
    }

    public Word getIssueAuthority() {
        return word("签发机关");
    }

    public Word getSignDate() {
        return word("签发日期");
    }

    public Word getExpiryDate() {
        return word("失效日期");
    }
}
