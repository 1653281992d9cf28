/*
 * Response model for business-card recognition. words_result holds a Card whose fields each hold a
 * list of lines, so one kind of value, such as phone numbers, can have several entries.
 */
package com.wu.net.model;

import java.util.List;

/**
 * 名片识别结果, each field a list of the lines found
 */
public class BusinessCardResp {

    /**
     * Named as in the reply's key, so it can be filled by name.
     */
    private Card words_result;

    public Card getWords_result() {
        return words_result;
    }

    public static class Card {

        /**
         * The upper-case names match the reply's keys exactly. A key absent from the reply leaves
         * its field null, so check a list before reading it.
         */
        private List<String> NAME;
        private List<String> MOBILE;
        private List<String> TEL;
        private List<String> COMPANY;
        private List<String> TITLE;
        private List<String> ADDR;
        private List<String> EMAIL;
        private List<String> FAX;
        private List<String> URL;
        private List<String> PC;

        public List<String> getNAME() {
            return NAME;
        }

        public List<String> getMOBILE() {
            return MOBILE;
        }

        public List<String> getTEL() {
            return TEL;
        }

        public List<String> getCOMPANY() {
            return COMPANY;
        }

        public List<String> getTITLE() {
            return TITLE;
        }

        public List<String> getADDR() {
            return ADDR;
        }

        public List<String> getEMAIL() {
            return EMAIL;
        }

        public List<String> getFAX() {
            return FAX;
        }

        public List<String> getURL() {
            return URL;
        }

        public List<String> getPC() {
            return PC;
        }
    }
}
