/*
 * Shows a flat, single-level list of cities and returns the tapped one to the previous page.
 * setmCities fills the list, and each row's click sets the current city, stores it as the page
 * result and goes back.
 */
package com.fenmerex.navi.util.customadapter;

import android.app.Activity;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 省市选择adapter。
 */
public class SelecterCitySimpleAdapter extends RecyclerView.Adapter<CityViewHolder> {
    private List<PoiCity> mCities = new ArrayList<>();

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fdnavi_fdsetting_city_restriction_item, parent, false);
        CityViewHolder vh = new CityViewHolder(view);
        return vh;
    }

    // bind view and data with holder.
    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
        // position indexes mCities directly, since every entry is shown.
        final PoiCity city = mCities.get(position);
        holder.img_loc.setVisibility(View.GONE);
        holder.txt_city.setText("" + city.getName());
        holder.group_line.setVisibility(View.INVISIBLE);
        holder.group_bk.setBackgroundResource(R.drawable.fdnavi_fdsetting_city_list_item);
        holder.btn_extend.setVisibility(View.INVISIBLE);
        holder.btn_extend_right.setVisibility(View.INVISIBLE);
        holder.group_bk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回调用 界面, 并 关闭此 界面
                CityController.InstanceHolder.cityController.setCurrentCity(city, true);
                // The result is stored on the current page before PageManager.back() leaves it.
                SearchMainPage.SearchMainPageData data = new SearchMainPage.SearchMainPageData();
                data.setResultCity(city);
                BackStackManager.getInstance().getCurrent().setResult(Activity.RESULT_OK, data);
                PageManager.back();
            }
        });
    }

    // 返回RecyclerView item 的 总数
    @Override
    public int getItemCount() {
        return mCities.size();
    }

    public void setmCities(List<PoiCity> cities) {
        // Replaces rather than appends; the caller's list itself is not kept.
        mCities.clear();
        for (PoiCity city : cities) {
            // Drops ordinary provinces but keeps special administrative units, which are chosen
            // like cities; for [province, special unit, city] two entries remain.
            if (!city.isSpecialAdmin() && city.isProvince()) {
                continue;
            }
            mCities.add(city);
        }
    }
}
