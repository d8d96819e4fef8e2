/*
 * Callbacks the route-plan list header raises, one per choice. Each receives the tapped view, plus
 * a Poi for my location or a category name and code.
 */
package com.fenmerex.navi.viewer.widget.routeplanwidget;

import android.view.View;

import com.ellaza.android.query.bean.Poi;

/**
 * 路径规划 列表头部 各个选择项的方法
 */
public interface RouteListHeadPosSelectListener {

    void onMyLocationClick(View v, Poi poi);

    void onMapChooseClick(View v);

    void onCompanyClick(View v);

    void onHomeClick(View v);

    void onMoreClick(View v);

    void onCategoryClick(View v, String categoryName, String categoryCode);

    void onFavoriteClick(View v);
}
