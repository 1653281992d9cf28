/*
 * Base type of the home banner's binding, exposing its ViewPager2 as a final field set once by the
 * subclass constructor.
 */
package com.sylevia.scanner.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public abstract class LayoutHomeBannerBinding extends ViewDataBinding {

    public final ViewPager2 vpContent;

    protected LayoutHomeBannerBinding(Object bindingComponent, View root, int localFieldCount, ViewPager2 vpContent) {
        super(bindingComponent, root, localFieldCount);
        this.vpContent = vpContent;
    }
}
