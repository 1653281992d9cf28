/*
 * Base type of the settings screen's binding. It exposes three views as final fields and holds the
 * click listener that the subclass's setOnCLick stores and executeBindings applies to other rows
 * of the layout.
 */
package com.sylevia.scanner.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.xuexiang.xui.widget.actionbar.TitleBar;

public abstract class ActivitySettingBinding extends ViewDataBinding {

    public final TextView rlUnRegist;

    public final TitleBar titlebar;

    public final TextView tvVersion;

    /**
     * Written only by setOnCLick and read by executeBindings.
     */
    protected View.OnClickListener mOnCLick;

    protected ActivitySettingBinding(Object bindingComponent, View root, int localFieldCount, TextView rlUnRegist, TitleBar titlebar, TextView tvVersion) {
        super(bindingComponent, root, localFieldCount);
        this.rlUnRegist = rlUnRegist;
        this.titlebar = titlebar;
        this.tvVersion = tvVersion;
    }

    public abstract void setOnCLick(View.OnClickListener onCLick);
}
