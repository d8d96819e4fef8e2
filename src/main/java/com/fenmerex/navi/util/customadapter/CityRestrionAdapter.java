/*
 * A RecyclerView adapter for a city restriction list. The constructor builds a flat CityModel list
 * from the controller's province list and city map: each province becomes a shown group entry,
 * followed by its cities as hidden entries. Adapter row 0 is the current-location row, and every
 * other row maps through getActualPos(row - 1). Tapping an expandable province shows or hides its
 * cities. Tapping a city, a province that can't expand, or the located city opens a
 * CityRestrictionContentPage, but only with a network connection. A first-location listener
 * refreshes the list when the first location fix arrives.
 */
package com.fenmerex.navi.util.customadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerex.navi.model.CityModel;
import com.fenmerex.navi.page.setting.CityRestrictionContentPage;
import com.ellaza.android.controller.CityController;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.controller.RegulationRestrictionController;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.query.bean.PoiCity;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityRestrionAdapter extends RecyclerView.Adapter<CityViewHolder> {
    private CarType myCarTypeListener;

    public void setMyCarTypeListener(CarType carTypeListener) {
        this.myCarTypeListener = carTypeListener;
    }

    /**
     * firstLocationListener is registered only while no fix has arrived, so that row 0 can switch
     * from its locating text to the city name.
     */
    public CityRestrionAdapter(Context context) {
        mCxt = context;
        if (!MapBarLocationManager.getInstance().isLocationSuccess()) {
            MapBarLocationManager.getInstance().addFirstLocationListener(firstLocationListener);
        }
        provinceList = RegulationRestrictionController.getInstance().getProvinceList();
        HashMap<PoiCity,List<PoiCity>> cityList = RegulationRestrictionController.getInstance().getCityList();

        // If either source is null, m_extend stays null and getItemCount reports no rows at all,
        // not even the location row.
        if (provinceList == null || cityList == null) return;
        m_extend = new ArrayList<>();
        for (int i = 0; i < provinceList.size(); ++i) {
            PoiCity poi = provinceList.get(i);
            if (poi == null) continue;
            CityModel menu = new CityModel();
            menu.cityKey = poi.getName();
            menu.cityCode = poi.getAdminCode();
            menu.bAlreadyExtend = false;
            menu.status = STATUS_GROUP;

            List<PoiCity> cList = cityList.get(poi);

            // Special admin provinces get bCanExtend false, so a tap on them opens their content
            // page instead of expanding.
            if (poi.isSpecialAdmin()) {
                menu.bCanExtend = false;
            } else {
                menu.bCanExtend = true;
            }

            menu.bShow = true;
            // mainIdx is the province's index in provinceList. subIdx is the city's index in that
            // province's own list, skipped entries included. For example, if j=0 is skipped, the
            // next city still gets subIdx 1.
            menu.mainIdx = i;
            m_extend.add(menu);
            for (int j = 0; j < cList.size(); ++j) {
                PoiCity poi2 = cList.get(j);
                // Null entries, and entries that are themselves provinces, are left out of the
                // children.
                if (poi2 == null || poi2.isProvince()) continue;
                CityModel subMenu = new CityModel();
                subMenu.cityKey = poi2.getName();
                subMenu.cityCode = poi2.getAdminCode();
                subMenu.bAlreadyExtend = false;
                subMenu.status = STATUS_SUB;
                subMenu.bShow = false;
                subMenu.bCanExtend = false;
                subMenu.mainIdx = i;
                subMenu.subIdx = j;
                m_extend.add(subMenu);
            }
        }

    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fdnavi_fdsetting_city_restriction_item,viewGroup,false);
        return new CityViewHolder(root);
    }

    @Override
    public void onBindViewHolder(CityViewHolder cityViewHolder, int i) {
        // Row 0 is always the location row, and it has no entry in m_extend.
        if (i == 0) { //当前定位城市
            cityViewHolder.group_bk.setBackgroundResource(R.drawable.fdnavi_fdsetting_city_list_item);
            if (!MapBarLocationManager.getInstance().isLocationSuccess()) {
                cityViewHolder.img_loc.setVisibility(View.VISIBLE);
                cityViewHolder.txt_city.setText("定位中...");
                cityViewHolder.group_line.setVisibility(View.VISIBLE);
                cityViewHolder.btn_extend.setVisibility(View.INVISIBLE);
                cityViewHolder.btn_extend_right.setVisibility(View.INVISIBLE);
                // The click listener is cleared here, so a tap while locating does nothing.
                cityViewHolder.group_bk.setOnClickListener(null);
            } else {
                cityViewHolder.img_loc.setVisibility(View.VISIBLE);
                cityViewHolder.txt_city.setText(CityController.InstanceHolder.cityController.getCityNameFromPoint(LocationController.getInstance().getLastPos()));
                cityViewHolder.group_line.setVisibility(View.VISIBLE);
                cityViewHolder.btn_extend_right.setVisibility(View.INVISIBLE);
                cityViewHolder.btn_extend.setVisibility(View.INVISIBLE);
                cityViewHolder.btn_extend_right.setVisibility(View.VISIBLE);
                cityViewHolder.group_bk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PoiCity poiCity =  CityController.InstanceHolder.cityController.getCityFromPoint(LocationController.getInstance().getLastPos());
                        // Picks the first entry in list order, group or city, whose cityKey equals
                        // the located city's name. If there is no city, or no entry matches, the
                        // tap does nothing.
                        int index = -1;
                        for (int i = 0;i< m_extend.size();++i){
                            CityModel cityModel = m_extend.get(i);
                            if (poiCity != null && cityModel.cityKey.equals(poiCity.getName())){
                                index = i;
                                break;
                            }
                        }
                        if (index != -1){
                            goCityRestrictionContent(index);
                        }
                    }
                });


            }
        } else {
            // The location row is subtracted before mapping, so row 1 maps to the first shown
            // entry, which is the first province.
            int pos = getActualPos(i - 1); //获取真实位置
            CityModel menu = m_extend.get(pos);
            cityViewHolder.img_loc.setVisibility(View.GONE);
            cityViewHolder.txt_city.setText(""+menu.cityKey);
            cityViewHolder.group_line.setVisibility(View.INVISIBLE);
            if (menu.status == STATUS_GROUP) { //显示省
                cityViewHolder.group_bk.setBackgroundResource(R.drawable.fdnavi_fdsetting_city_list_item);

                if (menu.bCanExtend) { //显示有条目
                    cityViewHolder.btn_extend.setVisibility(View.VISIBLE);
                    cityViewHolder.btn_extend_right.setVisibility(View.INVISIBLE);
                    if (menu.bAlreadyExtend){ //展开状态
                        cityViewHolder.btn_extend.setBackgroundResource(R.drawable.fdnavi_ic_search_up_portrait);
                    }else{ //收缩状态
                        cityViewHolder.btn_extend.setBackgroundResource(R.drawable.fdnavi_ic_search_down_portrait);
                    }
                    cityViewHolder.group_bk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // menu and pos are captured at bind time. The full refresh after the
                            // toggle rebinds the rows, so later taps see fresh values. When
                            // bAlreadyExtend becomes true, filter false is passed and the cities
                            // are shown.
                            menu.bAlreadyExtend = !menu.bAlreadyExtend; //取反现阶段的展示状态
                            setShowStatus(pos,!menu.bAlreadyExtend); //隐藏或者显示当期模块的下一级分组。
                            notifyDataSetChanged();
                        }
                    });
                }else{ //显示无条目
                    cityViewHolder.btn_extend.setVisibility(View.INVISIBLE);
                    cityViewHolder.btn_extend_right.setVisibility(View.VISIBLE);

                    cityViewHolder.group_bk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goCityRestrictionContent(pos);

                        }
                    });
                }
            } else {//显示城
                // City rows use the sub background and always open their own content page.
                cityViewHolder.group_bk.setBackgroundResource(R.drawable.fdnavi_fdsetting_city_list_item_sub);
                cityViewHolder.btn_extend.setVisibility(View.INVISIBLE);
                cityViewHolder.btn_extend_right.setVisibility(View.VISIBLE);
                cityViewHolder.group_bk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goCityRestrictionContent(pos);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        if (m_extend == null)
            return 0;
        else{
            int count = 0;
            for (int i = 0;i< m_extend.size();++i){
                if (m_extend.get(i).bShow) count++;
            }
            // One extra row is added for the location row at position 0.
            count++;
            return count;
        }
    }
    List<PoiCity> provinceList;
    private Context mCxt;
    private List<CityModel> m_extend;

    private void returnCityPoiObj(Poi poi) {
        String msg = null;
        if (poi == null) {
            msg = "传入的poi为Null";
        } else if (StringUtil.isNull(poi.getCity())) {
            msg = "poi点没有城市信息";
        } else if (!poi.isAvailable()) {
            msg = "poi点坐标不合法，poi坐标为:" + poi.getLat() + "," + poi.getLon();
        }
        if (msg != null) {
            throw new RuntimeException("城市信息有误,错误的信息为:"+msg);
        }
        PoiCity city = CityManager.getInstance().getCityObj(poi.getCity()).get(0);
        int index = RegulationRestrictionController.getInstance().getCityIndex(city);
        if (index == -1)
            return;

    }

    private void goCityRestrictionContent(int position){
        // Without a network connection, only a toast is shown and no page opens.
        if (!NetStatusManager.getInstance().isConnected()){
            ToastUtil.showToast(R.string.fdnavi_no_city_res_without_net);
            return;
        }
        // Car type 2 is used when no CarType listener has been set.
        int mCarType = 2;
        if(myCarTypeListener == null){
            mCarType = 2;
        }else{
            mCarType = myCarTypeListener.getCarType();
        }
        CityRestrictionContentPage page = new CityRestrictionContentPage();
        // position is an index into m_extend, not an adapter row. The page receives that entry's
        // code, its name and the car type under the keys citycode, citykey and guidetype.
        page.getPageData().setIntData("citycode",m_extend.get(position).cityCode);
        page.getPageData().setStringData("citykey",m_extend.get(position).cityKey);
        page.getPageData().setIntData("guidetype",mCarType);
        PageManager.go(page);
    }
    /**
     * The same mapping as in BaseOfflineDataAdapter, over CityModel entries. With bShow T,F,T,
     * position 1 returns index 2, and a position past the end returns 0.
     */
    public int getActualPos(int position){
        if (position > m_extend.size() - 1)
            return 0;
        int k = -1;
        for (int i =0;i< m_extend.size();++i){
            if (m_extend.get(i).bShow) ++k;
            if (k == position) return i;
        }
        return 0;
    }
    /**
     * 设置分组下城市显示与否
     * @param position 分组位置
     * @param filter true 隐藏，false 显示
     */
    private void setShowStatus(int position,boolean filter){
        // Sets bShow to !filter on each entry after the province up to the next group entry.
        // Positions past the end, and entries that are not groups, are ignored.
        if (position >= m_extend.size()) return;
        CityModel m = m_extend.get(position);
        if (m.status != STATUS_GROUP) return;
        int index = position + 1;
        while (index < m_extend.size()) {
            CityModel menu = m_extend.get(index);
            if (menu.status == STATUS_GROUP) return;
            if (filter){
                menu.bShow = false;
            }else{
                menu.bShow = true;
            }
            index++;
        }
    }
    /**
     * These are the only two statuses that this class assigns to entries.
     */
    static final int STATUS_GROUP = 0;
    static final int STATUS_SUB = 1;
    /**
     * 监听器监听定位回调
     */
    private Listener.SuccinctListener firstLocationListener = new Listener.SuccinctListener() {

        @Override
        public void onEvent() {
            CityRestrionAdapter.this.notifyDataSetChanged();
        }
    };
}
