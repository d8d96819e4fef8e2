/*
 * Shows one waybill to a driver and offers the actions that fit its stage. Data comes from the
 * arguments, or, when an id is passed, from ZHWayBillManager: a request is sent, and the EventBus
 * handler later reads the manager's cached waybill. updateViewText fills the text, and
 * initButtonStatus picks the action area from the numeric status, reading the loading and
 * unloading records for finished waybills. Action buttons open a dialog, show a spinner and call a
 * manager method; updateWayBillPage later dismisses that spinner and then toasts, pops or posts an
 * event. Report view listeners and photo uploads fill shared fields that submitAudit packs into
 * one upload model.
 */
package com.welvivik.transportation.ui.waybill;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.dialog.ZHCauseSelectBottomDialog;
import com.welvivik.transportation.dialog.ZHCustomDialog;
import com.welvivik.transportation.event.ZHWayBillMessageEvent;
import com.welvivik.transportation.utils.Listener.ZHQCloudResultListener;
import com.welvivik.transportation.utils.Manager.ZHNaviManger;
import com.welvivik.transportation.utils.Manager.ZHQCloudCosManager;
import com.welvivik.transportation.utils.Manager.ZHWayBillManager;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHDeviceUtils;
import com.welvivik.transportation.utils.ZHGlideUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.utils.model.dictItem.TypeDictItemBean;
import com.welvivik.transportation.utils.model.waybill.DriverUploadOrderEntityModel;
import com.welvivik.transportation.utils.model.waybill.WayBillCarrierOrderEntity;
import com.welvivik.transportation.utils.model.waybill.WayBillListInfo;
import com.welvivik.transportation.view.ReportTicketView;
import com.welvivik.transportation.view.TitleBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Acts as fragment, click listener, title bar listener and EventBus subscriber at once, with all
 * state shared through the fields below.
 */
public class WayBillDetailFragment extends ZHBaseFragment implements View.OnClickListener, TitleBar.OnTitleBarListener {
    private TextView txt_order_sn;
    private TextView txt_line_name;
    private TextView txt_pickup_enterprise_name;
    private TextView txt_pickup_area_name;
    private TextView txt_shipping_enterprise_name;
    private TextView txt_shipping_area_name;
    private TextView txt_pickup_addr;
    private TextView txt_pickup_linkman;
    private TextView txt_shipping_addr;
    private TextView txt_shipping_linkman;
    private TextView txt_goods_name;
    private TextView txt_order_price;
    private TextView txt_waste;
    private TextView txt_goods_waste_name;
    private TextView txt_waybill_payment;
    private Button btn_reject;
    private Button btn_order;
    private Button btn_abnormal_chargeback;
    private Button btn_abnormal_waybill;
    private TextView txt_unit_name;
    private TextView txt_order_driver_price_all;
    private TextView txt_loading_time;
    private TextView txt_loading_weight;
    private ImageView img_loading;
    private TextView txt_unload_time;
    private TextView txt_unload_weight;
    private ImageView img_unload;

    private Button btn_paper_report;

    private ViewGroup lay_more_info;
    private ImageView img_exptend;
    private ViewGroup lay_more_info_expend;
    private ViewGroup lay_status_confirmed;
    private ViewGroup lay_status_transport;
    private ImageView img_submit_audit;
    private View view_line;
    private ViewGroup lay_complete_display_info;
    private ViewGroup lay_price_all;
    private ViewGroup  lay_loading_info;
    private ViewGroup  lay_unload_info;

    private ViewGroup lay_route;
    private TitleBar titleBar;

    private ZHCustomDialog myCustomDialog;
    private ZHCustomDialog myConfirmCarDialog;
    private ZHCauseSelectBottomDialog causeSelectBottomDialog;
    private QMUITipDialog cancelTipsDialog;
    private QMUITipDialog backingTipsDialog;
    private QMUITipDialog orderTipsDialog;
    private QMUITipDialog uploadTipsDialog;
    private QMUITipDialog tipsDialog;
    private QMUITipDialog loadingDialog;

    /**
     * Cause beans taken from ZHWayBillManager. causeText holds their texts in the same order and
     * is what the bottom dialog displays. Both are rebuilt on each tap of the abnormal chargeback
     * button.
     */
    private ArrayList<TypeDictItemBean> causeItemList = new ArrayList<>();
    private ArrayList<String> causeText = new ArrayList<>();

    private ReportTicketView reportTicketView;
    private String waybillID;

    private boolean expandFlag = false;
    /**
     * Replaced in initData by the serialized argument, which is null when none was given. It is
     * replaced again by the manager's copy after a fetch.
     */
    private WayBillListInfo wayBillListInfo = new WayBillListInfo();
    /**
     * Cause picked in the bottom dialog. It is sent with setErrorOrder and reset to empty when
     * that dialog is cancelled.
     */
    private String remark = "";
    /**
     * Values 1, 2 and 3 pick the confirmed, in-transport and completed layouts in
     * initButtonStatus; any other value shows only the submit-audit image. initData overwrites
     * this with the argument, which is 0 when the key is absent.
     */
    private int status=1;
    /**
     * The upload callback in onCameraPageResult reads this when the result arrives, so it must
     * still hold the value that was set when the camera was opened.
     */
    private int mCurrentTakePhotoType = 1;//拍照的状态，是装货还是卸货，默认是装货1，卸货是2
    /**
     * The four return fields hold what submitAudit sends. The times start from the server records
     * in initButtonStatus and change when the report view reports a picked time. The weights start
     * empty and come only from the report view's weight listeners.
     */
    private long returnUnloadTime = 0;
    private long returnLoadingTime = 0;
    private String returnUnloadSuttle = "";
    private String returnLoadingSuttle = "";
    /**
     * URLs of photos uploaded here, or copied from the server records when the paper report opens.
     * They are cleared on delete or on a failed upload. An empty unload URL blocks submission.
     */
    private String unloadImageUrl = "";
    private String loadingImageUrl = "";
    /**
     * The get fields cache what initButtonStatus read from a completed waybill's server records,
     * formatted for display, so that the paper report view can be prefilled with them.
     */
    private String getUnloadImageUrl = "";
    private String getLoadingImageUrl = "";
    private String getUnloadSuttle = "";
    private String getLoadingSuttle = "";
    private String getUnloadTime = "";
    private String getLoadingTime = "";

