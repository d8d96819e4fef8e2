/*
 * Binds waybill summaries into list rows for a single status tab, fixed when the adapter is built.
 * On each bind the row's recycled fields are first cleared, then the vehicle, route, goods, price
 * and carrier lines are filled. After that, only the status panel for the tab is shown. Pending
 * rows show the pickup time. In-transport rows enable upload buttons according to the task name,
 * or for business type 2 show a transport-record button. Completed and evaluated rows show loading
 * and unloading times, and voided rows show the void time and remark.
 */
package com.welvivik.transportation.modules.waybill.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.welvivik.transportation.R;
import com.welvivik.transportation.databinding.ListItemWaybillBinding;
import com.welvivik.transportation.modules.waybill.manager.ZHWayBillManager;
import com.welvivik.transportation.modules.waybill.model.WayBillCarrierOrderEntity;
import com.welvivik.transportation.modules.waybill.model.WayBillListInfo;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import java.util.ArrayList;

public class WayBillListItemAdapter extends BaseQuickAdapter<WayBillListInfo, BaseDataBindingHolder<ListItemWaybillBinding>> {

    /**
     * Holds one of the ZHWayBillManager status constants. It is set once per adapter, so every row
     * in the list uses the same status branch in convert.
     */
    private int executeStatus;
    /**
     * Refers to the same list that was passed to the base adapter.
     */
    private ArrayList<WayBillListInfo> resultData;

    public WayBillListItemAdapter(ArrayList<WayBillListInfo> data, int executeStatus) {
        super(R.layout.list_item_waybill, data);
        this.executeStatus = executeStatus;
        this.resultData = data;
        // Taps on these seven buttons reach the child-click listener, which has to tell them apart
        // by view id. Which of them are visible depends on the status panel shown.
        addChildClickViewIds(R.id.btn_cancel_waybill, R.id.btn_dispatch_vehicle, R.id.btn_navi, R.id.btn_loading_upload,
                R.id.btn_unload_upload, R.id.btn_navi_2,R.id.btn_short_transport_start);
    }

