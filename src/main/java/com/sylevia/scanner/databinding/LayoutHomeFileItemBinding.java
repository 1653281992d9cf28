/*
 * Exposes the four views of a home file list item as public final fields: an icon, a
 * RelativeLayout container and two TextViews. Each is assigned once in the constructor, after
 * ViewDataBinding stores the root view.
 */
package com.sylevia.scanner.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutHomeFileItemBinding extends ViewDataBinding {

    public final ImageView icon;

    public final RelativeLayout rlRoot;

    public final TextView tvDesc;

    public final TextView tvTitle;

    protected LayoutHomeFileItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, RelativeLayout rlRoot, TextView tvDesc, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.rlRoot = rlRoot;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }
}
