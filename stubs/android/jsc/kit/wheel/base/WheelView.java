// Stand-in for jsc.kit.wheel's WheelView (not served): a scrolling column of text items; a tap
// selects an item and reports its index.
package jsc.kit.wheel.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Rows are 40 dp, and five show when no exact height is given. setSelectedIndex highlights the row
 * and, once posted, centres it: index 4 scrolls two rows down, while indexes 0 and 1 ask for a
 * negative offset that ScrollView clamps to 0. setItems replaces all rows.
 */
public class WheelView extends ScrollView {

    private static final int VISIBLE_ROWS = 5;

    private final LinearLayout column;
    private final int rowHeight;
    private OnSelectedListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) (40 * getResources().getDisplayMetrics().density + 0.5f);
        setVerticalScrollBarEnabled(false);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 未指定高度时显示5行
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(rowHeight * VISIBLE_ROWS, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setItems(WheelItem[] items) {
        column.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            TextView row = new TextView(getContext());
            row.setText(items[i].getText());
            row.setGravity(Gravity.CENTER);
            row.setTextColor(0xFF999999);
            row.setTextSize(15);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedIndex(index);
                    if (listener != null) {
                        listener.onSelected(getContext(), index);
                    }
                }
            });
            column.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));
        }
    }

    public void setSelectedIndex(final int index) {
        for (int i = 0; i < column.getChildCount(); i++) {
            TextView row = (TextView) column.getChildAt(i);
            row.setTextColor(i == index ? 0xFF333333 : 0xFF999999);
            row.setTextSize(i == index ? 18 : 15);
        }
        // 选中项滚到中间
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, (index - VISIBLE_ROWS / 2) * rowHeight);
            }
        });
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(Context context, int selectedIndex);
    }
}