    @Override
    protected void convert(@NonNull BaseDataBindingHolder<ListItemWaybillBinding> holder, WayBillListInfo item) {
        ListItemWaybillBinding binding = holder.getDataBinding();
        // If there is no binding or no item, the row keeps whatever it showed before.
        if (binding == null || item == null) {
            return;
        }
        //车牌号
        binding.txtVehLicence.setText(TextUtils.isEmpty(item.getVehLicense()) ? "无" : item.getVehLicense());
        //装车地点,卸车地点
        WayBillCarrierOrderEntity carrierOrderEntity = item.getCarrierOrderEntity();
        // All four route fields are cleared first. A recycled row then shows blanks, not a
        // previous item's names, when this item has no carrier order entity or a name is empty.
        binding.txtPickupEnterpriseName.setText("");
        binding.txtPickupAreaName.setText("");
        binding.txtShippingEnterpriseName.setText("");
        binding.txtShippingAreaName.setText("");
        if (carrierOrderEntity != null) {
            if (!TextUtils.isEmpty(carrierOrderEntity.getPickUpEnterpriseName())) {
                binding.txtPickupEnterpriseName.setText(carrierOrderEntity.getPickUpEnterpriseName());
            }
            if (!TextUtils.isEmpty(carrierOrderEntity.getPickUpAreaName())) {
                binding.txtPickupAreaName.setText(carrierOrderEntity.getPickUpAreaName());
            }
            if (!TextUtils.isEmpty(carrierOrderEntity.getShippingEnterpriseName())) {
                binding.txtShippingEnterpriseName.setText(carrierOrderEntity.getShippingEnterpriseName());
            }
            if (!TextUtils.isEmpty(carrierOrderEntity.getShippingAreaName())) {
                binding.txtShippingAreaName.setText(carrierOrderEntity.getShippingAreaName());
            }
        }
        //货物 货物名称
        binding.txtGoodsName.setText(TextUtils.isEmpty(item.getGoodsName()) ? "无" : item.getGoodsName());

        //价格
        binding.txtOrderPrice.setText("");
        // Price text is built only for positive prices, for example the formatted price, then the
        // per-unit label, then the order unit name. A price of 0 leaves the text empty.
        if (item.getOrderPrice() > 0.00) {
            String strPrice = ZHStringHelper.doubleTrans(item.getOrderPrice()) + ZHGlobalUtil.getString(R.string.txt_order_taking_item_price_unit) + item.getOrderUnitName();
            binding.txtOrderPrice.setText(strPrice);
        }
        // Visibility is decided apart from the text. The price can be filled but hidden, and it is
        // always hidden when the carrier order entity is null.
        if (carrierOrderEntity != null && carrierOrderEntity.getIsShowPrice()) {
            binding.txtOrderPrice.setVisibility(View.VISIBLE);
        } else {
            binding.txtOrderPrice.setVisibility(View.GONE);
        }
        // 承运商
        if (TextUtils.isEmpty(item.getCarrierEnterpriseName())) {
            binding.llCargoCarrier.setVisibility(View.GONE);
        } else {
            binding.llCargoCarrier.setVisibility(View.VISIBLE);
            binding.txtWaybillCargoCarrier.setText("承运商：" + item.getCarrierEnterpriseName());
        }

        // Rows are recycled. Every status panel is hidden and the status text cleared first, so
        // only the one for this tab shows. A status code outside 1, 2, 3, 4 and 10 shows no panel.
        binding.layStatusConfirmed.setVisibility(View.GONE);
        binding.layStatusTransport.setVisibility(View.GONE);
        binding.layStatusCompleted.setVisibility(View.GONE);
        binding.layStatusVoided.setVisibility(View.GONE);
        binding.layStatusTransportRecord.setVisibility(View.GONE);
        binding.txtDisplay.setText("");

        if (executeStatus == ZHWayBillManager.STATUS_CONFIRMED) {//待确认
            //显示实时状态 待确认
            binding.layStatusConfirmed.setVisibility(View.VISIBLE);
            long pickUpTime = item.getPickUpTime();//提货时间
            // A pickup time of zero or less is treated as absent, and txtDisplay is left empty.
            if (pickUpTime > 0) {
                String strTime = ZHGlobalUtil.getString(R.string.txt_waybill_pickup_time) + ZHDateTimeUtils.transferLongToDateFormat3(pickUpTime);
                binding.txtDisplay.setText(strTime);
                //设置颜色为灰色
                binding.txtDisplay.setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_gray));
            }
        } else if (executeStatus == ZHWayBillManager.STATUS_TRANSPORT) {//运输中
            // The pickup time uses the same positive-value rule as the pending tab. No panel is
            // opened until the business type is checked below.
            long pickUpTime = item.getPickUpTime();//提货时间
            if (pickUpTime > 0) {
                String strTime = ZHGlobalUtil.getString(R.string.txt_waybill_pickup_time) + ZHDateTimeUtils.transferLongToDateFormat3(pickUpTime);
                //文本赋值
                binding.txtDisplay.setText(strTime);
                //设置颜色为灰色
                binding.txtDisplay.setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_gray));
            }
            //实时状态 运输中
            String taskName = item.getTaskName();
            // Business type 2 uses the transport-record panel, which has one button whose label
            // depends on the task name. Every other type uses the panel with separate loading and
            // unloading upload buttons.
            if (item.getBusinessType() == 2) {

                binding.layStatusTransportRecord.setVisibility(View.VISIBLE);
                // The task name must equal the resource string text exactly. If it matches neither
                // string, the button keeps the label it already had.
                if (ZHGlobalUtil.getString(R.string.txt_driver_loaded).equals(taskName)) {
                    binding.btnShortTransportStart.setText(R.string.txt_waybill_transport_start);
                }
                if (ZHGlobalUtil.getString(R.string.txt_driver_unloaded).equals(taskName)) {
                    binding.btnShortTransportStart.setText(R.string.txt_waybill_transport_record);
                }
            } else {
                binding.layStatusTransport.setVisibility(View.VISIBLE);
                // A loaded task enables only the loading upload button, and an unloaded task
                // enables only the unloading upload button. Any other task name leaves both
                // enabled states as they were.
                if (ZHGlobalUtil.getString(R.string.txt_driver_loaded).equals(taskName)) {
                    binding.btnLoadingUpload.setEnabled(true);
                    binding.btnUnloadUpload.setEnabled(false);
                }
                if (ZHGlobalUtil.getString(R.string.txt_driver_unloaded).equals(taskName)) {
                    binding.btnLoadingUpload.setEnabled(false);
                    binding.btnUnloadUpload.setEnabled(true);
                }

            }

        } else if (executeStatus == ZHWayBillManager.STATUS_COMPLETED || executeStatus == ZHWayBillManager.STATUS_REJECTED) {//已完成，已评价
            //实时状态 已完成/已评价
            binding.layStatusCompleted.setVisibility(View.VISIBLE);
            //任务名 taskName
            String taskName = item.getTaskName();
            // If the task name is empty, nothing is written to txtDisplay, which was cleared
            // before the branch and so stays blank.
            if (!TextUtils.isEmpty(taskName)) {
                //文本赋值
                binding.txtDisplay.setText(taskName);
                // The text color follows the task name: the manager-type string gets dark yellow,
                // the report-type string gets blue, and any other name gets gray.
                if (taskName.equals(ZHGlobalUtil.getString(R.string.txt_taskname_type_manager))) {
                    //设置颜色为深黄色
                    binding.txtDisplay.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_FFA633));
                } else if (taskName.equals(ZHGlobalUtil.getString(R.string.txt_taskname_type_report))) {
                    //设置颜色为蓝色
                    binding.txtDisplay.setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_blue));
                } else {
                    //设置颜色为灰色
                    binding.txtDisplay.setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_gray));
                }
            }
            //装车时间
            String loadingTime = ZHDateTimeUtils.transferLongToDateFormat3(item.getDriverLoadTime());//取出毫秒时间 并转换成正常时间
            // Unlike the pickup time, the loading and unloading times are formatted without a
            // positive-value check. Both labels are always set from whatever the fields hold.
            binding.btnLoadingTime.setText(ZHGlobalUtil.getString(R.string.txt_loading_title) + loadingTime);
            //卸车时间
            String unloadingTime = ZHDateTimeUtils.transferLongToDateFormat3(item.getDriverUnLoadTime());//取出毫秒时间 并转换成正常时间
            binding.btnUnloadTime.setText(ZHGlobalUtil.getString(R.string.txt_unload_title) + unloadingTime);

        } else if (executeStatus == ZHWayBillManager.STATUS_VOIDED) {//已作废
            //状态 作废/退单
            String taskName = item.getTaskName();
            // A non-empty void or return task name is shown in red. An empty one leaves the
            // display text blank.
            if (!TextUtils.isEmpty(taskName)) {
                //文本赋值
                binding.txtDisplay.setText(taskName);
                //设置颜色为红色
                binding.txtDisplay.setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_red));
            }
            //作废时间
            String timeStr = ZHGlobalUtil.getString(R.string.txt_voided_time) + ZHDateTimeUtils.transferLongToDateFormat3(item.getRemarkTime());
            // The void time comes from the item's remark time field and is shown after the
            // void-time label.
            binding.txtVoidedTime.setText(timeStr);
            //作废备注、作废原因
            String strRemark = item.getRemark();
            // The remark line is removed when there is no remark. Otherwise it is shown after the
            // remark label.
            if (TextUtils.isEmpty(strRemark)) {
                binding.txtVoidedRemark.setVisibility(View.GONE);
            } else {
                binding.txtVoidedRemark.setVisibility(View.VISIBLE);
                String remarkStr = ZHGlobalUtil.getString(R.string.txt_voided_remark) + item.getRemark();
                binding.txtVoidedRemark.setText(remarkStr);
            }

        }
    }
}
