/*
 * Shows a user declaration page whose three layout actions reach the fragment through
 * UserDeclarationPresPresenter, which onCreateView sets on the binding. Accept and dissent are
 * passed to the listener given with setListener, and are dropped when no listener is set. The
 * privacy-rule action pushes a ZHPrivacyPolicyFragment in its normal mode, which keeps its back
 * control and pops itself.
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
import com.welvivik.transportation.databinding.FragmentUserDeclarationBinding;

public class ZHUserDeclarationFragment extends ZHBaseFragment {

    private FragmentUserDeclarationBinding binding;
    private OnUserDeclarationFragmentListener mListener;
    /**
     * The arguments bundle stays empty; the page takes no parameters.
     */
    public static ZHUserDeclarationFragment newInstance() {
        Bundle args = new Bundle();
        ZHUserDeclarationFragment fragment = new ZHUserDeclarationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_user_declaration,
                container, false);
        binding.setPresenter(new UserDeclarationPresPresenter());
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

    }

    /**
     * Like the dissent handler below, this does nothing while mListener is null.
     */
    void clickUserDeclarationAccept() {
        if (null != mListener) {
            this.mListener.onAcceptClicked();
        }
    }

    void clickUserDeclarationDissident() {
        if (null != mListener) {
            this.mListener.onDissidentClicked();
        }
    }

    void clickUserDeclarationPrivacyRule(){
        // Normal mode makes the pushed page hide its bottom buttons and return through its title
        // bar, so no listener has to be attached to it.
        start(ZHPrivacyPolicyFragment.newInstance(ZHPrivacyPolicyFragment.PAGE_TYPE_NORMAL));
    }


    public class UserDeclarationPresPresenter {
        public void onClickUserDeclarationAccept() {
            clickUserDeclarationAccept();
        }

        public void onClickUserDeclarationDissident() {
            clickUserDeclarationDissident();
        }

        public void onClickUserDeclarationPrivacyRule() {
            clickUserDeclarationPrivacyRule();
        }
    }

    /**
     * Replaces any listener set before; only the latest one is called.
     */
    public void setListener(OnUserDeclarationFragmentListener listener) {
        this.mListener = listener;
    }

    public interface OnUserDeclarationFragmentListener {
        void onAcceptClicked();

        void onDissidentClicked();
    }
}
