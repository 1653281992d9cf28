/*
 * Base type of the main screen's binding, exposing its TabLayout and ViewPager2 as final fields
 * that the subclass constructor sets once from the mapped views.
 */
package com.sylevia.scanner.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class ActivityMainBinding extends ViewDataBinding {

    public final TabLayout tabs;

    public final ViewPager2 vpContent;

    protected ActivityMainBinding(Object bindingComponent, View root, int localFieldCount, TabLayout tabs, ViewPager2 vpContent) {
        super(bindingComponent, root, localFieldCount);
        this.tabs = tabs;
        this.vpContent = vpContent;
    }
}
