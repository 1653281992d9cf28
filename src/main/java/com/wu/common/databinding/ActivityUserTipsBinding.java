/*
 * Binding type for the activity_user_tips layout. It exposes the layout's nine views with ids as
 * final fields, each set once by the constructor, which the implementation calls with views it
 * found in the inflated tree.
 */
package com.wu.common.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityUserTipsBinding extends ViewDataBinding {

    public final TextView cancelText;

    public final CheckBox checkAgree;

    public final TextView text;

    public final TextView tvBack;

    public final TextView tvCancel;

    public final TextView tvExit;

    public final TextView tvOk;

    public final LinearLayout userBackRoot;

    public final LinearLayout userTipsRoot;

    /**
     * Parameters come in the order the implementation passes its binding slots 1 to 9.
     * localFieldCount is handed to ViewDataBinding unchanged.
     */
    protected ActivityUserTipsBinding(Object bindingComponent, View root, int localFieldCount, TextView cancelText, CheckBox checkAgree, TextView text, TextView tvBack, TextView tvCancel, TextView tvExit, TextView tvOk, LinearLayout userBackRoot, LinearLayout userTipsRoot) {
        super(bindingComponent, root, localFieldCount);
        this.cancelText = cancelText;
        this.checkAgree = checkAgree;
        this.text = text;
        this.tvBack = tvBack;
        this.tvCancel = tvCancel;
        this.tvExit = tvExit;
        this.tvOk = tvOk;
        this.userBackRoot = userBackRoot;
        this.userTipsRoot = userTipsRoot;
    }
}
