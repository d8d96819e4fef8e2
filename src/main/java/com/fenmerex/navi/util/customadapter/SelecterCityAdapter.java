/*
 * Lets the user pick a province or city from a two-level expandable list and hands the choice back
 * to the previous page. The constructor flattens the province list and city map from CityManager
 * into one list of Menu entries, each province followed by its cities, which start hidden.
 * getItemCount counts only the shown entries and getActualPos maps a visible position back into
 * that flat list, so expanding a province changes both. Choosing an entry goes through
 * returnCityObj, which sets the current city, stores the result on the current page and goes back.
 */
package com.fenmerex.navi.util.customadapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerex.navi.page.search.SearchMainPage;
import com.ellaza.android.controller.CityController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 省市选择adapter。
 */
public class SelecterCityAdapter extends RecyclerView.Adapter<CityViewHolder> {
    private Context mCxt;
    /**
     * Provinces in CityManager order; Menu.mainIdx indexes straight into this list when an entry
     * is clicked.
     */
    private List<PoiCity> mProvices;
    /**
     * Cities per province; Menu.subIdx indexes into the list stored here for that province.
     */
    private Map<PoiCity, List<PoiCity>> mCities;

    /**
     * Flat list of group and sub entries in display order; stays null when either source is null,
     * which getItemCount turns into an empty list.
     */
    private List<Menu> m_extend;

    static final int STATUS_GROUP = 0; // 一级菜单
    static final int STATUS_SUB = 1; // 二级菜单