    /**
     * With empty arguments, initData reads status 0, no waybill and no id. Only the submit-audit
     * image is shown, and no text is filled.
     */
    public static WayBillDetailFragment newInstance() {
        Bundle args = new Bundle();
        WayBillDetailFragment fragment = new WayBillDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Display path. initData shows the given waybill at once with the given status and sends no
     * request.
     */
    public static WayBillDetailFragment newInstance(int status, WayBillListInfo wayBillListInfo) {
        WayBillDetailFragment fragment = new WayBillDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putSerializable("wayBillListInfo", wayBillListInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fetch path. initData sees the id, shows a spinner and requests the waybill. The status is
     * derived later from the waybill's task name.
     */
    public static WayBillDetailFragment newInstance(String id){
        WayBillDetailFragment fragment = new WayBillDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs here, before onCreateView issues any request through initData.
        EventBusRegister();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first, because initData writes to the views it binds. initDialog only
        // attaches listeners to the report view.
        View rootView = inflater.inflate(R.layout.fragment_waybill_detail, container, false);
        initView(rootView);
        initData();
        initDialog();
        return rootView;
    }

    /**
     * Keeps the loading spinner in tipsDialog so that onHandleMessageGetWaybillInfo can dismiss it
     * when the fetch result event arrives.
     */
    private void getWaybillInfo() {
        String tipText=ZHGlobalUtil.getString(R.string.txt_tip_loading);
        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, tipText);
        tipsDialog.show();
        ZHWayBillManager.getInstance().queryWaybillInfo(waybillID);
    }


    private void initData() {
        Bundle args = getArguments();
        // With no arguments at all, nothing is filled and initButtonStatus is not run, so the
        // views stay as inflated.
        if (args == null) return;
        // Missing keys yield 0 and null. The id path therefore holds status 0 and a null waybill
        // until the fetch result replaces both.
        status = args.getInt("status");
        wayBillListInfo = (WayBillListInfo) args.getSerializable("wayBillListInfo");
        waybillID=args.getString("id");
        // A non-empty id wins over a passed waybill. The views are then filled only after the
        // fetch, and initButtonStatus runs with the derived status.
        if (!ZHStringHelper.isNullOrEmpty(waybillID)){
            getWaybillInfo();
        }else {
            updateViewText(wayBillListInfo);
            initButtonStatus();
        }
    }

    /**
     * A fetched waybill may carry addresses, contacts and coordinates as flat fields, with no
     * carrier entity. updateViewText, the route button and the order dialog all read the entity,
     * so one is built from the flat fields when it is absent. An existing entity is left as it is.
     * Called only on the fetch path.
     */
    private void formatWayBillListInfo(WayBillListInfo wayBillListInfo){
        if (wayBillListInfo==null){
            return;
        }
        if (wayBillListInfo.getCarrierOrderEntity()==null){
            WayBillCarrierOrderEntity carrierOrderEntity=new WayBillCarrierOrderEntity();
            carrierOrderEntity.setPickUpEnterpriseName(wayBillListInfo.getPickUpEnterpriseName());
            carrierOrderEntity.setPickUpAreaName(wayBillListInfo.getPickUpAreaName());
            carrierOrderEntity.setShippingEnterpriseName(wayBillListInfo.getShippingEnterpriseName());
            carrierOrderEntity.setShippingAreaName(wayBillListInfo.getShippingAreaName());
            carrierOrderEntity.setPickUpAddress(wayBillListInfo.getPickUpAddress());
            carrierOrderEntity.setShippingAddress(wayBillListInfo.getShippingAddress());
            carrierOrderEntity.setPickUpPerson(wayBillListInfo.getPickUpPerson());
            carrierOrderEntity.setShippingPerson(wayBillListInfo.getShippingPerson());
            carrierOrderEntity.setPickUpPhone(wayBillListInfo.getPickUpPhone());
            carrierOrderEntity.setShippingPhone(wayBillListInfo.getShippingPhone());
            carrierOrderEntity.setPickUpLat(wayBillListInfo.getPickUpLat());
            carrierOrderEntity.setPickUpLng(wayBillListInfo.getPickUpLng());
            carrierOrderEntity.setShippingLat(wayBillListInfo.getShippingLat());
            carrierOrderEntity.setShippingLng(wayBillListInfo.getShippingLng());
            wayBillListInfo.setCarrierOrderEntity(carrierOrderEntity);
        }

    }


    private void updateViewText(WayBillListInfo wayBillListInfo) {
        // Returns without touching any view when the waybill or its carrier entity is null. A
        // waybill passed by argument without an entity therefore leaves every text field as
        // inflated.
        if (wayBillListInfo == null) return;
        if (wayBillListInfo.getCarrierOrderEntity() == null) return;
        txt_order_sn.setText(wayBillListInfo.getWaybillOrderSn());
        txt_line_name.setText(wayBillListInfo.getLineName());
        txt_pickup_enterprise_name.setText(wayBillListInfo.getCarrierOrderEntity().getPickUpEnterpriseName());
        txt_pickup_area_name.setText(wayBillListInfo.getCarrierOrderEntity().getPickUpAreaName());
        txt_shipping_enterprise_name.setText(wayBillListInfo.getCarrierOrderEntity().getShippingEnterpriseName());
        txt_shipping_area_name.setText(wayBillListInfo.getCarrierOrderEntity().getShippingAreaName());
        txt_pickup_addr.setText(wayBillListInfo.getCarrierOrderEntity().getPickUpAddress());
        // Each contact line is the person and the phone joined by a slash; for example, person A
        // with phone 123 gives A/123.
        txt_pickup_linkman.setText(wayBillListInfo.getCarrierOrderEntity().getPickUpPerson()+"/"+wayBillListInfo.getCarrierOrderEntity().getPickUpPhone());
        txt_shipping_addr.setText(wayBillListInfo.getCarrierOrderEntity().getShippingAddress());
        txt_shipping_linkman.setText(wayBillListInfo.getCarrierOrderEntity().getShippingPerson()+"/"+wayBillListInfo.getCarrierOrderEntity().getShippingPhone());
        txt_goods_name.setText(wayBillListInfo.getGoodsName());
        txt_order_price.setText(ZHStringHelper.doubleTrans(wayBillListInfo.getOrderPrice()));
        txt_unit_name.setText(wayBillListInfo.getOrderUnitName());
        txt_waste.setText(wayBillListInfo.getGoodsWaste());
        txt_goods_waste_name.setText(wayBillListInfo.getGoodsWasteName());
        // Pay types 1 and 2 each get a fixed label. Any other value clears the field, so a label
        // from an earlier call does not remain.
        if (wayBillListInfo.getPayType() == 1) {
            txt_waybill_payment.setText("司机收款");
        } else if (wayBillListInfo.getPayType() == 2) {
            txt_waybill_payment.setText("承运商代收");
        } else {
            txt_waybill_payment.setText("");
        }
        // A total of exactly 0 hides both the total row and its divider. Any non-zero total shows
        // the row with the formatted amount followed by the yuan unit string.
        if (wayBillListInfo.getOrderDriverPriceAll() == 0) {
            lay_price_all.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        } else {
            lay_price_all.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            txt_order_driver_price_all.setText(ZHStringHelper.doubleTrans(wayBillListInfo.getOrderDriverPriceAll()) + ZHGlobalUtil.getString(R.string.txt_waybill_unit_yuan));

        }
    }

    /**
     * Picks the visible action area from status. Each branch sets the confirmed area, the
     * transport area, the audit image and the completed info block, and status 3 also reads the
     * file records. The expanded details panel itself is never touched here; only its arrow icon
     * is reset at the end.
     */
    private void initButtonStatus() {
        if (status == 1) {
            lay_status_confirmed.setVisibility(View.VISIBLE);
            lay_status_transport.setVisibility(View.GONE);
            img_submit_audit.setVisibility(View.GONE);
            btn_paper_report.setVisibility(View.GONE);
            lay_complete_display_info.setVisibility(View.GONE);
        } else if (status == 2) {
            lay_status_confirmed.setVisibility(View.GONE);
            lay_status_transport.setVisibility(View.VISIBLE);
            img_submit_audit.setVisibility(View.GONE);
            btn_paper_report.setVisibility(View.GONE);
            lay_complete_display_info.setVisibility(View.GONE);
            // Error upload status 1 enables the abnormal report button and 2 disables it. Any
            // other value keeps the button's current enabled state.
            if (wayBillListInfo.getErrorUploadStatus()==1){
                btn_abnormal_waybill.setEnabled(true);
            } else if (wayBillListInfo.getErrorUploadStatus()==2){
                btn_abnormal_waybill.setEnabled(false);
            }
        } else if (status == 3) {
            lay_status_confirmed.setVisibility(View.GONE);
            lay_status_transport.setVisibility(View.GONE);
            img_submit_audit.setVisibility(View.GONE);
            lay_complete_display_info.setVisibility(View.VISIBLE);
            // With no file records the method returns here, which also skips the paper report
            // button visibility and the arrow icon reset below.
            if (wayBillListInfo.getFileEntityList()==null){
                return;
            }
            // Exactly one record shows only its own block: type 1 shows the loading block, and any
            // other type shows the unloading block. With two or more records, both blocks keep the
            // visibility they have in the layout.
            if (wayBillListInfo.getFileEntityList().size() == 1) {
                if (wayBillListInfo.getFileEntityList().get(0).getType() == 1) {
                    //装货界面
                    lay_loading_info.setVisibility(View.VISIBLE);
                    lay_unload_info.setVisibility(View.GONE);
                } else{
                    lay_loading_info.setVisibility(View.GONE);
                    lay_unload_info.setVisibility(View.VISIBLE);
                }
            }


            // Type 1 counts as loading and every other type as unloading, the same rule
            // submitAudit uses. If two records are of the same kind, the later one overwrites the
            // cached URL, the time and the image.
            for (int i = 0; i < wayBillListInfo.getFileEntityList().size(); i++) {
                if (wayBillListInfo.getFileEntityList().get(i).getType() == 1) {
                    //装货
                    getLoadingImageUrl = wayBillListInfo.getFileEntityList().get(i).getFileUrl();
                    if (ZHStringHelper.isNullOrEmpty(wayBillListInfo.getFileEntityList().get(i).getFileUrl())) {
                        img_loading.setImageResource(R.drawable.zh_icon_web_truck_profile_default);
                    } else {
                        ZHGlideUtils.loadUrl_Circle(ZHGlobalUtil.getContext(), wayBillListInfo.getFileEntityList().get(i).getFileUrl(), img_loading);
                    }
                    // UnLoadTime holds the time for both kinds of record. It is kept twice:
                    // formatted in getLoadingTime for the report view, and raw in
                    // returnLoadingTime so that an unchanged time is submitted as the server
                    // value.
                    getLoadingTime = ZHDateTimeUtils.transferLongToDateFormat3(wayBillListInfo.getFileEntityList().get(i).getUnLoadTime());
                    returnLoadingTime = wayBillListInfo.getFileEntityList().get(i).getUnLoadTime();
                    txt_loading_time.setText(ZHGlobalUtil.getString(R.string.txt_waybill_loading_time) + "  " + getLoadingTime);
                }else {
                    //卸货
                    getUnloadImageUrl = wayBillListInfo.getFileEntityList().get(i).getFileUrl();
                    if (ZHStringHelper.isNullOrEmpty(wayBillListInfo.getFileEntityList().get(i).getFileUrl())) {
                        img_unload.setImageResource(R.drawable.zh_icon_web_truck_profile_default);
                    } else {
                        ZHGlideUtils.loadUrl_Circle(ZHGlobalUtil.getContext(), wayBillListInfo.getFileEntityList().get(i).getFileUrl(), img_unload);
                    }
                    getUnloadTime = ZHDateTimeUtils.transferLongToDateFormat3(wayBillListInfo.getFileEntityList().get(i).getUnLoadTime());
                    returnUnloadTime = wayBillListInfo.getFileEntityList().get(i).getUnLoadTime();
                    txt_unload_time.setText(ZHGlobalUtil.getString(R.string.txt_waybill_unload_time) + "  " + getUnloadTime);
                }
            }
            // Weights are read in a second pass with the same type rule. Each text is the label,
            // two spaces, the formatted weight and then the order unit name.
            for (int i = 0; i < wayBillListInfo.getFileEntityList().size(); i++) {
                if (wayBillListInfo.getFileEntityList().get(i).getType() == 1) {
                    //装货
                    getLoadingSuttle = ZHStringHelper.doubleTrans(wayBillListInfo.getFileEntityList().get(i).getSuttle());
                    txt_loading_weight.setText(ZHGlobalUtil.getString(R.string.txt_waybill_loading_weight) + "  " + getLoadingSuttle + wayBillListInfo.getOrderUnitName());
                }else {
                    //卸货
                    getUnloadSuttle = ZHStringHelper.doubleTrans(wayBillListInfo.getFileEntityList().get(i).getSuttle());
                    txt_unload_weight.setText(ZHGlobalUtil.getString(R.string.txt_waybill_unload_weight) + "  " + getUnloadSuttle + wayBillListInfo.getOrderUnitName());
                }
            }
            // The paper report button appears only when the task name exactly equals the driver
            // abnormal report string.
            if (ZHGlobalUtil.getString(R.string.txt_waybill_driver_abnormal_report)
                    .equals(wayBillListInfo.getTaskName())){
                btn_paper_report.setVisibility(View.VISIBLE);
            }else {
                btn_paper_report.setVisibility(View.GONE);
            }

        } else {
            // Any status other than 1, 2 or 3 shows only the submit-audit image. This includes 0
            // from missing arguments and 4 for a voided task.
            lay_status_confirmed.setVisibility(View.GONE);
            lay_status_transport.setVisibility(View.GONE);
            img_submit_audit.setVisibility(View.VISIBLE);
            btn_paper_report.setVisibility(View.GONE);
            lay_complete_display_info.setVisibility(View.GONE);
        }
        // Resets the arrow to its collapsed image. expandFlag and the details panel are not
        // changed.
        img_exptend.setBackgroundResource(R.drawable.zh_icon_web_extend_n);
    }

    /**
     * Binds every view by id. All later methods use these fields, so this must run before
     * initData.
     */
    private void initView(View view) {
        titleBar = view.findViewById(R.id.titleBar);
        txt_order_sn = view.findViewById(R.id.txt_order_sn);
        txt_line_name = view.findViewById(R.id.txt_line_name);
        lay_route = view.findViewById(R.id.lay_route);
        txt_pickup_enterprise_name = view.findViewById(R.id.txt_pickup_enterprise_name);
        txt_pickup_area_name = view.findViewById(R.id.txt_pickup_area_name);
        txt_shipping_enterprise_name = view.findViewById(R.id.txt_shipping_enterprise_name);
        txt_shipping_area_name = view.findViewById(R.id.txt_shipping_area_name);
        lay_more_info = view.findViewById(R.id.lay_more_info);
        img_exptend = view.findViewById(R.id.img_exptend);
        lay_more_info_expend = view.findViewById(R.id.lay_more_info_expend);
        txt_pickup_addr = view.findViewById(R.id.txt_pickup_addr);
        txt_pickup_linkman = view.findViewById(R.id.txt_pickup_linkman);
        txt_shipping_addr = view.findViewById(R.id.txt_shipping_addr);
        txt_shipping_linkman = view.findViewById(R.id.txt_shipping_linkman);
        txt_goods_name = view.findViewById(R.id.txt_goods_name);
        txt_order_price = view.findViewById(R.id.txt_order_price);
        txt_waste = view.findViewById(R.id.txt_waste);
        txt_goods_waste_name = view.findViewById(R.id.txt_goods_waste_name);
        txt_waybill_payment = view.findViewById(R.id.txt_waybill_payment);
        lay_status_confirmed = view.findViewById(R.id.lay_status_confirmed);
        btn_reject = view.findViewById(R.id.btn_reject);
        btn_order = view.findViewById(R.id.btn_order);
        lay_status_transport = view.findViewById(R.id.lay_status_transport);
        btn_abnormal_chargeback = view.findViewById(R.id.btn_abnormal_chargeback);
        btn_abnormal_waybill = view.findViewById(R.id.btn_abnormal_waybill);
        btn_paper_report = view.findViewById(R.id.btn_paper_report);
        img_submit_audit = view.findViewById(R.id.img_submit_audit);
        txt_unit_name = view.findViewById(R.id.txt_unit_name);
        lay_complete_display_info=view.findViewById(R.id.lay_complete_display_info);
        txt_order_driver_price_all=view.findViewById(R.id.txt_order_driver_price_all);
        lay_price_all=view.findViewById(R.id.lay_price_all);
        view_line=view.findViewById(R.id.view_line);

        txt_loading_time=view.findViewById(R.id.txt_loading_time);
        txt_loading_weight=view.findViewById(R.id.txt_loading_weight);
        img_loading=view.findViewById(R.id.img_loading);
        txt_unload_time=view.findViewById(R.id.txt_unload_time);
        txt_unload_weight=view.findViewById(R.id.txt_unload_weight);
        img_unload=view.findViewById(R.id.img_unload);
        reportTicketView = view.findViewById(R.id.reportTicketView);
        lay_loading_info=view.findViewById(R.id.lay_loading_info);
        lay_unload_info=view.findViewById(R.id.lay_unload_info);

        // Uses style 0 with the back button shown. Back taps arrive in onTitleBarClicked.
        titleBar.setTitleBarStyle(0);
        titleBar.setBackHidden(false);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.txt_waybill_info_title));
        titleBar.setListener(this);

        // The clickable views share this fragment as their listener, and onClick dispatches on the
        // view id.
        lay_more_info.setOnClickListener(this);
        lay_route.setOnClickListener(this);
        btn_order.setOnClickListener(this);
        btn_reject.setOnClickListener(this);
        btn_abnormal_chargeback.setOnClickListener(this);
        btn_abnormal_waybill.setOnClickListener(this);
        btn_paper_report.setOnClickListener(this);
        reportTicketView.setOnClickListener(this);
    }

