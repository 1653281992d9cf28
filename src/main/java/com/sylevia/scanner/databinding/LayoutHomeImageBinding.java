/*
 * Holds the RecyclerView and the title TextView of the home image section as public final fields.
 * Both are assigned once, when the subclass constructor passes in the views it looked up.
 */
package com.sylevia.scanner.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutHomeImageBinding extends ViewDataBinding {

    public final RecyclerView rvContent;

    public final TextView tvTitle;

    protected LayoutHomeImageBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView rvContent, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.rvContent = rvContent;
        this.tvTitle = tvTitle;
    }
}
