/*
 * Base type of the banner item's binding, exposing its ImageView as a final field; the class
 * declares no binding behaviour of its own.
 */
package com.sylevia.scanner.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutHomeBannerItemBinding extends ViewDataBinding {

    public final ImageView ivContent;

    protected LayoutHomeBannerItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivContent) {
        super(bindingComponent, root, localFieldCount);
        this.ivContent = ivContent;
    }
}
