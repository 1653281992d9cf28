/*
 * Binding type for the activity_web layout, exposing its title bar and root layout as final fields
 * set once by the constructor from the implementation's view slots.
 */
package com.wu.common.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.xuexiang.xui.widget.actionbar.TitleBar;

public abstract class ActivityWebBinding extends ViewDataBinding {

    public final TitleBar titlebar;

    public final RelativeLayout webRoot;

    protected ActivityWebBinding(Object bindingComponent, View root, int localFieldCount, TitleBar titlebar, RelativeLayout webRoot) {
        super(bindingComponent, root, localFieldCount);
        this.titlebar = titlebar;
        this.webRoot = webRoot;
    }
}
