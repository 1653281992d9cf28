/*
 * A serializable record that holds names, text, a path and selection flags. Records are ordered by
 * timestamp.
 */
package com.sylevia.scanner.filescan;

import java.io.Serializable;

public class RecordBean implements Comparable<RecordBean> , Serializable {
    public long id=0;

    public Long timestamp = 0l;

    public boolean isSelected = false;

    public String name;

    public int type = 0;

    public String content;

    public String src_content = "";
    public String trans_content = "";

    public String path;

    public boolean isChecked=false;
    public boolean isShowCheck = false;

    public RecordBean() {
    }

    @Override
    public int compareTo(RecordBean other) {
        // Both Long values are unboxed and subtracted, and the sign sets the order, so records
        // sort oldest first; for example, 5 against 3 gives 2, which returns 1.
        if(timestamp - (other.timestamp) > 0){
            return 1;
        }else if (timestamp - (other.timestamp) < 0){
            return -1;
        }else{
            return 0;
        }
    }
}
