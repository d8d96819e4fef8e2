/*
 * A route preference panel. It inflates a layout of toggle buttons whose selected state holds each
 * avoid or priority option, and loads their starting state from saved user preferences through
 * AvoidChoiceHelper. onClick toggles the buttons, and some options clear others that conflict with
 * them. On OK, when NaviSession reports no routing in progress, restart copies the button states
 * into AvoidChoiceHelper, the saved preferences, an analytics event and the current RoutePoisInfo;
 * the listener is then told and routing begins. Cancel only tells the listener, which must be set
 * before either button is tapped.
 */
package com.fenmerex.navi.viewer.widget.routeotherwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.RouteUtils;
import com.ellaza.android.manager.AvoidChoiceHelper;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.manager.bean.RoutePoisInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.fenmerex.uds.UDSEventManager;
import com.ellaza.navi.NaviSession;
import com.umeng.social.UMengAnalysis;

public class RoutePreferenceWidget  extends RelativeLayout implements View.OnClickListener{


    //取消
    private Button btn_preference_cancel;
    //确定
    private Button btn_preference_ok;
    //避开拥堵
    private Button btn_preference_set_avoid_congestion;
    /**
     * The remaining option buttons. Until OK is tapped, their isSelected state is the only record
     * of the user's pending choice.
     */
    private Button btn_preference_set_avoid_high;
    private Button btn_preference_set_avoid_charge;
    private Button btn_preference_set_high_priority;
    private Button btn_preference_set_distance_priority;
    private Button btn_preference_set_avoid_ferry;
    //经济优先
    private Button btn_preference_exp_priority;

    /**
     * Kept from init only to inflate the layout.
     */
    private Context mContext;

    /**
     * Inner panel whose layout height setHeight and getViewHeight work on.
     */
    private RelativeLayout ll_route_preference;

    /**
     * Receives cancel and OK taps. onClick calls it without a null check.
     */
    private RoutePreferenceOnClickListener routePreferenceOnClickListener;

