/*
 * Binds each CaptainPageListBean into a list_item_vehicle_captain_add row, showing its name and
 * username in the driver name and phone fields. It also registers btn_binding so that taps on it
 * reach the adapter's child-click listener.
 */
package com.welvivik.transportation.modules.captain.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.welvivik.transportation.R;
import com.welvivik.transportation.modules.captain.model.CaptainPageListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

/**
 * 车队长搜索结果列表
 */
public class VehicleCaptainAddListAdapter extends BaseQuickAdapter<CaptainPageListBean, BaseViewHolder> {

    private Context mContext;

    public VehicleCaptainAddListAdapter(Context context, ArrayList<CaptainPageListBean> list) {
        super(R.layout.list_item_vehicle_captain_add, list);
        this.mContext = context;
        // Registering the child click lets a host tell a tap on the binding button apart from a
        // tap on the row itself.
        addChildClickViewIds(R.id.btn_binding);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CaptainPageListBean item) {
        if (item == null) {
            return;
        }

        holder.setText(R.id.txt_driver_name, item.getName());
        holder.setText(R.id.txt_driver_phone, item.getUsername());
    }
}
