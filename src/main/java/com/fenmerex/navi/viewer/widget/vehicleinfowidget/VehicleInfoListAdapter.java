/*
 * Binds one truck or vehicle record per row of a list: plate number, a brand logo, four size and
 * weight values, an edit click target and a selection marker. For each row, convert picks either
 * the single-vehicle or the train dimensions by comparing the record's status with a string
 * resource. It then looks up the brand through CarBrandUtils and shows a logo loaded from a URL
 * when online, or a bundled drawable when offline. The selected row is whichever adapter position
 * equals selectItem, which setSelectItem changes.
 */
package com.fenmerex.navi.viewer.widget.vehicleinfowidget;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.fenmerex.navi.model.TruckBrand;
import com.fenmerex.navi.utils.CarBrandUtils;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.ArrayList;

/**
 * 车辆信息列表适配器
 */
public class VehicleInfoListAdapter extends BaseQuickAdapter<Information, BaseViewHolder> {
    private ArrayList<Information> resultData;
    /**
     * Reassigned on every bind that finds an online brand, so it only ever refers to the image
     * view of the most recently bound such row.
     */
    private MyImageView img_vehicle;
    /**
     * Compared with each row's adapter position in convert; with the initial value 10, the row at
     * position 10 (the eleventh) is drawn as selected until setSelectItem is called.
     */
    private int selectItem = 10;

    public VehicleInfoListAdapter(ArrayList<Information> data) {
        super(R.layout.fdnavi_fditem_vehicle_info_list, data);
        this.resultData = data;
    }

    /**
     * Only stores the position; rows already on screen keep their old background until they are
     * bound again.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * Runs for every row bound; the click listener and selection background are applied even when
     * the item is null, so a recycled row still gets a correct marker.
     */
    @Override
    protected void convert(BaseViewHolder helper, Information item) {
        if (item != null) {
            // Assumes a non-null plate number; a null value would throw before anything in the row
            // is set.
            String plateNumber = item.getPlateNumber().toUpperCase();

            String vehicleLength = "";
            String vehicleWidth = "";
            String vehicleHeight = "";
            String vehicleWeight = "";
            // Status equal to the resource string takes the length, width, height and current
            // weight fields; any other status, including an unexpected value, takes the train*
            // fields.
            if (item.vehicleStatus.equals(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_main_car))) {
                vehicleLength = item.length;
                vehicleWidth = item.width;
                vehicleHeight = item.height;
                vehicleWeight = item.currentWeight;
            } else {
                vehicleLength = item.trainLength;
                vehicleWidth = item.trainWidth;
                vehicleHeight = item.trainHeight;
                vehicleWeight = item.trainCurrentWeight;
            }

            // Online, the logo comes from the brand's icon URL with caching on; offline, the brand
            // id is mapped to a packaged drawable; with no matching brand, both paths fall back to
            // the same placeholder.
            if (NetStatusManager.getInstance().isConnected()) {

                TruckBrand.DataBean onlineCarBrand = CarBrandUtils.getInstance().getOnlineCarBrand(item.brandModelTxt);
                if (onlineCarBrand == null) {
                    helper.setImageResource(R.id.img_vehicle, R.drawable.fdnavi_ic_search_no_licernse_plate_portrait1);
                } else {
                    String carLogoUrl = onlineCarBrand.getIcon();
                    img_vehicle = helper.getView(R.id.img_vehicle);
                    img_vehicle.isUseCache = true;
                    img_vehicle.setImageURL(carLogoUrl);
                }
            } else {
                TruckBrand.DataBean onlineCarBrand = CarBrandUtils.getInstance().getOnlineCarBrand(item.brandModelTxt);
                if (onlineCarBrand != null) {
                    int imageResource = CarBrandUtils.getInstance().getImageResource(onlineCarBrand.getId());
                    helper.setImageResource(R.id.img_vehicle, imageResource);
                } else {
                    helper.setImageResource(R.id.img_vehicle, R.drawable.fdnavi_ic_search_no_licernse_plate_portrait1);
                }
            }

            helper.setText(R.id.txt_license_plate_number, plateNumber);
            helper.setGone(R.id.lay_param_info1, true);
            helper.setGone(R.id.lay_param_info2, true);
            helper.setText(R.id.txt_vehicle_length, vehicleLength);
            helper.setText(R.id.txt_vehicle_width, vehicleWidth);
            helper.setText(R.id.txt_vehicle_height, vehicleHeight);
            helper.setText(R.id.txt_vehicle_current_total_weight, vehicleWeight);
        }
        // Registered for every row, so the adapter's child-click callback fires for the edit area
        // on any position.
        helper.addOnClickListener(R.id.lay_edit_vehicle);

        if (selectItem == helper.getAdapterPosition()) {
            helper.setBackgroundRes(R.id.lay_circle, R.drawable.fdnavi_ic_setting_logo_s);
        } else {
            helper.setBackgroundRes(R.id.lay_circle, R.drawable.fdnavi_ic_setting_logo_n);
        }
    }
}
