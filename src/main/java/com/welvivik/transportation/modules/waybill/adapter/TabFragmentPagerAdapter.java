/*
 * Supplies a ViewPager with fragments from a list the caller passes in, with one page per element
 * in list order. Every item position is reported as none, so the state adapter drops and rebuilds
 * its pages each time the pager is told its data changed.
 */
package com.welvivik.transportation.modules.waybill.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Only the reference is stored, so changes the caller makes to this list show up after the
     * next data-set change notification.
     */
    private List<Fragment> mlist;

    public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.mlist = list;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Fragment getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    //在每次刷新页面时让FragmentStatePagerAdapter重新加载页面
    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
