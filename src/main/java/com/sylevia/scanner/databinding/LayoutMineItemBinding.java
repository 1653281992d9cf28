/*
 * Gives public final access to the RelativeLayout container and the title TextView of a mine list
 * item. Both are set once by the constructor, after the superclass stores the root view.
 */
package com.sylevia.scanner.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutMineItemBinding extends ViewDataBinding {

    public final RelativeLayout rlRoot;

    public final TextView title;

    protected LayoutMineItemBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout rlRoot, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.rlRoot = rlRoot;
        this.title = title;
    }
}
