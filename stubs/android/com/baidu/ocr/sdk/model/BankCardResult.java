// Stand-in for the Baidu OCR Android SDK's com.baidu.ocr.sdk.model.BankCardResult.
package com.baidu.ocr.sdk.model;

public class BankCardResult {
    private final String bankCardNumber;
    private final String bankName;

    public BankCardResult(String bankCardNumber, String bankName) {
        this.bankCardNumber = bankCardNumber;
        this.bankName = bankName;
    }

    /** The card as text; empty when no card number was found. */
    @Override
    public String toString() {
        if (bankCardNumber == null) {
            return "";
        }
        return "卡号：" + bankCardNumber + "\n" + (bankName == null ? "" : "发卡行：" + bankName + "\n");
    }
}
