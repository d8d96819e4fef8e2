/*
 * Binds WaybillComplainListItem rows for the waybill complaint list. Each optional field is either
 * shown with its value or collapsed with setGone(id, false) when its source is null, empty or
 * zero. Both branches therefore set every optional view. The complain button's label depends on
 * the complaint status, and that button is the only child-click target.
 */
package com.welvivik.transportation.ui.adapter;

import com.welvivik.transportation.R;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.model.waybill.WaybillComplainListItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class WaybillComplainItemAdapter extends BaseQuickAdapter<WaybillComplainListItem,BaseViewHolder> {
    /**
     * Hands the complaint row layout to BaseQuickAdapter; the list passed in becomes the adapter's
     * data.
     */
    public WaybillComplainItemAdapter(ArrayList<WaybillComplainListItem> data) {
        super(R.layout.item_waybill_complain_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WaybillComplainListItem item) {
        // A null row returns at once, leaving its views untouched and registering no button click.
        if(item==null){
            return;
        }
        // setGone(id, true) makes the view visible and false collapses it, so an empty plate takes
        // no space in the row.
        if(!ZHStringHelper.isNullOrEmpty(item.getVehLicense())){
            helper.setGone(R.id.txt_vehLicense,true);
            helper.setText(R.id.txt_vehLicense, item.getVehLicense());
        }else{
            helper.setGone(R.id.txt_vehLicense,false);
        }
        // An unload time of 0 hides the time line. Otherwise the time is formatted as yyyy-MM-dd
        // HH:mm:ss after the complaint-time label.
        if(item.getUnLoadTime() !=0){
            helper.setGone(R.id.txt_time,true);
            String unloadTime = ZHDateTimeUtils.transferLongToDate(item.getUnLoadTime(), "yyyy-MM-dd HH:mm:ss");
            helper.setText(R.id.txt_time, ZHGlobalUtil.getResources().getString(R.string.zh_txt_waybill_complain_time)+unloadTime);
        }else{
            helper.setGone(R.id.txt_time,false);
        }

        if(!ZHStringHelper.isNullOrEmpty(item.getPickUpEnterpriseName())){
            helper.setGone(R.id.txt_pickUpEnterpriseName,true);
            helper.setText(R.id.txt_pickUpEnterpriseName, item.getPickUpEnterpriseName());
        }else{
            helper.setGone(R.id.txt_pickUpEnterpriseName,false);
        }

        // The address lines are prefixed with their label resources, while the enterprise names
        // above and below are shown bare.
        if(!ZHStringHelper.isNullOrEmpty(item.getPickUpAddress())){
            helper.setGone(R.id.txt_pickUpAddress,true);
            helper.setText(R.id.txt_pickUpAddress, ZHGlobalUtil.getResources().getString(R.string.txt_order_taking_address)+item.getPickUpAddress());
        }else{
            helper.setGone(R.id.txt_pickUpAddress,false);
        }

        if(!ZHStringHelper.isNullOrEmpty(item.getShippingAddress())){

            helper.setGone(R.id.txt_shippingAddress,true);
            helper.setText(R.id.txt_shippingAddress, ZHGlobalUtil.getResources().getString(R.string.txt_order_taking_receive_address)+item.getShippingAddress());
        }else{
            helper.setGone(R.id.txt_shippingAddress,false);
        }

        if(!ZHStringHelper.isNullOrEmpty(item.getShippingEnterpriseName())){
            helper.setGone(R.id.txt_shippingEnterpriseName,true);
            helper.setText(R.id.txt_shippingEnterpriseName, item.getShippingEnterpriseName());
        }else{
            helper.setGone(R.id.txt_shippingEnterpriseName,false);
        }

        if(!ZHStringHelper.isNullOrEmpty(item.getGoodsName())){
            helper.setGone(R.id.txt_goodsName,true);
            helper.setText(R.id.txt_goodsName, item.getGoodsName());
        }else{
            helper.setGone(R.id.txt_goodsName,false);
        }
        // The goods number is concatenated directly with the order unit name and no separator. A
        // number of 0 hides the line.
        if(item.getGoodsNumber()!=0){
            helper.setGone(R.id.txt_goodsNumber,true);
            String goodsNumber = item.getGoodsNumber()+item.getOrderUnitName();
            helper.setText(R.id.txt_goodsNumber, goodsNumber);
        }else{
            helper.setGone(R.id.txt_goodsNumber,false);
        }
        // The price uses plain string concatenation of getOrderPrice, followed by the price-unit
        // resource and the unit name. It is hidden when 0.
        if(item.getOrderPrice()!=0){
            helper.setGone(R.id.txt_orderPrice,true);
            String price = item.getOrderPrice()+ZHGlobalUtil.getString(R.string.txt_order_taking_item_price_unit)+item.getOrderUnitName();
            helper.setText(R.id.txt_orderPrice, price);
        }else{
            helper.setGone(R.id.txt_orderPrice,false);
        }

        // 1：待提交投诉
        if(item.getWaybillComplainStatus()== 1){
            helper.setText(R.id.btn_complain,ZHGlobalUtil.getString(R.string.zh_txt_waybill_complain_submit));
        }else{
            helper.setText(R.id.btn_complain,ZHGlobalUtil.getString(R.string.zh_txt_waybill_complain_check));
        }

        // The order status string is displayed as given and collapses when null or empty.
        if(!ZHStringHelper.isNullOrEmpty(item.getOrderStatus())){
            helper.setText(R.id.txt_order_status,item.getOrderStatus());
            helper.setGone(R.id.txt_order_status,true);
        }else{
            helper.setGone(R.id.txt_order_status,false);
        }

        // Routes the complain button's clicks to the adapter's item-child click listener, which
        // receives the row position.
        helper.addOnClickListener(R.id.btn_complain);

    }
}
