/*
 * Feeds a list of ready-made fragments to a ViewPager, one page per list entry, in list order.
 */
package com.dorrera.jiheuniversity.vp.course.live.audience;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the live player (talk, images).
 */
public class CourseDetailAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public CourseDetailAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps the list by reference without copying it. The pager sees a new count only after it is
     * told of the change through notifyDataSetChanged.
     */
    public void setFragments(List<Fragment> fragments) {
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
