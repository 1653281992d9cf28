/*
 * Binds the splash layout. It looks up cnav, tv_next and vp_content through the static ID table,
 * stores them in slots 1 to 3 of a four-element array and passes them to the base class. With no
 * variables, it tracks only whether a binding pass is pending.
 */
package com.sylevia.scanner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.sylevia.scanner.R;
import com.wu.common.widget.CircleNavigator;

public class ActivitySplashBindingImpl extends ActivitySplashBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cnav, 1);
        sViewsWithIds.put(R.id.tv_next, 2);
        sViewsWithIds.put(R.id.vp_content, 3);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 4 must stay one past the largest slot, so adding a view at slot 4 means raising it
        // to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the casts must match the base constructor's parameters: navigator, text
        // view, pager.
        super(bindingComponent, root, 0, (CircleNavigator) bindings[1], (TextView) bindings[2], (ViewPager2) bindings[3]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it immediately.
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
