package com.sylevia.scanner.main.model;

/**
 * One row of the "我的" list: its title and the type MineView switches on.
 */
public class MineInfo {
    private String title;
    private int type;

    public MineInfo(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
