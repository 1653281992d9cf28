/*
 * Serializable record describing one file with its path, name, size, timestamp and list state
 * flags, ordered by timestamp so sorted lists run from oldest to newest.
 */
package com.sylevia.scanner.filescan;

import java.io.Serializable;

public class AudioDataItem implements Comparable<AudioDataItem>, Serializable {
    public String name;
    public String md5;
    public String path;
    public String modifyName;
    public String userFlag = "";
    public String userName = "";
    public String privateDir;
    public int favorite = 0;
    public Long timestamp = Long.valueOf(0);
    public int convertIndex = 0;
    public int duration = 0;
    public long size = 0;
    public boolean isHeader = false;
    public String title = "";
    public boolean isSelected;
    public boolean isPlaying = false;
    public boolean isShow;
    public long id = -1;
    public int layoutId = -1;

    @Override
    public int compareTo(AudioDataItem another) {
        // Uses only the sign of the difference, e.g. timestamps 5 and 3 give 1, so equal
        // timestamps compare as 0.
        if (timestamp - another.timestamp > 0) {
            return 1;
        } else if (timestamp - another.timestamp < 0) {
            return -1;
        } else {
            return 0;
        }
    }

}
