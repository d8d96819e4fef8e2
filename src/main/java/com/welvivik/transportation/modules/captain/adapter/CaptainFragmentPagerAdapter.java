/*
 * Feeds a ViewPager with the captain pages. addFragment appends each fragment and its tab title to
 * two lists at the same index; getItem, getCount and getPageTitle then read them back by position.
 * Paging starts from the host fragment's child fragment manager, so the pages live and die with
 * that host.
 */
package com.welvivik.transportation.modules.captain.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the captain screens: fragments added with their tab titles, kept as children of the
 * hosting fragment.
 */
public class CaptainFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    /**
     * Kept in step with mTitles: position n in one list matches position n in the other.
     */
    private final List<T> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public CaptainFragmentPagerAdapter(@NonNull Fragment host) {
        // With this behaviour only the page on screen reaches the resumed state; the other pages
        // stop at started.
        super(host.getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * If the adapter is already attached to a pager, a call here must be followed by
     * notifyDataSetChanged, or the pager fails on the changed count.
     */
    public void addFragment(T fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to getCount() - 1 throws IndexOutOfBoundsException.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
