/*
 * Displays a contract in the embedded web view once the enter animation ends, using the URL given
 * to newInstance, and the title bar's back button closes the page. The URL travels through the
 * fragment arguments into mContractUrl in onCreate and is then loaded by openUrl. An empty or
 * missing URL only produces a toast.
 */
package com.welvivik.transportation.modules.captain;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.databinding.FragmentVehicleCaptainContractBinding;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.view.FileReaderView;
import com.welvivik.transportation.view.TitleBar;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

public class VehicleCaptainContractFragment extends ZHBaseFragment {

    private FragmentVehicleCaptainContractBinding binding;
    private String mContractUrl;

    /**
     * The URL is kept in the arguments bundle, so it is restored together with the fragment.
     */
    public static VehicleCaptainContractFragment newInstance(String contractUrl) {
        VehicleCaptainContractFragment fragment = new VehicleCaptainContractFragment();
        Bundle bundle = new Bundle();
        bundle.putString("contractUrl", contractUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusRegister();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mContractUrl = bundle.getString("contractUrl");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vehicle_captain_contract, container, false);
        initView();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Stops the file reader view while the binding is still set, then nulls the binding so the
        // views are no longer referenced.
        binding.fileReaderView.stop();
        binding = null;
        super.onDestroy();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loading waits until the enter transition has finished.
        openUrl(mContractUrl);
    }

    private void initView() {
        binding.titleBar.setTitle("合同");
        binding.titleBar.setTitleBarStyle(0);
        binding.titleBar.setListener(new TitleBar.OnTitleBarListener() {
            @Override
            public void onTitleBarClicked(View v, int id) {
                // 1: left (back) button
                if(id == 1){
                    pop();
                }
            }
        });
    }

    private void openUrl(String mContractUrl) {
        // A null or empty URL stops here with a toast and leaves the web view untouched.
        if (ZHStringHelper.isNullOrEmpty(mContractUrl)) {
            ZHToastUtils.show("文件路径无效！");
            return;
        }
        // JavaScript, DOM storage and the app cache are enabled before loading. Setting a plain
        // WebViewClient makes navigations load inside this view.
        WebSettings mWebSettings = binding.webView.getSettings();
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(mContractUrl);
    }

    private void openFile(String mContractUrl) {
        if (!TextUtils.isEmpty(mContractUrl)) {
            // A URL containing "http" anywhere is handed to startDownload; any other non-empty
            // value is shown by the file reader as a local path.
            if (mContractUrl.contains("http") || mContractUrl.contains("https")){
                startDownload(binding.fileReaderView, mContractUrl);
            } else {
                binding.fileReaderView.show(mContractUrl);
            }
        } else {
            ZHToastUtils.show("文件路径无效！");
        }
    }

    private void startDownload(FileReaderView fileReaderView, String url) {

    }

}
