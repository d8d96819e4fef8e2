/*
 * Shows a route-planning panel with a start, an end and up to three intermediate stops, and passes
 * its taps (back, set time, add stop, edit stops, swap) to a listener set through
 * setRoutePlanMethodOnClickListener. Stop data comes in through initEditBox as a five-slot list:
 * index 0 is the start, index 4 the end, and slots 1–3 are optional stops that may be null.
 * initEditBox fills the texts, chooses between the plain start/end group and the via group, and
 * updates whether another stop may be added. changeDest swaps slots 0 and 4 behind a slide
 * animation, then redraws through initEditBox and starts a new route through RouteUtils.
 */
package com.fenmerex.navi.viewer.widget.routeplanwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmerex.navi.util.DateTime30PickWheelDialog;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.utils.RouteUtils;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RoutePlanMethodWidget extends RelativeLayout implements View.OnClickListener {
	static String LOG = "RoutePlanMethodWidget";
	/**
	 * The list handed to initEditBox, held by reference; changeDest swaps its first and last
	 * entries in place, so the caller's list changes too.
	 */
	private ArrayList<Poi> destArr;

	public ArrayList<Poi> getDestArr() {
		return destArr;
	}

	public RoutePlanMethodWidget(@NonNull Context context) {
		super(context);
		init(context);
	}

	public RoutePlanMethodWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RoutePlanMethodWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}




	/** 返回按钮 */
	private LinearLayout btn_route_back;
	/** 设置时间 */
	private Button btn_route_plan_time;
	/** 时间文字 */
	private TextView tv_route_plan_time;
	/** 起点 */
	private TextView txt_start;
	/** 终点 */
	private TextView txt_end;
	/** 途径点/途径自驾点 */
	private TextView txt_start_via;
	private TextView txt_inter_via;
	private TextView txt_end_via;
	/** 经停点 */
	private TextView txt_start_pickup_point;
	private TextView txt_inter_pickup_point;
	private TextView txt_end_pickup_point;
	private TextView txt_unloading_point;
	/** 添加按钮 */
	private Button btn_add_dest;

	private ViewGroup group_set_time;
	private ViewGroup group_dest;
	private ViewGroup group_start;
	private ViewGroup group_end;
	private ViewGroup group_dest_via;
	private ViewGroup group_start_via;
	private ViewGroup group_end_via;
	private ViewGroup group_add_dest;
	private ViewGroup group_change;
	private ViewGroup rl_route_plan_time;

	private RoutePlanMethodOnClickListener routePlanMethodOnClickListener;

	private Context mContext;

	/**
	 * Called from every constructor: inflates the layout into this view, binds the child views,
	 * registers this widget as click handler and starts with the plain start/end group shown and
	 * the via group hidden.
	 */
	private void init(Context context) {
		this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.fdnavi_fdroute_widget_route_plan_method_portrait, this, true);
		btn_route_back = findViewById(R.id.btn_route_back);
		btn_route_plan_time = findViewById(R.id.btn_route_plan_time);
		tv_route_plan_time = findViewById(R.id.tv_route_plan_time);
		group_dest = findViewById(R.id.group_dest);
		group_end = findViewById(R.id.group_end);
		group_start = findViewById(R.id.group_start);
		txt_start = (TextView) findViewById(R.id.txt_start);
		txt_end = (TextView) findViewById(R.id.txt_end);
		group_dest_via = findViewById(R.id.group_dest_via);
		group_start_via = findViewById(R.id.group_start_via);
		group_end_via = findViewById(R.id.group_end_via);
		txt_start_via = (TextView) findViewById(R.id.txt_start_via);
		txt_inter_via = (TextView) findViewById(R.id.txt_inter_via);
		txt_end_via = (TextView) findViewById(R.id.txt_end_via);
		txt_start_pickup_point = (TextView) findViewById(R.id.txt_start_pickup_point);
		txt_inter_pickup_point = (TextView) findViewById(R.id.txt_inter_pickup_point);
		txt_end_pickup_point = (TextView) findViewById(R.id.txt_end_pickup_point);
		txt_unloading_point = (TextView) findViewById(R.id.txt_unloading_point);
		btn_add_dest = (Button) findViewById(R.id.btn_add_dest);
		group_add_dest = (ViewGroup) findViewById(R.id.group_add_dest);
		group_change = (ViewGroup) findViewById(R.id.group_change);
		rl_route_plan_time = (ViewGroup) findViewById(R.id.rl_route_plan_time);
		group_set_time = findViewById(R.id.group_set_time);
		// Until a time is picked, the label holds the "now" string, which getSetTimeText returns
		// and the time dialog is seeded with.
		tv_route_plan_time.setText(ResourcesUtils.getString(R.string.fdnavi_fd_route_method_time_now));
		btn_route_back.setOnClickListener(this);
		btn_route_plan_time.setOnClickListener(this);
		group_set_time.setOnClickListener(this);
		group_dest.setOnClickListener(this);
		group_dest_via.setOnClickListener(this);
		btn_add_dest.setOnClickListener(this);
		group_add_dest.setOnClickListener(this);
		group_change.setOnClickListener(this);
		txt_start.setText("");
		txt_end.setText("");
		group_dest.setVisibility(VISIBLE);
		group_dest_via.setVisibility(GONE);
	}


	@Override
	public void onClick(View v) {
		// Each button and its surrounding group map to the same handler, so a tap on either area
		// has the same effect.
		int id = v.getId();
		if (id == R.id.btn_route_back) { // 返回
			onBackClick(v);

		} else if (id == R.id.btn_route_plan_time || id == R.id.group_set_time) {
			onSetTimeClick(v);
		} else if (id == R.id.btn_add_dest || id == R.id.group_add_dest) {// 添加
			onAddDestClick(v);
		} else if (id == R.id.group_dest || id == R.id.group_dest_via) {// 点击途径点/自由串联点
			onClickDest(v);
		} else if (id == R.id.group_change) {// 点击切换
			onClickChange(v);
		}

	}

	/**
	 * Does nothing unless the list has at least five entries; the data swap happens before the
	 * animation, so destArr is already swapped while the views are still moving.
	 */
	public void changeDest() {
		if (destArr == null || destArr.size() < 5) {
			return;
		}
		Poi start = destArr.get(0);
		Poi end = destArr.get(4);
		destArr.set(0, end);
		destArr.set(4, start);
		ViewGroup start_group, end_group;
		// Animates whichever pair initEditBox left visible, so the motion matches the rows on
		// screen.
		if (group_dest.getVisibility() == VISIBLE) {
			start_group = group_start;
			end_group = group_end;
		} else {
			start_group = group_start_via;
			end_group = group_end_via;
		}
		// The end row moves up and the start row moves down by the end row's top offset, so they
		// trade places; for example, a top of 120 px gives the start +120 and the end −120.
		int value = end_group.getTop();
		TranslateAnimation endanim = new TranslateAnimation(0.0f, 0.0f, 0.0f, -value);
		endanim.setDuration(200);
		// fillAfter holds both rows at their moved positions until onAnimationEnd clears the
		// animations and rewrites the texts, so the swap does not jump back.
		endanim.setFillAfter(true);

		TranslateAnimation startanim = new TranslateAnimation(0.0f, 0.0f, 0.0f, value);
		startanim.setDuration(200);
		startanim.setFillAfter(true);

		final ViewGroup startAnimView = start_group;
		final ViewGroup endAnimView = end_group;
		// Only the end animation has a listener; both last 200 ms, so its end also marks the end
		// of the start row's animation.
		endanim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// The swap control stays disabled during the animation, so a second tap cannot
				// swap again mid-motion.
				group_change.setEnabled(false);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				initEditBox(destArr);
				startAnimView.clearAnimation();
				endAnimView.clearAnimation();
				group_change.setEnabled(true);
				RouteUtils.getInstance().beginRouteByList(destArr, 1);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		start_group.startAnimation(startanim);
		end_group.startAnimation(endanim);
	}

	private void onBackClick(View v) {
		if (routePlanMethodOnClickListener != null) {
			routePlanMethodOnClickListener.onBackClick();
		}
	}

	/**
	 * Seeds the picker with the label's current text, either the "now" string or a previously
	 * formatted time.
	 */
	private void onSetTimeClick(View v) {
		String dateTimeStr = tv_route_plan_time.getText().toString();
		DateTime30PickWheelDialog.Builder builder = new DateTime30PickWheelDialog.Builder(getContext(), dateTimeStr);
		builder.setOnDateTimePickWheelListen(new DateTime30PickWheelDialog.OnDateTimePickWheelListen() {
			@Override
			public void onOkClick(int year, int month, int day, int hour, int minute, boolean isNow) {
				// For "now", the chosen fields are replaced with the current clock; Calendar.MONTH
				// counts from 0, hence the +1.
				if (isNow) {
					Calendar ca = Calendar.getInstance();
					year = ca.get(Calendar.YEAR);// 获取年份
					month = ca.get(Calendar.MONTH) + 1;// 获取月份
					day = ca.get(Calendar.DAY_OF_MONTH);// 获取日
					hour = ca.get(Calendar.HOUR_OF_DAY);// 小时
					minute = ca.get(Calendar.MINUTE);// 分
				}
				// The numbers are joined without padding (month 3, minute 7 give "-3-" and ":7");
				// SimpleDateFormat still parses them against the padded pattern.
				String dateTimeStr = year + "-" + month + "-" + day + " " + hour + ":" + minute;
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				try {
					Date sortDate = formatter.parse(dateTimeStr);
					long currentTime = (new Date(System.currentTimeMillis())).getTime();
					// Rejects times more than 60 s in the past with a toast, leaving the label and
					// listener untouched. "Now" passes because the minute is truncated: picking it
					// at 10:15:40 parses to 10:15:00, which is 40 s earlier.
					if ((currentTime - sortDate.getTime()) > 60 * 1000) {
						ToastUtil.showToast(mContext.getResources().getString(R.string.fdnavi_fd_route_method_go_early));
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// Zero-pads each field to two digits, for example 7 becomes "07", for the
				// displayed label.
				String monthStr = month < 10 ? "0" + month : month + "";
				String dayStr = day < 10 ? "0" + day : day + "";
				String hourStr = hour < 10 ? "0" + hour : hour + "";
				String minuteStr = minute < 10 ? "0" + minute : minute + "";
				dateTimeStr = year + "年" + monthStr + "月" + dayStr + "日 " + hourStr + ":" + minuteStr;
				tv_route_plan_time.setText(isNow ? ResourcesUtils.getString(R.string.fdnavi_fd_route_method_time_now) : dateTimeStr);
				if (routePlanMethodOnClickListener != null) {
					// The listener receives all zeros for "now", otherwise the picked fields with
					// a 1-based month.
					if (isNow) {
						routePlanMethodOnClickListener.onSetTimeModifyClick(0, 0, 0, 0, 0);
					} else {
						routePlanMethodOnClickListener.onSetTimeModifyClick(year, month, day, hour, minute);
					}
				}
			}
		});
		builder.create(tv_route_plan_time).show();
	}

	private void onClickChange(View v) {
		if (routePlanMethodOnClickListener != null) {
			routePlanMethodOnClickListener.onChangeClick();
		}
	}

	private void onClickDest(View v) {
		if (routePlanMethodOnClickListener != null) {
			routePlanMethodOnClickListener.onDestClick();
		}

	}

	private void onAddDestClick(View v) {
		if (routePlanMethodOnClickListener != null) {
			routePlanMethodOnClickListener.onAddDestClick();
		}
	}

	/**
	 * Stores the list even when it is null or short, but updates no views in that case. Start and
	 * end names go into both the plain and the via text views, so switching groups needs no
	 * rewrite.
	 */
	public void initEditBox(ArrayList<Poi> destArr) {
		this.destArr = destArr;
		if (destArr == null || destArr.size() < 5) {
			return;
		}
		Poi start = destArr.get(0);
		if (start != null) {
			txt_start.setText(start.getFitName());
			txt_start_via.setText(start.getFitName());
		} else {
			txt_start.setText("");
			txt_start_via.setText("");
		}

		Poi end = destArr.get(4);
		if (end != null) {
			txt_end.setText(end.getFitName());
			txt_end_via.setText(end.getFitName());
		} else {
			txt_end.setText("");
			txt_end_via.setText("");
		}

		List<Poi> interList = destArr.subList(1, 4);
		if (null == interList || interList.size() == 0) {
			group_dest.setVisibility(VISIBLE);
			group_dest_via.setVisibility(GONE);
		} else {
			String strViaContent = "";
			int viaPoicount = 0;
			// Only non-null slots are counted and named; names are joined with ';', for example
			// stops A and B give "A;B".
			for (int i = 0; i < interList.size(); i++) { //拼接途径点，;分割,获取途径点的数量
				if (null != interList.get(i)) {
					viaPoicount++;
					if (strViaContent.length() > 0) { // 字符串长度大于0时需要 ";" 分割，
						strViaContent = strViaContent + ';';
					}
					strViaContent = strViaContent + interList.get(i).getFitName();
				}

			}
			// Two or more stops show the formatted count string followed by the joined names;
			// exactly one shows its name alone; none falls back to the plain start/end group.
			if (viaPoicount > 1) {
				txt_inter_via.setText((String.format(mContext.getResources().getString(R.string.fdnavi_fd_route_method_via_num), viaPoicount)) + strViaContent);
				group_dest.setVisibility(GONE);
				group_dest_via.setVisibility(VISIBLE);
			}else if(viaPoicount > 0){ //只有一个串联点时直接显示名称
				txt_inter_via.setText(strViaContent);
				group_dest.setVisibility(GONE);
				group_dest_via.setVisibility(VISIBLE);
			} else {
				group_dest.setVisibility(VISIBLE);
				group_dest_via.setVisibility(GONE);
			}
		}
		refreshAdd();
	}

	public void setTimeTextVisibility(int visibility) {
		rl_route_plan_time.setVisibility(visibility);
	}

	public void setRoutePlanMethodOnClickListener(RoutePlanMethodOnClickListener routePlanMethodOnClickListener) {
		this.routePlanMethodOnClickListener = routePlanMethodOnClickListener;
	}

	public String getSetTimeText() {
		return tv_route_plan_time.getText().toString();
	}

	/**
	 * Counts the non-null stops in slots 1–3 and disables the add button once all three are
	 * filled. If the list is too short for subList, the exception is swallowed and the count stays
	 * 0, so the button is enabled.
	 */
	private void refreshAdd() {
		int i = 0;
		try {
			List<Poi> interList = destArr.subList(1, 4);
			for (int j = 0; j < interList.size(); j++) {
				if (null != interList.get(j)) {
					i++;
				}
			}
		} catch (IndexOutOfBoundsException e) {

		} catch (IllegalArgumentException e) {

		}
		if (i >= 3) {
			btn_add_dest.setEnabled(false);
		} else {
			btn_add_dest.setEnabled(true);
		}
	}

	/**
	 * 过滤选出排序后的poi 及添加好的poi
	 */
	public ArrayList<Poi> getSortedArr() {
		// Requires exactly five entries, which is stricter than the at-least-five check in
		// initEditBox and changeDest.
		if(destArr == null || destArr.size() != 5 ){
			return null;
		}
		// Moves the non-null stops forward and pads with null to keep five slots, for example [S,
		// null, B, null, E] becomes [S, B, null, null, E].
		ArrayList<Poi> sorted = new ArrayList<Poi>();
		sorted.add(destArr.get(0));
		for (int i = 1; i < 4; i++) {
			if (null != destArr.get(i)) {
				sorted.add(destArr.get(i));
			}
		}
		for (int i = sorted.size(); i < 4; i++) {
			sorted.add(null);
		}
		sorted.add(destArr.get(4));
		return sorted;
	}

	/**
	 * Single-route layout: shows the first pickup label and hides the time row, the add-stop group
	 * and the swap control.
	 */
	public void updateViewStateForSingeRoute() {
		txt_start_pickup_point.setVisibility(VISIBLE);
		rl_route_plan_time.setVisibility(GONE);
		group_add_dest.setVisibility(GONE);
		group_change.setVisibility(GONE);
	}

	public void updatePickAndShipViewState(boolean show){
		txt_inter_pickup_point.setVisibility(show ? VISIBLE : GONE);
		txt_end_pickup_point.setVisibility(show ? VISIBLE : GONE);
		txt_unloading_point.setVisibility(show ? VISIBLE : GONE);
		// INVISIBLE rather than GONE, so the swap control keeps its space while the pickup labels
		// are shown.
		group_change.setVisibility(show ? INVISIBLE : VISIBLE);
	}

	/**
	 * Passing true hides both the add-stop group and the swap control; passing false shows them.
	 */
	public void hideAddDestGroup(boolean show){
		group_add_dest.setVisibility(show ? GONE : VISIBLE);
		group_change.setVisibility(show ? GONE : VISIBLE);
	}

	public void onStart() {

	}

	public void onStop() {

	}

}
