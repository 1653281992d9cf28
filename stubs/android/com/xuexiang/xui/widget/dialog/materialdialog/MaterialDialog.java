// Stand-in for XUI's MaterialDialog (com.xuexiang.xui, not served): a plain dialog with icon, title,
// text, spinner and a negative button, built from Android views.
package com.xuexiang.xui.widget.dialog.materialdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builder collects the options, and show() builds and shows the dialog at 85% of the screen width.
 * A head row holds the bold title, after an icon when iconRes is not 0 (40 dp with
 * limitIconToDefaultSize). A body row holds the content. It is preceded by a progress bar only
 * when progress() was called; that bar is horizontal and stretched with
 * progressIndeterminateStyle(true), otherwise round. The negative text, if set, becomes a button
 * at the end that only dismisses.
 */
public class MaterialDialog extends Dialog {

    MaterialDialog(Builder b) {
        super(b.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context c = b.context;
        int pad = dp(c, 24);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);

        LinearLayout head = new LinearLayout(c);
        head.setGravity(Gravity.CENTER_VERTICAL);
        if (b.iconRes != 0) {
            ImageView icon = new ImageView(c);
            icon.setImageResource(b.iconRes);
            int size = b.limitIconSize ? dp(c, 40) : ViewGroup.LayoutParams.WRAP_CONTENT;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = dp(c, 16);
            head.addView(icon, lp);
        }
        TextView title = new TextView(c);
        title.setText(b.title);
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(0xFF333333);
        head.addView(title);
        root.addView(head);

        LinearLayout body = new LinearLayout(c);
        body.setGravity(Gravity.CENTER_VERTICAL);
        body.setPadding(0, pad / 2, 0, pad / 2);
        if (b.progress) {
            ProgressBar bar = b.horizontal
                    ? new ProgressBar(c, null, android.R.attr.progressBarStyleHorizontal) : new ProgressBar(c);
            bar.setIndeterminate(b.indeterminate);
            bar.setMax(b.max);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    b.horizontal ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, b.horizontal ? 1 : 0);
            lp.rightMargin = dp(c, 16);
            body.addView(bar, lp);
        }
        TextView content = new TextView(c);
        content.setText(b.content);
        content.setTextSize(15);
        body.addView(content);
        root.addView(body);

        if (b.negativeText != null) {
            TextView negative = new TextView(c);
            negative.setText(b.negativeText);
            negative.setTextSize(15);
            negative.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.END;
            root.addView(negative, lp);
        }
        setContentView(root);
        getWindow().setLayout((int) (c.getResources().getDisplayMetrics().widthPixels * 0.85f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static int dp(Context c, int dp) {
        return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class Builder {
        final Context context;
        int iconRes;
        boolean limitIconSize;
        CharSequence title;
        CharSequence content;
        boolean progress;
        boolean indeterminate;
        int max;
        boolean horizontal;
        CharSequence negativeText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder iconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder limitIconToDefaultSize() {
            this.limitIconSize = true;
            return this;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            this.progress = true;
            this.indeterminate = indeterminate;
            this.max = max;
            return this;
        }

        public Builder progressIndeterminateStyle(boolean horizontal) {
            this.horizontal = horizontal;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
