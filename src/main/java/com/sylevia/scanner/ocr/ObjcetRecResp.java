package com.sylevia.scanner.ocr;

import java.util.List;

/**
 * Image-classify answer for animals, plants and cars: each result has a name, a score and
 * optional baike info.
 */
public class ObjcetRecResp {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        private String score;
        private BaikeInfoBean baike_info;

        public String getName() {
            return name;
        }

        public String getScore() {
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
