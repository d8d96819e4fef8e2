/*
 * Binds each Poi to one list row. When the address is empty, the name and address views are hidden
 * and a single name view shows the fitted name. Otherwise the name and address views show both
 * values. The icon depends on whether both coordinates are non-zero.
 */
package com.fenmerex.navi.viewer.widget.routeotherwidget;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;

import java.util.ArrayList;

public class RouteManagerPoiAdapter extends BaseQuickAdapter<Poi, BaseViewHolder>{


    public RouteManagerPoiAdapter(ArrayList<Poi> dataList) {
        super(R.layout.fdnavi_fditem_route_manager_poi_land,  dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Poi poi) {
        // Only the address decides the layout, so a Poi with an address but an empty fitted name
        // still uses the two-line form.
        if (StringUtil.isEmpty(poi.getAddress())) {
            helper.setVisible(R.id.tv_poi_name, false);
            helper.setVisible(R.id.tv_poi_address, false);
            helper.setVisible(R.id.tv_poi_name2, true);
            helper.setText(R.id.tv_poi_name2, poi.getFitName());
        } else {
            helper.setVisible(R.id.tv_poi_name, true);
            helper.setText(R.id.tv_poi_name, poi.getFitName());
            helper.setVisible(R.id.tv_poi_address, true);
            helper.setText(R.id.tv_poi_address, poi.getAddress());
            helper.setVisible(R.id.tv_poi_name2, false);
        }

        //图标取决于是否有经纬度
        if (poi.getLat() != 0 && poi.getLon() != 0){
            // A zero on either axis counts as no position. For example, lat 0 with lon 116 gets
            // the second icon.
            helper.setImageResource(R.id.iv_poi_icon, R.drawable.fdnavi_ic_search_main01_n_portrait);
        }else {
            helper.setImageResource(R.id.iv_poi_icon, R.drawable.fdnavi_ic_search_main03_n_portrait);
        }
    }

}
