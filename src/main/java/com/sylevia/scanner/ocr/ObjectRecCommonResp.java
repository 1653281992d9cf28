package com.sylevia.scanner.ocr;

import java.util.List;

/**
 * General image-classify answer: each result has a keyword, a score and optional baike info.
 */
public class ObjectRecCommonResp {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String keyword;
        private double score;
        private BaikeInfoBean baike_info;

        public String getKeyword() {
            return keyword;
        }

        public double getScore() {
            return score;
        }

        public BaikeInfoBean getBaike_info() {
            return baike_info;
        }
    }

    public static class BaikeInfoBean {
        private String description;

        public String getDescription() {
            return description;
        }
    }
}
