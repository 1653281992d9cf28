/*
 * Keeps the icon, the LinearLayout container and the title TextView of a home image list item as
 * public final fields. They are set once by the constructor, after ViewDataBinding records the
 * root and the local field count.
 */
package com.sylevia.scanner.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutHomeImageItemBinding extends ViewDataBinding {

    public final ImageView icon;

    public final LinearLayout rlRoot;

    public final TextView tvTitle;

    protected LayoutHomeImageItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, LinearLayout rlRoot, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.rlRoot = rlRoot;
        this.tvTitle = tvTitle;
    }
}
