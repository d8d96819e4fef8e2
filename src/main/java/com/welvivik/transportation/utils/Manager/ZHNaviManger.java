/*
 * Starts FDNavimanager route planning from coordinates given as decimal strings. Each coordinate
 * is scaled to an integer of degrees times 100 000. inputParam is the waybill entry point: it
 * first sets or clears the vehicle profile, then chooses the pickup-to-delivery route or the
 * delivery-only route based on the task name. When there is no waybill data, it clears the vehicle
 * profile and opens the plain navigation page.
 */
package com.welvivik.transportation.utils.Manager;

import android.content.Context;
import android.graphics.Point;

import com.welvivik.transportation.R;
import com.welvivik.transportation.modules.vehicle.model.VehicleInfoModel;
import com.welvivik.transportation.modules.waybill.model.WayBillListInfo;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.fenmerex.fdnavimanager.FDNavimanager;
import com.fenmerex.fdnavimanager.bean.FDDestinationInfo;
import com.fenmerex.fdnavimanager.bean.FDNaviCompositeOption;
import com.fenmerex.fdnavimanager.bean.FDVehicleInfo;

import java.util.ArrayList;

public class ZHNaviManger {

    private String TAG = "ZHNaviManger";

    public static ZHNaviManger getInstance() {
        return ZHNaviManger.InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        private static final ZHNaviManger INSTANCE = new ZHNaviManger();
    }


    public void gotoNaviForSingleRoute(Context context, String startLng, String startLat, String endLng, String endLat, String startName, String endName) {
        // 创建导航参数对象
        FDNaviCompositeOption op = new FDNaviCompositeOption();
        //起点经纬度
        int longitude = (int) (Float.valueOf(startLng) * 1E5f);
        int latitude = (int) (Float.valueOf(startLat) * 1E5f);

        int endLongitude = (int) (Float.valueOf(endLng) * 1E5f);
        int endLatitude = (int) (Float.valueOf(endLat) * 1E5f);


        // Start point is given through setStart, separate from the one-entry destination list.
        FDDestinationInfo source = new FDDestinationInfo(startName, new Point(longitude, latitude));
        //终点经纬度
        FDDestinationInfo dest = new FDDestinationInfo(endName, new Point(endLongitude, endLatitude));
        //添加第一个个点位   设置终点
        ArrayList<FDDestinationInfo> dests = new ArrayList<FDDestinationInfo>();
        dests.add(dest);
        op.setDest(dests);
        //添加起点
        op.setStart(source);
        // Unlike gotoNavi and gotoNaviUnload, this passes true as the last argument.
        FDNavimanager.getInstance().presentRoutePlanViewWithOptions(context, op, true, true);
    }

    /**
     * 计算路线
     *
     * @param context
     * @param pickUpLng
     * @param pickUpLat
     * @param shippingLng
     * @param shippingLat
     * @param pickUpAddress
     * @param shippingAddress
     */
    public void gotoNavi(Context context, String pickUpLng, String pickUpLat, String shippingLng, String shippingLat, String pickUpAddress, String shippingAddress) {
        // 创建导航参数对象
        FDNaviCompositeOption op = new FDNaviCompositeOption();
        //起点经纬度  取件地址
        int longitude = (int) (Float.valueOf(pickUpLng) * 1E5f);
        int latitude = (int) (Float.valueOf(pickUpLat) * 1E5f);

        int endLongitude = (int) (Float.valueOf(shippingLng) * 1E5f);
        int endLatitude = (int) (Float.valueOf(shippingLat) * 1E5f);


        // No setStart here: the pickup point goes first in the destination list, followed by the
        // delivery point.
        FDDestinationInfo source = new FDDestinationInfo(pickUpAddress, new Point(longitude, latitude));
        //终点经纬度 收货地址
        FDDestinationInfo dest = new FDDestinationInfo(shippingAddress, new Point(endLongitude, endLatitude));
        //添加第一个个点位   设置终点
        ArrayList<FDDestinationInfo> dests = new ArrayList<FDDestinationInfo>();
        //添加途经点
        dests.add(source);
        dests.add(dest);
        op.setDest(dests);
        FDNavimanager.getInstance().presentRoutePlanViewWithOptions(context, op, true, false);
    }

