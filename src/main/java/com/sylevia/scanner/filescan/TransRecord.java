/*
 * A plain holder for a translated text, its source text, a type, a parent id and a timestamp.
 */
package com.sylevia.scanner.filescan;

public class TransRecord {

    public int parentId = 0;
    public int type = 0;
    public String transContent = "";
    public String orgContent = "";

    public long timestamp = 0;

}
