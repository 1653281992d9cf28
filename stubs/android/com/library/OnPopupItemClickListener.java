// Stand-in for the PopupView library's OnPopupItemClickListener (com.library, not served).
package com.library;

public interface OnPopupItemClickListener {
    void onItemClickListener(int group_pos, int item_pos, CharSequence s);
}