    /**
     * Wires the report view. Its time, weight, photo and delete listeners only store values in
     * fields; nothing is sent until submitAudit reads them.
     */
    private void initDialog() {
        reportTicketView.setOnLoadingTimeChooseListener(new ReportTicketView.OnLoadingTimeChooseListener() {
            @Override
            public void onLoadingTimeChoose(String loadingTime) {
                // The picked text becomes a timestamp through dateToStamp and replaces the server
                // time seeded by initButtonStatus.
                returnLoadingTime = ZHDateTimeUtils.dateToStamp(loadingTime);
            }
        });

        reportTicketView.setOnUnloadTimeChooseListener(new ReportTicketView.OnUnloadTimeChooseListener() {
            @Override
            public void onUnloadTimeChoose(String unloadTime) {
                returnUnloadTime = ZHDateTimeUtils.dateToStamp(unloadTime);
            }
        });
        reportTicketView.setOnLoadingSuttleListener(new ReportTicketView.OnLoadingSuttleListener() {
            @Override
            public void loadingSuttle(String loadingSuttle) {
                // Stored as raw text; submitAudit checks it and parses it as a double.
                returnLoadingSuttle = loadingSuttle;
            }
        });
        reportTicketView.setOnUnloadSuttleListener(new ReportTicketView.OnUnloadSuttleListener() {
            @Override
            public void unloadSuttle(String unloadSuttle) {
                returnUnloadSuttle = unloadSuttle;
            }
        });

        //装货界面相机点击事件
        reportTicketView.setOnLoadingCameraListener(new ReportTicketView.OnLoadingCameraListener() {
            @Override
            public void loadingCamera() {
                // The kind is stored before the permission check because the camera result, which
                // may come after a permission prompt, is routed by this field.
                mCurrentTakePhotoType = 1;
                checkCameraPermissions();
            }
        });

        //卸货界面相机点击事件
        reportTicketView.setOnUnloadCameraListener(new ReportTicketView.OnUnloadCameraListener() {
            @Override
            public void unloadCamera() {
                mCurrentTakePhotoType = 2;
                checkCameraPermissions();//判断相机权限
            }
        });

        // Clearing a URL means that photo is not submitted. With the unload URL cleared,
        // submitAudit refuses to send.
        reportTicketView.setOnDeleteLoadingPhotoListener(new ReportTicketView.OnDeleteLoadingPhotoListener() {
            @Override
            public void deleteLoadingPhoto(String loadingPhoto) {
                loadingImageUrl = "";
            }
        });
        reportTicketView.setOnDeleteUnloadPhotoListener(new ReportTicketView.OnDeleteUnloadPhotoListener() {
            @Override
            public void deleteUnloadPhoto(String unloadPhoto) {
                unloadImageUrl = "";
            }
        });
        // Validates the input, then builds two file records, loading first and unloading second,
        // and hands the model to the manager.
        reportTicketView.setOnSubmitAuditListener(new ReportTicketView.OnSubmitAuditListener() {
            @Override
            public void submitAudit() {

                // Both weights are refused when zeroCheck flags either of them. Values that get
                // through must also parse as doubles below, where parseDouble throws
                // NumberFormatException on other text.
                if (ZHStringHelper.zeroCheck(returnLoadingSuttle)||ZHStringHelper.zeroCheck(returnUnloadSuttle)) {
                    ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_input_suttle));
                    return;
                }

                // Only the unloading photo is required. An empty loading URL is sent as an empty
                // file path and URL.
                if (ZHStringHelper.isNullOrEmpty(unloadImageUrl)) {
                    ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_load_picture));
                    return;
                }
                ArrayList<DriverUploadOrderEntityModel.FileEntityList> fileEntityListArrayList = new ArrayList<>();
                DriverUploadOrderEntityModel.FileEntityList loadingFileEntityList = new DriverUploadOrderEntityModel.FileEntityList();
                // The server record of type 1 is copied as the loading record and any other type
                // as the unloading record, matching initButtonStatus. A missing record leaves its
                // server fields unset. The type is forced to 1 and 2 in the submitted records.
                int loadingIndex = -1;
                int unloadIndex = -1;
                // The last record of each kind wins. For records of types [1, 2] the indexes end
                // as 0 and 1; for [2, 2], loading stays -1 and unloading is 1.
                for (int i = 0; i < wayBillListInfo.getFileEntityList().size(); i++) {
                    if (wayBillListInfo.getFileEntityList().get(i).getType() == 1) {
                        loadingIndex = i;
                    } else {
                        unloadIndex = i;
                    }
                }
                if (loadingIndex >= 0) {
                    loadingFileEntityList.setCreateTime(wayBillListInfo.getFileEntityList().get(loadingIndex).getCreateTime());
                    loadingFileEntityList.setCreateUserId(wayBillListInfo.getFileEntityList().get(loadingIndex).getCreateUserId());
                    loadingFileEntityList.setCreateUserName(wayBillListInfo.getFileEntityList().get(loadingIndex).getCreateUserName());
                    loadingFileEntityList.setId(wayBillListInfo.getFileEntityList().get(loadingIndex).getId());
                    loadingFileEntityList.setOrderNumber(wayBillListInfo.getFileEntityList().get(loadingIndex).getOrderNumber());
                    loadingFileEntityList.setRoughWeight(wayBillListInfo.getFileEntityList().get(loadingIndex).getRoughWeight());
                    loadingFileEntityList.setTare(wayBillListInfo.getFileEntityList().get(loadingIndex).getTare());
                    loadingFileEntityList.setWaybillId(wayBillListInfo.getFileEntityList().get(loadingIndex).getWaybillId());
                }
                // The file path and the URL both carry the same uploaded URL, and the storage type
                // is the fixed text COS.
                loadingFileEntityList.setFilePath(loadingImageUrl);
                loadingFileEntityList.setFileUrl(loadingImageUrl);
                loadingFileEntityList.setStorageType("COS");
                loadingFileEntityList.setSuttle(Double.parseDouble(returnLoadingSuttle));
                loadingFileEntityList.setType(1);
                // Sends the raw timestamp: the server value unless the driver picked a new time.
                loadingFileEntityList.setUnLoadTime(returnLoadingTime);
                fileEntityListArrayList.add(loadingFileEntityList);

