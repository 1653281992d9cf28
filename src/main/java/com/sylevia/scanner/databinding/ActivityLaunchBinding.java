/*
 * Base type of the launch screen's binding; it adds no view fields, so the layout exposes only its
 * root view.
 */
package com.sylevia.scanner.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityLaunchBinding extends ViewDataBinding {

    protected ActivityLaunchBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
