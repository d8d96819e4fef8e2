/*
 * Binds each city entry to a row showing its name and its count.
 */
package com.fenmerex.navi.viewer.widget.searchlistwidget;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.query.bean.CityDistribution;

import java.util.ArrayList;

public class SearchCityDistributionAdapter extends BaseQuickAdapter<CityDistribution, BaseViewHolder> {

    private ArrayList<CityDistribution> resultData;

    public SearchCityDistributionAdapter(ArrayList<CityDistribution> resultData) {
        super(R.layout.fdnavi_fditem_search_city_distribution, resultData);
        this.resultData = resultData;
    }

    @Override
    protected void convert(BaseViewHolder helper, CityDistribution item) {
        // Null items are skipped, so the row keeps its earlier text.
        if (item != null) {
            helper.setText(R.id.item_name, item.getName());
            // %d needs an integer-typed count, or String.format throws; a count of 12 renders as
            // "12个".
            helper.setText(R.id.item_num,  String.format("%d个", item.getNum()));
        }
    }

}
