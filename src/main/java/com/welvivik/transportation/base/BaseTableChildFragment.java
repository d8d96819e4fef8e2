/*
 * Gives child pages of the home tab a way to open a page through the tab host fragment.
 */
package com.welvivik.transportation.base;

import com.welvivik.transportation.modules.appcenter.HomeTabFragment;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseTableChildFragment extends ZHBaseFragment {

    public void startFromTab(SupportFragment targetFragment) {
        ISupportFragment topFragment = _mActivity.getTopFragment();
        // When another fragment is on top, the target is silently not started.
        if (topFragment instanceof HomeTabFragment) {
            HomeTabFragment homeTabFragment = (HomeTabFragment) topFragment;
            homeTabFragment.startBrotherFragment(targetFragment);
        }
    }
}
