/*
 * Hosts the personal-center tab: newInstance builds it with an empty argument Bundle, onCreateView
 * only inflates the tab layout, and onLazyInitView puts a MyCenterFragment into fl_four_container
 * as the tab's root child.
 */
package com.welvivik.transportation.modules.tabFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.BaseTableMainFragment;
import com.welvivik.transportation.modules.appcenter.MyCenterFragment;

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
        // The layout must contain fl_four_container, because the child is loaded into it later
        // from onLazyInitView, not here.
        View rootView = inflater.inflate(R.layout.fragment_mycent_main, container, false);
        return rootView;
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // A new MyCenterFragment is loaded only when no child of that class is found, so repeated
        // calls never add a second root.
        MyCenterFragment lastFragment = findChildFragment(MyCenterFragment.class);
        if (lastFragment == null) {
            loadRootFragment(R.id.fl_four_container, MyCenterFragment.newInstance());
        }
    }

}
