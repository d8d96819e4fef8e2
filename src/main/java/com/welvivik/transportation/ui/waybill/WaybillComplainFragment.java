/*
 * Shows one waybill complaint either as an editable form or as read-only text, chosen by the
 * status argument, and submits new complaints. initData reads the arguments from newInstance when
 * the view is built. The data-bound presenter keeps complainContent and the confirm button's
 * enabled state in step with the text box. Confirming sends a save request through the
 * ZHWaybillComplainManger singleton and shows a loading dialog. The outcome arrives later as an
 * EventBus event on the main thread, which closes the dialog and, on success, returns result -1 to
 * the opening fragment and pops this one; the registration in onCreate is what lets that event
 * reach the fragment.
 */
package com.welvivik.transportation.ui.waybill;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.databinding.FragmentWaybillComplainBinding;
import com.welvivik.transportation.event.ZHWayBillComplainMessageEvent;
import com.welvivik.transportation.utils.Manager.ZHWaybillComplainManger;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.model.waybill.WaybillComplainSaveRequestModel;
import com.welvivik.transportation.view.TitleBar;
import com.ellaza.android.util.ToastUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaybillComplainFragment extends ZHBaseFragment implements TitleBar.OnTitleBarListener {

  /**
   * Status 1 opens the editable form; any other status, 2 included, gives the read-only view,
   * because initData tests only for 1.
   */
  public static int COMPLAIN_STATUS_SAVE = 1;
  public static int COMPLAIN_STATUS_CHECK = 2;

  private FragmentWaybillComplainBinding binding;
  private String waybillId;
  private int status;
  private String complainContent;

  private QMUITipDialog tipsDialog;

  /**
   * Passes an empty bundle, so initData reads a null id and content and status 0, which falls into
   * the read-only branch.
   */
  public static WaybillComplainFragment newInstance() {
    Bundle args = new Bundle();
    WaybillComplainFragment fragment = new WaybillComplainFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * status picks the mode and content fills the read-only text; in save mode the passed content is
   * not put into the text box.
   */
  public static WaybillComplainFragment newInstance(String waybillId, int status, String content) {
    WaybillComplainFragment fragment = new WaybillComplainFragment();
    Bundle args = new Bundle();
    args.putString("waybillId", waybillId);
    args.putInt("status", status);//投诉内容状态
    args.putString("content", content);//投诉详情
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setStatusBarColorStyle(1);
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
    binding.titleBar.setTitleBarStyle(2);
    binding.titleBar.setListener(this);
  }

  private void initData() {
    waybillId = getArguments().getString("waybillId");
    status = getArguments().getInt("status");
    complainContent = getArguments().getString("content");
    if (status == COMPLAIN_STATUS_SAVE) {
      binding.etComplainContent.setFocusable(true);
      binding.etComplainContent.setCursorVisible(true);
      binding.etComplainContent.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_212121));
      binding.btnConfirm.setText(ZHGlobalUtil.getString(R.string.zh_txt_waybill_complain_confirm));
      // The button stays disabled until afterTextChanged sees non-empty text.
      binding.btnConfirm.setEnabled(false);
    } else {
      binding.etComplainContent.setFocusable(false);
      binding.etComplainContent.setCursorVisible(false);
      // The text box is not focusable here but can still scroll when a long complaint overflows
      // it.
      binding.etComplainContent.setMovementMethod(ScrollingMovementMethod.getInstance());
      binding.btnConfirm.setText(ZHGlobalUtil.getString(R.string.txt_title_back));
      binding.btnConfirm.setVisibility(View.GONE);
      if (!ZHStringHelper.isNullOrEmpty(complainContent)) {
        binding.etComplainContent.setText(complainContent);
        binding.etComplainContent.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_7E7F86));
        // The counter shows length over 200, e.g. a 37-character complaint reads 37/200.
        binding.txtNum.setText(complainContent.length() + "/200");
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  private void onBtnConfirm() {
    // The keyboard is hidden first so it does not stay open over the dialog or the previous
    // screen.
    hideSoftInput();
    if (status == COMPLAIN_STATUS_SAVE) {
      // An empty text sends nothing; the toast tells the user why.
      if (ZHStringHelper.isNullOrEmpty(complainContent)) {
        ToastUtil.showToast(ZHGlobalUtil.getString(R.string.zh_txt_waybill_complain_content));
        return;
      }

      // The dialog stays up until onComplainResult dismisses it when the save event arrives.
      showLoadingDialog(ZHGlobalUtil.getString(R.string.txt_order_handling));
      WaybillComplainSaveRequestModel requestModel = new WaybillComplainSaveRequestModel(waybillId, complainContent);
      ZHWaybillComplainManger.getInstance().saveWaybillComplainInfo(requestModel);
    } else if (status == COMPLAIN_STATUS_CHECK) {
      pop();
    }
  }

  @Override
  public void onTitleBarClicked(View view, int i) {
    // 1: back button
    if (i == 1) {
      hideSoftInput();
      pop();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void handListMessage(ZHWayBillComplainMessageEvent event) {
    // 3018: result of saving a complaint
    if (event.getType() == 3018) {
      onComplainResult(event);
    }
  }

  private void onComplainResult(ZHWayBillComplainMessageEvent event) {
    dismissLoadingDialog();
    if (event.isSuccess()) {
      ToastUtil.showToast(ZHGlobalUtil.getString(R.string.zh_txt_waybill_complain_success));
      // Result -1, matched with request code 101 in WaybillComplainListFragment, makes the list
      // reload the logged-in user's complaints; then this form closes.
      setFragmentResult(-1, new Bundle());
      pop();
    } else {
      // On failure the form stays open with its text kept so the user can retry; an empty message
      // shows no toast.
      if (!ZHStringHelper.isNullOrEmpty(event.getMessage())) {
        ToastUtil.showToast(event.getMessage());
      }
    }
  }

  private void showLoadingDialog(CharSequence msg) {
    // Any earlier dialog is dismissed before its reference is replaced, so at most one stays on
    // screen.
    if (tipsDialog != null) {
      tipsDialog.dismiss();
    }
    tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, msg);
    tipsDialog.show();
  }

  private void dismissLoadingDialog() {
    if (tipsDialog != null) {
      tipsDialog.dismiss();
    }
  }

  /**
   * Set on the binding in onCreateView; the layout calls these methods from the confirm button and
   * the text box.
   */
  public class WayBillComplainPresenter {

    public void onBtnConfirmClick() {
      onBtnConfirm();
    }

    public void afterTextChanged(Editable editable) {
      // Reads the text box rather than the Editable argument; e.g. typing "abc" stores "abc",
      // enables the button and shows 3/200.
      complainContent = binding.etComplainContent.getText().toString();
      if (ZHStringHelper.isNullOrEmpty(complainContent)) {
        binding.btnConfirm.setEnabled(false);
      } else {
        binding.btnConfirm.setEnabled(true);
      }
      binding.txtNum.setText(complainContent.length() + "/200");
    }
  }
}
