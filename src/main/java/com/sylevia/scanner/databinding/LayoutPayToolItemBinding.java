/*
 * Holds the image and the description and title TextViews of a pay tool list item as public final
 * fields. They are assigned once, when the subclass constructor passes them in after the
 * superclass call.
 */
package com.sylevia.scanner.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutPayToolItemBinding extends ViewDataBinding {

    public final ImageView ivImg;

    public final TextView tvDesc;

    public final TextView tvTitle;

    protected LayoutPayToolItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivImg, TextView tvDesc, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.ivImg = ivImg;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }
}
