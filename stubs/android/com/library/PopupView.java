// Stand-in for the PopupView library's PopupView (com.library, not served): a drop-down that shows
// the picked item and lists all items in a popup menu on tap.
package com.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * setItemsFromList appends, so call clearData before replacing the items; the first item is shown
 * while the text is empty. A pick shows the item and reports group 0 and the item's index.
 */
public class PopupView extends TextView {

    private final List<CharSequence> items = new ArrayList<>();
    private OnPopupItemClickListener listener;

    public PopupView(Context context) {
        this(context, null);
    }

    public PopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });
    }

    public void clearData() {
        items.clear();
        setText("");
    }

    public void setItemsFromList(List<CharSequence> list) {
        items.addAll(list);
        if (getText().length() == 0 && !items.isEmpty()) {
            setText(items.get(0));
        }
    }

    public void setPostion(int position) {
        setText(items.get(position));
    }

    public void setOnItemClickListener(OnPopupItemClickListener listener) {
        this.listener = listener;
    }

    private void showPopup() {
        PopupMenu popup = new PopupMenu(getContext(), this);
        for (int i = 0; i < items.size(); i++) {
            popup.getMenu().add(0, i, i, items.get(i));
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                setPostion(item.getItemId());
                if (listener != null) {
                    listener.onItemClickListener(item.getGroupId(), item.getItemId(), item.getTitle());
                }
                return true;
            }
        });
        popup.show();
    }
}
