/*
 * Feeds a ViewPager a fixed, caller-built list of fragments, with one page per element in list
 * order.
 */
package com.quamemex.fq.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments; the pages get setUserVisibleHint, which their lazy loading waits for.
 */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
    /**
     * The list is kept by reference, not copied, so changing the caller's list changes the pages,
     * and the pager must then be told through notifyDataSetChanged.
     */
    private final List<Fragment> fragments;

    public ViewPagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
