/*
 * Holds a recognition answer as a count plus a list of Words entries, each carrying one recognized
 * text string; nothing here has a setter.
 */
package com.wu.net.model;

import java.util.List;

/**
 * 手写文字识别结果
 */
public class HandwrittingResp {

    private int words_result_num;
    private List<Words> words_result;

    public int getWords_result_num() {
        return words_result_num;
    }

    public List<Words> getWords_result() {
        return words_result;
    }

    public static class Words {

        private String words;

        public String getWords() {
            return words;
        }
    }
}
