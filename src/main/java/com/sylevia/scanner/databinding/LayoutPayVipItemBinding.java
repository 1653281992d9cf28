/*
 * Exposes the LinearLayout container and the old price, price and title TextViews of a VIP pay
 * item as public final fields. All are set once by the constructor, after ViewDataBinding stores
 * the root and field count.
 */
package com.sylevia.scanner.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutPayVipItemBinding extends ViewDataBinding {

    public final LinearLayout rlRoot;

    public final TextView tvOldPrice;

    public final TextView tvPrice;

    public final TextView tvTitle;

    protected LayoutPayVipItemBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout rlRoot, TextView tvOldPrice, TextView tvPrice, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.rlRoot = rlRoot;
        this.tvOldPrice = tvOldPrice;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
    }
}