    public SelecterCityAdapter(Context cxt) {
        mCxt = cxt;
        mProvices = CityManager.getInstance().getProvinceList();
        mCities = CityManager.getInstance().getCityMap();
        if (mProvices == null || mCities == null) {
            return;
        }

        m_extend = new ArrayList<Menu>();
        // The loop index i, not a count of added groups, is stored as mainIdx, so skipped null
        // provinces leave gaps without breaking the lookup in mProvices.
        for (int i = 0; i < mProvices.size(); i++) {
            PoiCity pc = mProvices.get(i);
            if (pc == null) {
                continue;
            }

            Menu main = new Menu();
            main.cityKey = pc.getName();
            main.bAlreadyExtend = false;
            main.status = STATUS_GROUP;

            List<PoiCity> subCity = mCities.get(pc); // 省下对应的所有子项
            // Special administrative units are selected directly instead of expanded; their sub
            // entries are still added below but never shown, because only an expandable group
            // calls setShowStatus.
            if (pc.isSpecialAdmin()) { // 当前项没有子项
                main.bCanExtend = false;
            } else {
                main.bCanExtend = true;
            }

            main.bShow = true;
            main.mainIdx = i;
            m_extend.add(main);

            // Sub entries must directly follow their group, since setShowStatus stops at the next
            // group entry.
            for (int k = 0; k < subCity.size(); k++) {
                PoiCity cui = subCity.get(k);
                if (cui == null) {
                    continue;
                }
                // Province-type entries in the city list are skipped, but subIdx keeps the
                // original index k, so for a list [province, A, B] entry B gets subIdx 2 and the
                // click handler finds B again.
                if (cui.isProvince()) {
                    continue;
                }
                Menu sm = new Menu();
                sm.cityKey = cui.getName();
                sm.bAlreadyExtend = false;
                sm.status = STATUS_SUB;
                sm.bShow = false;
                sm.bCanExtend = false;
                sm.mainIdx = i;
                sm.subIdx = k;

                m_extend.add(sm);
            }
        }
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fdnavi_fdsetting_city_restriction_item, parent, false);
        CityViewHolder vh = new CityViewHolder(view);
        return vh;
    }

    // bind view and data with holder.
    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
        // Position counts only shown entries; translate it into the flat list before reading the
        // Menu.
        final int pos = getActualPos(position);
        final Menu menu = m_extend.get(pos);
        // Every branch sets visibility, background and listener again because recycled holders
        // keep what the previous entry set.
        holder.img_loc.setVisibility(View.GONE);
        holder.txt_city.setText("" + menu.cityKey);
        holder.group_line.setVisibility(View.INVISIBLE);
        if (menu.status == STATUS_GROUP) {
            holder.group_bk.setBackgroundResource(R.drawable.fdnavi_fdsetting_city_list_item);
            if (menu.bCanExtend) {
                holder.btn_extend.setVisibility(View.VISIBLE);
                holder.btn_extend_right.setVisibility(View.INVISIBLE);
                if (menu.bAlreadyExtend) {
                    holder.btn_extend.setBackgroundResource(R.drawable.fdnavi_ic_search_up_portrait);
                } else {
                    holder.btn_extend.setBackgroundResource(R.drawable.fdnavi_ic_search_down_portrait);
                }

                holder.group_bk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // toggle extend status
                        menu.bAlreadyExtend = !menu.bAlreadyExtend;
                        // The argument runs in the opposite sense: true hides the sub entries, so
                        // after expanding (bAlreadyExtend now true) false is passed and the cities
                        // appear.
                        setShowStatus(pos, !menu.bAlreadyExtend);
                        // 刷新 adapter
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.btn_extend.setVisibility(View.INVISIBLE);
                holder.btn_extend_right.setVisibility(View.INVISIBLE);
                holder.group_bk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mProvices != null) {
                            // mainIdx is the province's index in mProvices, so the special
                            // administrative unit itself is returned.
                            PoiCity pc = mProvices.get(menu.mainIdx);
                            // 返回调用 界面, 并 关闭此 界面
                            returnCityObj(pc);
                        }
                    }
                });
            }
        } else {
            holder.group_bk.setBackgroundResource(R.drawable.fdnavi_fdsetting_city_list_item_sub);
            holder.btn_extend.setVisibility(View.INVISIBLE);
            holder.btn_extend_right.setVisibility(View.INVISIBLE);
            holder.group_bk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mProvices != null && mCities != null) {
                        PoiCity p = mProvices.get(menu.mainIdx);
                        List<PoiCity> list = mCities.get(p);
                        // subIdx is the index in the full city list, counting the skipped province
                        // entries, so it matches this list.
                        PoiCity c = list.get(menu.subIdx);
                        // 返回调用 界面, 并 关闭此 界面
                        returnCityObj(c);
                    }
                }
            });
        }
    }

    // 返回RecyclerView item 的 总数
    @Override
    public int getItemCount() {
        if (m_extend == null) {
            return 0;
        }

        int ret = 0;
        // Scans the whole flat list on every call, because the count changes whenever a group is
        // expanded or collapsed.
        for (int i = 0; i < m_extend.size(); i++) {
            if (m_extend.get(i).bShow) {
                ret++;
            }
        }
        return ret;
    }

    /**
     * 获取 应该显示的 item 在集合中的 实际 索引
     *
     * @param index
     * @return 获取应该显示的 item 实际 位置
     */
    public int getActualPos(int index) {
        // Guards only against positions past the flat list; a position with no matching shown
        // entry also falls back to 0, the first province.
        if (index > m_extend.size() - 1) {
            return 0;
        }

        int sum = 0;
        for (int i = 0; i < m_extend.size(); i++) {
            if (m_extend.get(i).bShow) {
                sum++;
                // Example: shown flags [true, false, false, true] with index 1 reach sum 2 at i 3,
                // so 3 is returned.
                if (sum == index + 1) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * 设置显示/隐藏
     *
     * @param iGroupPos 父菜单在展开菜单中的位置
     * @param bShow     显示 or 隐藏
     */
    private void setShowStatus(int iGroupPos, boolean bShow) {
        if (iGroupPos >= m_extend.size()) {
            return;
        }
        // Only group entries own sub entries; called with a sub entry's index it does nothing.
        if (m_extend.get(iGroupPos).status != STATUS_GROUP) {
            return;
        }

        // Walks forward over this group's cities until the next group entry or the end of the
        // list.
        for (int i = iGroupPos + 1; i < m_extend.size(); i++) {
            Menu mu = m_extend.get(i);
            if (mu.status == STATUS_GROUP) {
                break;
            }
            if (bShow) {
                mu.bShow = false;
            } else {
                mu.bShow = true;
            }
        }
    }

    /**
     * 返回调用 界面, 并 关闭此 界面。
     *
     * @param pcy
     */
    public void returnCityObj(PoiCity pcy) {
        if (pcy == null) {
            return;
        }
        CityController.InstanceHolder.cityController.setCurrentCity(pcy, true);
        SearchMainPage.SearchMainPageData data = new SearchMainPage.SearchMainPageData();
        data.setResultCity(pcy);
        // The result is set on the current page before PageManager.back() leaves it.
        BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, data);
        PageManager.back();
    }


    /**
     * Row state for one flattened entry: status tells group from sub entry, bShow decides whether
     * it counts as a visible row, and mainIdx and subIdx point back into mProvices and mCities.
     */
    class Menu {
        String cityKey;
        /**
         * Only used for groups; chooses the up or down arrow and the direction of the next toggle.
         */
        boolean bAlreadyExtend;
        int status;

        boolean bShow;
        boolean bCanExtend;
        int mainIdx;
        int subIdx;
    }

}
