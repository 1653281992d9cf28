/*
 * Holds the RecyclerView of the home file layout as a public final field, set once by the subclass
 * constructor after the superclass stores the root and field count.
 */
package com.sylevia.scanner.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutHomeFileBinding extends ViewDataBinding {

    public final RecyclerView vpContent;

    protected LayoutHomeFileBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView vpContent) {
        super(bindingComponent, root, localFieldCount);
        this.vpContent = vpContent;
    }
}
