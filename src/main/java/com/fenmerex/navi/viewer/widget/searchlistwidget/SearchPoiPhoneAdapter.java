/*
 * Shows each phone-number string as the text of a button row and registers that button for child
 * clicks, so a listener set on the adapter receives taps on the chosen number.
 */
package com.fenmerex.navi.viewer.widget.searchlistwidget;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.ellaza.android.mapbarmap.R;

import java.util.ArrayList;

public class SearchPoiPhoneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private String[] phones = new String[0];
    private ArrayList<String> resultData;

    public SearchPoiPhoneAdapter(ArrayList<String> resultData) {
        super(R.layout.fdnavi_fditem_search_poi_phone_por, resultData);
        this.resultData = resultData;


    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.setText(R.id.btn_phone_name, item);
        // Without this call, taps on the button would not reach the adapter's item-child-click
        // listener.
        helper.addOnClickListener(R.id.btn_phone_name);

    }
}
