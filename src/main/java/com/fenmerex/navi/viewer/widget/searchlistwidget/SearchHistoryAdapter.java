/*
 * Renders search-history rows whose look depends on whether the entry carries a Poi. A Poi entry
 * gets one icon, an address line when the address is non-empty, and a go-there button; a
 * keyword-only entry gets another icon and neither of these. The isShowDest flag can hide the
 * go-there button for all rows.
 */
package com.fenmerex.navi.viewer.widget.searchlistwidget;

import com.welvivik.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.fenmerex.navi.model.MultiSearchHistoryBean;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseMultiItemQuickAdapter<MultiSearchHistoryBean, BaseViewHolder> {

    private ArrayList<MultiSearchHistoryBean> resultData;

    private boolean isShowDest = true;//是否支持go there

    public SearchHistoryAdapter(ArrayList<MultiSearchHistoryBean> resultData) {
        super(resultData);
        // Types 0 and 1 share one layout, so rows of either type look alike.
        addItemType(0, R.layout.fdnavi_fditem_search_history_list);
        addItemType(1, R.layout.fdnavi_fditem_search_history_list);
        this.resultData = resultData;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiSearchHistoryBean item) {
        // Stays empty for keyword rows, which clears any address that a reused row showed.
        String address = "";
        String name;
        boolean isPoi = false;
        if (item.getSearchHistoryBean().getPoi() != null) {
            isPoi = true;
            name = item.getSearchHistoryBean().getKeyword();
            address = item.getSearchHistoryBean().getPoi().getAddress();
            // The address line shows only for a non-null, non-empty address.
            if (address != null && !address.equals("")) {
                helper.setGone(R.id.item_addr, true);
            } else {
                helper.setGone(R.id.item_addr, false);
            }
            helper.setImageDrawable(R.id.img_typeIcon, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_ic_search_main01_n_portrait));
        } else {
            name = item.getSearchHistoryBean().getKeyword();
            helper.setGone(R.id.item_addr, false);
            helper.setImageDrawable(R.id.img_typeIcon, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_ic_search_main03_n_portrait));
        }

        helper.setText(R.id.item_name, name);
        helper.setText(R.id.item_addr, address);
        helper.addOnClickListener(R.id.btn_go_there);
        // setVisible hides with INVISIBLE, so the button keeps its space when hidden.
        helper.setVisible(R.id.btn_go_there, isShowDest && isPoi);//历史记录和关键字都可能是poi


    }

    public boolean isShowDest() {
        return isShowDest;
    }

    /**
     * Only rows bound after the call pick up the change.
     */
    public void setShowDest(boolean isShowDest) {
        this.isShowDest = isShowDest;
    }
}
