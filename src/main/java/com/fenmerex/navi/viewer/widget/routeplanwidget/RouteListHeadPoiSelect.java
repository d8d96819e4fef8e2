/*
 * Builds the header of the route-planning list. getView inflates a set of shortcut buttons (my
 * location, map pick, favorites, home, company, POI categories and more), makes this object their
 * click listener and labels the 4S entry from Search4sUtils. onClick maps the tapped button's id
 * to one call on the RouteListHeadPosSelectListener, so the listener given to
 * setRouteListHeadPosSelectListener decides what each choice does. The my-location path first asks
 * LocationController for the last location and forwards the Poi it returns. Category buttons pass
 * a display name and a code string.
 */
package com.fenmerex.navi.viewer.widget.routeplanwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmerex.navi.page.setting.FavoritePage;
import com.fenmerex.navi.utils.Search4sUtils;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.query.bean.Poi;

/**
 *
 * 路线规划选择
 *
 */

public class RouteListHeadPoiSelect implements View.OnClickListener {


    // 我的位置
    private LinearLayout btn_my_location;
    // 地图选点
    private LinearLayout btn_map_choose;
    // 顶部收藏
    private LinearLayout btn_top_favorite;
    // 4s
    private ViewGroup btn_4s;
    // 美食
    private ViewGroup btn_food;
    // 加油站
    private ViewGroup btn_gas;
    // 酒店
    private ViewGroup btn_hotel;
    // 维修
    private ViewGroup btn_service;
    // 卫生间
    private ViewGroup btn_wc;
    // 收藏
    private ViewGroup btn_collection;
    // 我的家
    private ViewGroup btn_home;
    // 我的公司
    private ViewGroup btn_company;
    // 更多
    private ViewGroup btn_more;

    private Context mContext;

    private BaseViewer baseViewer;

    /**
     * Receives every choice made in the header. Set it before the view can be tapped, since most
     * branches in onClick call it without a null check.
     */
    private RouteListHeadPosSelectListener routeListHeadPosSelectListener;

    // 4s图标
    private ImageView img_4s;
    /**
     * Category labels. Their current text becomes the category name passed on click.
     */
    private TextView txt_wc;
    private TextView txt_service;
    private TextView txt_hotel;
    private TextView txt_gas;
    private TextView txt_food;
    private TextView txt_4s;

    /**
     * Only stores the references, and no view exists until getView is called.
     */
    public RouteListHeadPoiSelect(Context context, BaseViewer baseViewer) {
        mContext = context;
        this.baseViewer = baseViewer;
    }

    /**
     * Each call inflates a fresh layout and overwrites all view fields, so they always refer to
     * the most recently returned view.
     */
    public View getView() {
        LayoutInflater inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root the inflated root's layout params from XML are not applied, so the
        // caller sizes it when adding it to a parent.
        LinearLayout v = (LinearLayout) inflator.inflate(R.layout.fdnavi_fdroute_list_head_poi_select, null);

        btn_my_location = v.findViewById(R.id.btn_my_location);
        btn_map_choose = v.findViewById(R.id.btn_map_choose);
        btn_top_favorite = v.findViewById(R.id.btn_top_favorite);
        btn_my_location.setOnClickListener(this);
        btn_map_choose.setOnClickListener(this);
        btn_top_favorite.setOnClickListener(this);

        btn_4s = v.findViewById(R.id.btn_4s);
        btn_food = v.findViewById(R.id.btn_food);
        btn_gas = v.findViewById(R.id.btn_gas);
        btn_hotel = v.findViewById(R.id.btn_hotel);
        btn_service = v.findViewById(R.id.btn_service);
        btn_wc = v.findViewById(R.id.btn_wc);
        btn_home = v.findViewById(R.id.btn_home);
        btn_collection = v.findViewById(R.id.btn_collection);
        btn_company = v.findViewById(R.id.btn_company);
        btn_more = v.findViewById(R.id.btn_more);

        txt_4s = v.findViewById(R.id.txt_4s);
        txt_food = (TextView) v.findViewById(R.id.txt_food);
        txt_gas = v.findViewById(R.id.txt_gas);
        txt_hotel = v.findViewById(R.id.txt_hotel);
        txt_wc = v.findViewById(R.id.txt_wc);
        txt_service = v.findViewById(R.id.txt_service);

        img_4s = v.findViewById(R.id.img_4s);
        // The 4S icon and label come from Search4sUtils rather than the layout, so they show
        // whatever that utility returns when the view is inflated.
        img_4s.setBackgroundResource(Search4sUtils.getImageDrawable());

        txt_4s.setText(Search4sUtils.getString4s());

        btn_4s.setOnClickListener(this);
        btn_food.setOnClickListener(this);
        btn_gas.setOnClickListener(this);
        btn_hotel.setOnClickListener(this);
        btn_collection.setOnClickListener(this);
        btn_service.setOnClickListener(this);
        btn_wc.setOnClickListener(this);
        btn_home.setOnClickListener(this);
        btn_company.setOnClickListener(this);
        btn_more.setOnClickListener(this);

        return v;
    }


