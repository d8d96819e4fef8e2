/*
 * Shows a route's sections as an expandable list with three row kinds: parent sections, child
 * sections nested under them, and a footer with simulate, error-report and share buttons. The
 * constructor maps each kind to its layout, and convert picks its branch from the holder's view
 * type and fills that layout. Tapping a parent row calls the base adapter's expand or collapse at
 * the row's current position, which shows or hides that section's sub-items. The list given to the
 * constructor is also kept in routeDetailsModels, and its size decides which row hides its bottom
 * divider.
 */
package com.fenmerex.navi.viewer.widget.routedetailswidget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welvivik.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.welvivik.chad.library.adapter.base.BaseViewHolder;
import com.welvivik.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenmerex.navi.page.map.SimulationMapPage;
import com.fenmerex.navi.page.report.ReportErrorPage;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.GlideUtils;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.util.MNaviElements;

import java.util.List;

public class RouteDetailsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Item type values. Each entity's type must match one of these so that addItemType can supply
     * its layout.
     */
    public static final int ROUTE_DETAIL_PARENT = 0;
    public static final int ROUTE_DETAIL_CHILD = 1;
    public static final int ROUTE_DETAIL_FOOT = 2;
    /**
     * The same list object handed to the base adapter. It is read only for its size when choosing
     * which row hides the divider.
     */
    List<MultiItemEntity> routeDetailsModels;

    public RouteDetailsAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(ROUTE_DETAIL_PARENT, R.layout.fdnavi_fditem_route_details);
        addItemType(ROUTE_DETAIL_CHILD, R.layout.fdnavi_fditem_route_details_child);
        addItemType(ROUTE_DETAIL_FOOT, R.layout.fdnavi_fdroute_widget_route_details_foot_pro);
        routeDetailsModels = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        if (helper.getItemViewType() == ROUTE_DETAIL_PARENT) {
            if (item instanceof RouteInfo.RouteSectionInfo) {
                final RouteInfo.RouteSectionInfo subItem = (RouteInfo.RouteSectionInfo) item;
                String distanceText = GISUtils.formatDistance(subItem.getDistance(), GISUtils.DistanceUnit.CN, true);
                // Positive distance shows the distance line, with the traffic-light count appended
                // when above zero, e.g. the formatted distance plus 3 lights. The name shows only
                // when info is non-empty. Otherwise the distance is hidden and the name always
                // shows, falling back to a fixed drive string when info is empty.
                if (subItem.getDistance() > 0) {
                    helper.setGone(R.id.txt_distance, true);
                    if (subItem.getTrafficNum() > 0) {
                        helper.setText(R.id.txt_distance, distanceText + " 红绿灯" + subItem.getTrafficNum() + "个");
                    } else {
                        helper.setText(R.id.txt_distance, distanceText);
                    }
                    if (StringUtil.isEmpty(subItem.getInfo())) {
                        helper.setGone(R.id.txt_name, false);
                    } else {
                        helper.setGone(R.id.txt_name, true);
                        helper.setText(R.id.txt_name, subItem.getInfo());
                    }
                } else {
                    helper.setGone(R.id.txt_distance, false);
                    helper.setGone(R.id.txt_name, true);
                    if (StringUtil.isEmpty(subItem.getInfo())) {
                        helper.setText(R.id.txt_name, GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_route_method_drive2));
                    } else {
                        helper.setText(R.id.txt_name, subItem.getInfo());

                    }
                }
                // Actions 1 and 31 get the smaller fdnavi_space_10 icon and all others get
                // fdnavi_space_17. Both branches write the size because a recycled row may still
                // carry the other one.
                if (subItem.getAction() == 1 || subItem.getAction() == 31) {
                    ImageView view = ((ImageView) helper.getView(R.id.img_icon));
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.width = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10);
                    layoutParams.height = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10);
                    view.setLayoutParams(layoutParams);
                } else {
                    ImageView view = ((ImageView) helper.getView(R.id.img_icon));
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.width = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_17);
                    layoutParams.height = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_17);
                    view.setLayoutParams(layoutParams);
                }
                // The icon is loaded after sizing, from the resource id mapped from the section's
                // action.
                GlideUtils.loadUrl(mContext, MNaviElements.engineIconId2ActionIconResourceId(subItem.getAction()), (ImageView) helper.getView(R.id.img_icon));
                // The row at size minus 2 hides its bottom divider, e.g. with 8 entries the row at
                // position 6. Every other row shows it again, since a recycled holder may have had
                // it hidden.
                if (helper.getLayoutPosition() == routeDetailsModels.size() - 2) {
                    helper.setVisible(R.id.line_bottom, false);
                } else {
                    helper.setVisible(R.id.line_bottom, true);
                }
                // The arrow reflects the expanded state and is visible only when the section has
                // at least one sub-item.
                helper.setImageResource(R.id.img_allow, subItem.isExpanded() ? R.drawable.fdnavi_ic_setting_01 : R.drawable.fdnavi_ic_setting_02);
                if (subItem.getSubItems() != null && subItem.getSubItems().size() > 0) {
                    helper.setVisible(R.id.img_allow, true);
                } else {
                    helper.setVisible(R.id.img_allow, false);
                }
                // The listener is set again on every bind and captures this item. The position is
                // read at click time because rows shift as sections expand or collapse.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = helper.getAdapterPosition();
                        // -1 means the holder no longer maps to an adapter position, so the click
                        // is dropped rather than expanding the wrong row.
                        if (pos == -1) {
                            return;
                        }
                        if (subItem.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
            }
        } else if (helper.getItemViewType() == ROUTE_DETAIL_CHILD) {
            if (item instanceof RouteInfo.RouteSectionInfo) {
                RouteInfo.RouteSectionInfo subItem = (RouteInfo.RouteSectionInfo) item;
                String distanceText = GISUtils.formatDistance(subItem.getDistance(), GISUtils.DistanceUnit.CN, true);
                // Child rows with positive distance and empty info show the drive string followed
                // by the distance. Any other child row shows its info, or the second drive string
                // when info is empty.
                if (subItem.getDistance() > 0) {
                    if (StringUtil.isEmpty(subItem.getInfo())) {
                        helper.setText(R.id.txt_name, GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_route_method_drive) + distanceText);
                    } else {
                        helper.setText(R.id.txt_name, subItem.getInfo());
                    }
                } else {
                    if (StringUtil.isEmpty(subItem.getInfo())) {
                        helper.setText(R.id.txt_name, GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_route_method_drive2));
                    } else {
                        helper.setText(R.id.txt_name, subItem.getInfo());
                    }
                }
                // Same icon and divider logic as parent rows, but the icon keeps its layout size
                // here.
                GlideUtils.loadUrl(mContext, MNaviElements.engineIconId2ActionIconResourceId(subItem.getAction()), (ImageView) helper.getView(R.id.img_icon));
                if (helper.getLayoutPosition() == routeDetailsModels.size() - 2) {
                    helper.setVisible(R.id.line_bottom, false);
                } else {
                    helper.setVisible(R.id.line_bottom, true);
                }
            }
        } else if (helper.getItemViewType() == ROUTE_DETAIL_FOOT) {
            // Each footer button ignores clicks that FDUtils.isFastClick rejects, so one quick
            // double tap does not open a page twice.
            helper.getView(R.id.btn_route_method_simulate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FDUtils.isFastClick()) {
                        return;
                    }
                    // Simulated navigation is started before the simulation page is opened.
                    NaviStatusController.InstanceHolder.naviStatusController.startSimulateNavi();
                    PageManager.go(new SimulationMapPage());
                }
            });
            helper.getView(R.id.btn_route_method_error).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FDUtils.isFastClick()) {
                        return;
                    }
                    ReportErrorPage reportErrorPage = new ReportErrorPage();
                    // The route's end POI goes to the report page only when a current route
                    // exists. The page type is set in either case.
                    RouteInfo currentRouteInfo = NaviController.InstanceHolder.naviController.getCurrentRouteInfo();
                    if (currentRouteInfo != null) {
                        reportErrorPage.getPageData().setReportPoi(currentRouteInfo.getEndPoi());
                    }

                    reportErrorPage.getPageData().setPageType(1);
                    PageManager.go(reportErrorPage);
                }
            });
            helper.getView(R.id.btn_route_method_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FDUtils.isFastClick()) {
                        return;
                    }

                }
            });
        }
    }

}
