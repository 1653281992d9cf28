/*
 * Base type of the home fragment's binding, exposing its single RecyclerView as a final field set
 * by the subclass constructor.
 */
package com.sylevia.scanner.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentHomeBinding extends ViewDataBinding {

    public final RecyclerView rvContent;

    protected FragmentHomeBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView rvContent) {
        super(bindingComponent, root, localFieldCount);
        this.rvContent = rvContent;
    }
}
