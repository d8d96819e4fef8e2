/*
 * Binds rows of a mixed list that may hold Poi, SearchHistoryBean or Suggest objects, choosing
 * name, address, icon and button visibility from the item's type. Entries tied to a location get
 * the address row, the first icon and the add button: a Poi, a history entry that carries a Poi,
 * or a suggestion with a show location. Plain keyword history and suggestions without a location
 * get neither the address row nor the button, and use the other icon. When a highlight text is
 * set, matches in the name are coloured.
 */
package com.fenmerex.navi.viewer.widget.electroniceyelistwidget;

import android.text.SpannableString;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.fenmerex.navi.utils.HighLightKeyWordUtils;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.Suggest;

import java.util.ArrayList;

public class EleEyeHistoryAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    private ArrayList<Object> resultData;
    public String getHighText() {
        return highText;
    }

    public void setHighText(String highText) {
        this.highText = highText;
    }

    /**
     * Search keyword to highlight in row names; null turns highlighting off.
     */
    private String highText;
    public EleEyeHistoryAdapter(ArrayList<Object> data) {
        super(R.layout.fdnavi_fditem_ele_eye_history_list, data);
        resultData = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {

        String name = "";
        String addr = "";
        // Cleared by the branches for entries without a location, and by the fallback for unknown
        // types.
        boolean isShowButton = true;
        // Each branch sets the address row and the icon, since rows are recycled.
        if (item instanceof Poi) {
            Poi poi = (Poi) item;
            name = poi.getName();
            addr = poi.getAddress();
            helper.setGone(R.id.item_addr, true);
            helper.setImageDrawable(R.id.img_typeIcon, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_ic_search_main01_n_portrait));
        } else if (item instanceof SearchHistoryBean) {
            SearchHistoryBean searchHistoryBean = (SearchHistoryBean) item;
            Poi    poi    = searchHistoryBean.getPoi();
            // The history's keyword, not the Poi's name, is shown as the title.
            name = searchHistoryBean.getKeyword();
            if (poi != null) {
                // poi搜索
                helper.setGone(R.id.item_addr, true);
                addr = poi.getAddress();
                helper.setImageDrawable(R.id.img_typeIcon, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_ic_search_main01_n_portrait));
            } else {
                // 普通搜索
                helper.setGone(R.id.item_addr, false);
                isShowButton = false;
                helper.setImageDrawable(R.id.img_typeIcon, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_ic_search_main03_n_portrait));
            }
        } else if (item instanceof Suggest) {
            Suggest suggest = (Suggest) item;
            {
                name = suggest.getName();
                addr = suggest.getAddress();
                if (!StringUtil.isEmpty(suggest.getShowLocation())) {
                    suggest.getType();
                    helper.setGone(R.id.item_addr, true);
                    helper.setImageDrawable(R.id.img_typeIcon, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_ic_search_main01_n_portrait));
                } else {
                    helper.setGone(R.id.item_addr, false);
                    isShowButton = false;
                    helper.setImageDrawable(R.id.img_typeIcon, GlobalUtil.getResources().getDrawable(R.drawable.fdnavi_ic_search_main03_n_portrait));
                }
            }
        } else {
            // Unknown types show empty text and no button, while the address row and icon keep
            // whatever the recycled row held.
            isShowButton = false;
        }
        helper.setText(R.id.item_name, name);
        helper.setText(R.id.item_addr, addr);
        helper.setGone(R.id.btn_add_ele_eye, isShowButton);
        // Taps on the add button go to the adapter's child click listener, which identifies the
        // entry by row position.
        helper.addOnClickListener(R.id.btn_add_ele_eye);

        // Replaces the plain name set above with one coloured wherever highText occurs.
        if (getHighText() != null) {
            SpannableString keyWord = HighLightKeyWordUtils.getHighLightKeyWord(
                    GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_search_text_color_blue),
                    name, getHighText());
            helper.setText(R.id.item_name, keyWord);
        }
    }
}
