/*
 * Binds each Poi to a list row showing its 1-based position and name, type, address, phone numbers
 * and distance from the device's last known position. For every row, convert first refreshes the
 * stored position and rebuilds the shared phones array, then formats the row, so myPoi and phones
 * always hold the values of the most recently bound row. A selected index is kept through its
 * setter and getter, but the binding code does not read it.
 */
package com.fenmerex.navi.viewer.widget.searchlistwidget;

import android.graphics.Point;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;

import java.util.ArrayList;

public class SearchPoiDetailAdapter extends BaseQuickAdapter<Poi, BaseViewHolder> {
    private int selectedIndex = 0;
    private String[] phones = new String[0];
    private Point myPoi;
    private ArrayList<Poi> resultData;

    public SearchPoiDetailAdapter(ArrayList<Poi> data) {
        super(R.layout.fdnavi_fditem_search_poi_detail_land, data);
        resultData = data;

    }

    @Override
    protected void convert(BaseViewHolder helper, Poi item) {

        // The position is fetched again on each bind, so every row's distance uses the latest fix
        // available when that row is drawn.
        getMyLocPoint();

        String phoneStr = item.getPhone();
        // An empty main phone falls back to the sale phone, which may itself be empty and then
        // gives an empty list.
        if (StringUtil.isEmpty(phoneStr)) {
            phoneStr = item.getSalePhone();
        }
        if (!StringUtil.isNull(phoneStr)) {
            // A comma is checked before "|", so "123,456|789" splits into "123" and "456|789".
            if (phoneStr.contains(",")) {
                phones = phoneStr.split(",");
            } else if (phoneStr.contains("|")) {
                phones = phoneStr.split("\\|");
            } else {
                phones = new String[]{phoneStr};
            }
        } else {
            phones = new String[]{};
        }

        String distance = GISUtils.describeDistance(myPoi, item.getPoint(), 10,
                GISUtils.DistanceUnit.CN);
        // The adapter position is zero-based, so the first row shows "1.name".
        int index = helper.getAdapterPosition() + 1;
        String name = item.getName();
        helper.setText(R.id.txt_name, index + "." + name);
        helper.setText(R.id.txt_type, item.getTypeName());
        helper.setText(R.id.txt_addr, item.getAddress());
        helper.setText(R.id.txt_tel, getPhoneStr());
        helper.setText(R.id.txt_distance, distance);
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    private String getPhoneStr() {
        if (phones.length == 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        for (String phone : phones) {
            sb.append(phone);
            sb.append("、");
        }
        // This drops the trailing "、", turning {"123","456"} into "123、456". The early return
        // above keeps delete from running on an empty builder.
        sb.delete(sb.length() - 1, sb.length());

        return sb.toString();
    }

    public void getMyLocPoint() {
        myPoi = LocationController.InstanceHolder.locationController.getLastPos();
    }
}