                DriverUploadOrderEntityModel.FileEntityList unloadFileEntityList = new DriverUploadOrderEntityModel.FileEntityList();
                if (unloadIndex >= 0) {
                    unloadFileEntityList.setCreateTime(wayBillListInfo.getFileEntityList().get(unloadIndex).getCreateTime());
                    unloadFileEntityList.setCreateUserId(wayBillListInfo.getFileEntityList().get(unloadIndex).getCreateUserId());
                    unloadFileEntityList.setCreateUserName(wayBillListInfo.getFileEntityList().get(unloadIndex).getCreateUserName());
                    unloadFileEntityList.setId(wayBillListInfo.getFileEntityList().get(unloadIndex).getId());
                    unloadFileEntityList.setOrderNumber(wayBillListInfo.getFileEntityList().get(unloadIndex).getOrderNumber());
                    unloadFileEntityList.setRoughWeight(wayBillListInfo.getFileEntityList().get(unloadIndex).getRoughWeight());
                    unloadFileEntityList.setTare(wayBillListInfo.getFileEntityList().get(unloadIndex).getTare());
                    unloadFileEntityList.setWaybillId(wayBillListInfo.getFileEntityList().get(unloadIndex).getWaybillId());
                }
                unloadFileEntityList.setFilePath(unloadImageUrl);
                unloadFileEntityList.setFileUrl(unloadImageUrl);
                unloadFileEntityList.setStorageType("COS");
                unloadFileEntityList.setSuttle(Double.parseDouble(returnUnloadSuttle));
                unloadFileEntityList.setType(2);
                unloadFileEntityList.setUnLoadTime(returnUnloadTime);
                fileEntityListArrayList.add(unloadFileEntityList);

