/*
 * Binds each row of a mixed search list, holding history entries, suggestions or restriction-rule
 * entries, to one shared item layout. convert picks a branch by runtime type and extracts a
 * keyword and an optional address. The address line and the location icon are shown only when an
 * address exists, and the text set through setHighText is highlighted inside the keyword.
 * Restriction entries take their own early-returning path that renders a fixed HTML message. The
 * go-there button's click is registered on every row, so the hosting screen receives it.
 */
package com.fenmerex.navi.viewer.widget.searchlistwidget;

import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.fenmerex.navi.util.restrictsearch.SRestrictSuggest;
import com.fenmerex.navi.utils.HighLightKeyWordUtils;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.Suggest;

import java.util.ArrayList;

//适配器模式
public class SearchSuggestListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    private ArrayList<Object> resultData;
    private String highText;

    public String getHighText() {
        return highText;
    }

    public void setHighText(String highText) {
        this.highText = highText;
    }

    public SearchSuggestListAdapter(ArrayList<Object> data) {
        super(R.layout.fdnavi_fditem_search_history_list, data);
        // clone gives resultData its own list object, so later changes to the adapter's list do
        // not change it; the elements themselves stay shared.
        this.resultData = (ArrayList<Object>) data.clone();
    }

    @Override
    protected void convert(BaseViewHolder holder, Object object) {
        String addr = "";
        String keyword = null;
        // Becomes true only when a non-empty address was found; at the end it decides whether the
        // go-there button is shown.
        boolean isDataWell = false;
        if (object instanceof SearchHistoryBean) {
            SearchHistoryBean sh = (SearchHistoryBean) object;
            Poi poi = sh.getPoi();
            keyword = sh.getKeyword();
            if (sh.getPoi() != null && sh.getPoi().getAddress() != null && !StringUtil.isEmpty(poi.getAddress())) {
                isDataWell = true;
                addr += sh.getPoi().getAddress();
            }
        } else if (object instanceof Suggest) {
            Suggest sh = (Suggest) object;
            keyword = sh.getName();
            if (!StringUtil.isEmpty(sh.getAddress())) {
                isDataWell = true;
                addr += sh.getAddress();
            }
        } else if (object instanceof SRestrictSuggest) { //限行

            // Passing false to setGone hides the view, so restriction rows show no address line
            // and no go-there button.
            holder.setGone(R.id.item_addr, false);
            holder.setImageDrawable(R.id.img_typeIcon, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_ic_search_main03_n_portrait));
            holder.setGone(R.id.btn_go_there, false);

            // Used when the entry has no city; with a city, the same sentence names it and colors
            // it like the rule text.
            String keywords = "查询<font color=\"#1681f9\">限行规则</font>信息";
            if (!TextUtils.isEmpty(((SRestrictSuggest) object).city)) {
                keywords = "查询<font color=\"#1681f9\">" + ((SRestrictSuggest) object).city + "</font>的<font color=\"#1681f9\">限行规则</font>信息";
            }
            // Html.fromHtml turns the font tags into colored spans for the name view.
            holder.setText(R.id.item_name, Html.fromHtml(keywords));
            holder.addOnClickListener(R.id.btn_go_there);
            // Returning here stops the common path below from overwriting the name with a
            // highlighted keyword and from resetting the address and button views.
            return;
        }
        // Objects of any other type also reach here with addr still empty, so they get the plain
        // icon and a hidden address line.
        if (StringUtil.isEmpty(addr)) {
            holder.setGone(R.id.item_addr, false);
            holder.setImageDrawable(R.id.img_typeIcon, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_ic_search_main03_n_portrait));
        } else {
            holder.setGone(R.id.item_addr, true);
            holder.setImageDrawable(R.id.img_typeIcon, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_ic_search_main01_n_portrait));

        }
        // Colors the parts of keyword that match highText in the blue search color; highText is
        // whatever setHighText stored last.
        SpannableString name = HighLightKeyWordUtils.getHighLightKeyWord(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_search_text_color_blue), keyword, getHighText());
        holder.setText(R.id.item_name, name);
        holder.setText(R.id.item_addr, addr);
        holder.addOnClickListener(R.id.btn_go_there);
        // The button is visible only when an address was found, for example a history entry whose
        // POI has a non-empty address.
        holder.setGone(R.id.btn_go_there, isDataWell);
    }

    private boolean isShowDest = true;

    public boolean isShowDest() {
        return isShowDest;
    }

    public void setShowDest(boolean showDest) {
        isShowDest = showDest;
    }
}
