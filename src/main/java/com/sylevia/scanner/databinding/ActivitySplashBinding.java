/*
 * Base type of the splash screen's binding, exposing a CircleNavigator, a next text view and a
 * ViewPager2 as final fields that the subclass constructor fills from the mapped view tree.
 */
package com.sylevia.scanner.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.wu.common.widget.CircleNavigator;

public abstract class ActivitySplashBinding extends ViewDataBinding {

    public final CircleNavigator cnav;

    public final TextView tvNext;

    public final ViewPager2 vpContent;

    protected ActivitySplashBinding(Object bindingComponent, View root, int localFieldCount, CircleNavigator cnav, TextView tvNext, ViewPager2 vpContent) {
        super(bindingComponent, root, localFieldCount);
        this.cnav = cnav;
        this.tvNext = tvNext;
        this.vpContent = vpContent;
    }
}
