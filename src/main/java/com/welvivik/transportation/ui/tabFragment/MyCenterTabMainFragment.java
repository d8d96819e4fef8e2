/*
 * Tab host for the personal center: it inflates a layout holding a container and, on lazy init,
 * loads MyCenterFragment into that container as the root child.
 */
package com.welvivik.transportation.ui.tabFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.BaseTableMainFragment;
import com.welvivik.transportation.ui.MyCenterFragment;

/**
 * 我的
 */

public class MyCenterTabMainFragment extends BaseTableMainFragment {
    public static MyCenterTabMainFragment newInstance() {
        Bundle args = new Bundle();
        MyCenterTabMainFragment fragment = new MyCenterTabMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mycent_main, container, false);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Loading only when no child of this class exists keeps a restored child from being added
        // twice. Doing it in onLazyInitView delays the load until the base class runs lazy init.
        MyCenterFragment myCenterFragment = findChildFragment(MyCenterFragment.class);
        if (myCenterFragment == null) {
            loadRootFragment(R.id.fl_four_container, MyCenterFragment.newInstance());
        }
    }
}