    /**
     * Every constructor runs init, so the layout, listeners and starting state are set however the
     * view is created.
     */
    public RoutePreferenceWidget(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RoutePreferenceWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoutePreferenceWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    //是否显示经济优先按钮
    public void setShowExp(boolean showExp){
        // initPreference reads this visibility during construction, so a later call changes only
        // what restart reads. Hiding the button makes restart ignore its selected state.
        if (null != btn_preference_exp_priority){
            if (showExp){
                btn_preference_exp_priority.setVisibility(VISIBLE);
            }else {
                btn_preference_exp_priority.setVisibility(GONE);
            }
        }
    }


    private void init(Context context){
        this.mContext = context;
        // With attachToRoot true, the layout is added as a child of this widget and the widget
        // itself is returned, so the lookups below search that inflated tree.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fdnavi_fdroute_widget_route_preference_portrait, this, true);
        //控件布局
        ll_route_preference = ( RelativeLayout) view.findViewById(R.id.ll_route_preference);
        //取消
        btn_preference_cancel = (Button) view.findViewById(R.id.btn_preference_cancel);
        //确定
        btn_preference_ok = (Button) view.findViewById(R.id.btn_preference_ok);
        //设置避开拥堵
        btn_preference_set_avoid_congestion = (Button) view.findViewById(R.id.btn_preference_set_avoid_congestion);
        btn_preference_set_avoid_high = (Button) view.findViewById(R.id.btn_preference_set_avoid_high);
        btn_preference_set_avoid_charge = (Button) view.findViewById(R.id.btn_preference_set_avoid_charge);
        btn_preference_set_high_priority = (Button) view.findViewById(R.id.btn_preference_set_high_priority);
        btn_preference_set_distance_priority = (Button) view.findViewById(R.id.btn_preference_set_distance_priority);
        btn_preference_set_avoid_ferry = (Button) view.findViewById(R.id.btn_preference_set_avoid_ferry);

        btn_preference_exp_priority =  (Button) view.findViewById(R.id.btn_preference_exp_priority);

        // This widget handles clicks for all nine buttons and dispatches on the view id in
        // onClick.
        btn_preference_cancel.setOnClickListener(this);
        btn_preference_ok.setOnClickListener(this);
        btn_preference_set_avoid_congestion.setOnClickListener(this);
        btn_preference_set_avoid_high.setOnClickListener(this);
        btn_preference_set_avoid_charge.setOnClickListener(this);
        btn_preference_set_high_priority.setOnClickListener(this);
        btn_preference_set_distance_priority.setOnClickListener(this);
        btn_preference_set_avoid_ferry.setOnClickListener(this);
        btn_preference_exp_priority.setOnClickListener(this);

        // Runs last because it sets the selected state of the buttons found above.
        initPreference();

    }

    /**
     * Each option button flips its own selected state. A UDS event is recorded only when the
     * button goes from off to on, because the check reads the state before the flip.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_preference_cancel){
            // A tap here before setRoutePreferenceOnClickListener has been called throws a
            // NullPointerException.
            routePreferenceOnClickListener.onCancelClick(view);
        }else if (view.getId() == R.id.btn_preference_ok){
            //重新开始导航
            if (!NaviSession.getInstance().isRouting()){
                // restart pushes the new choices into RoutePoisInfo and the stores before the
                // listener is told and beginRoute is called. While a route is being computed the
                // tap does nothing.
                restart();
                routePreferenceOnClickListener.onOKClick(view);
                RouteUtils.getInstance().beginRoute();
            }

        }else if (view.getId() == R.id.btn_preference_set_avoid_congestion){
            if (!btn_preference_set_avoid_congestion.isSelected()){
                UDSEventManager.getInstance().addRouteAvoidCongestion();
            }
            btn_preference_set_avoid_congestion.setSelected(!btn_preference_set_avoid_congestion.isSelected());
        }else if (view.getId() == R.id.btn_preference_set_avoid_high){
            if (!btn_preference_set_avoid_high.isSelected()){
                UDSEventManager.getInstance().addRouteAvoidHighway();
            }
            // Turning avoid-highway on also clears highway priority. For example, with
            // avoid-highway off and highway priority on, one tap leaves avoid-highway on and
            // highway priority off. Turning it off touches nothing else.
            boolean avoid_high = btn_preference_set_avoid_high.isSelected();
            if (!avoid_high) {
                btn_preference_set_high_priority.setSelected(false);
            }
            btn_preference_set_avoid_high.setSelected(!avoid_high);
        }else if (view.getId() == R.id.btn_preference_set_avoid_charge){
            if (!btn_preference_set_avoid_charge.isSelected()){
                UDSEventManager.getInstance().addRouteAvoidCharge();
            }
            // Same rule as avoid-highway: switching avoid-toll on clears highway priority.
            boolean avoid_charge = btn_preference_set_avoid_charge.isSelected();
            if (!avoid_charge) {
                btn_preference_set_high_priority.setSelected(false);
            }
            btn_preference_set_avoid_charge.setSelected(!avoid_charge);
        }else if (view.getId() == R.id.btn_preference_set_high_priority){
            if (!btn_preference_set_high_priority.isSelected()){
                UDSEventManager.getInstance().addRouteAvoidHighwayPriority();
            }
            // Switching highway priority on clears avoid-highway, avoid-toll and distance
            // priority. This mirrors those three clearing highway priority when they are switched
            // on. Switching it off leaves the others as they are.
            boolean high_priority = btn_preference_set_high_priority.isSelected();
            if (!high_priority) {
                btn_preference_set_avoid_high.setSelected(false);
                btn_preference_set_avoid_charge.setSelected(false);
                btn_preference_set_distance_priority.setSelected(false);
            }
            btn_preference_set_high_priority.setSelected(!high_priority);
        } else if (view.getId() == R.id.btn_preference_set_distance_priority){
            if (!btn_preference_set_distance_priority.isSelected()){
                UDSEventManager.getInstance().addRouteAvoidDistancePriority();
            }
            // Switching distance priority on clears highway priority. Switching it off changes
            // nothing else.
            boolean distance_priority = btn_preference_set_distance_priority.isSelected();
            if (!distance_priority) {
                btn_preference_set_high_priority.setSelected(false);
            }
            btn_preference_set_distance_priority.setSelected(!distance_priority);
        } else if (view.getId() == R.id.btn_preference_set_avoid_ferry){
            if (!btn_preference_set_avoid_ferry.isSelected()){
                UDSEventManager.getInstance().addRouteAvoidFerries();
            }
            // Avoid-ferry and avoid-congestion are independent of the other options.
            btn_preference_set_avoid_ferry.setSelected(!btn_preference_set_avoid_ferry.isSelected());
        } else if (view.getId() == R.id.btn_preference_exp_priority){
            // Economy priority only toggles. It records no UDS event and clears no other option.
            btn_preference_exp_priority.setSelected(!btn_preference_exp_priority.isSelected());
        }
    }

    //初始化偏好设置
    private void initPreference(){
        // Copies the six saved preferences into AvoidChoiceHelper under their string keys. The
        // buttons then show the helper's values, and the helper's values are written back to the
        // preferences, so the preferences end up equal to whatever the helper reports.
        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.setValue("AVOIDROADTYPE_TMC", FDUserPreference.Navi_AVOID_TMC.get());
        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.setValue("AVOIDROADTYPE_TOLL", FDUserPreference.Navi_AVOID_TOLL.get());
        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.setValue("AVOIDROADTYPE_HIGHWAY", FDUserPreference.Navi_AVOID_HIGHWAY.get());
        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.setValue("HIGHWAY_STATE", FDUserPreference.Navi_HIGHWAY_STATE.get());
        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.setValue("SHORTWAY_STATE", FDUserPreference.Navi_SHORTWAY_STATE.get());
        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.setValue("AVOIDROADTYPE_SAILINGROUTE", FDUserPreference.Navi_AVOID_SAIL.get());
        // The TOLL key drives the avoid-charge button, and the TMC key drives avoid-congestion.
        btn_preference_set_avoid_congestion.setSelected(AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.getValue("AVOIDROADTYPE_TMC"));
        btn_preference_set_avoid_charge.setSelected(AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.getValue("AVOIDROADTYPE_TOLL"));
        btn_preference_set_avoid_high.setSelected(AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.getValue("AVOIDROADTYPE_HIGHWAY"));
        btn_preference_set_high_priority.setSelected(AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.getValue("HIGHWAY_STATE"));
        btn_preference_set_distance_priority.setSelected(AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.getValue("SHORTWAY_STATE"));
        btn_preference_set_avoid_ferry.setSelected(AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.getValue("AVOIDROADTYPE_SAILINGROUTE"));

        // Economy priority has no saved preference. It starts selected only if HmiCommondata both
        // considers it and reports success, and the button is visible in the inflated layout at
        // construction.
        btn_preference_exp_priority.setSelected(HmiCommondata.getG_instance().isConsiderExp() && btn_preference_exp_priority.getVisibility()==VISIBLE && HmiCommondata.getG_instance().isExpSuccess());


        FDUserPreference.Navi_AVOID_TMC.set(AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.getValue("AVOIDROADTYPE_TMC"));
        FDUserPreference.Navi_AVOID_TOLL.set(AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.getValue("AVOIDROADTYPE_TOLL"));
        FDUserPreference.Navi_AVOID_HIGHWAY.set(AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.getValue("AVOIDROADTYPE_HIGHWAY"));
        FDUserPreference.Navi_HIGHWAY_STATE.set(AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.getValue("HIGHWAY_STATE"));
        FDUserPreference.Navi_SHORTWAY_STATE.set(AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.getValue("SHORTWAY_STATE"));
        FDUserPreference.Navi_AVOID_SAIL.set(AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.getValue("AVOIDROADTYPE_SAILINGROUTE"));
    }
    //重新开始导航
    private void restart(){
        //设置导航时的参数
        boolean dodgeCongestionActive = btn_preference_set_avoid_congestion.isSelected();
        boolean avoidTollActive = btn_preference_set_avoid_charge.isSelected();
        boolean avoidHighwayActive = btn_preference_set_avoid_high.isSelected();
        boolean highPriorityActive = btn_preference_set_high_priority.isSelected();
        boolean shortPriorityActive = btn_preference_set_distance_priority.isSelected();
        boolean avoid_ferry = btn_preference_set_avoid_ferry.isSelected();
        // Economy priority counts only while its button is visible, so a selection hidden by
        // setShowExp(false) is sent as false.
        boolean isExpPriorityActive =false;

        if (btn_preference_exp_priority.isSelected() && btn_preference_exp_priority.getVisibility()==VISIBLE){
            isExpPriorityActive = true;
        }

        // The economy flag goes only to HmiCommondata and RoutePoisInfo, not to AvoidChoiceHelper
        // or the preferences.
        HmiCommondata.getG_instance().setConsiderExp(isExpPriorityActive);


        // The six values are written to AvoidChoiceHelper and then to the saved preferences under
        // the same pairing initPreference uses, so the next widget starts with these choices.
        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.setValue("AVOIDROADTYPE_TMC",
                dodgeCongestionActive);
        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.setValue("AVOIDROADTYPE_TOLL",
                avoidTollActive);
        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.setValue("AVOIDROADTYPE_HIGHWAY",
                avoidHighwayActive);
        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.setValue("HIGHWAY_STATE",
                highPriorityActive);
        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.setValue("SHORTWAY_STATE",
                shortPriorityActive);
        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.setValue("AVOIDROADTYPE_SAILINGROUTE",
                avoid_ferry);

        FDUserPreference.Navi_AVOID_TMC.set(dodgeCongestionActive);
        FDUserPreference.Navi_AVOID_TOLL.set(avoidTollActive);
        FDUserPreference.Navi_AVOID_HIGHWAY.set(avoidHighwayActive);
        FDUserPreference.Navi_HIGHWAY_STATE.set(highPriorityActive);
        FDUserPreference.Navi_SHORTWAY_STATE.set(shortPriorityActive);
        FDUserPreference.Navi_AVOID_SAIL.set(avoid_ferry);

        // Analytics event with each option's on or off state. Economy priority is not included.
        UMengAnalysis.obtainEvent("avoid", "路线选择_避让_确定：")
                .add(avoidHighwayActive, "避让高速")
                .add(avoid_ferry, "避让轮渡")
                .add(avoidTollActive, "少收费")
                .add(dodgeCongestionActive, "避让拥堵")
                .add(highPriorityActive, "高速优先")
                .add(shortPriorityActive, "最短路线")
                .send();

        // Called only after all six setValue calls above, so the reload sees the complete new set.
        AvoidChoiceHelper.InstanceHolder.avoidChoiceHelper.reloadAllValue();
        // Updates the RoutePoisInfo held by NaviRouteManager before onClick calls beginRoute. This
        // assumes getRoutePoisInfo returns a non-null object.
        RoutePoisInfo routePoisInfo = NaviRouteManager.getInstance()
                .getRoutePoisInfo();
        routePoisInfo.avoidHighway(avoidHighwayActive);
        routePoisInfo.avoidSailing(avoid_ferry);
        routePoisInfo.avoidToll(avoidTollActive);
        routePoisInfo.avoidCongestion(dodgeCongestionActive);
        routePoisInfo.setHighwayRule(highPriorityActive);
        routePoisInfo.setShortwayRule(shortPriorityActive);
        routePoisInfo.setConsiderExp(isExpPriorityActive);
    }


    /**
     * Changes the inner panel's height, not this widget's. The cast needs the panel to have
     * RelativeLayout params, and setLayoutParams is what makes the new height take effect in the
     * next layout pass.
     */
    public void setHeight(int height){
        RelativeLayout.LayoutParams params = (LayoutParams) ll_route_preference.getLayoutParams();
        params.height = height;
        ll_route_preference.setLayoutParams(params);
    }

    /**
     * Returns the height stored in the layout params, which can be a negative MATCH_PARENT or
     * WRAP_CONTENT value rather than a measured pixel size.
     */
    public int getViewHeight(){
        RelativeLayout.LayoutParams params = (LayoutParams) ll_route_preference.getLayoutParams();
        return params.height;
    }

    public RoutePreferenceOnClickListener getRoutePreferenceOnClickListener() {
        return routePreferenceOnClickListener;
    }

    /**
     * Must be set before cancel or OK is tapped, since onClick calls it directly.
     */
    public void setRoutePreferenceOnClickListener(RoutePreferenceOnClickListener routePreferenceOnClickListener) {
        this.routePreferenceOnClickListener = routePreferenceOnClickListener;
    }
}
