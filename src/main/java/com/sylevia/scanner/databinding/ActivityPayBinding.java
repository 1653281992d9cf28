/*
 * Base type of the payment screen's binding, exposing a pay button text view, two RecyclerViews
 * and a TitleBar as final fields that the subclass constructor sets once from the mapped views.
 */
package com.sylevia.scanner.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.widget.actionbar.TitleBar;

public abstract class ActivityPayBinding extends ViewDataBinding {

    public final TextView btPay;

    public final RecyclerView rvContent;

    public final RecyclerView rvVip;

    public final TitleBar titlebar;

    protected ActivityPayBinding(Object bindingComponent, View root, int localFieldCount, TextView btPay, RecyclerView rvContent, RecyclerView rvVip, TitleBar titlebar) {
        super(bindingComponent, root, localFieldCount);
        this.btPay = btPay;
        this.rvContent = rvContent;
        this.rvVip = rvVip;
        this.titlebar = titlebar;
    }
}
