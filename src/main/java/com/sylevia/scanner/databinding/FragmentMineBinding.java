/*
 * Base type of the mine fragment's binding, exposing six views: an end time text view, a
 * CircleHeadView icon, a RecyclerView, a version text view, a level image view and a text view
 * named xufei. The subclass constructor sets each final field once from the mapped views.
 */
package com.sylevia.scanner.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wu.common.widget.CircleHeadView;

public abstract class FragmentMineBinding extends ViewDataBinding {

    public final TextView endTime;

    public final CircleHeadView ivIcon;

    public final RecyclerView rvContent;

    public final TextView versionDesSetting;

    public final ImageView vipLevel;

    public final TextView xufei;

    protected FragmentMineBinding(Object bindingComponent, View root, int localFieldCount, TextView endTime, CircleHeadView ivIcon, RecyclerView rvContent, TextView versionDesSetting, ImageView vipLevel, TextView xufei) {
        super(bindingComponent, root, localFieldCount);
        this.endTime = endTime;
        this.ivIcon = ivIcon;
        this.rvContent = rvContent;
        this.versionDesSetting = versionDesSetting;
        this.vipLevel = vipLevel;
        this.xufei = xufei;
    }
}
