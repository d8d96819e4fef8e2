/*
 * A base RecyclerView adapter for city lists. Its own view-holder creation, binding and item count
 * do nothing, and the count is 0. weatherFilter checks a city name against the fixed
 * WEATHER_FILTER list.
 */
package com.fenmerex.navi.util.customadapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.util.ToastUtil;

/**
 * 城市列表adapter基类，提供不支持天气的城市过滤
 *
 */
public class BaseCityAdapter extends RecyclerView.Adapter<CityViewHolder> {


    static final String[] WEATHER_FILTER = {"北屯市", "铁门关市", "双河市", "可克达拉市", "昆玉市"};

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void onBindViewHolder(CityViewHolder cityViewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }


    /**
     * Returns true after showing a long toast, and only on an exact match with a list entry. A
     * null or empty name returns false with no toast.
     */
    protected boolean weatherFilter(String cityName) {
        if (TextUtils.isEmpty(cityName)) return false;
        for (int i = 0; i < WEATHER_FILTER.length; i++) {
            String cityName2 = WEATHER_FILTER[i];
            if (cityName.equals(cityName2)) {
                ToastUtil.showToastLong(R.string.fdnavi_fd_map_weather_notsupport);
                return true;
            }
        }
        return false;
    }
}