    /**
     * Branches are matched by view id, so each button must keep the id it was looked up by in
     * getView. A view with any other id does nothing here.
     */
    @Override
    public void onClick(final View v) {

        if (v.getId() == R.id.btn_my_location) {
            // The result arrives through the ReverseBack callback, so onMyLocationClick fires only
            // when LocationController calls onEvent, with the Poi it supplies.
            LocationController.InstanceHolder.locationController.getLastLocation(new LocationController.ReverseBack() {
                @Override
                public void onEvent(Poi poi) {
                    // Only this branch checks for a missing listener.
                    if (null != v && null != routeListHeadPosSelectListener) {
                        routeListHeadPosSelectListener.onMyLocationClick(v, poi);
                    }

                }
            });

        } else if (v.getId() == R.id.btn_map_choose) {
            routeListHeadPosSelectListener.onMapChooseClick(v);

        } else if (v.getId() == R.id.btn_top_favorite) {
            routeListHeadPosSelectListener.onFavoriteClick(v);
        } else if (v.getId() == R.id.btn_home) { // 我的家
            routeListHeadPosSelectListener.onHomeClick(v);
        } else if (v.getId() == R.id.btn_company) { // 我的公司
            routeListHeadPosSelectListener.onCompanyClick(v);
        } else if (v.getId() == R.id.btn_4s) {// 查询4s
            // The 4S name is taken from Search4sUtils again instead of from txt_4s, which matches
            // the label set in getView.
            routeListHeadPosSelectListener.onCategoryClick(v, Search4sUtils.getString4s(), "1030");

        } else if (v.getId() == R.id.btn_food) {
            // The name is read from the label at click time. Every category button passes the same
            // code string and differs only in this name.
            routeListHeadPosSelectListener.onCategoryClick(v, txt_food.getText().toString(), "1030");

        } else if (v.getId() == R.id.btn_gas) {// 查询加油站
            routeListHeadPosSelectListener.onCategoryClick(v, txt_gas.getText().toString(), "1030");

        } else if (v.getId() == R.id.btn_hotel) {
            routeListHeadPosSelectListener.onCategoryClick(v, txt_hotel.getText().toString(), "1030");

        } else if (v.getId() == R.id.btn_service) {
            routeListHeadPosSelectListener.onCategoryClick(v, txt_service.getText().toString(), "1030");

        } else if (v.getId() == R.id.btn_wc) {
            routeListHeadPosSelectListener.onCategoryClick(v, txt_wc.getText().toString(), "1030");

        } else if (v.getId() == R.id.btn_more) {
            routeListHeadPosSelectListener.onMoreClick(v);
        } else if (v.getId() == R.id.btn_collection) {
            // The bottom favorites button and the top favorite button lead to the same callback.
            routeListHeadPosSelectListener.onFavoriteClick(v);
        }
    }

    private void goCollection() {
        PageManager.go(new FavoritePage());
    }

    /**
     * Replaces any earlier listener, so only one receives the callbacks.
     */
    public void setRouteListHeadPosSelectListener(RouteListHeadPosSelectListener routeListHeadPosSelectListener) {
        this.routeListHeadPosSelectListener = routeListHeadPosSelectListener;
    }
}
