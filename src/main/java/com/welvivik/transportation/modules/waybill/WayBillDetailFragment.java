/*
 * Shows one waybill's details to a driver and runs the actions its current status allows:
 * accepting or refusing it, an abnormal chargeback, an abnormal report, opening the route in
 * navigation, and uploading loading and unloading proof. The waybill either comes in the arguments
 * as a WayBillListInfo or is fetched by id through ZHWayBillManager, whose reply arrives later as
 * an event. Each server action shows a tip dialog and calls a ZHWayBillManager method. The action
 * ends in updateWayBillPage, which receives the matching ZHWayBillMessageEvent on the main thread,
 * dismisses that dialog, and toasts or navigates. The paper-report panel pushes time, weight and
 * photo edits back into fields through listeners, and each camera photo is uploaded through
 * ZHQCloudCosManager before its URL is kept for submission.
 */
package com.welvivik.transportation.modules.waybill;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.dialog.ZHCauseSelectBottomDialog;
import com.welvivik.transportation.dialog.ZHCustomDialog;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHWayBillMessageEvent;
import com.welvivik.transportation.model.dictItem.TypeDictItemBean;
import com.welvivik.transportation.modules.waybill.manager.ZHWayBillManager;
import com.welvivik.transportation.modules.waybill.model.DriverUploadOrderEntityModel;
import com.welvivik.transportation.modules.waybill.model.WayBillCarrierOrderEntity;
import com.welvivik.transportation.modules.waybill.model.WayBillFileEntityList;
import com.welvivik.transportation.modules.waybill.model.WayBillGoodsOrderEntity;
import com.welvivik.transportation.modules.waybill.model.WayBillListInfo;
import com.welvivik.transportation.utils.Listener.ZHQCloudResultListener;
import com.welvivik.transportation.utils.Manager.ZHNaviManger;
import com.welvivik.transportation.utils.Manager.ZHQCloudCosManager;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHDeviceUtils;
import com.welvivik.transportation.utils.ZHGlideUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.ZHTipsDialog;
import com.welvivik.transportation.utils.ZHToastUtils;
import com.welvivik.transportation.view.ReportTicketView;
import com.welvivik.transportation.view.TitleBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class WayBillDetailFragment extends ZHBaseFragment implements View.OnClickListener, TitleBar.OnTitleBarListener {

    private TitleBar titleBar;
    private ImageView img_exptend;
    private ViewGroup lay_more_info;
    private ViewGroup lay_route;
    private TextView txt_order_no;
    private TextView txt_line_name;
    private ViewGroup lay_more_info_expend;
    private TextView txt_pickup_addr;
    private TextView txt_pickup_linkman;
    private TextView txt_shipping_addr;
    private TextView txt_shipping_linkman;
    private TextView txt_goods_name;
    private TextView txt_order_price;
    private View line_price;
    private RelativeLayout rel_price;
    private TextView txt_waste;
    private ViewGroup lay_status_confirmed;
    private Button btn_reject;
    private Button btn_order;
    private ViewGroup lay_status_transport;
    private Button btn_abnormal_chargeback;
    private Button btn_abnormal_waybill;
    private Button btn_paper_report;
    private ReportTicketView reportTicketView;
    private ImageView img_submit_audit;
    /**
     * Built afresh each time the cause dialog opens, and kept so the latest instance stays
     * referenced.
     */
    private ZHCauseSelectBottomDialog causeSelectBottomDialog;
    /**
     * Replaced by the manager's list on every chargeback click. causeText on the next line holds
     * the same items' texts in the same order and is what the dialog displays.
     */
    private ArrayList<TypeDictItemBean> causeItemList = new ArrayList<TypeDictItemBean>();
    private ArrayList<String> causeText = new ArrayList<>();
    /**
     * Each server action has its own tip dialog field so the event handler for that action's reply
     * dismisses the right one. A null field means that action was never started, and the handlers
     * check for this before dismissing.
     */
    private QMUITipDialog cancelTipsDialog;
    private QMUITipDialog backingTipsDialog;
    private QMUITipDialog orderTipsDialog;
    private QMUITipDialog uploadTipsDialog;
    private QMUITipDialog loadingDialog;
    /**
     * True while the extra-info section is open. Only expandMoreInfo flips it.
     */
    private boolean expandFlag = false;
    /**
     * Hold the most recent confirmation dialogs built by showFiniserDialog and
     * showConfirmCarDialog.
     */
    private ZHCustomDialog myCustomDialog;
    private ZHCustomDialog myConfirmCarDialog;
    /**
     * Starts as an empty instance. initData overwrites it with the serialized argument, which is
     * null when only an id or nothing was passed, and a successful fetch replaces it with the
     * manager's copy. The click handlers read it and return early when it is null.
     */
    private WayBillListInfo mWayBillListInfo = new WayBillListInfo();
    private TextView txt_loading_time;
    private TextView txt_loading_weight;
    private ImageView img_loading;
    private TextView txt_unload_time;
    private TextView txt_unload_weight;
    private ImageView img_unload;
    private ViewGroup view_cargo_owner_name;
    private ViewGroup view_cargo_contact;
    private ViewGroup view_cargo_carrier;
    /**
     * Cause text picked in the chargeback dialog. It is sent with setErrorOrder and cleared when
     * that dialog is cancelled.
     */
    private String remark = "";
    /**
     * Compared with ZHWayBillManager's STATUS constants in initButtonStatus. initData overwrites
     * it with the argument's "status" int, which is 0 when the key is absent, and
     * onHandleMessageGetWaybillInfo recomputes it from the task name.
     */
    private int status = ZHWayBillManager.STATUS_CONFIRMED;
    /**
     * Must be set before checkCameraPermissions, because both gotoTakePhotoPage and the upload
     * callback in onCameraPageResult read it to decide which slot a photo belongs to.
     */
    private int mCurrentTakePhotoType = 1; //当前拍照类型 1-装货拍照，2-卸货拍照
    /**
     * Values that reportTicketSubmit sends. Times are seeded from the displayed proof entries and
     * replaced when a time is picked in the panel. Weights hold the raw text typed in the panel.
     */
    private long returnUnloadTime = 0;
    private long returnLoadingTime = 0;
    private String returnUnloadSuttle = "";
    private String returnLoadingSuttle = "";
    /**
     * Uploaded photo URLs for the submission. An empty string means no photo. They are set by a
     * successful upload or by prefilling in clickPaperReport, and cleared by a failed upload or a
     * delete in the panel.
     */
    private String unloadImageUrl = "";
    private String loadingImageUrl = "";
    /**
     * When non-empty after initData, the waybill is fetched by this id instead of being read from
     * the arguments.
     */
    private String waybillID;
    /**
     * Loading tip for the waybill query. onHandleMessageGetWaybillInfo dismisses it.
     */
    private QMUITipDialog tipsDialog;
    /**
     * Values last shown in the proof section by updateCompleteDisplayInfo. clickPaperReport uses
     * them to prefill the panel. Times here are already formatted text and weights are formatted
     * numbers.
     */
    private String getUnloadImageUrl = "";
    private String getLoadingImageUrl = "";
    private String getUnloadSuttle = "";
    private String getLoadingSuttle = "";
    private String getUnloadTime = "";
    private String getLoadingTime = "";
    private TextView txt_pickup_enterprise_name;
    private TextView txt_pickup_area_name;
    private TextView txt_shipping_enterprise_name;
    private TextView txt_shipping_area_name;
    private TextView txt_goods_waste_name;
    private TextView txt_unit_name;
    private ViewGroup lay_complete_display_info;
    private TextView txt_order_driver_price_all;
    private ViewGroup lay_price_all;
    private View view_line;
    private ViewGroup view_waybill_payment;
    private ViewGroup lay_loading_info;
    private ViewGroup lay_unload_info;
    /**
     * The bundle is empty, so initData finds no info and no id. status becomes 0 and no view text
     * is filled in.
     */
    public static WayBillDetailFragment newInstance() {
        Bundle args = new Bundle();
        WayBillDetailFragment fragment = new WayBillDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Supplies the status and the whole waybill directly, so no query is sent and the views are
     * filled synchronously in onCreateView.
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
     * Supplies only an id. initData then fetches the waybill, and status is derived from its task
     * name when the reply arrives.
     */
    public static WayBillDetailFragment newInstance(String waybillID) {
        WayBillDetailFragment fragment = new WayBillDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", waybillID);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Registering here rather than in onCreateView means replies to any request sent during view
     * creation cannot arrive before the subscriber exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusRegister();
    }

    /**
     * The order matters. initView must run first because initData may fill the views immediately.
     * initDialog needs reportTicketView, which initView has already looked up.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_waybill_detail, container, false);
        initView(mView);
        initData();
        initDialog();
        return mView;
    }

    /**
     * The query result is not returned here. It comes back as a ZH_MESSAGE_TYPE_GET_WAYBILL_INFO
     * event, and onHandleMessageGetWaybillInfo dismisses this dialog.
     */
    private void getWaybillInfo() {
        String message = ZHGlobalUtil.getString(R.string.txt_tip_loading);
        tipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, message);
        tipsDialog.show();
        ZHWayBillManager.getInstance().queryWaybillInfo(waybillID);
    }

    /**
     * Reads all three keys no matter which factory was used, so missing ones come back as 0 or
     * null. A non-empty id takes priority over a passed WayBillListInfo.
     */
    private void initData(){
        Bundle bundle = getArguments();
        if(bundle == null){
            return;
        }
        status = bundle.getInt("status");
        mWayBillListInfo = (WayBillListInfo) bundle.getSerializable("wayBillListInfo");
        waybillID = bundle.getString("id");

        // With both an id and an info object present, only the fetch runs and the passed object is
        // ignored until the reply replaces it.
        if(!ZHStringHelper.isNullOrEmpty(waybillID)){
            getWaybillInfo();
        }else {
            updateViewText(mWayBillListInfo);
            initButtonStatus(mWayBillListInfo);
        }
    }

    /**
     * Builds a carrier order entity from the flat fields of the info when none is attached.
     * updateViewText, clickOrder and onBtnLayRoute all return early without such an entity. An
     * entity that is already present is left unchanged, and a null argument is ignored.
     */
    private void formatWayBillListInfo(WayBillListInfo wayBillListInfo) {
        if (wayBillListInfo == null) {
            return;
        }
        if (wayBillListInfo.getCarrierOrderEntity() == null) {
            WayBillCarrierOrderEntity wayBillCarrierOrderEntity = new WayBillCarrierOrderEntity();
            wayBillCarrierOrderEntity.setPickUpEnterpriseName(wayBillListInfo.getPickUpEnterpriseName());
            wayBillCarrierOrderEntity.setPickUpAreaName(wayBillListInfo.getPickUpAreaName());
            wayBillCarrierOrderEntity.setShippingEnterpriseName(wayBillListInfo.getShippingEnterpriseName());
            wayBillCarrierOrderEntity.setShippingAreaName(wayBillListInfo.getShippingAreaName());
            wayBillCarrierOrderEntity.setPickUpAddress(wayBillListInfo.getPickUpAddress());
            wayBillCarrierOrderEntity.setShippingAddress(wayBillListInfo.getShippingAddress());
            wayBillCarrierOrderEntity.setPickUpPerson(wayBillListInfo.getPickUpPerson());
            wayBillCarrierOrderEntity.setShippingPerson(wayBillListInfo.getShippingPerson());
            wayBillCarrierOrderEntity.setPickUpPhone(wayBillListInfo.getPickUpPhone());
            wayBillCarrierOrderEntity.setShippingPhone(wayBillListInfo.getShippingPhone());
            wayBillCarrierOrderEntity.setPickUpLat(wayBillListInfo.getPickUpLat());
            wayBillCarrierOrderEntity.setPickUpLng(wayBillListInfo.getPickUpLng());
            wayBillCarrierOrderEntity.setShippingLat(wayBillListInfo.getShippingLat());
            wayBillCarrierOrderEntity.setShippingLng(wayBillListInfo.getShippingLng());
            wayBillListInfo.setCarrierOrderEntity(wayBillCarrierOrderEntity);
        }
    }
    /**
     * Does nothing at all unless both the info and its carrier entity exist, so even the order
     * number stays blank when the entity is missing.
     */
    private void updateViewText(WayBillListInfo wayBillListInfo){
        if (wayBillListInfo == null || wayBillListInfo.getCarrierOrderEntity() == null) {
            return;
        }
        txt_order_no.setText(wayBillListInfo.getWaybillOrderSn());
        txt_line_name.setText(wayBillListInfo.getLineName());

        String pickUpName = wayBillListInfo.getCarrierOrderEntity().getPickUpEnterpriseName();
        txt_pickup_enterprise_name.setText(pickUpName);
        txt_pickup_area_name.setText(wayBillListInfo.getCarrierOrderEntity().getPickUpAreaName());
        txt_shipping_enterprise_name.setText(wayBillListInfo.getCarrierOrderEntity().getShippingEnterpriseName());
        txt_shipping_area_name.setText(wayBillListInfo.getCarrierOrderEntity().getShippingAreaName());

        txt_pickup_addr.setText(wayBillListInfo.getCarrierOrderEntity().getPickUpAddress());
        // Joined as "person/phone" with the slash always present. Java string concatenation
        // renders a null part as the text null.
        String pickupLinkman = wayBillListInfo.getCarrierOrderEntity().getPickUpPerson() + "/" +wayBillListInfo.getCarrierOrderEntity().getPickUpPhone();
        txt_pickup_linkman.setText(pickupLinkman);

        txt_shipping_addr.setText(wayBillListInfo.getCarrierOrderEntity().getShippingAddress());
        String shippingLinkman = wayBillListInfo.getCarrierOrderEntity().getShippingPerson() +"/"+ wayBillListInfo.getCarrierOrderEntity().getShippingPhone();
        txt_shipping_linkman.setText(shippingLinkman);

        txt_goods_name.setText(wayBillListInfo.getGoodsName());
        txt_order_price.setText(ZHStringHelper.doubleTrans(wayBillListInfo.getOrderPrice()));
        txt_unit_name.setText(wayBillListInfo.getOrderUnitName());
        // The price line and price row appear only when the carrier entity's isShowPrice flag is
        // true.
        if(wayBillListInfo.getCarrierOrderEntity().getIsShowPrice()){
            line_price.setVisibility(View.VISIBLE);
            rel_price.setVisibility(View.VISIBLE);
        }else {
            line_price.setVisibility(View.GONE);
            rel_price.setVisibility(View.GONE);
        }

        txt_waste.setText(wayBillListInfo.getGoodsWaste());
        txt_goods_waste_name.setText(wayBillListInfo.getGoodsWasteName());

        // 运费-支付方式
        TextView tip =  view_waybill_payment.findViewById(R.id.txt_title);
        TextView valueTv=view_waybill_payment.findViewById(R.id.txt_content);
        tip.setText(R.string.txt_waybill_payment);
        valueTv.setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_blue));

        // Pay type 1 shows that the driver collects payment and 2 that the carrier collects it.
        // Any other value shows an empty text.
        if(wayBillListInfo.getPayType() == 1){
            valueTv.setText("司机收款");
        }else if(wayBillListInfo.getPayType() == 2){
            valueTv.setText("承运商代收");
        }else {
            valueTv.setText("");
        }
        // 显示司机价目详情价格及分隔线
        if(wayBillListInfo.getOrderDriverPriceAll() == 0){
            lay_price_all.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }else{
            lay_price_all.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            txt_order_driver_price_all.setText(ZHStringHelper.doubleTrans(wayBillListInfo.getOrderDriverPriceAll())+ZHGlobalUtil.getString(R.string.txt_waybill_unit_yuan));
        }
        // 货主信息
        WayBillGoodsOrderEntity goodsOrderEntity = wayBillListInfo.getGoodsOrderEntity();
        // Without a goods order entity, both the owner row and the contact row are hidden.
        if(goodsOrderEntity == null){
            view_cargo_owner_name.setVisibility(View.GONE);
            view_cargo_contact.setVisibility(View.GONE);
        }else {
            // 货主
            String ownerName = goodsOrderEntity.getEnterpriseName();
            if(TextUtils.isEmpty(ownerName)){
                view_cargo_owner_name.setVisibility(View.GONE);
            }else {
                TextView tv_name =  view_cargo_owner_name.findViewById(R.id.txt_title);
                TextView tv_value=view_cargo_owner_name.findViewById(R.id.txt_content);
                tv_name.setText(R.string.txt_waybill_cargo_owner_name);
                tv_value.setText(ownerName);
                view_cargo_owner_name.setVisibility(View.VISIBLE);
            }
            // 联系人
            StringBuilder contact = new StringBuilder();
            String person = goodsOrderEntity.getContactName();
            String phone = goodsOrderEntity.getPrincipalMobile();
            if(!TextUtils.isEmpty(person)){
                contact.append(person);
            }
            if(!TextUtils.isEmpty(phone)){
                contact.append("/");
                contact.append(phone);
            }
            String result = contact.toString();
            if(TextUtils.isEmpty(result)){
                view_cargo_contact.setVisibility(View.GONE);
            }else {
                view_cargo_contact.setVisibility(View.VISIBLE);
                TextView tv_name =  view_cargo_contact.findViewById(R.id.txt_title);
                TextView tv_value=view_cargo_contact.findViewById(R.id.txt_content);
                tv_name.setText(R.string.txt_waybill_contact);
                tv_value.setText(result);
            }
        }
        // 承运商
        String carrierName = wayBillListInfo.getCarrierEnterpriseName();
        if(TextUtils.isEmpty(carrierName)){
            view_cargo_carrier.setVisibility(View.GONE);
        }else {
            view_cargo_carrier.setVisibility(View.VISIBLE);
            TextView tv_name =  view_cargo_carrier.findViewById(R.id.txt_title);
            TextView tv_value=view_cargo_carrier.findViewById(R.id.txt_content);
            tv_name.setText(R.string.txt_waybill_cargo_carrier);
            tv_value.setText(carrierName);
        }
    }

   /**
    * Picks which panel shows from the status field, not from the info. The info is only read for
    * errorUploadStatus, the task name and the file entries. Waiting-for-confirmation shows accept
    * and reject. In transit shows chargeback and abnormal buttons plus any proof. Completed or
    * rejected shows proof and possibly the paper-report button. Any other status shows the
    * submit-audit image.
    */
   private void initButtonStatus(WayBillListInfo wayBillListInfo){
        if(wayBillListInfo == null) {
            return;
        }
       if (status == ZHWayBillManager.STATUS_CONFIRMED) { //待确认
           lay_status_confirmed.setVisibility(View.VISIBLE);
           lay_status_transport.setVisibility(View.GONE);
           img_submit_audit.setVisibility(View.GONE);
           btn_paper_report.setVisibility(View.GONE);
           lay_complete_display_info.setVisibility(View.GONE);
       } else if (status == ZHWayBillManager.STATUS_TRANSPORT) { //运输中
           lay_status_confirmed.setVisibility(View.GONE);
           lay_status_transport.setVisibility(View.VISIBLE);
           img_submit_audit.setVisibility(View.GONE);
           btn_paper_report.setVisibility(View.GONE);
           lay_complete_display_info.setVisibility(View.GONE);

           // Values other than 1 or 2 leave the abnormal button's enabled state as it was.
           if(wayBillListInfo.getErrorUploadStatus() == 1) { // 是否上报异常单 1可以上报，2不可以上报
               btn_abnormal_waybill.setEnabled(true);
           }else if(wayBillListInfo.getErrorUploadStatus() == 2) {
               btn_abnormal_waybill.setEnabled(false);
           }

           updateCompleteDisplayInfo(wayBillListInfo);
       }else if(status == ZHWayBillManager.STATUS_COMPLETED
                ||status == ZHWayBillManager.STATUS_REJECTED) {
           lay_status_confirmed.setVisibility(View.GONE);
           lay_status_transport.setVisibility(View.GONE);
           img_submit_audit.setVisibility(View.GONE);
           // The paper-report button appears only when the task name equals the
           // driver-abnormal-report string exactly.
           if(wayBillListInfo.getTaskName().equals(ZHGlobalUtil.getString(R.string.txt_waybill_driver_abnormal_report))){
               btn_paper_report.setVisibility(View.VISIBLE);
           }else {
               btn_paper_report.setVisibility(View.GONE);
           }
           updateCompleteDisplayInfo(wayBillListInfo);
       } else {
           lay_status_confirmed.setVisibility(View.GONE);
           lay_status_transport.setVisibility(View.GONE);
           img_submit_audit.setVisibility(View.VISIBLE);
           btn_paper_report.setVisibility(View.GONE);
           lay_complete_display_info.setVisibility(View.GONE);
       }
       // Resets the arrow to its collapsed icon. expandFlag and the expanded section itself are
       // not touched here.
       img_exptend.setBackgroundResource(R.drawable.zh_icon_web_extend_n);
   }

    /**
     * Hides the proof section first, so a null or empty list leaves it hidden. Type 1 counts as
     * loading and any other type as unloading. Only with exactly one entry are the loading and
     * unloading sub-sections toggled. With two or more, both keep their layout visibility. When
     * several entries share a type, the later one overwrites the cached fields. For example, [type
     * 2, type 1] fills loading from index 1 and unloading from index 0.
     */
    private void updateCompleteDisplayInfo(WayBillListInfo wayBillListInfo){
        lay_complete_display_info.setVisibility(View.GONE);
        if(wayBillListInfo.getFileEntityList() == null) {
            return;
        }
        if(wayBillListInfo.getFileEntityList().size() > 0) {
            lay_complete_display_info.setVisibility(View.VISIBLE);
        }
        if(wayBillListInfo.getFileEntityList().size() == 1) {
            if(wayBillListInfo.getFileEntityList().get(0).getType() == 1) {
                lay_loading_info.setVisibility(View.VISIBLE);
                lay_unload_info.setVisibility(View.GONE);
            }else {
                lay_loading_info.setVisibility(View.GONE);
                lay_unload_info.setVisibility(View.VISIBLE);
            }
        }
        for (int i = 0; i < wayBillListInfo.getFileEntityList().size(); i++) {
            if (wayBillListInfo.getFileEntityList().get(i).getType() == 1) { //装货凭证信息
                getLoadingImageUrl = wayBillListInfo.getFileEntityList().get(i).getFileUrl();
                if(ZHStringHelper.isNullOrEmpty(wayBillListInfo.getFileEntityList().get(i).getFileUrl())) {
                    img_loading.setImageResource(R.drawable.zh_icon_web_truck_profile_default);
                }else {
                    ZHGlideUtils.loadUrl_Circle(ZHGlobalUtil.getContext(), wayBillListInfo.getFileEntityList().get(i).getFileUrl(), img_loading);
                }
                // Each entry carries its time in getUnLoadTime whatever its type. The formatted
                // text is cached for prefilling and the raw long is seeded into the value that
                // will be submitted.
                getLoadingTime = ZHDateTimeUtils.transferLongToDateFormat3(wayBillListInfo.getFileEntityList().get(i).getUnLoadTime());
                returnLoadingTime = wayBillListInfo.getFileEntityList().get(i).getUnLoadTime();
                txt_loading_time.setText(ZHGlobalUtil.getString(R.string.txt_waybill_loading_time) + "  "+ getLoadingTime);
            } else { //卸货凭证信息
                getUnloadImageUrl = wayBillListInfo.getFileEntityList().get(i).getFileUrl();
                if(ZHStringHelper.isNullOrEmpty(wayBillListInfo.getFileEntityList().get(i).getFileUrl())) {
                    img_unload.setImageResource(R.drawable.zh_icon_web_truck_profile_default);
                }else {
                    ZHGlideUtils.loadUrl_Circle(ZHGlobalUtil.getContext(), wayBillListInfo.getFileEntityList().get(i).getFileUrl(), img_unload);
                }
                getUnloadTime = ZHDateTimeUtils.transferLongToDateFormat3(wayBillListInfo.getFileEntityList().get(i).getUnLoadTime());
                returnUnloadTime = wayBillListInfo.getFileEntityList().get(i).getUnLoadTime();
                txt_unload_time.setText(ZHGlobalUtil.getString(R.string.txt_waybill_unload_time) + "  " + getUnloadTime);
            }
        }
        // A second pass fills the weight lines with the same type rule. Each line reads: label,
        // two spaces, the formatted suttle, then the order unit name.
        int mFileEntityListNum = wayBillListInfo.getFileEntityList().size();
        for (int j = 0; j < mFileEntityListNum; j++) {
            if (wayBillListInfo.getFileEntityList().get(j).getType() == 1) { //装货凭证信息
                getLoadingSuttle = ZHStringHelper.doubleTrans(wayBillListInfo.getFileEntityList().get(j).getSuttle());
                txt_loading_weight.setText( ZHGlobalUtil.getString(R.string.txt_waybill_loading_weight) + "  " + getLoadingSuttle + wayBillListInfo.getOrderUnitName());
            } else { //卸货凭证信息
                getUnloadSuttle = ZHStringHelper.doubleTrans(wayBillListInfo.getFileEntityList().get(j).getSuttle());
                txt_unload_weight.setText(ZHGlobalUtil.getString(R.string.txt_waybill_unload_weight) + "  " + getUnloadSuttle + wayBillListInfo.getOrderUnitName());
            }
        }
    }

    /**
     * Only looks up views and attaches listeners. Every other method dereferences these fields, so
     * this must run before initData or initDialog.
     */
    private void initView(View mView) {
        titleBar = (TitleBar) mView.findViewById(R.id.titleBar);
        txt_order_no = (TextView) mView.findViewById(R.id.txt_order_sn);
        txt_line_name = (TextView) mView.findViewById(R.id.txt_line_name);
        lay_route = (ViewGroup) mView.findViewById(R.id.lay_route);
        txt_pickup_enterprise_name = mView.findViewById(R.id.txt_pickup_enterprise_name);
        txt_pickup_area_name = mView.findViewById(R.id.txt_pickup_area_name);
        txt_shipping_enterprise_name = mView.findViewById(R.id.txt_shipping_enterprise_name);
        txt_shipping_area_name = mView.findViewById(R.id.txt_shipping_area_name);
        lay_more_info = (ViewGroup) mView.findViewById(R.id.lay_more_info);
        img_exptend = (ImageView) mView.findViewById(R.id.img_exptend);
        lay_more_info_expend = (ViewGroup) mView.findViewById(R.id.lay_more_info_expend);
        txt_pickup_addr = (TextView) mView.findViewById(R.id.txt_pickup_addr);
        txt_pickup_linkman = (TextView) mView.findViewById(R.id.txt_pickup_linkman);
        txt_shipping_addr = (TextView) mView.findViewById(R.id.txt_shipping_addr);
        txt_shipping_linkman = (TextView) mView.findViewById(R.id.txt_shipping_linkman);
        txt_goods_name = (TextView) mView.findViewById(R.id.txt_goods_name);
        txt_order_price = (TextView) mView.findViewById(R.id.txt_order_price);
        line_price = mView.findViewById(R.id.line_price);
        rel_price = (RelativeLayout) mView.findViewById(R.id.rel_price);
        txt_waste = (TextView) mView.findViewById(R.id.txt_waste);
        txt_goods_waste_name = (TextView) mView.findViewById(R.id.txt_goods_waste_name);
        lay_status_confirmed = (ViewGroup) mView.findViewById(R.id.lay_status_confirmed);
        btn_reject = (Button) mView.findViewById(R.id.btn_reject);
        btn_order = (Button) mView.findViewById(R.id.btn_order);
        lay_status_transport = (ViewGroup) mView.findViewById(R.id.lay_status_transport);
        btn_abnormal_chargeback = (Button) mView.findViewById(R.id.btn_abnormal_chargeback);
        btn_abnormal_waybill = (Button) mView.findViewById(R.id.btn_abnormal_waybill);
        btn_paper_report = (Button) mView.findViewById(R.id.btn_paper_report);
        img_submit_audit = (ImageView) mView.findViewById(R.id.img_submit_audit);
        txt_unit_name = (TextView) mView.findViewById(R.id.txt_unit_name);
        lay_complete_display_info = (ViewGroup) mView.findViewById(R.id.lay_complete_display_info);
        txt_order_driver_price_all = (TextView) mView.findViewById(R.id.txt_order_driver_price_all);
        lay_price_all = (ViewGroup) mView.findViewById(R.id.lay_price_all);
        view_line = mView.findViewById(R.id.view_line);
        txt_loading_time = (TextView) mView.findViewById(R.id.txt_loading_time);
        txt_loading_weight = (TextView) mView.findViewById(R.id.txt_loading_weight);
        img_loading = (ImageView) mView.findViewById(R.id.img_loading);
        txt_unload_time = (TextView) mView.findViewById(R.id.txt_unload_time);
        txt_unload_weight = (TextView) mView.findViewById(R.id.txt_unload_weight);
        img_unload = (ImageView) mView.findViewById(R.id.img_unload);
        reportTicketView = (ReportTicketView) mView.findViewById(R.id.reportTicketView);
        lay_loading_info = (ViewGroup) mView.findViewById(R.id.lay_loading_info);
        lay_unload_info = (ViewGroup) mView.findViewById(R.id.lay_unload_info);
        view_waybill_payment = (ViewGroup)mView.findViewById(R.id.view_waybill_payment);
        view_cargo_owner_name = (ViewGroup)mView.findViewById(R.id.view_cargo_owner_name);
        view_cargo_contact = (ViewGroup)mView.findViewById(R.id.view_cargo_contact);
        view_cargo_carrier = (ViewGroup)mView.findViewById(R.id.view_cargo_carrier);

        // Style 0 with the back button visible. Title-bar taps are delivered to onTitleBarClicked.
        titleBar.setTitleBarStyle(0);
        titleBar.setBackHidden(false);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.txt_waybill_info_title));
        titleBar.setListener(this);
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
     * Wires the paper-report panel's callbacks to fields, and shows no dialog itself. Picked times
     * are turned into stamps with dateToStamp. Camera taps record which slot the photo is for
     * before the permission check. Deletes clear the stored URL so the submit check sees the photo
     * as gone.
     */
    private void initDialog() {
        reportTicketView.setOnLoadingTimeChooseListener(new ReportTicketView.OnLoadingTimeChooseListener() {
            @Override
            public void onLoadingTimeChoose(String loading_time) {
                returnLoadingTime = ZHDateTimeUtils.dateToStamp(loading_time);
            }
        });
        reportTicketView.setOnUnloadTimeChooseListener(new ReportTicketView.OnUnloadTimeChooseListener() {
            @Override
            public void onUnloadTimeChoose(String unload_time){
                returnUnloadTime = ZHDateTimeUtils.dateToStamp(unload_time);
            }
        });
        reportTicketView.setOnLoadingSuttleListener(new ReportTicketView.OnLoadingSuttleListener() {
            @Override
            public void loadingSuttle(String loading_suttle) {
                returnLoadingSuttle = loading_suttle;
            }
        });
        reportTicketView.setOnUnloadSuttleListener(new ReportTicketView.OnUnloadSuttleListener() {
            @Override
            public void unloadSuttle(String unload_suttle) {
                returnUnloadSuttle = unload_suttle;
            }
        });
        reportTicketView.setOnLoadingCameraListener(new ReportTicketView.OnLoadingCameraListener() {
            @Override
            public void loadingCamera() {
                mCurrentTakePhotoType = 1;
                checkCameraPermissions();
            }
        });
        reportTicketView.setOnUnloadCameraListener(new ReportTicketView.OnUnloadCameraListener() {
            @Override
            public void unloadCamera() {
                mCurrentTakePhotoType = 2;
                checkCameraPermissions();
            }
        });
        reportTicketView.setOnDeleteLoadingPhotoListener(new ReportTicketView.OnDeleteLoadingPhotoListener() {
            @Override
            public void deleteLoadingPhoto(String loading_photo) {
                loadingImageUrl = "";
            }
        });
        reportTicketView.setOnDeleteUnloadPhotoListener(new ReportTicketView.OnDeleteUnloadPhotoListener() {
            @Override
            public void deleteUnloadPhoto(String unload_photo) {
                unloadImageUrl = "";
            }
        });
        reportTicketView.setOnSubmitAuditListener(new ReportTicketView.OnSubmitAuditListener() {
            @Override
            public void submitAudit() {
                // Checks run in order, and the first failure toasts and stops: loading weight,
                // then unloading weight, both rejected when ZHStringHelper.zeroCheck is true, then
                // the unloading photo URL. Only the unloading photo is required at this step.
                if(ZHStringHelper.zeroCheck(returnLoadingSuttle)){
                    ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_input_suttle));
                }else if(ZHStringHelper.zeroCheck(returnUnloadSuttle)){
                    ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_input_suttle));
                }else if(ZHStringHelper.isNullOrEmpty(unloadImageUrl)) {
                    ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_load_picture));
                }else {
                    reportTicketSubmit(mWayBillListInfo);
                }
            }
        });
    }

    /**
     * Needs at least two file entries and returns silently otherwise, leaving the panel open
     * without a message. It builds one loading and one unloading upload record. Ids, creator,
     * order number, rough weight, tare and waybill id are copied from the existing entries. The
     * photo URL, typed weight and chosen time come from this fragment's fields. The reply arrives
     * as ZH_MESSAGE_TYPE_UPLOAD_ORDER.
     */
    private void reportTicketSubmit(WayBillListInfo wayBillListInfo){
        if(wayBillListInfo == null || wayBillListInfo.getFileEntityList() == null) {
            return;
        }
        if(wayBillListInfo.getFileEntityList().size() < 2) {
            return;
        }else {
            // Of the first two entries, the one of type 1 supplies the loading record's ids and
            // weights and the other the unloading record's, and the outgoing types are set to 1
            // and 2 explicitly.
            int loadIndex = wayBillListInfo.getFileEntityList().get(0).getType() == 1 ? 0 : 1;
            WayBillFileEntityList loadFileEntityList = wayBillListInfo.getFileEntityList().get(loadIndex);
            WayBillFileEntityList unloadFileEntityList = wayBillListInfo.getFileEntityList().get(1 - loadIndex);
            DriverUploadOrderEntityModel.FileEntityList loadingFileEntityList = new DriverUploadOrderEntityModel.FileEntityList();
            loadingFileEntityList.setCreateTime(loadFileEntityList.getCreateTime()); //创建时间
            loadingFileEntityList.setCreateUserId(loadFileEntityList.getCreateUserId()); //创建人id
            loadingFileEntityList.setCreateUserName(loadFileEntityList.getCreateUserName()); //创建人
            // Path and URL both get the uploaded or prefilled photo URL, which may be empty
            // because the loading photo was never required.
            loadingFileEntityList.setFilePath(loadingImageUrl); //文件路径
            loadingFileEntityList.setFileUrl(loadingImageUrl); //文件地址
            loadingFileEntityList.setId(loadFileEntityList.getId()); //id
            loadingFileEntityList.setOrderNumber(loadFileEntityList.getOrderNumber()); //运单号
            loadingFileEntityList.setRoughWeight(loadFileEntityList.getRoughWeight());
            loadingFileEntityList.setStorageType("COS"); //存储类型
            // The typed weight text is converted here, so what was typed in the panel is sent
            // rather than the weight shown on the page.
            loadingFileEntityList.setSuttle(ZHStringHelper.getDouble(returnLoadingSuttle));
            loadingFileEntityList.setTare(loadFileEntityList.getTare());
            loadingFileEntityList.setType(1);
            loadingFileEntityList.setUnLoadTime(returnLoadingTime);
            loadingFileEntityList.setWaybillId(loadFileEntityList.getWaybillId());

            DriverUploadOrderEntityModel.FileEntityList unloadingFileEntityList = new DriverUploadOrderEntityModel.FileEntityList();
            unloadingFileEntityList.setCreateTime(unloadFileEntityList.getCreateTime()); //创建时间
            unloadingFileEntityList.setCreateUserId(unloadFileEntityList.getCreateUserId()); //创建人id
            unloadingFileEntityList.setCreateUserName(unloadFileEntityList.getCreateUserName()); //创建人
            unloadingFileEntityList.setFilePath(unloadImageUrl); //文件路径
            unloadingFileEntityList.setFileUrl(unloadImageUrl); //文件地址
            unloadingFileEntityList.setId(unloadFileEntityList.getId()); //id
            unloadingFileEntityList.setOrderNumber(unloadFileEntityList.getOrderNumber()); //运单号
            unloadingFileEntityList.setRoughWeight(unloadFileEntityList.getRoughWeight());
            unloadingFileEntityList.setStorageType("COS"); //存储类型
            unloadingFileEntityList.setSuttle(ZHStringHelper.getDouble(returnUnloadSuttle));
            unloadingFileEntityList.setTare(unloadFileEntityList.getTare());
            unloadingFileEntityList.setType(2);
            unloadingFileEntityList.setUnLoadTime(returnUnloadTime);
            unloadingFileEntityList.setWaybillId(unloadFileEntityList.getWaybillId());

            ArrayList<DriverUploadOrderEntityModel.FileEntityList> fileEntityLists = new ArrayList<DriverUploadOrderEntityModel.FileEntityList>();
            fileEntityLists.add(loadingFileEntityList);
            fileEntityLists.add(unloadingFileEntityList);

            // The waybill's own id goes with the two records, and the last two constructor
            // arguments are passed as empty strings.
            DriverUploadOrderEntityModel driverUploadOrderEntityModel = new DriverUploadOrderEntityModel(
                    fileEntityLists,
                    wayBillListInfo.getId(),"","");

            ZHWayBillManager.getInstance().driverUploadWaybillOrderFiles(driverUploadOrderEntityModel);
        }
    }

    /**
     * Photo type 1 opens the camera with request code 10 and type 2 with code 11. Any other value
     * opens nothing. The captured file comes back through onCameraPageResult.
     */
    private void gotoTakePhotoPage(){
        if(mCurrentTakePhotoType == 1){
            startCameraPage(10);
        }

        if(mCurrentTakePhotoType == 2){
            startCameraPage(11);
        }
    }

    /**
     * Marked with AfterPermissionGranted(1), so EasyPermissions invokes it again once the
     * permission request with code 1 is granted. The photo page then opens without another tap.
     */
    @AfterPermissionGranted(1)
    public void checkCameraPermissions(){
        if (hasCameraPermissions()){
            gotoTakePhotoPage();
        }else {
            requestCameraPermissions();
        }
    }

    /**
     * Dispatches on view id. Only the chargeback button is guarded against rapid repeat taps by
     * isFastClick. Every other action can open its dialog again on each tap.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_more_info:
                expandMoreInfo();
                break;
            case R.id.lay_route:
                onBtnLayRoute(mWayBillListInfo);
                break;
            case R.id.btn_order://接单
                clickOrder(mWayBillListInfo);
                break;
            case R.id.btn_reject://拒绝
                clickReject(mWayBillListInfo);
                break;
            case R.id.btn_abnormal_chargeback://异常退单
                if (ZHDeviceUtils.isFastClick()) {
                    return;
                }
                clickAbnormalChargeBack();
                break;
            case R.id.btn_abnormal_waybill://异常上报
                clickAbnormalWaybill(mWayBillListInfo);
                break;
            case R.id.btn_paper_report://纸质单上传
                clickPaperReport(mWayBillListInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Passing the cancel message makes showFiniserDialog choose the cancel title and note. On
     * confirm, it shows the canceling tip and calls driverFiniserOrder with an empty second
     * argument. The reply arrives as ZH_MESSAGE_TYPE_FINISH_ORDER.
     */
    private void clickReject(WayBillListInfo wayBillListInfo) {
        if (wayBillListInfo == null) return;
        showFiniserDialog(ZHGlobalUtil.getString(R.string.txt_waybill_cancel_message), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String message = ZHGlobalUtil.getString(R.string.txt_tip_canceling);
                cancelTipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, message);
                cancelTipsDialog.show();
                ZHWayBillManager.getInstance().driverFiniserOrder(wayBillListInfo.getId(), "");
            }
        });
    }

    /**
     * Reloads the cause items from the manager on each tap and rebuilds causeText so the labels
     * stay aligned with the items. An empty manager list opens the dialog with zero options.
     */
    private void clickAbnormalChargeBack() {
        causeText.clear();
        causeItemList = ZHWayBillManager.getInstance().getCauseItemList();
        for (int i =0; i<causeItemList.size(); i++) {
            causeText.add(causeItemList.get(i).getText());
        }
        showCauseDialog(mWayBillListInfo);
    }

    /**
     * Requires the carrier entity because the confirmation shows its pickup and shipping
     * addresses. Confirming sends the waybill id together with its process definition and process
     * instance ids. The reply arrives as ZH_MESSAGE_TYPE_NEXT_ORDER.
     */
    private void clickOrder(WayBillListInfo wayBillListInfo) {
        if (wayBillListInfo == null ||wayBillListInfo.getCarrierOrderEntity()==null) {
            return;
        }
        showConfirmCarDialog(ZHGlobalUtil.getString(R.string.txt_waybill_is_perform) + wayBillListInfo.getWaybillOrderSn(),
                ZHGlobalUtil.getString(R.string.txt_order_taking_address) + wayBillListInfo.getCarrierOrderEntity().getPickUpAddress(),
                ZHGlobalUtil.getString(R.string.txt_order_taking_receive_address) + wayBillListInfo.getCarrierOrderEntity().getShippingAddress(),
                null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        String message = ZHGlobalUtil.getString(R.string.txt_tip_ordering);
                        orderTipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, message);
                        orderTipsDialog.show();
                        ZHWayBillManager.getInstance().dirverNextWaybillOrder(wayBillListInfo.getId(), wayBillListInfo.getProcessDefinitionId(), wayBillListInfo.getProcessInstanceId());
                    }
                });
    }

    /**
     * This message differs from the cancel text, so showFiniserDialog falls to its abnormal-report
     * title and note. The reply arrives as ZH_MESSAGE_TYPE_ERROR_UNLOAD.
     */
    private void clickAbnormalWaybill(WayBillListInfo wayBillListInfo) {
        if (wayBillListInfo == null) return;
        showFiniserDialog(ZHGlobalUtil.getString(R.string.txt_waybill_abnormal_report_message), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String message = ZHGlobalUtil.getString(R.string.txt_tip_report);
                uploadTipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, message);
                uploadTipsDialog.show();
                ZHWayBillManager.getInstance().setOrderErrorUploadStatus(wayBillListInfo.getId());
            }
        });
    }

    /**
     * Prefills the panel from what the proof section last displayed. Existing photo URLs are
     * copied into the submission fields only when non-empty, so an already-stored proof photo
     * counts as present unless it is replaced or deleted. Times are passed as formatted text, and
     * slot 1 means loading and 2 unloading.
     */
    private void clickPaperReport(WayBillListInfo wayBillListInfo){
        if(wayBillListInfo == null) {
            return;
        }
        reportTicketView.setTimeText(getLoadingTime, 1);
        reportTicketView.setTimeText(getUnloadTime, 2);
        if(!ZHStringHelper.isNullOrEmpty(getLoadingImageUrl)) {
            loadingImageUrl = getLoadingImageUrl;
            reportTicketView.setUrl(loadingImageUrl, 1);
        }
        if(!ZHStringHelper.isNullOrEmpty(getUnloadImageUrl)) {
            unloadImageUrl = getUnloadImageUrl;
            reportTicketView.setUrl(unloadImageUrl, 2);
        }
        reportTicketView.setSuttle(getLoadingSuttle, 1);
        reportTicketView.setSuttle(getUnloadSuttle, 2);

        reportTicketView.setUnit(wayBillListInfo.getOrderUnitName());
        reportTicketView.show();
    }
    /**
     * Navigation needs all four coordinates to be non-null. Empty strings pass this check, and the
     * addresses may be null. When the check fails, it logs and returns without telling the user.
     */
    private void onBtnLayRoute(WayBillListInfo wayBillListInfo) {
        if (wayBillListInfo == null || wayBillListInfo.getCarrierOrderEntity() == null) {
            Log.e("min", "wayBillDetailFragment onBtnLayRoute return");
            return;
        }
        String pickUpLng = wayBillListInfo.getCarrierOrderEntity().getPickUpLng();
        String pickUpLat = wayBillListInfo.getCarrierOrderEntity().getPickUpLat();
        String shippingLng = wayBillListInfo.getCarrierOrderEntity().getShippingLng();
        String ShippingLat = wayBillListInfo.getCarrierOrderEntity().getShippingLat();
        String pickUpAddress = wayBillListInfo.getCarrierOrderEntity().getPickUpAddress();
        String ShippingAddress = wayBillListInfo.getCarrierOrderEntity().getShippingAddress();
        if ((pickUpLng == null) || (pickUpLat == null) ||
                (shippingLng == null) || (ShippingLat == null)) {
            Log.e("min", "wayBillDetailFragment onBtnLayRoute return1");
            return;
        }

        ZHNaviManger.getInstance().gotoNaviForSingleRoute(_mActivity, pickUpLng, pickUpLat, shippingLng, ShippingLat, pickUpAddress, ShippingAddress);
    }


    /**
     * Each call flips the extra-info section and its arrow icon between open and closed, keeping
     * expandFlag in step.
     */
    private void expandMoreInfo() {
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
     * Picks the title and note by comparing the message with the cancel-message string. Any other
     * message gets the abnormal-report texts. Both buttons dismiss the dialog before calling their
     * callback, and a null callback just closes it.
     */
    private void showFiniserDialog( String title, DialogInterface.OnClickListener cancelCallback,
                                    DialogInterface.OnClickListener okCallback) {
        ZHCustomDialog.Builder builder = new ZHCustomDialog.Builder(_mActivity);
        String title1 = "";
        String warn = "";
        if (title.equals(ZHGlobalUtil.getString(R.string.txt_waybill_cancel_message))) {
            title1 = ZHGlobalUtil.getString(R.string.txt_waybill_cancel);
            warn = ZHGlobalUtil.getString(R.string.txt_waybill_cancel_note);
        } else {
            title1 = ZHGlobalUtil.getString(R.string.txt_waybill_abnormal_report);
            warn = ZHGlobalUtil.getString(R.string.txt_waybill_abnormal_note);
        }
        builder.setButtonText1(ZHGlobalUtil.getString(R.string.txt_cancel))
                .setButtonText2(ZHGlobalUtil.getString(R.string.txt_confirm))
                .setTitle(title1)
                .setMessage(title)
                .setVisibleContent(1)
                .setHint(warn)
                .setButtonClickListener1(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (cancelCallback != null) {
                            cancelCallback.onClick(dialogInterface, i);
                        }
                    }
                })
                .setButtonClickListener2(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (okCallback != null) {
                            okCallback.onClick(dialogInterface, i);
                        }
                    }
                });

        myCustomDialog = builder.createCenter();
        myCustomDialog.show();
    }

    /**
     * Same button handling as showFiniserDialog, but with content variant 2, which carries the
     * pickup and shipping address texts.
     */
    private void showConfirmCarDialog( String title, String pickupAddress, String shippingAddress,
                                       DialogInterface.OnClickListener cancelCallback,
                                       DialogInterface.OnClickListener okCallback) {
        ZHCustomDialog.Builder builder = new ZHCustomDialog.Builder(_mActivity);
        builder.setButtonText1(ZHGlobalUtil.getString(R.string.txt_cancel))
                .setButtonText2(ZHGlobalUtil.getString(R.string.txt_confirm))
                .setTitle(ZHGlobalUtil.getString(R.string.txt_confirm_order))
                .setMessage(title)
                .setVisibleContent(2)
                .setPickupAddr(pickupAddress)
                .setShippingAddr(shippingAddress)
                .setButtonClickListener1(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (cancelCallback != null) {
                            cancelCallback.onClick(dialogInterface, i);
                        }
                    }
                })
                .setButtonClickListener2(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (okCallback != null) {
                            okCallback.onClick(dialogInterface, i);
                        }
                    }
                });

        myConfirmCarDialog = builder.createCenter();
        myConfirmCarDialog.show();
    }

    /**
     * Unlike the other dialogs, these buttons do not dismiss anything themselves, so each callback
     * decides whether the dialog closes. Picking a cause writes it into remark as soon as it is
     * selected.
     */
    private void showCauseSelectDialog(DialogInterface.OnClickListener cancelCallback,
                                       DialogInterface.OnClickListener okCallback) {
        ZHCauseSelectBottomDialog.Builder builder = new ZHCauseSelectBottomDialog.Builder(_mActivity);
        builder.setButtonText1(ZHGlobalUtil.getString(R.string.txt_cancel))
                .setButtonText2(ZHGlobalUtil.getString(R.string.txt_finish))
                .setButtonClickListener1(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (cancelCallback != null) {
                            cancelCallback.onClick(dialogInterface, i);
                        }
                    }
                })
                .setButtonClickListener2(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (okCallback != null) {
                            okCallback.onClick(dialogInterface, i);
                        }
                    }
                })
                .setOnCauseSelectListener(new ZHCauseSelectBottomDialog.Builder.OnCauseSelectListener() {
                    @Override
                    public void onCauseSelect(String remark_text) {
                        remark = remark_text;
                    }
                });

        // The option count and the texts come from causeText, so clickAbnormalChargeBack must have
        // filled it before this runs.
        causeSelectBottomDialog = builder.createCauseBottom(causeText.size(), causeText);
        causeSelectBottomDialog.show();
    }

    /**
     * Id 1 is the back button and pops this fragment. Other ids are ignored.
     */
    @Override
    public void onTitleBarClicked(View titleView, int id) {
        if (id == 1) { //返回
                pop();
        }
    }

    /**
     * Each event type is checked with its own if, so one event runs at most the block for its own
     * type. Every block first dismisses that action's tip dialog if it was created, then acts on
     * success or toasts the event's message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWayBillPage(ZHWayBillMessageEvent messageEvent) {

        int type = messageEvent.getType();
        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_FINISH_ORDER) {//订单完成
            if (cancelTipsDialog != null) {
                cancelTipsDialog.dismiss();
            }
            if (messageEvent.isSuccess()) {
                ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_finish_success));
                // On success, startWithPop opens ApplyForChargebackFragment in place of this page.
                startWithPop(new ApplyForChargebackFragment());
            } else {
                ZHToastUtils.show(messageEvent.getMessage());
            }
        }
        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_ERROR_ORDER) { //异常退单
            if (backingTipsDialog != null) {
                backingTipsDialog.dismiss();
            }
            if (messageEvent.isSuccess()) {
                ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_back_success));
                startWithPop(new ApplyForChargebackFragment());
            } else {
                ZHToastUtils.show(messageEvent.getMessage());
            }
        }
        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_NEXT_ORDER) {//接单
            if (orderTipsDialog != null) {
                orderTipsDialog.dismiss();
            }
            if (messageEvent.isSuccess()) {
                ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_next_success));
                // This page is popped first. Then the transport page is opened and the confirmed
                // list refreshed.
                pop();
                goTransportPage();
                refreshConfirmedList();
            } else {
                ZHToastUtils.show(messageEvent.getMessage());
            }
        }

        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_ERROR_UNLOAD) {//异常上报
            if (uploadTipsDialog != null) {
                uploadTipsDialog.dismiss();
            }
            if (messageEvent.isSuccess()) {
                ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_setting_success));
                // Posts a refresh event for the transport list so that page reloads before this
                // one is popped.
                ZHWayBillMessageEvent event = new ZHWayBillMessageEvent();
                event.setType(ZHMessageTypeConfig.ZH_MESSAGE_TYPE_REFRESH_TRANSPORT_LIST);
                event.setSuccess(true);
                EventBus.getDefault().post(event);
                pop();
            } else {
                ZHToastUtils.show(messageEvent.getMessage());
            }
        }
        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_UPLOAD_ORDER) { //送审
            // The panel is dismissed on failure too, so the driver has to reopen it to retry.
            reportTicketView.dismiss();
            if (messageEvent.isSuccess()) {
                ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_upload_success));
                refreshRejectedList();
                pop();
            } else {
                ZHToastUtils.show(messageEvent.getMessage());
            }
        }
        // A no-photo-return event brings the paper-report panel back into view.
        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_NO_PHOTO_RETURN) { //显示纸质单上传控件
            reportTicketView.show();
        }
        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GET_WAYBILL_INFO) {//获取运单信息
            onHandleMessageGetWaybillInfo(messageEvent);
        }
    }

    /**
     * A failure that carries a message toasts and closes the page. A failure with a null message
     * falls through and reads the manager's cached info. A null info is replaced by an empty
     * object with a toast, and the views are left untouched. Otherwise the views are filled and
     * status is recomputed from the task name before the buttons are set.
     */
    private void onHandleMessageGetWaybillInfo(ZHWayBillMessageEvent event) {
        if(tipsDialog != null) {
            tipsDialog.dismiss();
        }
        if(event.isSuccess() == false && event.getMessage() != null) {
            ZHToastUtils.show(event.getMessage());
            pop();
            return;
        }
        mWayBillListInfo = ZHWayBillManager.getInstance().getWayBillListInfo();
        // Runs before the null check because formatWayBillListInfo ignores null. It must run
        // before updateViewText, which needs the carrier entity.
        formatWayBillListInfo(mWayBillListInfo);
         if(mWayBillListInfo == null){
            mWayBillListInfo = new WayBillListInfo();
            ZHToastUtils.show(ZHGlobalUtil.getString(R.string.zh_txt_get_waybill_info_null));
            return;
        }
        updateViewText(mWayBillListInfo);
        //运单状态
        if(ZHGlobalUtil.getString(R.string.txt_driver_orders).equals(mWayBillListInfo.getTaskName())){ //待接单
            status = 1;
        }else if(ZHGlobalUtil.getString(R.string.txt_driver_loaded).equals(mWayBillListInfo.getTaskName()) ||
                ZHGlobalUtil.getString(R.string.txt_driver_unloaded).equals(mWayBillListInfo.getTaskName())){ //运输中
            status = 2;
        }else if(ZHGlobalUtil.getString(R.string.txt_waybill_bill_voided).equals(mWayBillListInfo.getTaskName())){ //已作废
            status = 4;
        } else {
            status = 3;
        }
        initButtonStatus(mWayBillListInfo);
    }

    /**
     * Cancel closes the dialog and clears any picked cause. Confirm with no cause toasts and keeps
     * the dialog open. Otherwise it closes the dialog and sends the waybill order number, not its
     * id, with the cause. The reply arrives as ZH_MESSAGE_TYPE_ERROR_ORDER.
     */
    private void showCauseDialog(WayBillListInfo wayBillListInfo) {
        if (wayBillListInfo == null) {
            return;
        }
        showCauseSelectDialog(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (!ZHStringHelper.isNullOrEmpty(remark)) {
                    remark = "";
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (ZHStringHelper.isNullOrEmpty(remark)) {
                    ZHToastUtils.show(ZHGlobalUtil.getString(R.string.txt_cause_tip));
                } else {
                    dialogInterface.dismiss();
                    String message = ZHGlobalUtil.getString(R.string.txt_tip_backing);
                    backingTipsDialog = ZHTipsDialog.newTipsDialog(_mActivity, message);
                    backingTipsDialog.show();
                    ZHWayBillManager.getInstance().setErrorOrder(wayBillListInfo.getWaybillOrderSn(), remark);
                }
            }
        });
    }

    /**
     * Uploads the captured local file and shows a loading tip until the result comes back. On
     * success, the returned URL goes to the loading slot when the photo type is 1 and to the
     * unloading slot otherwise. On failure that slot is cleared. Both paths dismiss the tip
     * through setLoadingImage or setUnloadImage.
     */
    @Override
    public void onCameraPageResult(String fileUrl) {
        super.onCameraPageResult(fileUrl);
        String message = ZHGlobalUtil.getString(R.string.txt_tip_loading);
        loadingDialog = ZHTipsDialog.newTipsDialog(_mActivity, message);
        loadingDialog.show();
        ZHQCloudCosManager.getInstance().upLoadImage(fileUrl, new ZHQCloudResultListener() {
            @Override
            public void onQCloudSuccess(String qCloudUrl) {
                if(mCurrentTakePhotoType == 1){
                    loadingImageUrl = qCloudUrl;
                    setLoadingImage(true);
                }else{
                    unloadImageUrl = qCloudUrl;
                    setUnloadImage(true);
                }
            }

            @Override
            public void onQCloudFail(String msg) {
                ZHToastUtils.show(msg);

                if(mCurrentTakePhotoType == 1){
                    loadingImageUrl = "";
                    setLoadingImage(false);
                }else{
                    unloadImageUrl = "";
                    setUnloadImage(false);
                }
            }
        });
    }

    /**
     * The panel update is posted with runOnUiThread because the upload callback that calls this
     * may not run on the main thread. After a failure, the empty URL is passed to setBitmap and
     * the delete button for slot 1 is hidden.
     */
    private void setLoadingImage(boolean visible){
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        _mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reportTicketView.setBitmap(loadingImageUrl, 1);
                if (visible) {
                    reportTicketView.btnDeleVisibility(true, 1);

                } else {
                    reportTicketView.btnDeleVisibility(false, 1);
                }
            }
        });
    }

    /**
     * Mirrors setLoadingImage for slot 2. It shows the delete button only after a successful
     * upload.
     */
    private void setUnloadImage(boolean visible){
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        _mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reportTicketView.setBitmap(unloadImageUrl, 2);
                if (visible) {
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
