/*
 * Read-only record of a url, a name and a time, each kept as a string.
 */
package com.wu.net.model;

public class ResultInfo {

    private String url;
    private String name;
    private String time;

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }
}
