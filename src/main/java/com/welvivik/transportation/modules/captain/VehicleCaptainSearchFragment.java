/*
 * Shows four captain lists as ViewPager pages with tabs: all, signed, rescinded and rejected. It
 * routes the search bar to the list on the current page. initView creates the four
 * VehicleCaptainListFragment instances and adds them to the adapter with titles, in the same order
 * as mFragments, then binds the tabs to the pager. A page listener keeps mPageType in step with
 * the pager, and getShowFragment uses it to pick which list receives a search or a clear.
 * setCurrentFragment, called from the manager page, needs the view to exist already.
 */
package com.welvivik.transportation.modules.captain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.databinding.FragmentVehicleCaptainSearchBinding;
import com.welvivik.transportation.modules.captain.adapter.CaptainFragmentPagerAdapter;
import com.welvivik.transportation.view.ZHSearchBar;

public class VehicleCaptainSearchFragment extends ZHBaseFragment {

    private final String TAG = "CaptainSearchFragment";
    /**
     * Slots 0 to 3 follow the adapter order, so a pager position indexes straight into this array.
     */
    private final VehicleCaptainListFragment[] mFragments = new VehicleCaptainListFragment[4];
    private FragmentVehicleCaptainSearchBinding binding;
    private CaptainFragmentPagerAdapter<ZHBaseFragment> mPagerAdapter;
    /**
     * Mirrors the pager position. It starts at 0, the "全部" page, which is the pager's initial
     * item.
     */
    private int mPageType = 0;

    public static VehicleCaptainSearchFragment newInstance() {
        VehicleCaptainSearchFragment fragment = new VehicleCaptainSearchFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusRegister();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vehicle_captain_search, container, false);
        initView();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    private void initView() {
        mFragments[0] = VehicleCaptainListFragment.newInstance(VehicleCaptainListFragment.PageType_All);
        mFragments[1] = VehicleCaptainListFragment.newInstance(VehicleCaptainListFragment.PageType_Signed);
        mFragments[2] = VehicleCaptainListFragment.newInstance(VehicleCaptainListFragment.PageType_Rescind);
        mFragments[3] = VehicleCaptainListFragment.newInstance(VehicleCaptainListFragment.PageType_Rejected);

        // 设置Adapter
        mPagerAdapter = new CaptainFragmentPagerAdapter<>(this);
        mPagerAdapter.addFragment(mFragments[0], "全部");
        mPagerAdapter.addFragment(mFragments[1], "已签约");
        mPagerAdapter.addFragment(mFragments[2], "已解约");
        mPagerAdapter.addFragment(mFragments[3], "已驳回");
        binding.viewPager.setAdapter(mPagerAdapter);

        // 设置TabLayout，绑定ViewPager
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Also updated while dragging. Here position is the leftmost visible page, so a
                // search issued mid-swipe goes to that page.
                mPageType = position;
            }

            @Override
            public void onPageSelected(int position) {
                mPageType = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        binding.searchBar.setSearchBarListener(new ZHSearchBar.ZHSearchBarListener() {
            @Override
            public void onSearch(String key) {
                // Only the list on the current page runs the search; the other pages keep their
                // own state.
                getShowFragment(mPageType).searchCaptainOnline(key);
            }

            @Override
            public void onClear() {
                getShowFragment(mPageType).clearSearchResult();
            }
        });
    }

    public void setCurrentFragment(int position) {
        // Positions past the last tab are ignored, leaving the pager where it is.
        if (position < mFragments.length) {
            binding.viewPager.setCurrentItem(position);
        }
    }

    private VehicleCaptainListFragment getShowFragment(int position) {
        // Any position beyond the array falls back to the first list, the "全部" page.
        if (position < mFragments.length) {
            return mFragments[position];
        }
        return mFragments[0];
    }

}
