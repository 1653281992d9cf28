/*
 * Read-only model whose snake_case fields match the reply's JSON keys, so a JSON mapper fills them
 * by name.
 */
package com.sylevia.scanner.util.ocr;

import java.util.List;

/**
 * Text recognition answer: words_result_num lines, one WordsResultBean per line.
 */
public class AccurateBasicResp {

    /**
     * Stays 0 when the key is absent, and words_result stays null in that case.
     */
    private int words_result_num;
    private List<WordsResultBean> words_result;

    public int getWords_result_num() {
        return words_result_num;
    }

    public List<WordsResultBean> getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