    /**
     * 计算路线
     *
     * @param context
     * @param shippingLng
     * @param shippingLat
     * @param shippingAddress
     */
    public void gotoNaviUnload(Context context, String shippingLng, String shippingLat, String shippingAddress) {
        // 创建导航参数对象
        FDNaviCompositeOption op = new FDNaviCompositeOption();
        // Only the delivery point is given; no start point is set.
        int endLongitude = (int) (Float.valueOf(shippingLng) * 1E5f);
        int endLatitude = (int) (Float.valueOf(shippingLat) * 1E5f);
        //终点经纬度 收货地址
        FDDestinationInfo dest = new FDDestinationInfo(shippingAddress, new Point(endLongitude, endLatitude));
        //添加第一个个点位   设置终点
        ArrayList<FDDestinationInfo> dests = new ArrayList<FDDestinationInfo>();
        //添加终点
        dests.add(dest);
        op.setDest(dests);
        FDNavimanager.getInstance().presentRoutePlanViewWithOptions(context, op, true, false);
    }

    /**
     * 传入参数 操作导航到达
     *
     * @param context
     * @param info
     */
    public void inputParam(Context context, WayBillListInfo info, VehicleInfoModel vehicleInfoModel) {

        // Both the waybill and its carrier order must be present; otherwise the else branch opens
        // the plain navigation page.
        if (info != null && info.getCarrierOrderEntity() != null) {

            //设置车辆信息
            if (vehicleInfoModel == null) {
                FDNavimanager.getInstance().setVehicleInfo(null);
            }
            if (vehicleInfoModel != null) {
                //车辆信息
                float height = (float) (vehicleInfoModel.getVehLength() / 1000.0);//长  米
                float width = (float) (vehicleInfoModel.getVehWidth() / 1000.0);//宽  米
                float VehHeight = (float) (vehicleInfoModel.getVehHeight() / 1000.0);//高  米
                // Load is multiplied by 1000 and truncated, so 18.5 becomes 18500.
                int weight = (int) (vehicleInfoModel.getVehLoad() * 1000.0);//质量  体积公斤
                String platenumber = vehicleInfoModel.getLicense();//车牌号

                FDVehicleInfo fdVehicleInfo = new FDVehicleInfo();
                if (!ZHStringHelper.isNullOrEmpty(platenumber)) {
                    fdVehicleInfo.setPlateNumber(platenumber);
                }
                // Purpose and seat count are fixed values, not taken from the model.
                fdVehicleInfo.setPurpose(1);
                fdVehicleInfo.setSeatNum(5);
                // Each dimension is set only within its bound: length below 25, width up to 5,
                // height up to 6. Out-of-range values are left unset rather than clamped.
                if (height < 25) {
                    fdVehicleInfo.setLength(height);
                }
                if (width <= 5) {
                    fdVehicleInfo.setWidth(width);
                }
                if (VehHeight <= 6) {
                    fdVehicleInfo.setHeight(VehHeight);
                }
                fdVehicleInfo.setWeight(weight);
                FDNavimanager.getInstance().setVehicleInfo(fdVehicleInfo);
            }

            String pickUpLng = info.getCarrierOrderEntity().getPickUpLng();
            String pickUpLat = info.getCarrierOrderEntity().getPickUpLat();
            String shippingLng = info.getCarrierOrderEntity().getShippingLng();
            String shippingLat = info.getCarrierOrderEntity().getShippingLat();
            String pickUpAddress = info.getCarrierOrderEntity().getPickUpAddress();
            String shippingAddress = info.getCarrierOrderEntity().getShippingAddress();

            // Compares against localized strings, so getTaskName must not be null. If it matches
            // neither string, no route is opened, but the vehicle info set above stays in place.
            if (info.getTaskName().equals(ZHGlobalUtil.getString(R.string.txt_driver_loaded))) {
                // Addresses may be null; only the four coordinates are required before routing.
                if (pickUpLng != null && pickUpLat != null
                        && shippingLng != null && shippingLat != null) {
                    ZHNaviManger.getInstance().gotoNavi(context,
                            pickUpLng, pickUpLat, shippingLng, shippingLat, pickUpAddress, shippingAddress);
                }
            } else if (info.getTaskName().equals(ZHGlobalUtil.getString(R.string.txt_driver_unloaded))) {
                if (shippingLng != null && shippingLat != null) {
                    ZHNaviManger.getInstance().gotoNaviUnload(context, shippingLng, shippingLat, shippingAddress);
                }
            }
        } else {
            //设置车辆信息
            FDNavimanager.getInstance().setVehicleInfo(null);
            // Reached when waybill data is absent: vehicle info is cleared before the generic
            // navigation page opens.
            FDNavimanager.getInstance().goNaviPage(context, true);
        }
    }
}
