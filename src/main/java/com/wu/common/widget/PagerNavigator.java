/*
 * Callbacks a navigator receives: pager scroll progress, selection and scroll state, plus attach,
 * detach and data-change notices.
 */
package com.wu.common.widget;

public interface PagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void notifyDataSetChanged();

    void onDetachFromMagicIndicator();
}
