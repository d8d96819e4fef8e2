/*
 * Screen listing three customer service hotlines, each with a region title and a tappable number.
 * The layout binding is inflated in onCreateView and filled in initView, which also wires the
 * title bar's back action. A tap on a number hands its text to callPhone. The binding is released
 * in onDestroy.
 */
package com.welvivik.transportation.modules.appcenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.databinding.FragmentCustomerServiceTelephoneBinding;
import com.welvivik.transportation.view.TitleBar;

public class CustomerServiceTelephoneFragment extends ZHBaseFragment {

    private FragmentCustomerServiceTelephoneBinding mBinding;

    public static CustomerServiceTelephoneFragment newInstance() {
        Bundle args = new Bundle();
        CustomerServiceTelephoneFragment fragment = new CustomerServiceTelephoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only backAction 1 is acted on, by popping this fragment off the stack; any other value from
     * the title bar is ignored.
     */
    private final TitleBar.OnTitleBarListener listener = new TitleBar.OnTitleBarListener() {
        @Override
        public void onTitleBarClicked(View view, int backAction) {
            if (backAction == 1) {
                pop();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mBinding must be assigned before initView runs, because every view lookup in initView
        // goes through it.
        mBinding = FragmentCustomerServiceTelephoneBinding.inflate(getLayoutInflater());
        initView();
        return mBinding.getRoot();
    }

    private void initView() {
        mBinding.titleBar.setTitleBarStyle(0);
        mBinding.titleBar.setTitle(R.string.zh_txt_my_center_customer_service_telephone);
        mBinding.titleBar.setListener(listener);
        mBinding.layoutTelephone1.txtTitle.setText("山东");
        mBinding.layoutTelephone1.txtTelephone.setText("13000000001");
        // Each handler reads the number from its TextView at click time, so the number dialed is
        // always the number shown, even if the text is changed later.
        mBinding.layoutTelephone1.txtTelephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(mBinding.layoutTelephone1.txtTelephone.getText().toString());
            }
        });
        mBinding.layoutTelephone2.txtTitle.setText("内蒙");
        mBinding.layoutTelephone2.txtTelephone.setText("0400-0000002");
        mBinding.layoutTelephone2.txtTelephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(mBinding.layoutTelephone2.txtTelephone.getText().toString());
            }
        });
        mBinding.layoutTelephone3.txtTitle.setText("甘肃");
        mBinding.layoutTelephone3.txtTelephone.setText("13000000003");
        mBinding.layoutTelephone3.txtTelephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(mBinding.layoutTelephone3.txtTelephone.getText().toString());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the binding so it no longer holds the inflated views once the fragment is
        // destroyed.
        mBinding = null;
    }

    /**
     * ACTION_DIAL with a "tel:" URI opens the dialer with the number filled in. The user still has
     * to press call, so no call permission is requested here.
     */
    private void callPhone(String phoneNo) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNo);
        intent.setData(data);
        startActivity(intent);
    }
}
