/*
 * Lets the user either write and submit a complaint for one waybill, or read an earlier complaint
 * without editing it, depending on the status argument. initData reads the arguments set by
 * newInstance while the view is created, and the data-bound presenter forwards text edits and
 * button taps back into the fragment. Submitting hands a request to the complaint manager
 * singleton. The outcome arrives later as an EventBus event on the main thread, which closes the
 * loading dialog and, on success, returns RESULT_OK to the caller before popping.
 */
package com.welvivik.transportation.modules.waybill;

import android.os.Bundle;
import android.text.Editable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.databinding.FragmentWaybillComplainBinding;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHWayBillComplainMessageEvent;
import com.welvivik.transportation.modules.waybill.manager.ZHWaybillComplainManger;
import com.welvivik.transportation.modules.waybill.model.WaybillComplainSaveRequestModel;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.view.TitleBar;
import com.ellaza.android.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaybillComplainFragment extends ZHBaseFragment implements TitleBar.OnTitleBarListener {
    private FragmentWaybillComplainBinding binding;
    /**
     * COMPLAIN_STATUS_SAVE selects the editable submit mode in initData; any other value selects
     * the read-only mode, and CHECK also makes onBtnConfirm simply pop.
     */
    public static int COMPLAIN_STATUS_SAVE = 1;
    public static int COMPLAIN_STATUS_CHECK = 2;

    private int status;
    private String waybillId;
    /**
     * Starts as the passed-in text, is overwritten by afterTextChanged on every edit, and is what
     * onBtnConfirm checks and sends.
     */
    private String complainContent;

    /**
     * With an empty bundle, initData reads status 0 and null strings, so the read-only branch runs
     * and no text is filled in.
     */
    public static WaybillComplainFragment newInstance() {
        Bundle args = new Bundle();
        WaybillComplainFragment fragment = new WaybillComplainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The bundle keys here must match the ones initData reads; status decides between editable and
     * read-only mode.
     */
    public static WaybillComplainFragment newInstance(String orderId, int status, String content) {
        WaybillComplainFragment fragment = new WaybillComplainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("waybillId", orderId);
        bundle.putInt("status", status);
        bundle.putString("content", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStatusBarColorStyle(StatusBarColorStyle_Black);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusRegister();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_waybill_complain, container, false);
        binding.setWayBillComplainPresenter(new WayBillComplainPresenter());
        initTitleBar();
        initData();
        return binding.getRoot();
    }

    private void initTitleBar() {
        binding.titleBar.setTitle(ZHGlobalUtil.getString(R.string.zh_txt_waybill_complain_title));
        binding.titleBar.setTitleBarStyle(3);
        binding.titleBar.setListener(this);
    }

    private void initData() {
        waybillId = getArguments().getString("waybillId");
        status = getArguments().getInt("status");
        complainContent = getArguments().getString("content");
        // In save mode any passed-in content is not put into the field, so editing starts from an
        // empty box.
        if (status == COMPLAIN_STATUS_SAVE) {
            binding.etComplainContent.setFocusable(true);
            binding.etComplainContent.setCursorVisible(true);
            binding.etComplainContent.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_212121));
            binding.btnConfirm.setText(ZHGlobalUtil.getString(R.string.zh_txt_waybill_complain_confirm));
            // Stays disabled until afterTextChanged sees non-empty text.
            binding.btnConfirm.setEnabled(false);
        } else {
            binding.etComplainContent.setFocusable(false);
            binding.etComplainContent.setCursorVisible(false);
            // The field is not focusable here, so this movement method is what still lets long
            // complaint text scroll.
            binding.etComplainContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            binding.btnConfirm.setText(ZHGlobalUtil.getString(R.string.txt_title_back));
            // With the button gone, the title bar back button is the way out of read-only mode.
            binding.btnConfirm.setVisibility(View.GONE);
            if (!ZHStringHelper.isNullOrEmpty(complainContent)) {
                binding.etComplainContent.setText(complainContent);
                binding.etComplainContent.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_7E7F86));
                // The counter shows only the length against 200; for example, a 37-character
                // complaint reads "37/200".
                binding.txtNum.setText(complainContent.length() + "/200");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class WayBillComplainPresenter {
        public void onBtnConfirmClick() {
            onBtnConfirm();
        }

        /**
         * Reads the field through the binding rather than the passed Editable and keeps
         * complainContent, the button state and the counter in step; clearing all text disables
         * the button and shows "0/200".
         */
        public void afterTextChanged(Editable editable) {
            complainContent = binding.etComplainContent.getText().toString();
            if (ZHStringHelper.isNullOrEmpty(complainContent)) {
                binding.btnConfirm.setEnabled(false);
            } else {
                binding.btnConfirm.setEnabled(true);
            }
            binding.txtNum.setText(complainContent.length() + "/200");
        }


    }

    private void onBtnConfirm() {
        // The keyboard is hidden first so the toast or loading dialog is not covered.
        hideSoftInput();
        if (status == COMPLAIN_STATUS_SAVE) {
            // An empty complaint shows a prompt toast and returns before any dialog or request.
            if (ZHStringHelper.isNullOrEmpty(complainContent)) {
                ToastUtil.showToast(ZHGlobalUtil.getString(R.string.zh_txt_waybill_complain_content));
                return;
            }
            // The dialog stays up until onComplainResult handles the save event.
            showLoadingDialog(ZHGlobalUtil.getString(R.string.txt_order_handling));
            WaybillComplainSaveRequestModel saveRequestModel = new WaybillComplainSaveRequestModel(waybillId, complainContent);
            ZHWaybillComplainManger.getInstance().saveWaybillComplainInfo(saveRequestModel);
        } else if (status == COMPLAIN_STATUS_CHECK) {
            pop();
        }
    }

    @Override
    public void onTitleBarClicked(View v, int btnId) {
        // 1: back button
        if (btnId == 1) {
            hideSoftInput();
            pop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handListMessage(ZHWayBillComplainMessageEvent event) {
        // 3018: result of saving a complaint
        if (event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_WAYBILL_COMPLAIN_SAVE) {
            onComplainResult(event);
        }
    }

    private void onComplainResult(ZHWayBillComplainMessageEvent event) {
        dismissLoadingDialog();
        if (event.isSuccess()) {
            ToastUtil.showToast(ZHGlobalUtil.getString(R.string.zh_txt_waybill_complain_success));
            // The result must be set before pop so the caller's onFragmentResult receives
            // RESULT_OK.
            setFragmentResult(RESULT_OK, new Bundle());
            pop();
        } else {
            // On failure the screen stays open with the text kept, so the user can retry; a toast
            // appears only when the event carries a message.
            if (!ZHStringHelper.isNullOrEmpty(event.getMessage())) {
                ToastUtil.showToast(event.getMessage());
            }
        }
    }


    private QMUITipDialog tipsDialog;

    /**
     * Any earlier dialog is dismissed before a new one replaces it, so at most one is on screen
     * and the field always points at the newest.
     */
    private void showLoadingDialog(CharSequence msg) {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, msg);
        tipsDialog.show();
    }

    /**
     * The reference is kept after dismissing, so a later showLoadingDialog dismisses it again
     * before replacing it.
     */
    private void dismissLoadingDialog() {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
    }
}
