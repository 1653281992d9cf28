/*
 * Wraps a list of TransResult entries whose dst string holds the translated text; the list and
 * entries are read-only.
 */
package com.wu.net.model;

import java.util.List;

/**
 * 翻译结果, one entry per source line
 */
public class TranslateResp {

    private List<TransResult> trans_result;

    public List<TransResult> getTrans_result() {
        return trans_result;
    }

    public static class TransResult {

        private String dst;

        public String getDst() {
            return dst;
        }
    }
}
