package com.welvivik.transportation.base;

import android.content.Context;

/**
 * Root fragment of one home tab. Back on a tab root does not close it: the host activity is told
 * through OnBackToFirstListener and decides (MainActivity exits on a second press).
 */
public abstract class BaseTableMainFragment extends ZHBaseFragment {

    private OnBackToFirstListener mBackToFirstListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnBackToFirstListener) {
            mBackToFirstListener = (OnBackToFirstListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mBackToFirstListener = null;
    }

    @Override
    public boolean onBackPressedSupport() {
        if (mBackToFirstListener != null) {
            mBackToFirstListener.onBackToFirstFragment();
        }
        return true;
    }

    public interface OnBackToFirstListener {
        void onBackToFirstFragment();
    }
}