                // Built from the two records, the waybill id and two empty strings.
                DriverUploadOrderEntityModel driverUploadOrderEntityModel = new DriverUploadOrderEntityModel(
                        fileEntityListArrayList, wayBillListInfo.getId(), "", "");
                ZHWayBillManager.getInstance().driverUploadWaybillOrderFiles(driverUploadOrderEntityModel);
            }
        });
    }

    //打开装货或卸货的拍照页面
    private void gotoTakePhotoPage() {
        // Each kind opens the camera page with its own code. A type outside 1 and 2 opens nothing.
        if (mCurrentTakePhotoType == 1) {
            startCameraPage(10);
        }

        if (mCurrentTakePhotoType == 2) {
            startCameraPage(11);
        }
    }

    @AfterPermissionGranted(1)
    public void checkCameraPermissions() {
        if (hasCameraPermissions()) {
            gotoTakePhotoPage();
        } else {
            requestCameraPermissions();
        }
    }

    /**
     * Dispatches taps by view id. Confirmed actions keep their spinner in a field so that
     * updateWayBillPage can dismiss it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_more_info:
                expandMoreInfo();
                break;
            case R.id.lay_route:
                onBtnLayRoute();
                break;
            case R.id.btn_reject:
                // Cancels the waybill. After confirmation, a spinner is kept in cancelTipsDialog
                // and driverFiniserOrder is called with an empty order number.
                showFiniserDialog(ZHGlobalUtil.getString(R.string.txt_waybill_cancel_message), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String tipText=ZHGlobalUtil.getString(R.string.txt_tip_canceling);
                        cancelTipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, tipText);
                        cancelTipsDialog.show();
                        String orderNumber = "";
                        ZHWayBillManager.getInstance().driverFiniserOrder(wayBillListInfo.getId(), orderNumber);
                    }
                });
                break;
            case R.id.btn_order:
                // The confirm dialog reads addresses from the carrier entity, which must be
                // non-null here. On the fetch path, formatWayBillListInfo builds it when it is
                // absent.
                showConfirmCarDialog(ZHGlobalUtil.getString(R.string.txt_waybill_is_perform) + wayBillListInfo.getWaybillOrderSn(),
                        ZHGlobalUtil.getString(R.string.txt_order_taking_address) + wayBillListInfo.getCarrierOrderEntity().getPickUpAddress(),
                        ZHGlobalUtil.getString(R.string.txt_order_taking_receive_address) + wayBillListInfo.getCarrierOrderEntity().getShippingAddress(),
                        null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String tipText=ZHGlobalUtil.getString(R.string.txt_tip_ordering);
                                orderTipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, tipText);
                                orderTipsDialog.show();
                                // Sends the waybill id together with its process definition id and
                                // process instance id, while orderTipsDialog shows the spinner.
                                ZHWayBillManager.getInstance().dirverNextWaybillOrder(wayBillListInfo.getId(),
                                        wayBillListInfo.getProcessDefinitionId(),
                                        wayBillListInfo.getProcessInstanceId());
                            }
                        });
                break;
            case R.id.btn_abnormal_chargeback:
                // Fast repeated taps are ignored so that the cause dialog opens only once.
                if (ZHDeviceUtils.isFastClick())return;
                // Cleared first so that repeated taps do not append the texts again; it then
                // mirrors the manager's current cause list.
                causeText.clear();
                causeItemList = ZHWayBillManager.getInstance().getCauseItemList();
                for (int i = 0; i < causeItemList.size(); i++) {
                    causeText.add(causeItemList.get(i).getText());
                }
                showCauseDialog();
                break;
            case R.id.btn_abnormal_waybill:
                // Reuses the cancel dialog. Because this message differs from the cancel message,
                // showFiniserDialog gives it the abnormal report title and hint.
                showFiniserDialog(ZHGlobalUtil.getString(R.string.txt_waybill_abnormal_report_message), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String tipText=ZHGlobalUtil.getString(R.string.txt_tip_report);
                        uploadTipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, tipText);
                        uploadTipsDialog.show();
                        ZHWayBillManager.getInstance().setOrderErrorUploadStatus(wayBillListInfo.getId());
                    }
                });
                break;
            case R.id.btn_paper_report:
                // Prefills the report view from the cached server values. Index 1 is the loading
                // side and index 2 the unloading side, as in the view's other calls here.
                reportTicketView.setTimeText(getLoadingTime, 1);
                reportTicketView.setTimeText(getUnloadTime, 2);
                // A server photo URL is copied into the submit field only when it is present. A
                // driver who keeps the existing unloading photo therefore passes submitAudit's
                // photo check without taking a new one.
                if (!ZHStringHelper.isNullOrEmpty(getLoadingImageUrl)){
                    loadingImageUrl=getLoadingImageUrl;
                    reportTicketView.setUrl(getLoadingImageUrl,1);
                }
                if (!ZHStringHelper.isNullOrEmpty(getUnloadImageUrl)){
                    unloadImageUrl=getUnloadImageUrl;
                    reportTicketView.setUrl(getUnloadImageUrl,2);
                }
                reportTicketView.setSuttle(getLoadingSuttle, 1);
                reportTicketView.setSuttle(getUnloadSuttle, 2);
                reportTicketView.setUnit(wayBillListInfo.getOrderUnitName());
                reportTicketView.show();
                break;
            default:
                break;
        }
    }

    /**
     * Opens navigation between the pickup and shipping points. It logs and does nothing when the
     * entity or any of the four coordinate strings is null. The addresses may still be null and
     * are passed as they are.
     */
    private void onBtnLayRoute() {
        if (wayBillListInfo == null ||wayBillListInfo.getCarrierOrderEntity()==null) {
            Log.e("min", "wayBillDetailFragment onBtnLayRoute return");
            return;
        }
        String pickUpLng = wayBillListInfo.getCarrierOrderEntity().getPickUpLng();
        String pickUpLat = wayBillListInfo.getCarrierOrderEntity().getPickUpLat();
        String shippingLng = wayBillListInfo.getCarrierOrderEntity().getShippingLng();
        String shippingLat = wayBillListInfo.getCarrierOrderEntity().getShippingLat();
        String pickUpAddress = wayBillListInfo.getCarrierOrderEntity().getPickUpAddress();
        String shippingAddress = wayBillListInfo.getCarrierOrderEntity().getShippingAddress();

        if (pickUpLng == null || pickUpLat == null || shippingLng == null || shippingLat == null) {
            Log.e("min", "wayBillDetailFragment onBtnLayRoute return1");
            return;
        }

        ZHNaviManger.getInstance().gotoNaviForSingleRoute(_mActivity, pickUpLng, pickUpLat, shippingLng, shippingLat, pickUpAddress, shippingAddress);
    }

    private void expandMoreInfo() {
        // Toggles the details panel and its arrow icon, with expandFlag recording the current
        // state.
        if (expandFlag) {
            lay_more_info_expend.setVisibility(View.GONE);
            img_exptend.setBackgroundResource(R.drawable.zh_icon_web_extend_n);
            expandFlag = false;
        } else {
            lay_more_info_expend.setVisibility(View.VISIBLE);
            img_exptend.setBackgroundResource(R.drawable.zh_icon_web_extend_p);
            expandFlag = true;
        }
    }


    /**
     * Shared by the cancel flow and the abnormal report flow. Both buttons dismiss the dialog
     * before calling the given listener, and a null listener just closes it. Each call builds a
     * new dialog and replaces myCustomDialog.
     */
    private void showFiniserDialog(String message, final DialogInterface.OnClickListener cancelListener,
                                   final DialogInterface.OnClickListener okListener) {

        ZHCustomDialog.Builder builder = new ZHCustomDialog.Builder(_mActivity);
        String title;
        String hint;
        // The title and hint are chosen by comparing text. Only a message equal to the cancel
        // message string gets the cancel title; any other message gets the abnormal report title
        // and hint.
        if (message.equals(ZHGlobalUtil.getString(R.string.txt_waybill_cancel_message))) {
            title = ZHGlobalUtil.getString(R.string.txt_waybill_cancel);
            hint = ZHGlobalUtil.getString(R.string.txt_waybill_cancel_note);
        } else {
            title = ZHGlobalUtil.getString(R.string.txt_waybill_abnormal_report);
            hint = ZHGlobalUtil.getString(R.string.txt_waybill_abnormal_note);
        }
        builder.setButtonText1(ZHGlobalUtil.getString(R.string.txt_cancel))
                .setButtonText2(ZHGlobalUtil.getString(R.string.txt_confirm))
                .setTitle(title)
                .setMessage(message)
                .setVisibleContent(1)
                .setHint(hint)
                .setButtonClickListener1(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (cancelListener != null) {
                            cancelListener.onClick(dialog, which);
                        }
                    }
                })
                .setButtonClickListener2(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (okListener != null) {
                            okListener.onClick(dialog, which);
                        }

                    }
                });

        myCustomDialog = builder.createCenter();
        myCustomDialog.show();
    }

    /**
     * Order confirmation dialog that shows the waybill line and both addresses. It uses content
     * mode 2 instead of 1, and its buttons behave as in showFiniserDialog.
     */
    private void showConfirmCarDialog(String message, String pickupAddr, String shippingAddr,
                                      final DialogInterface.OnClickListener cancelListener,
                                      final DialogInterface.OnClickListener okListener) {

        ZHCustomDialog.Builder builder = new ZHCustomDialog.Builder(_mActivity);

        builder.setButtonText1(ZHGlobalUtil.getString(R.string.txt_cancel))
                .setButtonText2(ZHGlobalUtil.getString(R.string.txt_confirm))
                .setTitle(ZHGlobalUtil.getString(R.string.txt_confirm_order))
                .setMessage(message)
                .setVisibleContent(2)
                .setPickupAddr(pickupAddr)
                .setShippingAddr(shippingAddr)
                .setButtonClickListener1(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (cancelListener != null) {
                            cancelListener.onClick(dialog, which);
                        }
                    }
                })
                .setButtonClickListener2(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (okListener != null) {
                            okListener.onClick(dialog, which);
                        }

                    }
                });

        myConfirmCarDialog = builder.createCenter();
        myConfirmCarDialog.show();
    }

    /**
     * Unlike the other two dialogs, these buttons do not dismiss on their own; the caller's
     * listener decides. This lets the finish button keep the dialog open when no cause has been
     * chosen. A selected cause is written straight into remark.
     */
    private void showCauseSelectDialog(final DialogInterface.OnClickListener cancelListener,
                                       final DialogInterface.OnClickListener okListener) {
        ZHCauseSelectBottomDialog.Builder builder = new ZHCauseSelectBottomDialog.Builder(_mActivity);
        builder.setButtonText1(ZHGlobalUtil.getString(R.string.txt_cancel))
                .setButtonText2(ZHGlobalUtil.getString(R.string.txt_finish))
                .setButtonClickListener1(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelListener != null) {
                            cancelListener.onClick(dialog, which);
                        }
                    }
                })
                .setButtonClickListener2(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (okListener != null) {
                            okListener.onClick(dialog, which);
                        }

                    }
                }).setOnCauseSelectListener(new ZHCauseSelectBottomDialog.Builder.OnCauseSelectListener() {
            @Override
            public void onCauseSelect(String cause) {
                remark = cause;
            }
        });

        // Built from the current causeText, so onClick must fill that list before this runs.
        causeSelectBottomDialog = builder.createCauseBottom(causeText.size(), causeText);
        causeSelectBottomDialog.show();
    }

    @Override
    public void onTitleBarClicked(View v, int id) {
        // Title bar id 1 pops the fragment; other ids are ignored.
        if (id == 1) {
            pop();
        }
    }

    /**
     * ThreadMode.MAIN delivers these events on the main thread, so views can be changed directly.
     * Each type is checked with a separate if, but one event has one type, so at most one branch
     * runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWayBillPage(ZHWayBillMessageEvent wayBillMessageEvent) {
        int type = wayBillMessageEvent.getType();
        // Type 3004 closes the cancel spinner. On success, startWithPop replaces this page with
        // ApplyForChargebackFragment; otherwise the event's message is shown.
        if (type == 3004) {
            if (cancelTipsDialog != null) {
                cancelTipsDialog.dismiss();
            }
            if (wayBillMessageEvent.isSuccess()) {
                ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_finish_success));
                startWithPop(new ApplyForChargebackFragment());
            } else {
                ZHToastUtils.show(wayBillMessageEvent.getMessage());
            }
        }
        // Type 3014 pairs with backingTipsDialog from the cause dialog and follows the same
        // success path as 3004.
        if (type == 3014) {
            if (backingTipsDialog != null) {
                backingTipsDialog.dismiss();
            }
            if (wayBillMessageEvent.isSuccess()) {
                ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_back_success));
                startWithPop(new ApplyForChargebackFragment());
            } else {
                ZHToastUtils.show(wayBillMessageEvent.getMessage());
            }
        }
        // On success of 3005, the page pops first and then a success event is posted for other
        // subscribers.
        if (type == 3005) {
            if (orderTipsDialog != null) {
                orderTipsDialog.dismiss();
            }
            if (wayBillMessageEvent.isSuccess()) {
                ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_next_success));
                pop();
                ZHWayBillMessageEvent listChangedEvent = new ZHWayBillMessageEvent();
                listChangedEvent.setType(4003);
                listChangedEvent.setType(3016);
                listChangedEvent.setSuccess(true);
                EventBus.getDefault().post(listChangedEvent);
            } else {
                ZHToastUtils.show(wayBillMessageEvent.getMessage());
            }
        }
        // For 3008, the follow-up event is posted before popping. On failure the page stays open.
        if (type == 3008) {
            if (uploadTipsDialog != null) {
                uploadTipsDialog.dismiss();
            }
            if (wayBillMessageEvent.isSuccess()) {
                ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_setting_success));
                ZHWayBillMessageEvent listChangedEvent = new ZHWayBillMessageEvent();
                listChangedEvent.setType(3011);
                listChangedEvent.setSuccess(true);
                EventBus.getDefault().post(listChangedEvent);
                pop();
            } else {
                ZHToastUtils.show(wayBillMessageEvent.getMessage());
            }
        }
        // Type 3009 has no spinner of its own. The report view is dismissed whether the upload
        // succeeded or not, so after a failure the driver must reopen it.
        if (type == 3009) {
            if (wayBillMessageEvent.isSuccess()) {
                ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_upload_success));
                ZHWayBillMessageEvent listChangedEvent = new ZHWayBillMessageEvent();
                listChangedEvent.setType(3012);
                listChangedEvent.setSuccess(true);
                EventBus.getDefault().post(listChangedEvent);
                pop();
            } else {
                ZHToastUtils.show(wayBillMessageEvent.getMessage());
            }
            reportTicketView.dismiss();
        }
        // Type 3013 reopens the report view without resetting any of its fields.
        if (type == 3013){
            reportTicketView.show();
        }
        if (type == 3019){
            onHandleMessageGetWaybillInfo(wayBillMessageEvent);
        }

    }

    /**
     * Completes a fetch. The spinner closes, and a failure that carries a message is toasted and
     * pops the page. A failure without a message falls through and uses whatever the manager
     * holds.
     */
    private void onHandleMessageGetWaybillInfo(ZHWayBillMessageEvent messageEvent) {
        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }
        if (!messageEvent.isSuccess()&&messageEvent.getMessage()!=null){
            ZHToastUtils.show(messageEvent.getMessage());
            pop();
            return;
        }

        // Reads the waybill from the manager, not from the event, and builds its carrier entity if
        // it is missing before any view reads it.
        wayBillListInfo= ZHWayBillManager.getInstance().getWayBillListInfo();
        formatWayBillListInfo(wayBillListInfo);
        if (wayBillListInfo==null){
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_get_waybill_info_null));
            return;
        }
        updateViewText(wayBillListInfo);
        // Task names map to a status by exact string match: the orders name gives 1, the loaded or
        // unloaded name gives 2, the voided name gives 4, and any other name gives 3, which then
        // reads the file records.
        if (ZHGlobalUtil.getString(R.string.txt_driver_orders).equals(wayBillListInfo.getTaskName())) {
            status = 1;
        } else if (ZHGlobalUtil.getString(R.string.txt_driver_loaded).equals(wayBillListInfo.getTaskName())
                ||ZHGlobalUtil.getString(R.string.txt_driver_unloaded).equals(wayBillListInfo.getTaskName())) {
            status = 2;
        } else if (ZHGlobalUtil.getString(R.string.txt_waybill_bill_voided).equals(wayBillListInfo.getTaskName())){
            status=4;
        } else {
            status = 3;
        }
        initButtonStatus();
    }

    /**
     * Cancel clears remark so that the next opening starts without a cause. Finish refuses an
     * empty remark with a toast and keeps the dialog open; otherwise it closes the dialog, shows
     * the backing spinner and sends the cause with the waybill id.
     */
    private void showCauseDialog() {
        showCauseSelectDialog(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (!ZHStringHelper.isNullOrEmpty(remark)) {
                    remark = "";
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ZHStringHelper.isNullOrEmpty(remark)) {
                    ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_cause_tip));
                    return;
                }
                dialog.dismiss();
                String tipText=ZHGlobalUtil.getString(R.string.txt_tip_backing);
                backingTipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, tipText);
                backingTipsDialog.show();
                ZHWayBillManager.getInstance().setErrorOrder(remark, wayBillListInfo.getId());
            }
        });
    }

    /**
     * Uploads the photo from the camera page through ZHQCloudCosManager while loadingDialog is
     * shown. The callbacks choose the slot from mCurrentTakePhotoType as it is when they run.
     */
    @Override
    public void onCameraPageResult(String imageName) {
        super.onCameraPageResult(imageName);
        String tipText=ZHGlobalUtil.getString(R.string.txt_tip_loading);
        loadingDialog = ZHTipsDialog.newTipsDialog(_mActivity, tipText);
        loadingDialog.show();
        ZHQCloudCosManager.getInstance().upLoadImage(imageName, new ZHQCloudResultListener() {
            @Override
            public void onQCloudSuccess(String url) {
                if (mCurrentTakePhotoType == 1) {
                    loadingImageUrl = url;
                    setLoadingImage(true);
                } else {
                    unloadImageUrl = url;
                    setUnloadImage(true);
                }
            }

            @Override
            public void onQCloudFail(String error) {
                ZHToastUtils.show(error);
                // A failed upload clears that slot's URL, so a failure on the unloading side
                // blocks submitAudit until a photo uploads.
                if (mCurrentTakePhotoType == 1) {
                    loadingImageUrl = "";
                    setLoadingImage(false);
                } else {
                    unloadImageUrl = "";
                    setUnloadImage(false);
                }
            }
        });
    }


    /**
     * Closes the upload spinner and shows the photo in loading slot 1. The delete button shows
     * only after a successful upload. runOnUiThread runs the view update on the main thread, and
     * runs it at once when already there.
     */
    private void setLoadingImage(final boolean isVisible) {
        if(loadingDialog!=null) {
            loadingDialog.dismiss();
        }
        _mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reportTicketView.setBitmap(loadingImageUrl, 1);
                if (isVisible) {
                    reportTicketView.btnDeleVisibility(true, 1);
                } else {
                    reportTicketView.btnDeleVisibility(false, 1);
                }
            }
        });
    }

    /**
     * Same as setLoadingImage, but for unloading slot 2.
     */
    private void setUnloadImage(final boolean isVisible) {
        if(loadingDialog!=null) {
            loadingDialog.dismiss();
        }
        _mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reportTicketView.setBitmap(unloadImageUrl, 2);
                if (isVisible) {
                    reportTicketView.btnDeleVisibility(true, 2);
                } else {
                    reportTicketView.btnDeleVisibility(false, 2);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
