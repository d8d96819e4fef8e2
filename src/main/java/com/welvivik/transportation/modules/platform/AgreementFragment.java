/*
 * Shows a platform agreement in a WebView, choosing register or account-opening text from the
 * integer passed to newInstance. The type goes through the fragment arguments into mAgreementType
 * in onCreate, selects the title in initView, and after the enter animation is sent with the
 * current platform id to the presenter. The success and failure callbacks both store the result in
 * mAgreementInfo and pass it to setContentText, which renders server HTML or falls back to a
 * bundled asset page.
 */
package com.welvivik.transportation.modules.platform;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.https.ZHHttpResultListener;
import com.welvivik.transportation.modules.platform.data.ZHServicePlatformPresenter;
import com.welvivik.transportation.modules.platform.manager.ZHServicePlatformManager;
import com.welvivik.transportation.modules.platform.model.AgreementRequestModel;
import com.welvivik.transportation.modules.platform.model.PlatformAgreementModel;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.view.TitleBar;

public class AgreementFragment extends ZHBaseFragment implements TitleBar.OnTitleBarListener {

    private final String TAG = AgreementFragment.class.getSimpleName();

    private static final String KEY_AGREEMENT_TYPE = "KEY_AGREEMENT_TYPE";

    /**
     * Agreement type codes; the chosen value both selects the title in initView and is sent as the
     * type in AgreementRequestModel.
     */
    public static int AGREEMENT_TYPE_REGISTER = 1;
    public static int AGREEMENT_TYPE_ACCOUNT_OPEN = 2;
    private TitleBar titleBar;
    private WebView text_content;
    /**平台注册协议信息*/
    private PlatformAgreementModel mAgreementInfo;
    /**
     * Defaults to register, but onCreate overwrites it whenever arguments exist, and a Bundle
     * without the key yields 0, which matches neither title branch.
     */
    private int mAgreementType = AGREEMENT_TYPE_REGISTER;

    /**======================  通过 newInstance 获取实例对象 =================== */

    public static AgreementFragment newInstance(int aType){
        // The type is passed through arguments so that onCreate can read it back from getArguments
        // when the framework recreates the fragment.
        Bundle bundle = new Bundle();
        AgreementFragment agreementFragment = new AgreementFragment();

        bundle.putInt(KEY_AGREEMENT_TYPE, aType);

        agreementFragment.setArguments(bundle);
        return  agreementFragment;
    }


    /**======================  生命周期 =================== */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAgreementType = bundle.getInt(KEY_AGREEMENT_TYPE);
        }
        EventBusRegister();
        setStatusBarColorStyle(StatusBarColorStyle_Black);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_agreement, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        // The request starts only after the entry animation, by which point onCreateView has bound
        // text_content, so the callbacks can render into it.
        super.onEnterAnimationEnd(savedInstanceState);
        /**请求平台服务协议*/
        requestAgreement(mAgreementType);
    }

    private void initView(View rootView) {
        titleBar = rootView.findViewById(R.id.titleBar);
        text_content = rootView.findViewById(R.id.text_content);

        titleBar.setBackHidden(false);
        titleBar.setTitleBarStyle(3);
        titleBar.setListener(this);

        // Only codes 1 and 2 set a title; any other type leaves the title bar text as the layout
        // defines it.
        if (mAgreementType == AGREEMENT_TYPE_REGISTER) {
            titleBar.setTitle(ZHGlobalUtil.getString(R.string.txt_agreement_title));
        }else if (mAgreementType == AGREEMENT_TYPE_ACCOUNT_OPEN){
            titleBar.setTitle(ZHGlobalUtil.getString(R.string.txt_agreement_open));
        }

    }

    /**
     * Null info and empty content both load the bundled asset page; otherwise the HTML string is
     * loaded with a null base URL, so relative links inside it have no page to resolve against.
     */
    private void setContentText(PlatformAgreementModel aInfo) {
        /**
         * h5 内容设定
         */
        if (aInfo == null) {
            text_content.loadUrl("file:///android_asset/userServiceAgreement.html");
            return;
        }

        String content = aInfo.getContent();
        /**
         * 判断富文本内容是否为空
         */
        if (ZHStringHelper.isNullOrEmpty(content)) {
            text_content.loadUrl("file:///android_asset/userServiceAgreement.html");
        }else {
            // The encoding is given as UTF-8 so non-ASCII agreement text renders correctly.
            text_content.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onTitleBarClicked(View v, int btnPosition) {
        // 1: back button
        if (btnPosition == 1) {
            // Only position 1 is handled; other title-bar positions do nothing.
            pop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**======================  App Presenter =================== */
    private void requestAgreement(int aType) {
        String platformId = ZHServicePlatformManager.getInstance().getPlatformId();
        AgreementRequestModel requestModel = new AgreementRequestModel();
        requestModel.setPlatformId(platformId);
        requestModel.setType(aType);

        ZHServicePlatformPresenter servicePlatformPresenter = new ZHServicePlatformPresenter();
        servicePlatformPresenter.queryPlatformAgreementTypeInfo(requestModel, new ZHHttpResultListener<PlatformAgreementModel>() {
            @Override
            public void onSuccess(String msg, PlatformAgreementModel result) {
               // A success with a null result still reaches setContentText's null branch and shows
               // the asset page.
               mAgreementInfo = result;
               setContentText(mAgreementInfo);
            }

            @Override
            public void onFailure(String errorMsg) {

                // A failed request shows the same bundled page as empty content, and no error
                // message is shown to the user.
                mAgreementInfo = null;
                setContentText(mAgreementInfo);
            }
        });
    }
}
