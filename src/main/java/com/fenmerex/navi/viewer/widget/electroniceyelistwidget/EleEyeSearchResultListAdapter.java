/*
 * Binds search-result Poi rows with a numbered name, the address and the distance from the current
 * map centre. Taps on each row's add button are forwarded to the adapter's child click listener.
 */
package com.fenmerex.navi.viewer.widget.electroniceyelistwidget;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.query.bean.Poi;

import java.util.ArrayList;

public class EleEyeSearchResultListAdapter extends BaseQuickAdapter<Poi, BaseViewHolder> {
    private ArrayList<Poi> resultData;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    private int selectedIndex = 0;
    public EleEyeSearchResultListAdapter(ArrayList<Poi> data) {
        super(R.layout.fdnavi_fditem_ele_eye_search_result_list, data);
        resultData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Poi item) {

        String name        = "";
        String addr        = "";
        StringBuilder index = new StringBuilder();
        Poi poi = item;
        // A null item leaves the text views as the recycled row had them, but the button listener
        // is still added.
        if (poi != null) {
            // Numbering starts at 1 from the adapter position: position 0 with the name "Park"
            // shows "1.Park".
            name = index.append(helper.getAdapterPosition() + 1).append(".").append(poi.getName()).toString();
            helper.setText(R.id.item_name, name);
            addr = poi.getAddress();
            helper.setText(R.id.item_addr, addr);
            // 计算距离
            String distanceStr = GISUtils.formatDistance(GISUtils.calculateDistance(MapController.InstanceHolder.mapController.getMapCenter(), poi.getPoint()), GISUtils.DistanceUnit.CN);
            helper.setText(R.id.item_distance, distanceStr);
        }
        helper.addOnClickListener(R.id.btn_add_ele_eye);


    }
}
