/*
 * Base type of the info fragment's binding, exposing an empty-state text view, a RecyclerView and
 * a title text view, each a final field set once from the mapped view tree.
 */
package com.sylevia.scanner.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentInfoBinding extends ViewDataBinding {

    public final TextView empty;

    public final RecyclerView rvContent;

    public final TextView tvTitle;

    protected FragmentInfoBinding(Object bindingComponent, View root, int localFieldCount, TextView empty, RecyclerView rvContent, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.empty = empty;
        this.rvContent = rvContent;
        this.tvTitle = tvTitle;
    }
}
