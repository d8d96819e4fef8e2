/*
 * A FrameLayout that hosts the route details list and a simulate button. init inflates the layout,
 * finds both views, and binds a RouteDetailsAdapter to routeDetailsModelList with a custom linear
 * layout manager. initData then replaces that list's contents in place and notifies the adapter.
 * This works because the adapter was built around that same list object.
 */
package com.fenmerex.navi.viewer.widget.routedetailswidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenmerex.navi.page.map.SimulationMapPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;

import java.util.ArrayList;
import java.util.List;

public class RouteDetailsWidget extends FrameLayout {
    private Context mContext;
    private Button btn_route_details_simulate;
    private RecyclerView rv_route_details;
    /**
     * Created once and never reassigned, so the adapter's reference stays valid. New data must go
     * into this list in place.
     */
    private List<MultiItemEntity> routeDetailsModelList = new ArrayList<>();
    private RouteDetailsAdapter routeDetailsAdapter;
    public RouteDetailsWidget(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RouteDetailsWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RouteDetailsWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.fdnavi_fdroute_widget_route_details_land, this, true);
        btn_route_details_simulate = (Button) findViewById(R.id.btn_route_details_simulate);
        rv_route_details = (RecyclerView) findViewById(R.id.rv_route_details);
        routeDetailsAdapter = new RouteDetailsAdapter(routeDetailsModelList);
        rv_route_details.setAdapter(routeDetailsAdapter);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(mContext);
        rv_route_details.setLayoutManager(myLinearLayoutManager);
        // Starts simulated navigation, then opens the simulation page, in the same order as the
        // adapter's footer button.
        btn_route_details_simulate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviStatusController.InstanceHolder.naviStatusController.startSimulateNavi();
                PageManager.go(new SimulationMapPage());
            }
        });
    }

    /**
     * Entries are copied from the argument, so later changes to it don't reach the list, and an
     * empty argument leaves the list empty. A null argument throws after the list has already been
     * cleared.
     */
    public void initData(ArrayList<RouteInfo.RouteSectionInfo> sectionInfoArrayList) {
        routeDetailsModelList.clear();
        routeDetailsModelList.addAll(sectionInfoArrayList);
        routeDetailsAdapter.notifyDataSetChanged();
    }

}
