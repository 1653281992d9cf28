/*
 * Maps this module's two layouts, activity_user_tips and activity_web, to their binding classes by
 * layout id and by the root view's tag. Any other layout or tag is not recognised.
 */
package com.wu.common;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wu.common.databinding.ActivityUserTipsBindingImpl;
import com.wu.common.databinding.ActivityWebBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Other layouts return null rather than throw.
        if (layoutId != R.layout.activity_user_tips && layoutId != R.layout.activity_web) {
            return null;
        }
        final Object tag = view.getTag();
        if (tag == null) {
            // The root must carry its layout tag, so an untagged view is an error for the two
            // known layouts.
            throw new RuntimeException("view must have a tag");
        }
        if (layoutId == R.layout.activity_user_tips) {
            // The tag must match exactly. For example, "layout/activity_web_0" under
            // activity_user_tips throws.
            if ("layout/activity_user_tips_0".equals(tag)) {
                return new ActivityUserTipsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for activity_user_tips is invalid. Received: " + tag);
        }
        if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout is mapped for several root views, so the answer is null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/activity_user_tips_0".equals(tag)) {
            return R.layout.activity_user_tips;
        }
        if ("layout/activity_web_0".equals(tag)) {
            return R.layout.activity_web;
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Id 0 maps to "_all", and every other id has no name here.
        return localId == 0 ? "_all" : null;
    }
}
