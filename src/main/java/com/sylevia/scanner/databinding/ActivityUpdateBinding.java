/*
 * Base type of the update screen's binding, exposing its OK button text view and a code text view,
 * both set once by the subclass constructor.
 */
package com.sylevia.scanner.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityUpdateBinding extends ViewDataBinding {

    public final TextView btOk;

    public final TextView tvCode;

    protected ActivityUpdateBinding(Object bindingComponent, View root, int localFieldCount, TextView btOk, TextView tvCode) {
        super(bindingComponent, root, localFieldCount);
        this.btOk = btOk;
        this.tvCode = tvCode;
    }
}
