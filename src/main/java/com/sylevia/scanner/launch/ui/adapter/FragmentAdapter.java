package com.sylevia.scanner.launch.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of a ViewPager2, one per given fragment, in list order.
 */
public class FragmentAdapter extends FragmentStateAdapter {

    private List<Fragment> fragments;
    private FragmentManager fragmentManager;

    public FragmentAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    /**
     * The fragment the pager shows at pos (ViewPager2 tags its pages "f" + item id), or null while
     * that page has not been created. After a re-creation this is the restored fragment, not the
     * one in the list.
     */
    public Fragment getCurrentFragment(int pos) {
        return fragmentManager.findFragmentByTag("f" + getItemId(pos));
    }
}
