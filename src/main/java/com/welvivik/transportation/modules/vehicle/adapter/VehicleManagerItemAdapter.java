/*
 * Binds each vehicle record into one list row. convert fills in the plate, registration date,
 * transport certificate, owner, type and head/trailer labels, and puts fixed placeholder text in
 * place of any empty field. It then styles the audit badge, status dot, plate colour and vehicle
 * image from the audit status. The type name is looked up by type code through the shared
 * ZHVehicleManager singleton. The unbind button is registered as a child click view, so the
 * hosting screen handles it through the adapter's child-click listener.
 */
package com.welvivik.transportation.modules.vehicle.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.welvivik.transportation.R;
import com.welvivik.transportation.databinding.ListItemVehicleManagerBinding;
import com.welvivik.transportation.modules.vehicle.manager.ZHVehicleManager;
import com.welvivik.transportation.modules.vehicle.model.VehicleInfoModel;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import java.util.ArrayList;

/**
 * 车辆列表Item适配器
 */
public class VehicleManagerItemAdapter extends BaseQuickAdapter<VehicleInfoModel, BaseDataBindingHolder<ListItemVehicleManagerBinding>> {


    /**
     * The given list becomes the adapter's data, and each row inflates list_item_vehicle_manager.
     * Registering btn_vehicle_unbind here sends taps on it to the item-child click listener along
     * with the row position.
     */
    public VehicleManagerItemAdapter(ArrayList<VehicleInfoModel> data) {
        super(R.layout.list_item_vehicle_manager, data);
        addChildClickViewIds(R.id.btn_vehicle_unbind);
    }

    /**
     * Called each time a row is bound. A recycled row keeps whatever text and styling it last had,
     * so every view written below is set on every path, including the fallback branches.
     */
    @Override
    protected void convert(@NonNull BaseDataBindingHolder<ListItemVehicleManagerBinding> holder, VehicleInfoModel item) {
        ListItemVehicleManagerBinding binding = holder.getDataBinding();
        // Without a data binding there are no views to fill, so the row is left untouched.
        if (binding == null) {
            return;
        }
        //车辆注册日期，无日期时使用当前时间

        String strDate = ZHDateTimeUtils.transferLongToDate(item.getVehRegisterDate() > 0 ? item.getVehRegisterDate() : ZHDateTimeUtils.getSystemCurrentTimeMillis(), "yyyy-MM-dd");
        // A registration date of 0 or less is replaced by the current time before formatting as
        // yyyy-MM-dd, so a vehicle with no date shows today's date after the resource label.
        strDate = ZHGlobalUtil.getString(R.string.zh_txt_vehicle_manager_vehile_register_date) + strDate;
        binding.txtVehicleRegisterDate.setText(strDate);

        //车牌号
        if (TextUtils.isEmpty(item.getLicense())) {
            binding.txtVehiclePlateNum.setText("无");
        } else {
            binding.txtVehiclePlateNum.setText(item.getLicense());
        }

        //道路运输证号
        boolean certificateIsEmpty = TextUtils.isEmpty(item.getCertificateNo());
        // A null or empty certificate number shows the fixed placeholder after the label rather
        // than leaving the label bare.
        String certificateStr = ZHGlobalUtil.getString(R.string.zh_txt_vehicle_manager_road_transport_certificate_No) + (certificateIsEmpty ? "无" : item.getCertificateNo());
        binding.txtTransportCertificateNo.setText(certificateStr);

        //所有人
        boolean ownerIsEmpty = TextUtils.isEmpty(item.getVehicleOwner());
        String ownerStr = ZHGlobalUtil.getString(R.string.zh_txt_vehicle_manager_owner) + (ownerIsEmpty ? "未知" : item.getVehicleOwner());
        binding.txtVehicleOwner.setText(ownerStr);


        //车辆类型编码
        String vehTypeCode = item.getVehType();
        //车辆类型名称
        String vehTypeName = ZHVehicleManager.getInstance().getVehicleTypeName(vehTypeCode);

        //车辆类型
        String typeStr = ZHGlobalUtil.getString(R.string.zh_txt_vehicle_manager_vehile_type) + (TextUtils.isEmpty(vehTypeName) ? "普通货车" : vehTypeName);
        // When the manager returns an empty name for the code, including an unknown or empty code,
        // the fixed ordinary-truck label is shown instead.
        binding.txtVehicleType.setText(typeStr);

        //是否是车头，为空时按车头处理

        String isHead = TextUtils.isEmpty(item.getIsHead()) ? "是" : item.getIsHead();

        // Only the exact value 是 counts as a head unit. An empty value was already turned into 是
        // above, and any other text shows the trailer label.
        if (isHead.equals("是")) { //车头
            binding.txtVehicleTowing.setText("车头");
        } else {
            binding.txtVehicleTowing.setText("挂车");
        }

        // All four branches set the same five properties: badge text, badge colour, badge
        // background, status dot and plate colour. This means a recycled row never keeps the
        // previous status's look. Only the approved status uses the green dot and green plate
        // colour.
        switch (item.getAuditingStatus()) {
            case ZHVehicleManager.VEHICLE_AUDITING_WAITING:
                //待审核
                binding.btnVehicleAuthentication.setText("待审核");
                binding.btnVehicleAuthentication.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_647086));
                binding.btnVehicleAuthentication.setBackground(ZHGlobalUtil.getDrawable(R.drawable.zh_vehicle_manager_btn_no_auth_bg));
                binding.imageVehicleState.setBackground(ZHGlobalUtil.getDrawable(R.drawable.circle_bg_gray));
                binding.txtVehiclePlateNum.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_7E7F86));
                break;
            case ZHVehicleManager.VEHICLE_AUDITING_SUCCESS:
                //审核通过
                binding.btnVehicleAuthentication.setText("已认证");
                binding.btnVehicleAuthentication.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_FFFFFF));
                binding.btnVehicleAuthentication.setBackground(ZHGlobalUtil.getDrawable(R.drawable.zh_vehicle_manager_btn_auth_bg));
                binding.imageVehicleState.setBackground(ZHGlobalUtil.getDrawable(R.drawable.circle_bg_green));
                binding.txtVehiclePlateNum.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_31B683));
                break;
            case ZHVehicleManager.VEHICLE_AUDITING_FAIL:
                //审核驳回
                binding.btnVehicleAuthentication.setText("审核驳回");
                binding.btnVehicleAuthentication.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_647086));
                binding.btnVehicleAuthentication.setBackground(ZHGlobalUtil.getDrawable(R.drawable.zh_vehicle_manager_btn_no_auth_bg));
                binding.imageVehicleState.setBackground(ZHGlobalUtil.getDrawable(R.drawable.circle_bg_gray));
                binding.txtVehiclePlateNum.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_7E7F86));
                break;
            default:
                //未知
                binding.btnVehicleAuthentication.setText("未知");
                binding.btnVehicleAuthentication.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_647086));
                binding.btnVehicleAuthentication.setBackground(ZHGlobalUtil.getDrawable(R.drawable.zh_vehicle_manager_btn_no_auth_bg));
                binding.imageVehicleState.setBackground(ZHGlobalUtil.getDrawable(R.drawable.circle_bg_gray));
                binding.txtVehiclePlateNum.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_7E7F86));
                break;
        }

        // Only an approved vehicle gets the profile truck image. Waiting, rejected and any unknown
        // status all show the default image.
        if (item.getAuditingStatus() == ZHVehicleManager.VEHICLE_AUDITING_SUCCESS) {

            binding.imageVehicle.setBackground(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_truck_profile));

        } else {
            binding.imageVehicle.setBackground(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_truck_default));
        }


    }
}
