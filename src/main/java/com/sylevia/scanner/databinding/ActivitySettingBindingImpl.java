/*
 * Binds the settings layout and its one variable, a click listener. Seven views are mapped: three
 * go to public base fields and four to private fields that receive the listener. Flag 0x1 marks a
 * listener change and 0x2 a full invalidation. setOnCLick and setVariable set the first;
 * executeBindings copies and clears both under the lock, then applies the listener if either bit
 * was set.
 */
package com.sylevia.scanner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sylevia.scanner.BR;
import com.sylevia.scanner.R;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_un_regist, 1);
        sViewsWithIds.put(R.id.titlebar, 2);
        sViewsWithIds.put(R.id.tv_version, 3);
        sViewsWithIds.put(R.id.rl_logout, 4);
        sViewsWithIds.put(R.id.rl_lxwm, 5);
        sViewsWithIds.put(R.id.rl_yh, 6);
        sViewsWithIds.put(R.id.rl_ys, 7);
    }

    /**
     * Kept private, so code outside the binding reaches these four rows only through the listener
     * set here.
     */
    private final TextView rlLogout;

    private final TextView rlLxwm;

    private final TextView rlYh;

    private final TextView rlYs;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots cover indices 0 to 7 from the table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TitleBar) bindings[2], (TextView) bindings[3]);
        this.rlLogout = (TextView) bindings[4];
        this.rlLxwm = (TextView) bindings[5];
        this.rlYh = (TextView) bindings[6];
        this.rlYs = (TextView) bindings[7];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 0x2, not 0x1, which belongs to the listener; either bit triggers the
            // listener pass.
            mDirtyFlags = 0x2L;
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
    public void setOnCLick(View.OnClickListener onCLick) {
        // Stored before the lock is taken; executeBindings reads mOnCLick after releasing its
        // lock, so the latest value set before that read wins.
        this.mOnCLick = onCLick;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the onCLick property changed, then schedules a
        // rebind.
        notifyPropertyChanged(BR.onCLick);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.onCLick == variableId) {
            // A value of another type throws ClassCastException here instead of returning false.
            setOnCLick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener onCLick = mOnCLick;
        // Example: after setOnCLick the flags are 0x1, and 0x1 & 0x3 is nonzero, so all four rows
        // get the listener; a later pass with flags 0 skips them. A null listener is applied as
        // well.
        if ((dirtyFlags & 0x3L) != 0) {
            this.rlLogout.setOnClickListener(onCLick);
            this.rlLxwm.setOnClickListener(onCLick);
            this.rlYh.setOnClickListener(onCLick);
            this.rlYs.setOnClickListener(onCLick);
        }
    }
}
