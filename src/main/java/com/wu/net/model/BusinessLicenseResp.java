/*
 * Response model for business-licence recognition. words_result holds a License whose fields,
 * named with the reply's own Chinese keys, each wrap the recognised text in a Words object.
 */
package com.wu.net.model;

/**
 * 营业执照识别结果
 */
public class BusinessLicenseResp {

    private License words_result;

    public License getWords_result() {
        return words_result;
    }

    public static class License {

        /**
         * Java allows these Chinese identifiers. They must match the reply's keys exactly, and a
         * key the reply lacks leaves its field null.
         */
        private Words 单位名称;
        private Words 法人;
        private Words 社会信用代码;
        private Words 有效期;
        private Words 地址;
        private Words 成立日期;
        private Words 注册资本;
        private Words 类型;
        private Words 组成形式;
        private Words 经营范围;
        private Words 证件编号;

        public Words get单位名称() {
            return 单位名称;
        }

        public Words get法人() {
            return 法人;
        }

        public Words get社会信用代码() {
            return 社会信用代码;
        }

        public Words get有效期() {
            return 有效期;
        }

        public Words get地址() {
            return 地址;
        }

        public Words get成立日期() {
            return 成立日期;
        }

        public Words get注册资本() {
            return 注册资本;
        }

        public Words get类型() {
            return 类型;
        }

        public Words get组成形式() {
            return 组成形式;
        }

        public Words get经营范围() {
            return 经营范围;
        }

        public Words get证件编号() {
            return 证件编号;
        }
    }

    public static class Words {

        /**
         * Recognised text of one licence field, read as getX().getWords() after checking that
         * getX() is not null.
         */
        private String words;

        public String getWords() {
            return words;
        }
    }
}
