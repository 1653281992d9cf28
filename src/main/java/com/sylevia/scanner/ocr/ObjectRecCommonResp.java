package com.sylevia.scanner.ocr;

import java.util.List;

/**
 * General image-classify answer: each result has a keyword, a score and optional baike info
 * (the same baike info as in ObjcetRecResp).
 */
public class ObjectRecCommonResp {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String keyword;
        private double score;
        private ObjcetRecResp.BaikeInfoBean baike_info;

        public String getKeyword() {
            return keyword;
        }

        public double getScore() {
            return score;
        }

        public ObjcetRecResp.BaikeInfoBean getBaike_info() {
            return baike_info;
        }
    }
}
