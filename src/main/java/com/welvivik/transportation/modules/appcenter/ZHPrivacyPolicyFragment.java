/*
 * Shows the privacy policy page from a bundled HTML asset, in one of two modes chosen by a page
 * type argument. newInstance stores the type in the arguments, and onCreate reads it back into
 * mPageType. initView runs from onCreateView once the binding is inflated, and uses mPageType to
 * show or hide the title bar's back control and the bottom view. In the normal mode, title bar
 * action 1 pops the page. In the first-time mode, that action does nothing, and the layout's
 * buttons report through the presenter to the listener given with setListener.
 */
package com.welvivik.transportation.modules.appcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.databinding.FragmentPrivacyPolicyBinding;
import com.welvivik.transportation.view.TitleBar;

public class ZHPrivacyPolicyFragment extends ZHBaseFragment {

    public static final int PAGE_TYPE_NORMAL = 0;
    public static final int PAGE_TYPE_FIRST = 1;
    private FragmentPrivacyPolicyBinding binding;
    /**
     * Stays 0, the normal mode, when the fragment has no arguments, because onCreate only assigns
     * it when getArguments returns a bundle.
     */
    private int mPageType;/* 0 普通隐私政策 1 首次弹窗提示隐私政策*/

    public static ZHPrivacyPolicyFragment newInstance(int pageType) {
        Bundle args = new Bundle();
        ZHPrivacyPolicyFragment fragment = new ZHPrivacyPolicyFragment();
        // The key must match the one onCreate reads back.
        args.putInt("PAGE_TYPE", pageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (null != args) {
            // A missing key makes getInt return 0, which selects PAGE_TYPE_NORMAL.
            mPageType = args.getInt("PAGE_TYPE");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_privacy_policy,
            container, false);
        binding.setPresenter(new PrivacyPolicyPresenter());
        // Must run after binding is assigned, and after onCreate has set mPageType, because
        // initView reads both.
        initView();
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStatusBarColorStyle(StatusBarColorStyle_Black);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView() {
        binding.titleBar.setTitleBarStyle(3);
        binding.titleBar.setTitle("隐私政策");

        binding.titleBar.setListener(new TitleBar.OnTitleBarListener() {
            @Override
            public void onTitleBarClicked(View view, int actionId) {
                if (actionId == 1) {
                    // In the first-time mode the title bar cannot close the page, so only the
                    // listener callbacks lead away from it.
                    if (mPageType == PAGE_TYPE_NORMAL) {
                        pop();
                    }
                }

            }
        });

        // A page type other than 0 or 1 leaves the back control and bottom view as the layout
        // defines them.
        if (mPageType == PAGE_TYPE_NORMAL) {
            binding.titleBar.setBackHidden(false);
            binding.bottomView.setVisibility(View.GONE);

            setStatusBarColorStyle(StatusBarColorStyle_Black);
        } else if (mPageType == PAGE_TYPE_FIRST) {
            binding.titleBar.setBackHidden(true);
            binding.bottomView.setVisibility(View.VISIBLE);
        }
        binding.textContent.loadUrl("file:///android_asset/PrivacyPolicy.html");

    }


    /**
     * Does nothing until setListener has been called.
     */
    void onButton1Clicked() {
        if (null != listener) {
            this.listener.onCancelClicked();
        }
    }

    void onButton2Clicked() {
        if (null != listener) {
            this.listener.onAcceptClicked();
        }
    }


    /**
     * Non-static, so the methods the layout calls on it can reach the fragment's own click
     * handlers.
     */
    public class PrivacyPolicyPresenter {
        public void onClickButton1() {
            onButton1Clicked();
        }

        public void onClickButton2() {
            onButton2Clicked();
        }
    }

    private OnPrivacyPolicyFragmentListener listener;

    public interface OnPrivacyPolicyFragmentListener {
        void onCancelClicked();


        void onAcceptClicked();
    }

    public void setListener(OnPrivacyPolicyFragmentListener listener) {
        this.listener = listener;
    }


}
