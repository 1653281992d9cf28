/*
 * Describes one entry in a list: an integer infoType, meant to be compared against the constants
 * below, and a HomeBeanInfo group. The group pairs a title with a list of Info items, and each
 * item carries a title, an int type, a description and two untyped url values. The setters store
 * whatever they are given without checking it.
 */
package com.sylevia.scanner.main.model;

import java.util.List;

public class HomeInfo {

    /**
     * The codes are plain ints and have gaps: 17–25, 32–40 and 48–50. Nothing enforces uniqueness,
     * so a new code must not reuse one of these values.
     */
    public final static int HOME_BANNER = 17;//banner
    public final static int HOME_FILE = 18;//file
    public final static int HOME_IMAGE = 19;
    public final static int HOME_CARD = 20;
    public final static int HOME_OTHER = 21;
    public final static int HOME_WZSB= 22;
    public final static int HOME_WJSM = 23;
    public final static int HOME_WDSB= 24;
    public final static int HOME_SXZB = 25;
    public final static int HOME_MPSB = 32;
    public final static int HOME_QNSB= 33;
    public final static int HOME_YHK= 34;
    public final static int HOME_YYZZ = 35;//营业执照识别
    public final static int HOME_SFZSB = 36;//身份证识别
    public final static int HOME_DWSB = 37;
    public final static int HOME_ZWSB = 38;
    public final static int HOME_QCSB = 39;
    public final static int HOME_BANNER_TYPE = 40;//BANNER类型

    public final static int HOME_COMMON = 48;
    public final static int HOME_MORE = 49;
    public final static int HOME_CPSB = 50;


    /**
     * The setter accepts any int, so a value outside the constants above can be stored here.
     */
    private int infoType;
    /**
     * Stays null until setInfo is called, so readers must handle a missing group.
     */
    private HomeBeanInfo info;

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public HomeBeanInfo getInfo() {
        return info;
    }

    public void setInfo(HomeBeanInfo info) {
        this.info = info;
    }

    /**
     * setBeanList stores the caller's list reference and getBeanList returns that same list.
     * Changes made through either reference show up in this object.
     */
    public static class HomeBeanInfo{
        private String beanTitle;
        private List<Info> beanList;

        public String getBeanTitle() {
            return beanTitle;
        }

        public void setBeanTitle(String beanTitle) {
            this.beanTitle = beanTitle;
        }

        public List<Info> getBeanList() {
            return beanList;
        }

        public void setBeanList(List<Info> beanList) {
            this.beanList = beanList;
        }
    }
    public static class Info {

        private String title;
        private int type;
        private String desc;
        /**
         * url and bgUrl are declared as Object, so a reader must check the runtime type that was
         * set and cast it before use.
         */
        private Object url;
        private Object bgUrl;


        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public Object getUrl() {
            return url;
        }

        public void setUrl(Object url) {
            this.url = url;
        }

        public Object getBgUrl() {
            return bgUrl;
        }

        public void setBgUrl(Object bgUrl) {
            this.bgUrl = bgUrl;
        }
    }
}
