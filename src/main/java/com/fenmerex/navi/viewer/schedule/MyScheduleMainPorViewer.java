/*
 * Shows a calendar that marks the days holding saved trip plans or trails, and lists the entries
 * of the chosen day below it. When isViewChange() reports true, appear() binds the views, sets up
 * the calendar and defaults the selection to today. On every appear it then refreshes the day
 * markers and loads the list through getCurrentScheduleList. Calendar selection and month changes
 * reload the list the same way: getCurrentScheduleList refills the shared
 * multiTripAndTrailArrayList behind tripAndTrailAdapter. Item clicks open a details page. A child
 * click on a plan item hands its start, pass and end points to RouteUtils.
 */
package com.fenmerex.navi.viewer.schedule;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvivik.chad.library.adapter.base.BaseQuickAdapter;
import com.fenmerex.navi.model.MultiTripPageInfo;
import com.fenmerex.navi.page.schedule.MyScheduleAllPorPage;
import com.fenmerex.navi.page.schedule.MyScheduleSearchPorPage;
import com.fenmerex.navi.page.schedule.TrackDetailsInfoPage;
import com.fenmerex.navi.page.schedule.TripPlanDetailsInfoPage;
import com.fenmerex.navi.util.MyLinearLayoutManager;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuRecyclerView;
import com.fenmerex.navi.utils.DateFormatUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.calendarview.Calendar;
import com.fenmerex.navi.viewer.widget.calendarview.CalendarLayout;
import com.fenmerex.navi.viewer.widget.calendarview.CalendarView;
import com.fenmerex.navi.viewer.widget.calendarview.CustomMonthView;
import com.fenmerex.navi.viewer.widget.calendarview.CustomWeekBar;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.TripAndTrailAdapter;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.TripAndTrailConvertToPoi;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.tripplan.TripPageInfo;
import com.ellaza.android.tripplan.TripPlanInfo;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.android.tripplan.TripPlanType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own click, date-select, year, month and view-change listener; findViews and
 * initCalendarView register it.
 */
