/*
 * Provides a route-planning panel with five edit boxes (start, up to three via points, end)
 * mirrored by a five-slot Poi list held in destArr. A caller loads the list through initEditBox.
 * After that, adding, deleting and swapping rows update both the boxes and the list, then refresh
 * hints, the add button, the swap icons and focus. The listener is asked to route once every
 * visible row has a located point. Typing is debounced on a shared handler and passed on to the
 * listener, and onStart/onStop save and restore box text. A picker dialog sets the departure time
 * and refuses times more than a minute in the past.
 */
package com.fenmerex.navi.viewer.widget.routeplanwidget;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmerex.navi.util.DateTime30PickWheelDialog;
import com.fenmerex.navi.util.RoutePlanEditText;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class RoutePlanWidget extends RelativeLayout implements View.OnClickListener {
    static String LOG = RoutePlanWidget.class.getSimpleName();

    /**返回按钮**/
    private LinearLayout btn_route_back;
    /**出发时间按钮**/
    private Button btn_route_plan_time;
    /**TextView 出发时间**/
    private TextView tv_route_plan_time;
    /**[0] 起点 [1-3] 途经点1-3 [4] 终点**/
    private RoutePlanEditText[] routeDest = new RoutePlanEditText[5];
    /**添加目的地按钮**/
    private Button btn_add_dest;
    /**组 添加目的地**/
    private ViewGroup group_add_dest;
    /**组 交换目的地 图标可见度维护**/
    private LinearLayout group_change_dest;
    /**组 设置时间**/
    private ViewGroup group_set_time;
    /**更换按钮  在添加途经点的时候看到的那个上下箭头（交换按钮）**/
    private Button[] btnChange = new Button[3];
    /**更换按钮  在添加途经点的时候看到的那个上下箭头（交换按钮）**/
    private ViewGroup[] groupChange = new ViewGroup[3];

    /**
     * Used in the time dialog callback to read the toast string for a past departure time.
     */
    private Context mContext;
    /**
     * Optional receiver of back, go, focus, routing and typed-text events; each call site checks
     * it for null first.
     */
    private RoutePlanOnClickListener routePlanOnClickListener;
    /**线程 发送输入框变化请求数据**/
    private MyRunnable myRunnable;

    /**
     * Debounce delay in milliseconds for postDelayed: typed text is reported only after this long
     * without another change.
     */
    static final int DELAY_TIME = 200;
    /**生命周期中**/
    private boolean inLifeCircle = false;

    /**
     * Five slots whose indices match routeDest. A null slot means that row has no point.
     * initEditBox stores the caller's list itself, so addDest, onDelDest and swaps change that
     * same list. It stays null until initEditBox runs.
     */
    private ArrayList<Poi> destArr;

    /**
     * Each constructor only delegates to init, so all three build the same view tree.
     */
    public RoutePlanWidget(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RoutePlanWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoutePlanWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view, caches the child views and wires their listeners. Every
     * later method assumes these lookups succeeded.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.fdnavi_fdroute_widget_route_plan_portrait, this, true);
        btn_route_back = (LinearLayout) findViewById(R.id.btn_route_back);
        btn_route_plan_time = (Button) findViewById(R.id.btn_route_plan_time);
        tv_route_plan_time = (TextView) findViewById(R.id.tv_route_plan_time);

        routeDest[0] = (RoutePlanEditText) findViewById(R.id.edt_route_point1);
        routeDest[1] = (RoutePlanEditText) findViewById(R.id.edt_route_point2);
        routeDest[2] = (RoutePlanEditText) findViewById(R.id.edt_route_point3);
        routeDest[3] = (RoutePlanEditText) findViewById(R.id.edt_route_point4);
        routeDest[4] = (RoutePlanEditText) findViewById(R.id.edt_route_point5);

        btn_add_dest = (Button) findViewById(R.id.btn_add_dest);
        group_add_dest = (ViewGroup) findViewById(R.id.group_add_dest);
        group_change_dest = (LinearLayout) findViewById(R.id.group_change_dest);
        group_set_time = (ViewGroup) findViewById(R.id.group_set_time);

        btnChange[0] = (Button) findViewById(R.id.btn_change1);
        btnChange[1] = (Button) findViewById(R.id.btn_change2);
        btnChange[2] = (Button) findViewById(R.id.btn_change3);
        groupChange[0] = (ViewGroup) findViewById(R.id.group_change1);
        groupChange[1] = (ViewGroup) findViewById(R.id.group_change2);
        groupChange[2] = (ViewGroup) findViewById(R.id.group_change3);

        // The arrow button and the group around it go to the same onClick branch, so tapping
        // either one swaps the same pair.
        for (int i = 0; i < btnChange.length; i++) {
            btnChange[i].setOnClickListener(this);
            groupChange[i].setOnClickListener(this);
        }

        // Starts with the "now" label. onSetTimeClick hands this text to the picker as its
        // starting value.
        tv_route_plan_time.setText(ResourcesUtils.getString(R.string.fdnavi_fd_route_method_time_now));

        btn_route_back.setOnClickListener(this);
        btn_route_plan_time.setOnClickListener(this);

        // Each box gets its own callback holding its row index, so onTextChange knows which
        // destArr slot to clear.
        for (int i = 0; i < routeDest.length; i++) {
            routeDest[i].setRoutePlanOnClickListener(new MyEditBoxCallback(i));
        }
        btn_add_dest.setOnClickListener(this);
        group_add_dest.setOnClickListener(this);
    }

    /**
     * Swap clicks are turned from a via row number into a pair index over the visible rows, which
     * is the form onChangeDestClick expects.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_route_back) {
            onBackClick(v);

        } else if (id == R.id.btn_route_plan_time) {
            onSetTimeClick(v);

        } else if (id == R.id.group_set_time) {
            onSetTimeClick(v);

        } else if (id == R.id.btn_add_dest) {
            onAddDestClick(v);

        } else if (id == R.id.group_add_dest) {
            onAddDestClick(v);

        } else if (id == R.id.group_change1||id==R.id.btn_change1) {
            onChangeDestClick(pairIndexOfRow(1));

        } else if (id == R.id.group_change2||id==R.id.btn_change2) {
            onChangeDestClick(pairIndexOfRow(2));

        } else if (id == R.id.group_change3||id==R.id.btn_change3) {
            onChangeDestClick(pairIndexOfRow(3));
        }
    }

    /**交换按钮所在途经行对应的可见相邻行对序号**/
    private int pairIndexOfRow(int row) {
        // Counts the visible via rows from 1 through row. With rows 1 and 3 visible, row 3 yields
        // 2, meaning the second visible adjacent pair.
        int k = 0;
        for (int i = 1; i <= row; i++) {
            if (routeDest[i].getVisibility() == VISIBLE) {
                k++;
            }
        }
        return k;
    }

    /**返回键**/
    private void onBackClick(View v) {
        if (routePlanOnClickListener != null) {
            routePlanOnClickListener.onBackClick(v);
        }
    }

    /**设置时间，出发时间获取**/
    private void onSetTimeClick(View v) {
        // The current label, either the "now" text or the last formatted time, seeds the picker.
        String old = tv_route_plan_time.getText().toString();
        DateTime30PickWheelDialog.Builder mPickBuilder = new DateTime30PickWheelDialog.Builder(getContext(), old);
        mPickBuilder.setOnDateTimePickWheelListen(new DateTime30PickWheelDialog.OnDateTimePickWheelListen() {
            @Override
            public void onOkClick(int year, int month, int day, int hour, int minute, boolean isNow) {
                // When the user picks "now", the dialog's fields are replaced with the current
                // clock so the past-time check below passes.
                if (isNow) {
                    Calendar cal = Calendar.getInstance();
                    year = cal.get(Calendar.YEAR);
                    month = cal.get(Calendar.MONTH) + 1;
                    day = cal.get(Calendar.DATE);
                    hour = cal.get(Calendar.HOUR_OF_DAY);
                    minute = cal.get(Calendar.MINUTE);
                }
                // The fields are not padded here, for example month 3 day 7 gives "-3-7". The
                // parse below still reads them.
                String time = year + "-" + month + "-" + day + " " + hour + ":" + minute;//您选择的日期时间显示
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date date = sdf.parse(time);
                    Date now = new Date(System.currentTimeMillis());
                    // Milliseconds from the chosen time back to the present. A pick more than
                    // 60000 ms in the past shows a toast and returns, leaving the label as it was.
                    long ss = now.getTime() - date.getTime();
                    if (ss > 60 * 1000) {
                        ToastUtil.showToast(mContext.getResources().getString(R.string.fdnavi_fd_route_method_go_early));
                        return;
                    }
                } catch (ParseException e) {
                    // If parsing fails, the check is skipped and the label is still updated.
                    e.printStackTrace();
                }
                // Pads month, day, hour and minute to two digits. For example month 3, day 7, hour
                // 9, minute 5 gives year followed by 年03月07日 09:05.
                String r = year + "年" + (month<10?"0"+month:""+month) + "月" + (day<10?"0"+day:""+day) +"日"+" "+(hour<10?"0"+hour:hour) +":"+(minute<10?"0"+minute:minute);
                tv_route_plan_time.setText(isNow ? ResourcesUtils.getString(R.string.fdnavi_fd_route_method_time_now) : r);
            }
        });
        mPickBuilder.create(tv_route_plan_time).show();
    }

    /**添加一个
     * @see #addEmptyDest()
     * **/
    private void onAddDestClick(View v) {
        addEmptyDest();
    }

    /**给编辑框初始化赋值**/
    public void initEditBox(ArrayList<Poi> sort) {
        // The list is stored even when it is null or short, but the boxes are only filled when it
        // has at least five entries.
        destArr = sort;
        if (sort == null || sort.size() < 5) {
            return;
        }
        Poi start = sort.get(0);
        if (start != null) {
            routeDest[0].setEdtNameText(start.getFitName());
        } else {
            routeDest[0].setEdtNameText("");
        }
        routeDest[0].setVisibility(View.VISIBLE);
        Poi end = sort.get(4);
        if (end != null) {
            routeDest[4].setEdtNameText(end.getFitName());
        } else {
            routeDest[4].setEdtNameText("");
        }
        routeDest[4].setVisibility(View.VISIBLE);

        // All via rows are hidden first, so rows left from an earlier load do not stay visible
        // when their slot is now null.
        for (int i = 1; i < 4; i++) {
            routeDest[i].setVisibility(View.GONE);
        }


        List<Poi> via = sort.subList(1, 4);
        if (via == null || via.size() == 0) {
            //没有途径点
        } else {
            // Each non-null via point is shown in the row of the same index. For example, sort
            // [S, null, B, null, E] shows only row 2, with B's name.
            for (int i = 0; i < via.size(); i++) {
                if (via.get(i) != null) {
                    routeDest[i + 1].setVisibility(VISIBLE);
                    routeDest[i + 1].setEdtNameText(via.get(i).getFitName());
                }
            }

        }
        // Only the swap icons are refreshed here; hints and the add button keep their previous
        // state.
        refreshChangeDest();
    }

    /**添加目的地
     * @see #addDest(Poi, int)
     * **/
    public void addEmptyDest() {
        // Shows the first hidden via row with empty text. If all three via rows are visible, no
        // row changes but the refreshes still run.
        for (int i = 1; i < 4; i++) {
            if(routeDest[i].getVisibility() != View.VISIBLE) {
                routeDest[i].setVisibility(View.VISIBLE);
                routeDest[i].setEdtNameText("");
                break;
            }
        }
        refreshHint();
        refreshAdd();
        refreshChangeDest();
        // Focus moves to the first unfilled visible row, which is usually the row just shown.
        refrehFocus();
    }

    /** 添加目的地
     * @see #addEmptyDest() 用来显示输入框
     * @see #refrehFocus() 添加后，焦点要切换到下一个空的输入框
     * @see #checkNeedRoute() 添加目的地后，需要进行一次算路
     * **/
    public void addDest(Poi destItm, int pos) {
        if (destItm == null) {
            return;
        }
        try {
            // Writes into the shared list before the row is shown. An index outside 0 to 4 throws,
            // is caught and logged, and focus and routing checks still run.
            destArr.set(pos, destItm);
            routeDest[pos].setVisibility(View.VISIBLE);
            routeDest[pos].setEdtNameText(destItm.getFitName());
        } catch (IndexOutOfBoundsException e) {
            Log.e(LOG, "addDest " + e);
        }
        refrehFocus();
        checkNeedRoute();
    }

    /**删除目的地**/
    private void onDelDest(int pos) {
        // Only via rows 1 to 3 can be deleted; the start and end rows always stay.
        if (pos <= 0 || pos >= 4) {
            return;
        }
        try {
            routeDest[pos].setVisibility(View.GONE);
            // The slot is cleared as well as hidden, so getSortedArr and checkNeedRoute no longer
            // see the removed point.
            destArr.set(pos, null);
        } catch (IndexOutOfBoundsException e) {
            Log.e(LOG, "onDelDest " + e);
        }
        refreshHint();
        refreshChangeDest();
        refrehFocus();
        refreshAdd();
        checkNeedRoute();
    }

    /**显示或隐藏出发时间**/
    public void setTimeTextVisibility(int visibility) {
        group_set_time.setVisibility(visibility);
    }

    public void setRoutePlanOnClickListener(RoutePlanOnClickListener routePlanOnClickListener) {
        this.routePlanOnClickListener = routePlanOnClickListener;
    }

    /**判断是否存在相同点**/
    public boolean isExistPoint(Point p) {
        // Compares p with the nearest located points before and after the focused row, skipping
        // null slots. It returns true if either is closer than 100 by GISUtils.calculateDistance.
        if (p == null || destArr == null || destArr.size() != 5) {
            return false;
        }
        // With no focused row this is -1. The backward search then does nothing and the forward
        // search starts at slot 0, so only the first located point is compared.
        int f = getFocusPos();
        Point pre = null;
        Point next = null;
        try {
            for (int i = f - 1; i >= 0; i--) {
                Poi poi = destArr.get(i);
                if (poi != null) {
                    // Copies the Poi's point into a new Point object, so the distance checks below
                    // work on that copy.
                    pre = new Point(poi.getPoint());
                    break;
                }
            }
        } catch (IndexOutOfBoundsException e) {
        }
        try {
            for (int i = f + 1; i < destArr.size(); i++) {
                Poi poi = destArr.get(i);
                if (poi != null) {
                    next = new Point(poi.getPoint());
                    break;
                }
            }
        } catch (IndexOutOfBoundsException e) {
        }
        if (pre != null && GISUtils.calculateDistance(pre, p) < 100) {
            return true;
        }
        if (next != null && GISUtils.calculateDistance(next, p) < 100) {
            return true;
        }
        return false;
    }

    /**获取当前的焦点**/
    public int getFocusPos() {
        // If several boxes report focus, the highest index wins. If none does, -1 is returned.
        int result = -1;
        for (int i = 0; i < routeDest.length; i++) {
            if (routeDest[i].isEditFocused()) {
                result = i;
            }
        }
        return result;
    }


    /**判断是否需要算路**/
    public void checkNeedRoute() {
        // Routing is requested only when every visible row has a non-null Poi whose point x is not
        // 0. Hidden rows are ignored, so start and end alone are enough.
        boolean needRoute = true;
        for (int i = 0; i < routeDest.length; i++) {
            if (routeDest[i].getVisibility() == View.VISIBLE) {
                if (destArr.get(i) == null || destArr.get(i).getPoint().x == 0) {
                    needRoute = false;
                    break;
                }
            }
        }
        if (needRoute) {
            if (routePlanOnClickListener != null) {
                routePlanOnClickListener.needRoute();
            }
        }
    }

    /**刷新添加途经按钮的状态**/
    private void refreshAdd() {
        // The add button is enabled while at least one of the five rows is hidden.
        boolean add = false;
        for (int i = 0; i < routeDest.length; i++) {
            if (routeDest[i].getVisibility() != View.VISIBLE) {
                add = true;
                break;
            }
        }
        btn_add_dest.setEnabled(add);
    }

    /**刷新焦点**/
    private void refrehFocus() {
        boolean isFocus = false;
        for (int i = 0; i < routeDest.length; i++) {
            if (routeDest[i].getVisibility() == View.VISIBLE) {
                // A row counts as unfilled when its text is empty, its slot is null, or its point
                // has x equal to 0. The first such visible row takes focus.
                if (routeDest[i].getEdtNameText().isEmpty() || destArr.get(i) == null || destArr.get(i).getPoint().x == 0) {
                    routeDest[i].requestFocus();
                    isFocus = true;
                    break;
                }
            }
        }
        if (!isFocus) {//所有的已经赋值之后，焦点跟终点走
            routeDest[4].requestFocus();
        }
    }

    /**维护交换图标的可见度**/
    private void refreshChangeDest() {
        // When no via row is shown the group is made INVISIBLE, not GONE, so its space in the
        // layout is kept.
        if (routeDest[0].getVisibility() == VISIBLE && routeDest[4].getVisibility() == VISIBLE
                && routeDest[1].getVisibility() != VISIBLE
                && routeDest[2].getVisibility() != VISIBLE
                && routeDest[3].getVisibility() != VISIBLE) {
            group_change_dest.setVisibility(View.INVISIBLE);
        } else {
            group_change_dest.setVisibility(View.VISIBLE);
        }
        int k = 0;
        // Each swap group shows only if its via row (i) is visible. The weight sum equals the
        // visible via count, so the shown groups split the height evenly.
        for (int i = 1; i < routeDest.length - 1; i++) {
            if (routeDest[i].getVisibility() == VISIBLE) {
                k++;
                groupChange[i - 1].setVisibility(View.VISIBLE);
            } else {
                groupChange[i - 1].setVisibility(View.GONE);
            }
        }
        group_change_dest.setWeightSum(k);
    }

    /**
     * Restores text that onStop saved into each visible box. inLifeCircle is still false at this
     * point, so any change callbacks fired by the restore are ignored.
     */
    public void onStart() {
        for (int i = 0; i < routeDest.length; i++) {
            if (routeDest[i].getVisibility() == VISIBLE) {
                routeDest[i].setEdtNameText(routeDest[i].getTxt());
            }
        }
        // Enabled only after the restore, and before refrehFocus moves focus.
        inLifeCircle = true;
        refrehFocus();
    }

    public void onStop() {
        // Cleared first, so no new debounced report is queued while the text is being saved.
        inLifeCircle = false;

        for (int i = 0; i < routeDest.length; i++) {
            if (routeDest[i].getVisibility() == VISIBLE) {
                routeDest[i].setTxt(routeDest[i].getEdtNameText());
            }
        }
        // Cancels a pending debounced report so it does not reach the listener after stop.
        if (myRunnable != null) {
            GlobalUtil.getHandler().removeCallbacks(myRunnable);
        }
    }


    /**刷新输入框的hint**/
    public void refreshHint() {
        // Counts the visible via rows. A single one gets the plain via hint; otherwise the rows
        // are numbered in visible order. For example, with rows 1 and 3 visible, row 1 gets via1
        // and row 3 gets via2.
        int k = 0;
        for (int i = 1; i < routeDest.length - 1; i++) {
            if (routeDest[i].getVisibility() == VISIBLE) {
                k++;
            }
        }
        if (k == 1) {
            for (int i = 1; i < routeDest.length - 1; i++) {
                if (routeDest[i].getVisibility() == VISIBLE) {
                    routeDest[i].setHint(R.string.fdnavi_fd_route_method_hint_via);
                    break;
                }
            }
        } else {
            k = 0;
            for (int i = 1; i < routeDest.length - 1; i++) {
                if (routeDest[i].getVisibility() == VISIBLE) {
                    k++;
                    if (k == 1) {
                        routeDest[i].setHint(R.string.fdnavi_fd_route_method_hint_via1);
                    } else if (k == 2) {
                        routeDest[i].setHint(R.string.fdnavi_fd_route_method_hint_via2);
                    } else if (k == 3) {
                        routeDest[i].setHint(R.string.fdnavi_fd_route_method_hint_via3);
                    }
                }
            }
        }
    }

    /**点击交换图标**/
    public void onChangeDestClick(int pos) {
        // Builds pairs of each visible via row with the next visible row below it, which can be
        // the end row, and counts them in k. With rows 1 and 3 visible the pairs are (1,3) as 1
        // and (3,4) as 2.
        int k = 0;
        int p1 = 0;
        int p2 = 0;
        for (int i = 1; i < routeDest.length - 1; i++) {
            if (routeDest[i].getVisibility() == VISIBLE) {
                for (int j = i + 1; j < routeDest.length; j++) {
                    if (routeDest[j].getVisibility() == VISIBLE) {
                        k++;
                        p1 = i;
                        p2 = j;
                        break;
                    }
                }
            }
            // When the requested pair number is reached, the two boxes swap text and the matching
            // destArr slots are swapped, so the screen and the list stay aligned.
            if (pos == k) {
                String a = routeDest[p2].getEdtNameText();
                routeDest[p2].setEdtNameText(routeDest[p1].getEdtNameText());
                routeDest[p1].setEdtNameText(a);
                Collections.swap(destArr, p1, p2);
                checkNeedRoute();
                return;
            }
        }
    }

    public ArrayList<Poi> getDestArr() {
        return destArr;
    }


    /**输入框对外的回调**/
    class MyEditBoxCallback implements RoutePlanEditTextOnClickListener {
        /**
         * Row index this callback reports for; it is used to clear the matching destArr slot.
         */
        int idx;

        public MyEditBoxCallback(int i) {
            idx = i;
        }

        @Override
        public void onDelRouteClick(int pos) {
            onDelDest(pos);
        }

        @Override
        public void onTextChange(String text, View v) {
            if (!inLifeCircle) {
                return;
            }
            // Only the focused box reports. This filters out text set by code on boxes that do not
            // have focus.
            if (v != null && v.hasFocus()) {
                //删除文字的时候，经纬度要清空
                if (TextUtils.isEmpty(text)) {
                    // Emptying the text drops the stored point, so checkNeedRoute and refrehFocus
                    // treat the row as unfilled.
                    destArr.set(idx, null);
                }
                // All boxes share one runnable field. A new change anywhere cancels the report
                // still pending from any box.
                if (myRunnable != null) {
                    GlobalUtil.getHandler().removeCallbacks(myRunnable);
                }
                myRunnable = new MyRunnable(text, v);
                GlobalUtil.getHandler().postDelayed(myRunnable, DELAY_TIME);
            }
        }

        @Override
        public void onGoClick(String txt) {
            if (routePlanOnClickListener != null) {
                routePlanOnClickListener.onGoClick(txt);
            }
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (routePlanOnClickListener != null) {
                routePlanOnClickListener.onFocusChange(v, hasFocus);
            }
        }
    }

    /**
     * Carries one debounced text value. The view is held weakly so a pending post does not keep it
     * alive.
     */
    class MyRunnable implements Runnable {
        private String txt;
        private WeakReference<View> myWeakRef;

        public MyRunnable(String txt, View v) {
            this.txt = txt;
            myWeakRef = new WeakReference<View>(v);
        }

        @Override
        public void run() {
            // Reports only if the view still exists. It also passes whether the view still has
            // focus at the moment the report runs.
            if (routePlanOnClickListener != null && myWeakRef.get() != null) {
                routePlanOnClickListener.onTextAfter(txt, myWeakRef.get().hasFocus());
            }
        }
    }

    private void onClickDest(View v) {
    }

    /**获取排序后的数组（共5个）
     * 0起点，随后为非空途经点，不足处补null，4终点**/
    public ArrayList<Poi> getSortedArr() {
        if (destArr == null || destArr.size() != 5) {
            return null;
        }
        ArrayList<Poi> l = new ArrayList<Poi>();
        l.add(destArr.get(0));
        for (int i = 1 ; i < destArr.size() - 1 ; i++) {
            if(destArr.get(i) != null) {
                l.add(destArr.get(i));
            }
        }
        // Pads with nulls until four entries are present, so the end point always sits at index 4.
        for (int i = l.size() ; i < destArr.size() - 1 ; i++) {
            l.add(null);
        }
        l.add(destArr.get(4));
        return l;
    }
}
