/*
 * Stores the icon and two TextViews, time and title, of an info list item as public final fields.
 * Each is assigned once in the constructor that subclasses call with the views they found.
 */
package com.sylevia.scanner.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutInfoItemBinding extends ViewDataBinding {

    public final ImageView gameIcon;

    public final TextView time;

    public final TextView title;

    protected LayoutInfoItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView gameIcon, TextView time, TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.gameIcon = gameIcon;
        this.time = time;
        this.title = title;
    }
}
