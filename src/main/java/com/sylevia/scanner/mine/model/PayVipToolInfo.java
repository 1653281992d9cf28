/*
 * A row's values are set once in the constructor and only read back through getters, so a row
 * cannot change after it is built.
 */
package com.sylevia.scanner.mine.model;

/**
 * One member benefit row: icon resource, title and description.
 */
public class PayVipToolInfo {
    /**
     * Resource id stored as a plain int and resolved by whatever displays the row.
     */
    private int res;
    private String title;
    private String desc;

    public PayVipToolInfo(int res, String title, String desc) {
        this.res = res;
        this.title = title;
        this.desc = desc;
    }

    public int getRes() {
        return res;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
