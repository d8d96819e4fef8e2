/*
 * Lists saved vehicles in two sections, one for entries whose vechileType is 0 and one for every
 * other type, and lets the user choose the default vehicle, open one for editing, or add a new
 * one. appear() binds views and wires adapter listeners only when the view is rebuilt, but
 * refreshes the list data on every call. refreshVehicleData() rebuilds both backing lists from the
 * controller's total list, sets which sections are visible and highlights the default by plate
 * number. The default seen at the first build is kept so back() can detect a change and, when
 * there is one, trigger a reroute.
 */
package com.fenmerex.navi.viewer.setting;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.page.setting.SettingVehicleAddPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.GuideType;
import com.fenmerex.navi.utils.CarsUtils;
import com.fenmerex.navi.utils.FDUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.vehicleinfowidget.CarInfoListAdapter;
import com.fenmerex.navi.viewer.widget.vehicleinfowidget.VehicleInfoListAdapter;
import com.fenmerex.sdk.FDNaviController;
import com.fenmerex.sdk.FDNaviEnterType;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.controller.TruckInformationSettingController;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingVehicleManagementViewer extends MyBaseViewer implements View.OnClickListener, View.OnTouchListener {

    public static final String FROM_PAGE_TAG = "FROM_MANAGEMENT_TAG";
    private Context m_context;
    private ViewGroup btn_back;
    private RecyclerView truck_info_list;
    private Button btn_add_vehicle_info;
    private RecyclerView car_info_list;
    private ViewGroup lay_no_vehicle_data;
    private ViewGroup lay_truck_list_display;
    private ViewGroup lay_car_list_display;
    private TruckListController truckListController = TruckListController.getInstance();
    /**
     * Backing list shared with truckAdapter; it is cleared and refilled in place so the adapter
     * keeps the same list object. carInfoData works the same way with carAdapter.
     */
    private ArrayList<Information> truckInfoData = new ArrayList<>();
    private VehicleInfoListAdapter truckAdapter = new VehicleInfoListAdapter(truckInfoData);
    private ArrayList<Information> carInfoData = new ArrayList<>();
    private CarInfoListAdapter carAdapter = new CarInfoListAdapter(carInfoData);
    /**
     * Counts from the last refresh; they bound the plate-number loops and decide which sections
     * are shown.
     */
    private int truckNum = 0;
    private int carNum = 0;
    /**
     * Default vehicle captured when the view is built; back() compares the current default against
     * it.
     */
    private Information firstDefaultTruck = null;

    @Override
    protected void setMyViewerParam() {
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_vehicle_management_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_vehicle_management_por;
            myViewerParam.layoutCount = 2;

        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_vehicle_management_por;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            m_context = getContext();
            bindView();
            // Captured before initVehicleInfo() and before any click here, so it holds the default
            // as it was on entry.
            firstDefaultTruck = truckListController.getDefaultTruck();
            initVehicleInfo();
            truckAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Information defaultTruck = truckListController.getDefaultTruck();
                    // When the current default is a car, its highlight is cleared first so the car
                    // list no longer marks the old default.
                    if (defaultTruck != null && defaultTruck.vechileType != 0) {
                        carAdapter.setSelectItem(-1);
                        carAdapter.notifyDataSetChanged();
                    }

                    truckAdapter.setSelectItem(position);
                    truckAdapter.notifyDataSetChanged();
                    // Group 0 is passed with the row position; the truck adapter's rows are filled
                    // from truckInfoData.
                    truckListController.setDefaultTruck(0, position);
                    // Row 0 keeps the highlight set just above without a refresh; any other row
                    // triggers refreshVehicleData(), which re-marks the default by plate number.
                    if (position != 0) {
                        refreshVehicleData();
                    }
                    TruckInformationSettingController.getInstance().changeVehicleInfo();
                    CarsUtils.getInstance().setSaveSelectButton(2);
                }
            });

            truckAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // A tap that FDUtils.isFastClick() flags is dropped, so a quick double tap
                    // pushes one edit page.
                    if (FDUtils.isFastClick()) {
                        return;
                    }
                    SettingVehicleAddPage page = new SettingVehicleAddPage();
                    // Seeds the edit page with the controller's vehicle for group 0 at this row,
                    // plus the row position.
                    page.getPageData().setResultTruck(truckListController.getVehicle(0, position));
                    page.getPageData().setPosition(position);
                    PageManager.go(page);
                }
            });

            carAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Information defaultTruck = truckListController.getDefaultTruck();
                    // Mirror of the truck click: a truck default has its highlight cleared before
                    // the car row is selected.
                    if (defaultTruck != null && defaultTruck.vechileType == 0) {
                        truckAdapter.setSelectItem(-1);
                        truckAdapter.notifyDataSetChanged();
                    }
                    carAdapter.setSelectItem(position);
                    carAdapter.notifyDataSetChanged();
                    // Group 1 with the car row position; rows other than 0 are refreshed below, as
                    // in the truck case.
                    truckListController.setDefaultTruck(1, position);
                    if (position != 0) {
                        refreshVehicleData();
                    }
                    TruckInformationSettingController.getInstance().changeVehicleInfo();
                }
            });

            carAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (FDUtils.isFastClick()) {
                        return;
                    }
                    SettingVehicleAddPage page = new SettingVehicleAddPage();
                    // Same as the truck edit path, but looks the vehicle up in group 1.
                    page.getPageData().setResultTruck(truckListController.getVehicle(1, position));
                    page.getPageData().setPosition(position);
                    PageManager.go(page);
                }
            });

        }
        // Runs on every appear(), not only after a rebuild, so the lists reflect the controller's
        // current data each time the page is shown.
        refreshVehicleData();
    }

    private void bindView() {
        View view = getContentView();
        btn_back = view.findViewById(R.id.btn_back);
        truck_info_list = view.findViewById(R.id.truck_info_list);
        btn_add_vehicle_info = view.findViewById(R.id.btn_add_vehicle_info);
        car_info_list = view.findViewById(R.id.car_info_list);
        lay_no_vehicle_data = view.findViewById(R.id.lay_no_vehicle_data);
        lay_truck_list_display = view.findViewById(R.id.lay_truck_list_display);
        lay_car_list_display = view.findViewById(R.id.lay_car_list_display);
        btn_back.setOnClickListener(this);
        btn_add_vehicle_info.setOnClickListener(this);
        truck_info_list.setOnTouchListener(this);
    }

    /**
     * Data is filled before the adapters are attached. Each RecyclerView gets its own layout
     * manager because one layout manager cannot be attached to two RecyclerViews.
     */
    private void initVehicleInfo() {

        refreshVehicleData();
        truck_info_list.setAdapter(truckAdapter);
        car_info_list.setAdapter(carAdapter);
        MyLinearLayoutManager manager1 = new MyLinearLayoutManager(m_context);
        MyLinearLayoutManager manager2 = new MyLinearLayoutManager(m_context);
        truck_info_list.setLayoutManager(manager1);
        car_info_list.setLayoutManager(manager2);
    }

    /**
     * 刷新车辆列表数据
     */
    private void refreshVehicleData() {
        // Both lists are emptied first, so a null or empty total list leaves both counts at 0 and
        // shows the no-data layout.
        truckInfoData.clear();
        carInfoData.clear();
        List<Information> informationList = truckListController.getTotalList();
        truckNum = 0;
        carNum = 0;

        // Selections reset to -1 (none) before matching, so a default that is not found leaves
        // nothing highlighted.
        truckAdapter.setSelectItem(-1);
        carAdapter.setSelectItem(-1);
        ArrayList<Information> tmpTruckInformationList = new ArrayList<>();
        ArrayList<Information> tmpCarInformationList = new ArrayList<>();
        if (null != informationList && informationList.size() > 0) {
            for (int i = 0; i < informationList.size(); i++) {
                Information information = informationList.get(i);

                // Type 0 goes to the truck list and every other value goes to the car list; e.g.
                // types [0, 1, 0] give truckNum 2 and carNum 1.
                if (information.vechileType == 0) {
                    tmpTruckInformationList.add(information);
                    truckNum++;
                } else {
                    tmpCarInformationList.add(information);
                    carNum++;
                }
            }
            truckInfoData.addAll(tmpTruckInformationList);
            carInfoData.addAll(tmpCarInformationList);
        }

        // Each section shows only when it has entries, and the no-data layout shows only when both
        // counts are 0.
        if (truckNum != 0 && carNum != 0) {
            lay_truck_list_display.setVisibility(View.VISIBLE);
            lay_car_list_display.setVisibility(View.VISIBLE);
            lay_no_vehicle_data.setVisibility(View.GONE);
        } else if (truckNum == 0 && carNum != 0) {
            lay_truck_list_display.setVisibility(View.GONE);
            lay_car_list_display.setVisibility(View.VISIBLE);
            lay_no_vehicle_data.setVisibility(View.GONE);
        } else if (truckNum != 0 && carNum == 0) {
            lay_truck_list_display.setVisibility(View.VISIBLE);
            lay_car_list_display.setVisibility(View.GONE);
            lay_no_vehicle_data.setVisibility(View.GONE);
        } else {
            lay_truck_list_display.setVisibility(View.GONE);
            lay_car_list_display.setVisibility(View.GONE);
            lay_no_vehicle_data.setVisibility(View.VISIBLE);
        }

        // Highlighting runs only when a default key is stored. Matching is by plate number, so
        // with duplicate plates in one list the last match wins, and a truck and a car sharing a
        // plate would both be highlighted.
        if (FDUserPreference.hasDefaultKey()) {
            Information information = truckListController.getDefaultTruck();
            for (int i = 0; i < truckNum; i++) {
                if (information != null) {
                    if (truckInfoData.get(i).getPlateNumber().equals(information.getPlateNumber())) {
                        truckAdapter.setSelectItem(i);
                    }
                }
            }
            for (int i = 0; i < carNum; i++) {
                if (information != null) {
                    if (carInfoData.get(i).getPlateNumber().equals(information.getPlateNumber())) {
                        carAdapter.setSelectItem(i);
                    }
                }
            }
        }
        // Notified after both the data and the selection are set, so each list redraws once with
        // both.
        truckAdapter.notifyDataSetChanged();
        carAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // A single fast-click guard covers both buttons.
        if (FDUtils.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.btn_back) {
            back();
        } else if (v.getId() == R.id.btn_add_vehicle_info) {
            toAddTruck();
            // The lists are redrawn right after the navigation call from the controller's current
            // data.
            refreshVehicleData();
        }
    }


    /**
     * Entered as a settings child, it leaves through the controller instead of popping a page.
     * Otherwise a change is detected when isTheSameTruck or equals disagrees with the current
     * default. A null firstDefaultTruck counts as no change.
     */
    private void back() {
        if (FDNaviController.getInstance().getFdNaviEnterType() == FDNaviEnterType.FDNaviEnterType_SettingChild) {
            FDNaviController.getInstance().backToOut();
        } else {
            if (null != firstDefaultTruck && (!firstDefaultTruck.isTheSameTruck(truckListController.getDefaultTruck()) || !firstDefaultTruck.equals(truckListController.getDefaultTruck()))) {
                // Updated before leaving, so a later back() on this viewer compares against the
                // new default.
                firstDefaultTruck = truckListController.getDefaultTruck();
                PageManager.back();
                // After the pop, the current page is the one now shown; the safe-route flag is
                // recomputed only when that page is a RouteMethodPage.
                BasePage page = BackStackManager.getInstance().getCurrent();
                if (page != null && page instanceof RouteMethodPage) {
                    // Safe route is on only when it is supported, COMMON_NAVI is off and the guide
                    // type is GUIDE_TRUCK.
                    HmiCommondata.getG_instance().setSafeRoute(HmiCommondata.getG_instance().isSupportSafeRoute() & !FDUserPreference.COMMON_NAVI.get() && HmiCommondata.getG_instance().getGuidType() == GuideType.GUIDE_TRUCK);
                }
                RouteUtils routeUtils = RouteUtils.getInstance();
                routeUtils.rerouteByVehicleInfo(true);
            } else {
                PageManager.back();
            }
        }
    }


    /**
     * Adding is allowed while either a truck or a car can still be added; otherwise a limit
     * message is shown as a toast and no page is pushed.
     */
    private void toAddTruck() {
        if (truckListController.canAddTruck() || truckListController.canAddCar()) {
            PageManager.go(new SettingVehicleAddPage());
        } else {
            ToastUtil.showToast(m_context.getResources().getString(R.string.fdnavi_fd_vehicle_add_upper_limit));
        }
    }

    /**
     * Hides the keyboard on any touch of the truck list; returning false leaves the event to the
     * list, so scrolling and item clicks still work.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        GlobalUtil.hideKeyboard();
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Always consumes the system back: a fast repeat is swallowed without navigating, and any
     * other press takes the same path as the back button.
     */
    @Override
    public boolean onBackPressed() {
        if (FDUtils.isFastClick()) {
            return true;
        }
        back();
        return true;
    }
}
