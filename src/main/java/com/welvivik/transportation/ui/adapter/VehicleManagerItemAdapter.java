/*
 * Binds each VehicleInfoModel to one row of the vehicle list layout. Each row shows the register
 * date, plate number, road transport certificate, owner, vehicle type, a head-or-trailer label and
 * an auditing-status badge. Missing values are replaced with fixed placeholder text rather than
 * hiding views. The auditing status alone decides the badge text, the colours of the badge and
 * plate, the state circle and the vehicle image. The unbind button is registered as a child click,
 * so the hosting screen's listener handles it.
 */
package com.welvivik.transportation.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.utils.Manager.ZHVehicleManager;
import com.welvivik.transportation.utils.ZHDateTimeUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.utils.model.vehicle.VehicleInfoModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class VehicleManagerItemAdapter extends BaseQuickAdapter<VehicleInfoModel,BaseViewHolder> {

    /**
     * Hands the row layout to BaseQuickAdapter; the list passed in becomes the adapter's data, one
     * row per element.
     */
    public VehicleManagerItemAdapter(ArrayList<VehicleInfoModel> data) {
        super(R.layout.list_item_vehicle_manager, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, VehicleInfoModel item) {
        // A register date of zero or below falls back to the current time. For example, a
        // getVehRegisterDate() of 0 shows today's date as yyyy-MM-dd after the label.
        long time = ZHDateTimeUtils.getSystemCurrentTimeMillis();
        if(item.getVehRegisterDate()>0){
            time = item.getVehRegisterDate();
        }
        String registerTime = ZHDateTimeUtils.transferLongToDate(time,"yyyy-MM-dd");
        helper.setText(R.id.txt_vehicle_register_date, ZHGlobalUtil.getString(R.string.zh_txt_vehicle_manager_vehile_register_date)+registerTime+"");
        //车牌号
        TextView txt_vehicle_plateNum = helper.getView(R.id.txt_vehicle_plateNum);
        // The plate is shown without a label and reads "无" (none) when null or empty. The view is
        // kept in a local because the auditing-status branch recolours it further down.
        if(ZHStringHelper.isNullOrEmpty(item.getLicense())){
            txt_vehicle_plateNum.setText("无");
        }else{
            txt_vehicle_plateNum.setText(item.getLicense());
        }
        //道路运输许可证号
        boolean isTransportCertificateNoEmpty = ZHStringHelper.isNullOrEmpty(item.getCertificateNo());
        // The certificate number follows its label resource; null or empty gives the placeholder
        // "无" instead.
        helper.setText(R.id.txt_transport_certificate_No,ZHGlobalUtil.getString(R.string.zh_txt_vehicle_manager_road_transport_certificate_No)
                +(isTransportCertificateNoEmpty?"无":item.getCertificateNo()));
        boolean isOwnerEmpty = ZHStringHelper.isNullOrEmpty(item.getVehicleOwner());
        //车辆所属
        helper.setText(R.id.txt_vehicle_owner, ZHGlobalUtil.getString(R.string.zh_txt_vehicle_manager_owner)+(isOwnerEmpty?"未知":item.getVehicleOwner()));

        //车辆类型
        String vehicleType = item.getVehType();
        // The type code is mapped to a display name through the ZHVehicleManager singleton. A null
        // or empty name falls back to "普通货车" (ordinary truck).
        String vehicleName = ZHVehicleManager.getInstance().getVehicleTypeName(vehicleType);
        helper.setText(R.id.txt_vehicle_type, ZHGlobalUtil.getString(R.string.zh_txt_vehicle_manager_vehile_type)+(ZHStringHelper.isNullOrEmpty(vehicleName)?"普通货车":vehicleName));
        //是否车头，为空时按车头处理

        String mCarEnterPrise = ZHStringHelper.isNullOrEmpty(item.getIsHead()) ? "是" : item.getIsHead();
        // A null or empty head flag is defaulted to "是" (yes) just above, so only a value other
        // than exactly "是" shows "挂车" (trailer). For example, "否" gives trailer, while an empty
        // value gives "车头".
        if(mCarEnterPrise.equals("是")){
            helper.setText(R.id.txt_vehicle_towing,"车头");
        }else{
            helper.setText(R.id.txt_vehicle_towing,"挂车");
        }


        ImageView circle_state = helper.getView(R.id.image_vehicle_state);
        Button btn_vehicle_auth = helper.getView(R.id.btn_vehicle_authentication);
        // The status codes are 1 pending, 2 certified and 3 rejected; any other value shows "未知".
        // Only 2 gets green text, the green circle and the auth button background. Every other
        // code shares the gray styling, which differs only in the button text.
        int authStatus = item.getAuditingStatus();
        if(authStatus == 1){
            btn_vehicle_auth.setText("待审核");
            btn_vehicle_auth.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_647086));
            circle_state.setBackground(ZHGlobalUtil.getDrawable(R.drawable.circle_bg_gray));
            btn_vehicle_auth.setBackground(ZHGlobalUtil.getDrawable(R.drawable.zh_vehicle_manager_btn_no_auth_bg));
            txt_vehicle_plateNum.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_7E7F86));
        }else if (authStatus == 2){
            btn_vehicle_auth.setText("已认证");
            btn_vehicle_auth.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_FFFFFF));
            circle_state.setBackground(ZHGlobalUtil.getDrawable(R.drawable.circle_bg_green));
            btn_vehicle_auth.setBackground(ZHGlobalUtil.getDrawable(R.drawable.zh_vehicle_manager_btn_auth_bg));
            txt_vehicle_plateNum.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_31B683));
        }else if (authStatus == 3){
            btn_vehicle_auth.setText("审核驳回");
            btn_vehicle_auth.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_647086));
            circle_state.setBackground(ZHGlobalUtil.getDrawable(R.drawable.circle_bg_gray));
            btn_vehicle_auth.setBackground(ZHGlobalUtil.getDrawable(R.drawable.zh_vehicle_manager_btn_no_auth_bg));
            txt_vehicle_plateNum.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_7E7F86));
        }else{
            btn_vehicle_auth.setText("未知");
            btn_vehicle_auth.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_647086));
            circle_state.setBackground(ZHGlobalUtil.getDrawable(R.drawable.circle_bg_gray));
            btn_vehicle_auth.setBackground(ZHGlobalUtil.getDrawable(R.drawable.zh_vehicle_manager_btn_no_auth_bg));
            txt_vehicle_plateNum.setTextColor(ZHGlobalUtil.getColor(R.color.zh_color_7E7F86));
        }
        /**
         * 头像
         */
        ImageView imageView = helper.getView(R.id.image_vehicle);
        // The image follows the same rule as the badge: the profile drawable only for status 2,
        // and the default truck drawable for everything else.
        if (authStatus == 2) {
            imageView.setBackground(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_truck_profile));
        }else{
            imageView.setBackground(ZHGlobalUtil.getDrawable(R.drawable.zh_icon_web_truck_default));
        }

        // Registering the unbind button sends its clicks to the adapter's item-child click
        // listener together with the row position, instead of the row's own click.
        helper.addOnClickListener(R.id.btn_vehicle_unbind);
    }


}
