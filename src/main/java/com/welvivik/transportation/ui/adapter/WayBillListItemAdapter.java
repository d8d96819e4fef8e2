/*
 * Binds WayBillListInfo rows for a waybill list in which every row shares one execute status fixed
 * at construction. That status picks which one of four status sections in the layout is visible: 1
 * confirmed, 2 in transport, 3 completed, and any other value voided. It then fills that section's
 * texts. Common fields such as the plate, the pickup and shipping enterprise and area, the goods
 * and the price are written only when present. The same five buttons are registered for child
 * clicks on every non-null row, and the hosting listener acts on them by id and position.
 */
package com.welvivik.transportation.ui.adapter;

import com.welvivik.transportation.R;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.model.waybill.WayBillFileEntityList;
import com.welvivik.transportation.utils.model.waybill.WayBillListInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class WayBillListItemAdapter extends BaseQuickAdapter<WayBillListInfo, BaseViewHolder> {
    /**
     * executeStatus is stored once and applies to all rows this adapter binds, so every row shows
     * the same status section. resultData keeps the list reference that is also handed to super.
     */
    public WayBillListItemAdapter(ArrayList<WayBillListInfo> data, int mExecuteStatus) {
        super(R.layout.list_item_waybill, data);
        this.executeStatus = mExecuteStatus;
        this.resultData = data;
    }

    /**
     * Selects the status section: 1, 2 or 3 map to their own layouts, and any other number falls
     * through to the voided layout.
     */
    private int executeStatus;
    private ArrayList<WayBillListInfo> resultData;

    @Override
    protected void convert(BaseViewHolder helper, WayBillListInfo item) {
        // A null row returns before any view is touched, so no text is set and none of the five
        // buttons is registered for that position.
        if(item==null){
            return;
        }
        // 车牌号
        if(!ZHStringHelper.isNullOrEmpty(item.getVehLicense())){
            helper.setText(R.id.txt_veh_licence, item.getVehLicense());
        }

        // The pickup and shipping names and areas come from the nested carrier order entity. The
        // whole group is skipped when that entity is null.
        if(item.getCarrierOrderEntity()!=null){
            if(!ZHStringHelper.isNullOrEmpty(item.getCarrierOrderEntity().getPickUpEnterpriseName())){
                helper.setText(R.id.txt_pickup_enterprise_name, item.getCarrierOrderEntity().getPickUpEnterpriseName());
            }
            if(!ZHStringHelper.isNullOrEmpty(item.getCarrierOrderEntity().getPickUpAreaName())){
                helper.setText(R.id.txt_pickup_area_name, item.getCarrierOrderEntity().getPickUpAreaName());
            }
            if(!ZHStringHelper.isNullOrEmpty(item.getCarrierOrderEntity().getShippingEnterpriseName())){
                helper.setText(R.id.txt_shipping_enterprise_name, item.getCarrierOrderEntity().getShippingEnterpriseName());
            }
            if(!ZHStringHelper.isNullOrEmpty(item.getCarrierOrderEntity().getShippingAreaName())){
                helper.setText(R.id.txt_shipping_area_name, item.getCarrierOrderEntity().getShippingAreaName());
            }
        }

        if(!ZHStringHelper.isNullOrEmpty(item.getGoodsName())){
            helper.setText(R.id.txt_goods_name, item.getGoodsName());
        }
        // The price is shown only when non-zero. The text is doubleTrans(price) followed by the
        // price-unit string resource and then the order's unit name, with no separators.
        if(item.getOrderPrice()!=0){
            String orderPrice = ZHStringHelper.doubleTrans(item.getOrderPrice())+ ZHGlobalUtil.getString(R.string.txt_order_taking_item_price_unit)+item.getOrderUnitName();
            helper.setText(R.id.txt_order_price, orderPrice);
        }
        // Each branch passes true to setGone for exactly one of the four status layouts, showing
        // it, and false for the other three, collapsing them.
        if(executeStatus==1){
            helper.setGone(R.id.lay_status_confirmed, true);
            helper.setGone(R.id.lay_status_transport, false);
            helper.setGone(R.id.lay_status_completed, false);
            helper.setGone(R.id.lay_status_voided, false);
            // The pickup time is written in gray only when non-zero and is formatted by
            // transferLongToDateFormat3. Statuses 1 and 2 share this step.
            if(item.getPickUpTime()!=0){
                String pickuptime = ZHGlobalUtil.getString(R.string.txt_waybill_pickup_time)+ ZHDateTimeUtils.transferLongToDateFormat3(item.getPickUpTime());
                helper.setText(R.id.txt_display, pickuptime);
                helper.setTextColor(R.id.txt_display, ZHGlobalUtil.getColor(R.color.zh_txt_color_gray));
            }
        }else if(executeStatus==2){
            helper.setGone(R.id.lay_status_confirmed, false);
            helper.setGone(R.id.lay_status_transport, true);
            helper.setGone(R.id.lay_status_completed, false);
            helper.setGone(R.id.lay_status_voided, false);
            if(item.getPickUpTime()!=0){
                String pickuptime = ZHGlobalUtil.getString(R.string.txt_waybill_pickup_time)+ ZHDateTimeUtils.transferLongToDateFormat3(item.getPickUpTime());
                helper.setText(R.id.txt_display, pickuptime);
                helper.setTextColor(R.id.txt_display, ZHGlobalUtil.getColor(R.color.zh_txt_color_gray));
            }
            // The task name is compared against the loaded and unloaded string resources. The
            // resource string is the receiver, so a null task name matches neither. A match
            // enables exactly one of the two upload buttons. When neither matches, both buttons
            // keep their previous enabled state.
            if(ZHGlobalUtil.getString(R.string.txt_driver_loaded).equals(item.getTaskName())) {
                helper.getView(R.id.btn_loading_upload).setEnabled(true);
                helper.getView(R.id.btn_unload_upload).setEnabled(false);
            }else if(ZHGlobalUtil.getString(R.string.txt_driver_unloaded).equals(item.getTaskName())){
                helper.getView(R.id.btn_loading_upload).setEnabled(false);
                helper.getView(R.id.btn_unload_upload).setEnabled(true);
            }
        }else if(executeStatus==3){
            helper.setGone(R.id.lay_status_confirmed, false);
            helper.setGone(R.id.lay_status_transport, false);
            helper.setGone(R.id.lay_status_completed, true);
            helper.setGone(R.id.lay_status_voided, false);

            // In the completed section, the task name sets the display text. Its colour is orange
            // for the manager task-type string, blue for the report task-type string and gray for
            // anything else.
            if(!ZHStringHelper.isNullOrEmpty(item.getTaskName())){
                helper.setText(R.id.txt_display, item.getTaskName());
                if(item.getTaskName().equals(ZHGlobalUtil.getString(R.string.txt_taskname_type_manager))){
                    helper.setTextColor(R.id.txt_display, ZHGlobalUtil.getColor(R.color.zh_color_FFA633));
                }else if(item.getTaskName().equals(ZHGlobalUtil.getString(R.string.txt_taskname_type_report))){
                    helper.setTextColor(R.id.txt_display, ZHGlobalUtil.getColor(R.color.zh_txt_color_blue));
                }else{
                    helper.setTextColor(R.id.txt_display, ZHGlobalUtil.getColor(R.color.zh_txt_color_gray));
                }
            }

            // Walks the attached file entities. Type 1 writes the loading time and any other type
            // writes the unload time; both read getUnLoadTime. When several entities share a kind,
            // the last one in the list sets the text.
            if(item.getFileEntityList()!=null){
                for (int i = 0; i < item.getFileEntityList().size(); i++) {
                    if(((WayBillFileEntityList) item.getFileEntityList().get(i)).getType()==1){
                        //装货
                        String loadTime = ZHDateTimeUtils.transferLongToDateFormat3(((WayBillFileEntityList) item.getFileEntityList().get(i)).getUnLoadTime());
                        helper.setText(R.id.btn_loading_time, ZHGlobalUtil.getString(R.string.txt_loading_title)+loadTime);
                    }else {
                        //卸货
                        String unloadTime = ZHDateTimeUtils.transferLongToDateFormat3(((WayBillFileEntityList) item.getFileEntityList().get(i)).getUnLoadTime());
                        helper.setText(R.id.btn_unload_time, ZHGlobalUtil.getString(R.string.txt_unload_title)+unloadTime);
                    }
                }
            }
        }else{
            helper.setGone(R.id.lay_status_confirmed, false);
            helper.setGone(R.id.lay_status_transport, false);
            helper.setGone(R.id.lay_status_completed, false);
            helper.setGone(R.id.lay_status_voided, true);
            // In the voided section, the task name is shown in red when present.
            if(!ZHStringHelper.isNullOrEmpty(item.getTaskName())){
                helper.setText(R.id.txt_display, item.getTaskName());
                helper.setTextColor(R.id.txt_display, ZHGlobalUtil.getColor(R.color.zh_txt_color_red));
            }
            // The voided time label is always written, using the row's remark time formatted by
            // transferLongToDateFormat3.
            String voidedTiem = ZHGlobalUtil.getString(R.string.txt_voided_time)+ZHDateTimeUtils.transferLongToDateFormat3(item.getRemarkTime());
            helper.setText(R.id.txt_voided_time, voidedTiem);
            // The remark line collapses when the remark is null or empty. Otherwise it is shown as
            // the remark label followed by the remark.
            if(ZHStringHelper.isNullOrEmpty(item.getRemark())){
                helper.setGone(R.id.txt_voided_remark, false);
            }else{
                helper.setGone(R.id.txt_voided_remark, true);
                String voidedRemark = ZHGlobalUtil.getString(R.string.txt_voided_remark)+item.getRemark();
                helper.setText(R.id.txt_voided_remark, voidedRemark);
            }

        }

        // All five buttons are registered whatever section is visible; buttons inside collapsed
        // sections simply cannot be tapped.
        helper.addOnClickListener(R.id.btn_cancel_waybill);
        helper.addOnClickListener(R.id.btn_dispatch_vehicle);
        helper.addOnClickListener(R.id.btn_navi);
        helper.addOnClickListener(R.id.btn_loading_upload);
        helper.addOnClickListener(R.id.btn_unload_upload);
    }
}