public class MyScheduleMainPorViewer extends MyBaseViewer implements View.OnClickListener,
        CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener, CalendarView.OnViewChangeListener {
    private String TAG = "MySchedulePorViewer";

    private ViewGroup btn_back;
    private ImageButton imgBtn_search_trip;
    private TextView txt_today;
    private TextView txt_all;
    private Button btn_yearMonth;
    private TextView txt_year;
    private CalendarView mCalendarView;
    private CalendarLayout mCalendarLayout;
    private RelativeLayout calendar_title;
    private View year_line;
    private SwipeMenuRecyclerView currentScheduleRecyclerView;
    private TextView txt_no_result;
    /**
     * The adapter below is built over this same list object, and getCurrentScheduleList clears and
     * refills it in place before notifying the adapter, so the field should keep pointing at one
     * list.
     */
    private ArrayList<MultiTripPageInfo> multiTripAndTrailArrayList = new ArrayList<>();
    private TripAndTrailAdapter tripAndTrailAdapter = new TripAndTrailAdapter(multiTripAndTrailArrayList);
    /**
     * Year the header currently shows. onMonthChange updates it, and btnYearMonth opens the year
     * picker at this year.
     */
    private int mYear;
    /**
     * Selected date parts stay 0 until appear() sets them to today; onCalendarSelect overwrites
     * them on each pick.
     */
    private int mSelectYear = 0;
    private int mSelectMonth = 0;
    private int mSelectDay = 0;
    private ViewGroup ll_cal;
    /**
     * Route points filled by getRoutePoiInfo; via slots the plan does not use are left null.
     */
    private Poi startPoi;
    private Poi viaPoi1;
    private Poi viaPoi2;
    private Poi viaPoi3;
    private Poi endPoi;


    @Override
    protected void setMyViewerParam() {
        // Both branches use the same portrait layout; with landscape support it is also registered
        // as the landscape content and two layouts are counted.
        if (HmiCommondata.getG_instance().isSupportLand()) {
            myViewerParam.value = R.layout.fdnavi_fdsetting_my_schedule_por;
            myViewerParam.landContentViewId = R.layout.fdnavi_fdsetting_my_schedule_por;
            myViewerParam.layoutCount = 2;
        } else {
            myViewerParam.value = R.layout.fdnavi_fdsetting_my_schedule_por;
            myViewerParam.layoutCount = 1;
        }
    }

    @Override
    public void appear() {
        if (isViewChange()) {
            // findViews must run first, because initCalendarView, the year read below and initData
            // all use the view fields it assigns.
            findViews();
            initCalendarView();
            mYear = mCalendarView.getCurYear();

            int widthMsSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMsSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            initData();
            // Defaulting the selection to today makes initScheduleListData show today's entries on
            // first display.
            mSelectYear = mCalendarView.getCurYear();
            mSelectMonth = mCalendarView.getCurMonth();
            mSelectDay = mCalendarView.getCurDay();
        }

        // Runs on every appear, not only after a view change, so markers pick up entries added on
        // other pages.
        showScheme();

        // After layout, passes ll_cal's measured height to the calendar delegate. The listener is
        // added on each appear and detaches itself in its first callback.
        mCalendarView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //view绘制完毕后移除监听
                ll_cal.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // When isNeedUse() is true the height is not applied, but the listener has already
                // been removed.
                if (isNeedUse())
                    return;
                    //获取高度
                int hight = ll_cal.getHeight();
                //获取宽度
                int width = ll_cal.getWidth();
                mCalendarView.getmDelegate().setViewHeight(hight);
            }
        });
        // Reloads the list for the stored selection, so returning to the page keeps the previously
        // picked day.
        initScheduleListData();

        // Both targets receive the entry's key; types 0 and 1 open plan details and every other
        // type opens track details.
        tripAndTrailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int childPosition) {
                //类型0和1为行程计划，其余进入行迹详情页面
                    if(multiTripAndTrailArrayList.get(childPosition).getTripPageInfo().getType() != 0
                            && multiTripAndTrailArrayList.get(childPosition).getTripPageInfo().getType() != 1){
                        TrackDetailsInfoPage trackDetailsInfoPage = new TrackDetailsInfoPage();
                        trackDetailsInfoPage.getPageData().setKey(multiTripAndTrailArrayList.get(childPosition).getTripPageInfo().getKey());
                        PageManager.go(trackDetailsInfoPage);
                    } else {
                        TripPlanDetailsInfoPage tripPlanDetailsInfoPage = new TripPlanDetailsInfoPage();
                        tripPlanDetailsInfoPage.getPageData().setkey(multiTripAndTrailArrayList.get(childPosition).getTripPageInfo().getKey());
                        PageManager.go(tripPlanDetailsInfoPage);
                    }
            }
        });

        tripAndTrailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                // Non-plan entries still open track details, while plan entries (types 0 and 1)
                // start route planning instead of opening details.
                if(multiTripAndTrailArrayList.get(position).getTripPageInfo().getType() != 0 && multiTripAndTrailArrayList.get(position).getTripPageInfo().getType() != 1){
                    TrackDetailsInfoPage trackDetailsInfoPage = new TrackDetailsInfoPage();
                    trackDetailsInfoPage.getPageData().setKey(multiTripAndTrailArrayList.get(position).getTripPageInfo().getKey());
                    PageManager.go(trackDetailsInfoPage);
                } else {
                    getRoutePoiInfo(position);
                }
            }

        });
    }

    private void initScheduleListData() {
        getCurrentScheduleList(mSelectYear,mSelectMonth,mSelectDay);
    }

    /**
     * Binds every field from the content view. The five header controls all route to onClick,
     * which tells them apart by id.
     */
    private void findViews() {
        View viewer_root = getContentView();
        btn_back = viewer_root.findViewById(R.id.btn_back);
        imgBtn_search_trip = viewer_root.findViewById(R.id.imgBtn_search_trip);
        txt_today = viewer_root.findViewById(R.id.txt_today);
        txt_all = viewer_root.findViewById(R.id.txt_all);
        btn_yearMonth= viewer_root.findViewById(R.id.btn_yearMonth);
        txt_year= viewer_root.findViewById(R.id.txt_year);
        mCalendarView = (CalendarView) viewer_root.findViewById(R.id.calendarView);
        mCalendarLayout = (CalendarLayout) viewer_root.findViewById(R.id.calendarLayout);
        calendar_title = viewer_root.findViewById(R.id.calendar_title);
        year_line = viewer_root.findViewById(R.id.year_line);
        currentScheduleRecyclerView = viewer_root.findViewById(R.id.currentScheduleRecyclerView);
        ll_cal = viewer_root.findViewById(R.id.ll_cal);
        txt_no_result = viewer_root.findViewById(R.id.txt_no_result);

        btn_back.setOnClickListener(this);
        imgBtn_search_trip.setOnClickListener(this);
        txt_today.setOnClickListener(this);
        txt_all.setOnClickListener(this);
        btn_yearMonth.setOnClickListener(this);
    }

    private void initCalendarView() {
        // Custom week bar and month view classes are handed over as classes, so the calendar
        // creates them itself.
        mCalendarView.setWeekBar(CustomWeekBar.class);
        //设置自定义月视图
        mCalendarView.setMonthView(CustomMonthView.class);
        //设置日期范围
        mCalendarView.setRange(1990, 1, 1, 2049, 12, 31);

        mCalendarView.setWeekStarWithSun();
        mCalendarView.setOnlyCurrentMode();
        mCalendarView.setSelectSingleMode();
        // 日期选择
        mCalendarView.setOnCalendarSelectListener(this);
        // 年份变化
        mCalendarView.setOnYearChangeListener(this);
        // 月份变化
        mCalendarView.setOnMonthChangeListener(this);
        // 视图变化
        mCalendarView.setOnViewChangeListener(this);
    }

    /**
     * 显示哪些日期上有小标记
     */
    private void showScheme() {
        // Builds one marker per day that has any plan or trail. The year is read from characters
        // 0-3, the month from 5-6 and the day from 8-9 of the formatted stamp, so stampToDate must
        // return that fixed-width layout or substring/valueOf will throw.
        ArrayList<TripPageInfo> multiTripPageInfos = TripPlanManage.nativeGetTripPlanListAndTrail();
        Map<String, Calendar> map = new HashMap<>();
        for (int i = 0 ;i < multiTripPageInfos.size();i++){
            String stampToDate = DateFormatUtils.stampToDate(multiTripPageInfos.get(i).getDate());
            int year = Integer.valueOf(stampToDate.substring(0, 4));
            int month = Integer.valueOf(stampToDate.substring(5, 7));
            int day = Integer.valueOf(stampToDate.substring(8, 10));

            // Keyed by the Calendar's string form, so several entries on one day collapse into a
            // single marker.
            map.put(getSchemeCalendar(year,month,day).toString(),
                    getSchemeCalendar(year, month, day));
        }

        mCalendarView.setSchemeDate(map);
    }

    private Calendar getSchemeCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private void initData(){
        // Sets both header texts to the current year and month, then starts in year-month mode.
        String yearMonth = mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月";
        btn_yearMonth.setText(yearMonth);
        String year = mCalendarView.getCurYear() + "年";
        txt_year.setText(year);

        //显示年月选择，隐藏年份显示
        updateYearMonthMode(true);
    }

    /**
     * True shows the year-month button on a light grey title bar and hides the year line. False
     * shows the plain year text on a white bar with the line. btnToday reads the button's
     * visibility to tell which mode is active.
     */
    private void updateYearMonthMode(boolean yearMonth) {
        if (yearMonth) {
            txt_year.setVisibility(View.GONE);
            btn_yearMonth.setVisibility(View.VISIBLE);
            calendar_title.setBackgroundColor(ResourcesUtils.getColor(R.color.fdnavi_color_F8F8F8));
            year_line.setVisibility(View.GONE);
        } else {
            txt_year.setVisibility(View.VISIBLE);
            btn_yearMonth.setVisibility(View.GONE);
            calendar_title.setBackgroundColor(ResourcesUtils.getColor(R.color.fdnavi_white));
            year_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back){
            PageManager.back();
        } else if (v.getId() == R.id.imgBtn_search_trip){
            MyScheduleSearchPorPage scheduleSearchPage = new MyScheduleSearchPorPage();
            PageManager.go(scheduleSearchPage);
        } else if (v.getId() == R.id.txt_today){
            btnToday();
            }else if (v.getId() == R.id.txt_all){
                MyScheduleAllPorPage myScheduleAllPage = new MyScheduleAllPorPage();
                PageManager.go(myScheduleAllPage);
        } else if (v.getId() == R.id.btn_yearMonth){
              btnYearMonth();
        }
    }

    /**
     * 返回当前日期
     */
    private void btnToday() {
        // A hidden year-month button means the year picker is open, so it is closed first. Both
        // paths then scroll to today and call onMonthChange directly, which selects today's day
        // and reloads the list.
        if (btn_yearMonth.getVisibility()== View.VISIBLE) {
            this.mCalendarView.scrollToCalendar(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay());
            onMonthChange(this.mCalendarView.getCurYear(), this.mCalendarView.getCurMonth());
        } else {
            mCalendarView.closeYearSelectLayout();
            this.mCalendarView.scrollToCalendar(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay());
            onMonthChange(this.mCalendarView.getCurYear(), this.mCalendarView.getCurMonth());
        }
    }

    private void btnYearMonth(){
        // The year picker opens only when the calendar is expanded, and the header switch and
        // year text follow it.
        if (mCalendarLayout.isExpand()) {
            this.mCalendarView.showYearSelectLayout(mYear);
            updateYearMonthMode(false);
            String year = mYear + "年";
            txt_year.setText(year);
        }
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @Override
    public void onYearChange(int year) {
        // Paging through years in the picker switches the header to year mode and shows that year.
        String yearText = year + "年";
        txt_year.setText(yearText);
        updateYearMonthMode(false);
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Storing the year here makes a later btnYearMonth open the picker at the month being
        // viewed, not the current year.
        mYear = year;
        String yearMonth = year + "年" + month +"月";
        btn_yearMonth.setText(yearMonth);
        updateYearMonthMode(true);
        Calendar calendar;
        // The day to select depends on the month. In the current month today's day is chosen; any
        // other month gets day 1. For example, if today is the 15th, paging away selects the 1st
        // and paging back selects the 15th. The delegate's inner listener is notified so the
        // highlighted cell matches.
        if (mCalendarView.getCurYear() == year && mCalendarView.getCurMonth() == month) {
            calendar = new Calendar();
            calendar.setYear(year);
            calendar.setMonth(month);
            calendar.setDay(mCalendarView.getCurDay());
            mCalendarView.getmDelegate().mInnerListener.onMonthDateSelected(calendar, true);
        } else {
            calendar = new Calendar();
            calendar.setYear(year);
            calendar.setMonth(month);
            calendar.setDay(1);
            mCalendarView.getmDelegate().mInnerListener.onMonthDateSelected(calendar, true);
        }
        // Loads the list for the date chosen above; the mSelect fields are not changed here.
        getCurrentScheduleList(calendar.getYear(),calendar.getMonth(),calendar.getDay());
    }

    @Override
    public void onViewChange(boolean isMonthView) {
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Stores the pick so initScheduleListData can reload the same day on the next appear.
        mSelectYear = calendar.getYear();
        mSelectMonth = calendar.getMonth();
        mSelectDay = calendar.getDay();
        getCurrentScheduleList(mSelectYear,mSelectMonth,mSelectDay);
    }

    /**
     * 获取当前日期的行程列表
     * @param mYear
     * @param mMonth
     * @param mSelectDay
     */
    private void getCurrentScheduleList(int mYear, int mMonth, int mSelectDay) {
        // Cleared first, so a day without entries leaves the adapter with no rows.
        multiTripAndTrailArrayList.clear();

        // Covers the whole day from 0:00 to 23:59. Both stamps are parsed with Integer.valueOf, so
        // they must be numeric strings that fit in an int.
        String dateToStampStart = DateFormatUtils.dateToStamp(mYear + "-" + mMonth + "-" + mSelectDay + " 0:0");
        String dateToStampEnd = DateFormatUtils.dateToStamp(mYear + "-" + mMonth + "-" + mSelectDay + " 23:59");
        ArrayList<TripPageInfo> tripPageInfoListByTime = TripPlanManage.nativeGetTripPlanListAndTrailByTime(Integer.valueOf(dateToStampStart),Integer.valueOf(dateToStampEnd));
        ArrayList<TripPageInfo> validList = new ArrayList<>();
        ArrayList<TripPageInfo> otherList = new ArrayList<>();
        ArrayList<TripPageInfo> overdualList = new ArrayList<>();
        // An empty day hides the list and shows the no-result text instead.
        if (tripPageInfoListByTime.size() == 0){
            txt_no_result.setVisibility(View.VISIBLE);
            currentScheduleRecyclerView.setVisibility(View.GONE);
        } else {
            txt_no_result.setVisibility(View.GONE);
            currentScheduleRecyclerView.setVisibility(View.VISIBLE);
            // Splits entries into valid, overdue and all other types; the three groups are sorted
            // separately.
            for (int i = 0 ; i < tripPageInfoListByTime.size(); i++ ){
                if (tripPageInfoListByTime.get(i).getType() == TripPlanType.emValid){
                    validList.add(tripPageInfoListByTime.get(i));
                } else if (tripPageInfoListByTime.get(i).getType() == TripPlanType.emOverdue){
                    overdualList.add(tripPageInfoListByTime.get(i));
                } else {
                    otherList.add(tripPageInfoListByTime.get(i));
                }
            }
            // Valid entries are sorted earliest first, while overdue and other entries are sorted
            // latest first. For example, with dates 100 and 200, valid shows 100 then 200, and
            // overdue shows 200 then 100.
            Collections.sort(validList, new Comparator<TripPageInfo>() {
                @Override
                public int compare(TripPageInfo o1, TripPageInfo o2) {
                    return (int) (o1.getDate() - o2.getDate());
                }
            });
            Collections.sort(overdualList, new Comparator<TripPageInfo>() {
                @Override
                public int compare(TripPageInfo o1, TripPageInfo o2) {
                    return (int) (o2.getDate() - o1.getDate());
                }
            });
            Collections.sort(otherList, new Comparator<TripPageInfo>() {
                @Override
                public int compare(TripPageInfo o1, TripPageInfo o2) {
                    return (int) (o2.getDate() - o1.getDate());
                }
            });
            // Final order is valid, then overdue, then the rest, each wrapped in MultiTripPageInfo
            // for the adapter.
            for (int i = 0 ; i< validList.size(); i++){
                multiTripAndTrailArrayList.add(new MultiTripPageInfo(validList.get(i)));
            }
            for (int i = 0 ; i< overdualList.size(); i++){
                multiTripAndTrailArrayList.add(new MultiTripPageInfo(overdualList.get(i)));
            }
            for (int i = 0 ; i< otherList.size(); i++){
                multiTripAndTrailArrayList.add(new MultiTripPageInfo(otherList.get(i)));
            }
            tripAndTrailAdapter.notifyDataSetChanged();
        }


        // Adapter and a new layout manager are set on every reload, including the empty case.
        currentScheduleRecyclerView.setAdapter(tripAndTrailAdapter);
        MyLinearLayoutManager mLayoutManager  = new MyLinearLayoutManager(getContext());
        currentScheduleRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * 获取poi信息
     * @param i
     */
    private void getRoutePoiInfo(int i) {
        //根据途经点个数设置途经点1、2、3
        TripPlanInfo nativeGetPlanTripDetail = TripPlanManage.nativeGetPlanTripDetail(multiTripAndTrailArrayList.get(i).getTripPageInfo().getKey());
        // Plan details are looked up by the list entry's key. The route starts at the last known
        // location and ends at the plan's converted end point.
        int passPointSize = nativeGetPlanTripDetail.getPassPoint().size();
        startPoi = MapBarLocationManager.getInstance().getLastPoi();
        endPoi = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(nativeGetPlanTripDetail.getEndPoint());
        // Pass points fill the via slots in order, with zero to three handled. Slots past the
        // count are set to null so values from an earlier plan are not reused.
        if(passPointSize == 0){
            viaPoi1 = null;
            viaPoi2 = null;
            viaPoi3 = null;
        } else if(passPointSize == 1){
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(nativeGetPlanTripDetail.getPassPoint().get(0));
            viaPoi2 = null;
            viaPoi3 = null;
        }  else if(passPointSize == 2){
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(nativeGetPlanTripDetail.getPassPoint().get(0));
            viaPoi2 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(nativeGetPlanTripDetail.getPassPoint().get(1));
            viaPoi3 = null;
        }   else if(passPointSize == 3){
            viaPoi1 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(nativeGetPlanTripDetail.getPassPoint().get(0));
            viaPoi2 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(nativeGetPlanTripDetail.getPassPoint().get(1));
            viaPoi3 = TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(nativeGetPlanTripDetail.getPassPoint().get(2));
        }

            // Hands the assembled start, via and end points to RouteUtils.reversal with false as
            // its last argument.
            RouteUtils.getInstance().reversal(startPoi, viaPoi1, viaPoi2, viaPoi3, endPoi, false);
}
}
