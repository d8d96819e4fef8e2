/*
 * Renders each vehicle Information as a row with its uppercased plate number and a fixed vehicle
 * icon, hiding both parameter blocks. One row is drawn as selected by comparing its adapter
 * position with selectItem. setSelectItem only stores the value, so the change appears when rows
 * are next bound.
 */
package com.fenmerex.navi.viewer.widget.vehicleinfowidget;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.R;

import java.util.ArrayList;

public class CarInfoListAdapter extends BaseQuickAdapter<Information,BaseViewHolder> {

    private ArrayList<Information> resultData;

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * Starts at 10, so until setSelectItem is called, only the row at position 10 gets the
     * selected background.
     */
    private int selectItem = 10;

    public CarInfoListAdapter(ArrayList<Information> data) {
        super(R.layout.fdnavi_fditem_vehicle_info_list,data);
        this.resultData = data;
    }

    @Override
    protected void convert(BaseViewHolder holder, Information sh) {
        if (sh != null) {
            String plateNumber = sh.getPlateNumber();
            // A non-null plate number is required; toUpperCase on null throws.
            String showText = plateNumber.toUpperCase();
            holder.setText(R.id.txt_license_plate_number,showText);
            holder.setGone(R.id.lay_param_info1,false);
            holder.setGone(R.id.lay_param_info2,false);
            holder.setImageResource(R.id.img_vehicle,R.drawable.fdnavi_ic_search_bus);
        }

        // Registered even when sh is null, so every row keeps a working edit click.
        holder.addOnClickListener(R.id.lay_edit_vehicle);
        if(selectItem == holder.getAdapterPosition()){
            holder.setBackgroundRes(R.id.lay_circle,R.drawable.fdnavi_ic_setting_logo_s);
        }else{
            holder.setBackgroundRes(R.id.lay_circle,R.drawable.fdnavi_ic_setting_logo_n);
        }
    }


}
