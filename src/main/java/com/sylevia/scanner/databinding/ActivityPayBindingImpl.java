/*
 * Binds the payment layout. The static table assigns bt_pay, rv_content, rv_vip and titlebar to
 * slots 1 to 4, mapBindings collects those views into a five-element array, and the constructor
 * hands them to the base class in that order. The dirty flags only record whether a pass is
 * pending, since the layout has no variables.
 */
package com.sylevia.scanner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.scanner.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class ActivityPayBindingImpl extends ActivityPayBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.bt_pay, 1);
        sViewsWithIds.put(R.id.rv_content, 2);
        sViewsWithIds.put(R.id.rv_vip, 3);
        sViewsWithIds.put(R.id.titlebar, 4);
    }

    /**
     * Starts with all bits set; invalidateAll in the constructor replaces it with 0x1 under the
     * lock.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityPayBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityPayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rvContent and rvVip share a type, so swapping slots 2 and 3 in the table would still
        // compile and quietly exchange the two lists.
        super(bindingComponent, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2], (RecyclerView) bindings[3], (TitleBar) bindings[4]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags, because there is nothing to write to the views.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
