// Stand-in for XUI's TitleBar (com.xuexiang.xui, not served): a back button and a centred title.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * At least 48 dp tall, with a 48 dp white back arrow at the left and an 18 sp white centred title;
 * setLeftClickListener attaches only to the arrow.
 */
public class TitleBar extends RelativeLayout {

    private final ImageView left;
    private final TextView title;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = dp(48);
        int pad = dp(12);
        setMinimumHeight(size);
        left = new ImageView(context);
        left.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        left.setColorFilter(Color.WHITE);
        left.setPadding(pad, pad, pad, pad);
        left.setContentDescription("返回");
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(CENTER_VERTICAL);
        addView(left, lp);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(title, lp);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setLeftClickListener(OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
