// Stand-in for XUI's WidgetUtils (com.xuexiang.xui, not served): the two TabLayout helpers the app calls.
package com.xuexiang.xui.utils;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/**
 * addTabWithoutRipple clears the ripple for the whole TabLayout; setTabLayoutTextFont gives each
 * tab's text the default typeface.
 */
public class WidgetUtils {

    public static void addTabWithoutRipple(TabLayout tabLayout, CharSequence title, int iconRes) {
        tabLayout.addTab(tabLayout.newTab().setText(title).setIcon(iconRes));
        tabLayout.setTabRippleColor(null);
    }

    public static void setTabLayoutTextFont(TabLayout tabLayout) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            ViewGroup tabView = tabLayout.getTabAt(i).view;
            for (int j = 0; j < tabView.getChildCount(); j++) {
                View child = tabView.getChildAt(j);
                if (child instanceof TextView) {
                    ((TextView) child).setTypeface(Typeface.DEFAULT);
                }
            }
        }
    }
}
