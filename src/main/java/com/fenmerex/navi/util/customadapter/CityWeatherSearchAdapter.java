/*
 * Builds a flat list of province group rows, each followed by its city rows, from CityManager
 * data, and shows a filtered version of it in a RecyclerView in which extendable groups collapse
 * and expand. The constructor fills m_extend once. refreshShowList must run before any row
 * appears, because it fills m_realShow from the given cities and getItemCount counts only rows
 * with bShow set. Bound positions are mapped through getActualPos to m_realShow indices. A group
 * click toggles the bShow flags of the rows under it, and a city click closes the page with that
 * city as its result.
 */
package com.fenmerex.navi.util.customadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmerex.navi.model.CityModel;
import com.fenmerex.navi.page.map.WeatherInfoPage;
import com.fenmerex.navi.utils.FDUtils;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rows carry status STATUS_GROUP or STATUS_SUB; a sub row belongs to the nearest group row before
 * it, so list order is what ties each city to its province.
 */
public class CityWeatherSearchAdapter extends BaseCityAdapter {

    static final int STATUS_GROUP = 0; //城市组
    static final int STATUS_SUB = 1; //城市组下面的子项目
    private Context mCxt;
    List<PoiCity> provinceList;
    /**
     * Master list of every group and city row in province order; stays null when CityManager has
     * no province list or city map, and then refreshShowList shows nothing.
     */
    private List<CityModel> m_extend;
    /**
     * Rows actually bound, rebuilt by refreshShowList. Group rows here are new CityModel objects
     * built from m_extend rows, but the city rows under an extendable group are the m_extend
     * objects themselves, so setting their bShow changes both lists.
     */
    private List<CityModel> m_realShow;
    public CityWeatherSearchAdapter(Context context) {
        mCxt = context;
        provinceList = CityManager.getInstance().getProvinceList();
        Map<PoiCity, List<PoiCity>> cityMap = CityManager.getInstance().getCityMap();
        // Without both lists no rows are built and m_extend stays null.
        if(provinceList == null || cityMap == null) return;
        m_extend = new ArrayList<CityModel>();
        for(int i = 0; i < provinceList.size(); i++) {
            PoiCity province = provinceList.get(i);
            if(province == null) continue;
            CityModel menu = new CityModel();
            menu.cityKey = province.getName();
            menu.cityCode = province.getAdminCode();
            menu.bAlreadyExtend = false;
            menu.status = STATUS_GROUP;
            menu.point = province.getPoint();
            List<PoiCity> citys = cityMap.get(province);
            // Special administrative provinces get no expand arrow and, like a city, open the
            // weather page when clicked.
            if(!province.isSpecialAdmin()) {
                menu.bCanExtend = true;
            } else {
                menu.bCanExtend = false;
            }
            menu.bShow = false;
            // mainIdx is the index in provinceList, counting any skipped null entries.
            menu.mainIdx = i;
            m_extend.add(menu);
            for(int j = 0; j < citys.size(); j++) {
                PoiCity city = citys.get(j);
                // A null entry, or one that is itself a province, is left out, so a province
                // listed among its own cities does not reappear as a sub row.
                if(city == null || city.isProvince()) continue;
                menu = new CityModel();
                menu.cityKey = city.getName();
                menu.cityCode = city.getAdminCode();
                menu.bAlreadyExtend = false;
                menu.status = STATUS_SUB;
                menu.bShow = false;
                menu.bCanExtend = false;
                menu.mainIdx = i;
                // subIdx is the index in the province's own city list, counting skipped entries.
                menu.subIdx = j;
                menu.point = city.getPoint();
                m_extend.add(menu);
            }
        }
    }
    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fdnavi_fdsetting_city_restriction_item, parent, false);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CityViewHolder holder, int position) {
        // pos indexes m_realShow, not the visible row; the click listeners below capture it and
        // use it as given.
        final int pos = getActualPos(position);
        final CityModel menu =  m_realShow.get(pos);
        holder.img_loc.setVisibility(View.GONE);
        holder.txt_city.setText("" + menu.cityKey);
        holder.group_line.setVisibility(View.INVISIBLE);
        if(menu.status==STATUS_GROUP) { //城市组
            holder.group_bk.setBackgroundResource(R.drawable.fdnavi_fdsetting_city_list_item);

            if(menu.bCanExtend) { //该城市有子项目
                holder.btn_extend.setVisibility(View.VISIBLE);
                holder.btn_extend_right.setVisibility(View.INVISIBLE);
                if(menu.bAlreadyExtend) {  //展开态
                    holder.btn_extend.setBackgroundResource(R.drawable.fdnavi_ic_search_up_portrait);
                } else {  //折叠态
                    holder.btn_extend.setBackgroundResource(R.drawable.fdnavi_ic_search_down_portrait);
                }
                holder.group_bk.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Flipping first means bAlreadyExtend holds the new state: when the group
                        // has just been expanded the second argument is false and its city rows
                        // become visible.
                        menu.bAlreadyExtend = !menu.bAlreadyExtend;
                        setShowStatus(pos, !menu.bAlreadyExtend);
                        notifyDataSetChanged();
                    }
                });
            } else {
                holder.btn_extend.setVisibility(View.INVISIBLE);
                holder.btn_extend_right.setVisibility(View.VISIBLE);
                holder.group_bk.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Repeated taps within FDUtils.isFastClick's window are ignored, before
                        // the page is closed.
                        if(FDUtils.isFastClick()) return;
                        goCityWeatherInfo(pos);
                    }
                });
            }
        } else { //城市组里面的子项
            holder.group_bk.setBackgroundResource(R.drawable.fdnavi_fdsetting_city_list_item_sub);
            holder.btn_extend.setVisibility(View.INVISIBLE);
            holder.btn_extend_right.setVisibility(View.VISIBLE);
            holder.group_bk.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(FDUtils.isFastClick()) return;
                    goCityWeatherInfo(pos);
                }
            });
        }
    }

    /**
     * 获得实际应该需要显示的条目
     *
     * @param showPosition 在可见或者没有折叠起来的集合中的位置
     * @return 在源数据中对应的位置
     */
    public int getActualPos(int showPosition) {
        // A position past the list, or one that no shown row reaches, falls back to index 0.
        if(showPosition>m_realShow.size()-1) return 0;
        int nAllowShow = -1;
        // Counts shown rows until the count equals showPosition; e.g. with rows [group shown, city
        // hidden, city hidden, group shown], showPosition 1 returns index 3.
        for(int i=0; i<m_realShow.size();i++) {
            if(m_realShow.get(i).bShow == true) {
                nAllowShow++;
            } else {
                continue;
            }
            if(nAllowShow == showPosition) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // Before the first refreshShowList call there are no rows.
        if(m_realShow == null) {
            return 0;
        }
        int count = 0;
        for(int i=0; i<m_realShow.size(); i++) {
            if(m_realShow.get(i).bShow==false) {
                continue;
            }
            count++;
        }

        return count;
    }

    /**
     * Rebuilds m_realShow by matching each given city name against every m_extend row, then
     * redraws; a null list or missing master list leaves the view empty. A name shared by several
     * m_extend rows yields a row for each match.
     */
    public void refreshShowList(List<PoiCity> subCities) {
        if(m_realShow == null) {
            m_realShow = new ArrayList<CityModel>();
        }
        m_realShow.clear();
        if(subCities == null || m_extend == null) {
            return;
        }
        for (PoiCity city : subCities) {
            for(int i = 0; i < m_extend.size(); i++) {
                CityModel showMenu = m_extend.get(i);
                if (city.getName().equals(showMenu.cityKey)) {
                    if (showMenu.status == STATUS_GROUP) {
                        if (!showMenu.bCanExtend) {
                            // A group that cannot expand is shown as a single clickable row.
                            CityModel menu = new CityModel(showMenu);
                            menu.bShow = true;
                            m_realShow.add(menu);
                        } else {
                            CityModel menu = new CityModel(showMenu);
                            menu.bShow = true;
                            m_realShow.add(menu);

                            // The group's city rows follow it, collapsed, up to the next group
                            // row.
                            for (int j = i + 1; j < m_extend.size(); j++) {
                                CityModel subMenu = m_extend.get(j);
                                if (subMenu.status == STATUS_GROUP) {
                                    break;
                                }
                                subMenu.bShow = false;
                                m_realShow.add(subMenu);
                            }
                        }
                    } else {
                        // A matching city is shown on its own with status STATUS_GROUP, so
                        // onBindViewHolder binds it as a top-level row with the group background.
                        CityModel menu = new CityModel(showMenu);
                        menu.bShow = true;
                        menu.status = STATUS_GROUP;
                        m_realShow.add(menu);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sets bShow on the rows after the group at nMainIdx, stopping at the next group row; bHide
     * true hides them and false shows them. It does nothing when the index is past the end or the
     * row there is not a group.
     */
    private void setShowStatus(int nMainIdx, boolean bHide) {
        if(nMainIdx>=m_realShow.size()) return;
        if( m_realShow.get(nMainIdx).status != STATUS_GROUP) return;
        for(int i=nMainIdx+1;i<m_realShow.size();i++) {
            CityModel menu = m_realShow.get(i);
            if(menu.status == STATUS_GROUP) {
                break;
            } else {
                if(bHide) {
                    menu.bShow = false;
                } else {
                    menu.bShow = true;
                }
            }
        }
    }

    //进到城市天气详情页
    private void goCityWeatherInfo(int pos){
        // weatherFilter comes from BaseCityAdapter; when it returns true the click is ignored and
        // the page stays open.
        if (weatherFilter(m_realShow.get(pos).cityKey))
            return;
        WeatherInfoPage.WeatherInfoPageData data = new WeatherInfoPage().getPageData();
        data.setCityCode(m_realShow.get(pos).cityCode);
        data.setCityName(m_realShow.get(pos).cityKey);
        data.setCityPoint(m_realShow.get(pos).point);
        // For this one city, the point from the city data is replaced by fixed coordinates.
        if (m_realShow.get(pos).cityKey.equals("大兴安岭地区")) {
            Point point = new Point(12410611, 5223325);
            data.setCityPoint(point);
        }
        // The result is set on the page now on top of the back stack before PageManager.back()
        // leaves it.
        BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, data);
        PageManager.back();
    }

}
