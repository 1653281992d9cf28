/*
 * Binds the mine fragment layout. The static table maps six view IDs to slots 1 to 6, mapBindings
 * gathers them into a seven-element array, and the constructor casts each into the base fields in
 * parameter order. The layout has no variables, so the dirty flag only records whether a pass is
 * pending.
 */
package com.sylevia.scanner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sylevia.scanner.R;
import com.wu.common.widget.CircleHeadView;

public class FragmentMineBindingImpl extends FragmentMineBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Three of the six views are TextViews, at slots 1, 4 and 6; reordering the table without
     * changing the constructor would still compile but assign the wrong views.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.end_time, 1);
        sViewsWithIds.put(R.id.iv_icon, 2);
        sViewsWithIds.put(R.id.rv_content, 3);
        sViewsWithIds.put(R.id.version_des_setting, 4);
        sViewsWithIds.put(R.id.vip_level, 5);
        sViewsWithIds.put(R.id.xufei, 6);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: index 0 plus slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (CircleHeadView) bindings[2], (RecyclerView) bindings[3], (TextView) bindings[4], (ImageView) bindings[5], (TextView) bindings[6]);
        root.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1 and queues the first pass, so hasPendingBindings returns true
        // until that pass runs.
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
