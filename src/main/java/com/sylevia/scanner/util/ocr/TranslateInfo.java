/*
 * Fields are set once and have no getters, so only a reflective serialiser reads them.
 */
package com.sylevia.scanner.util.ocr;

/**
 * JSON body of api/Fanyi/Translate.
 */
public class TranslateInfo {
    private String from;
    private String to;
    private String q;

    public TranslateInfo(String from, String to, String q) {
        this.from = from;
        this.to = to;
        this.q = q;
    }
}
