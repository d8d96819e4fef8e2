/*
 * Shows a wheel dialog for picking a time within a week: the day wheel holds a "now" entry
 * followed by seven dates starting today, next to hour, minute and separator wheels. create()
 * inflates the layout, wires the OK and cancel buttons, and calls init(), which fills the wheels
 * and links them so that scrolling the day rebuilds the hour, minute and separator lists and
 * scrolling the hour rebuilds the minutes. On OK the dialog closes and the listener gets either
 * the current time with isNow true, when the "now" entry is chosen, or the picked day, hour and
 * minute parsed in the current year.
 */
package com.fenmerex.navi.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.util.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 时间选择轮子
 */
public class DateTime30PickWheelDialog extends Dialog {
	public DateTime30PickWheelDialog(Context context) {
		super(context);
	}

	public DateTime30PickWheelDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Months arrive 1-based (January is 1), because every call site adds 1 to Calendar.MONTH.
	 */
	public interface OnDateTimePickWheelListen {
		void onOkClick(int year, int month, int day, int hour, int minute, boolean isNow);
	}

	public static class Builder {
		private Context mContext;
		private View contentView;
		// 显示日期
		private EasyPickerView loopView_day, loopView_hour, loopView_minute,
				loopView_mh;
		private String dateTime;
		private String initDateTime;
		private Button btn_wheel_ok, btn_wheel_cancel;
		private OnDateTimePickWheelListen onDateTimePickWheelListen;
		/**
		 * Backing lists for the four wheels; each init method replaces or refills its list before
		 * handing it to the wheel.
		 */
		List<String> listDay = new ArrayList<String>();
		List<String> listHour = new ArrayList<String>();
		List<String> listMinute = new ArrayList<String>();
		List<String> listMH = new ArrayList<String>();
		private int daytype = 1;

		public Builder(Context mContext, String initDateTime) {
			this.mContext = mContext;
			this.initDateTime = initDateTime;
		}

		/**
		 * 设置内容视图
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Create
		 */
		public DateTime30PickWheelDialog create(TextView inputDate) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final DateTime30PickWheelDialog dialog = new DateTime30PickWheelDialog(
					mContext, R.style.fdnavi_CommonDialog);
			View layout = inflater.inflate(
					R.layout.fdnavi_fddialog_wheel_datetime30, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			loopView_day = (EasyPickerView) layout
					.findViewById(R.id.loopView_day);
			loopView_hour = (EasyPickerView) layout
					.findViewById(R.id.loopView_hour);
			loopView_minute = (EasyPickerView) layout
					.findViewById(R.id.loopView_minute);
			loopView_mh = (EasyPickerView) layout.findViewById(R.id.loopView_mh);

			btn_wheel_cancel = (Button) layout
					.findViewById(R.id.btn_wheel_cancel);
			btn_wheel_ok = (Button) layout.findViewById(R.id.btn_wheel_ok);
			btn_wheel_ok
					.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Dismissing first means the dialog closes even when parsing or the
							// listener throws.
							dialog.dismiss();
							try {
								if (onDateTimePickWheelListen != null) {
									Calendar c = Calendar.getInstance();
									// Index 0 of the day wheel is the "now" label that initDay
									// adds first, so the live clock time is reported with isNow
									// true.
									if (loopView_day.getCurIndex() == 0){
										onDateTimePickWheelListen.onOkClick(
												c.get(c.YEAR), c.get(c.MONTH)+1,
												c.get(c.DATE),
												c.get(c.HOUR_OF_DAY), c.get(c.MINUTE), true);
									}else{
										// Rebuilds a full date-time string from the current year
										// plus the day, hour and minute labels shown on the
										// wheels, then parses it with the matching pattern.
										Calendar day = TimeUtils.ConverToCalendar(
												c.get(c.YEAR)
														+ "年"
														+ loopView_day
														.getCurString()
														+ " "
														+ loopView_hour
														.getCurString()
														+ ":"
														+ loopView_minute
														.getCurString(),
														"yyyy年MM月dd日 HH:mm");
										onDateTimePickWheelListen.onOkClick(
												day.get(day.YEAR), day.get(c.MONTH)+1,
												day.get(day.DATE),
												day.get(day.HOUR_OF_DAY), day.get(day.MINUTE), false);
									}
								}
							} catch (Exception e) {
								// Any exception from parsing or the listener falls back to the
								// current time with isNow false. This call passes Calendar.MONTH
								// with 1 added.
								Calendar c = Calendar.getInstance();
								onDateTimePickWheelListen.onOkClick(
										c.get(c.YEAR), c.get(c.MONTH)+1, c.get(c.DATE),
										c.get(c.HOUR_OF_DAY), c.get(c.MINUTE),
										false);
							}
						}
					});
			btn_wheel_cancel
					.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

			// init() works on the wheel views found above, so it has to run after those lookups.
			init();

			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * 初始化日期显示信息
		 */
		public void init() {
			Calendar c = Calendar.getInstance();
			if (initDateTime != null && !"".equals(initDateTime)) {
				TimeUtils.ConverToCalendar(initDateTime,
						"yyyy年MM月dd日 HH:mm");
			} else {
				initDateTime = c.get(c.YEAR) + "年" + c.get(c.MONTH) + "月"
						+ c.get(c.DATE) + "日 " + c.get(c.HOUR_OF_DAY) + ":"
						+ c.get(c.MINUTE);
			}
			// The starting state is the "now" mode 0: the hour wheel shows the current hour but is
			// disabled, the minute wheel is disabled on its leading blank entry, and the separator
			// list starts with a blank.
			initDay();
			initHour(0);
			initMinute(0, 0);
			initMh(0);
			
			loopView_day
					.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
						@Override
						public void onScrollFinished(int index) {
							// The hour index is read after initHour replaces the hour list. The
							// minute list is therefore chosen by the hour position of the new
							// day.
							initHour(index);
							int hourIndex = loopView_hour.getCurIndex();
							initMinute(index, hourIndex);
							initMh(index);
						}
						@Override
						public void onScrollChanged(int index) {
						}
					});
			
			loopView_hour
					.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
						@Override
						public void onScrollFinished(int index) {
							// The day index decides whether the scrolled hour belongs to today
							// (mode 1) or a later day, which changes how many minute entries are
							// trimmed.
							int dayIndex = loopView_day.getCurIndex();
							initMinute(dayIndex, index);
						}
						@Override
						public void onScrollChanged(int index) {
						}
					});
		}

		/**
		 * @return the onDateTimePickWheelListen
		 */
		public OnDateTimePickWheelListen getOnDateTimePickWheelListen() {
			return onDateTimePickWheelListen;
		}

		/**
		 * @param onDateTimePickWheelListen
		 *            the onDateTimePickWheelListen to set
		 */
		public void setOnDateTimePickWheelListen(
				OnDateTimePickWheelListen onDateTimePickWheelListen) {
			this.onDateTimePickWheelListen = onDateTimePickWheelListen;
		}

		/**
		 * 日期
		 */
		private void initDay() {
			// Rebuilt from scratch each time: the "now" label, then days 0 to 6 ahead. Adding days
			// through Calendar rolls over month ends, so from the 31st of a month the next label
			// is the 1st of the following month.
			listDay.clear();
			listDay.add(ResourcesUtils.getString(R.string.fdnavi_fd_route_method_time_now));
			for (int i = 0; i < 7; i++) {
				Calendar c = Calendar.getInstance();
				c.add(Calendar.DAY_OF_MONTH, i);
				int day = c.get(Calendar.DAY_OF_MONTH);
				listDay.add((c.get(Calendar.MONTH) + 1) + "月" + day + "日");
			}
			loopView_day.setDataList(listDay);
			loopView_day.setScrollPosition(0);
		}

		/**
		 * 24小时制
		 */
		private void initHour(int mode) {
			// mode is the day-wheel index: 0 is "now", 1 is today, and any other value is a later
			// day.
			Calendar c = Calendar.getInstance();
			if (mode == 0) {
				listHour = new ArrayList<String>(Arrays.asList(mContext
						.getResources().getStringArray(
								R.array.fdnavi_loop_hours_1)));
				listHour.add(0, "");
				loopView_hour.setDataList(listHour);
				loopView_hour.setScrollPosition(c.get(Calendar.HOUR_OF_DAY));
				// Disabled in "now" mode, so the wheel only displays the hour and cannot be
				// scrolled by the user.
				loopView_hour.setEpvEnable(false);
			} else if (mode==1) {
				listHour = new ArrayList<String>(Arrays.asList(mContext.getResources().getStringArray(
						R.array.fdnavi_loop_hours_1)));
				// One entry is dropped per elapsed hour of today, and one more from minute 45 on,
				// because the minute rules then offer no slot left in the current hour. Example:
				// at 14:50, 14 entries go for the elapsed hours and a 15th for minute 50.
				for (int i = 0; i < c.get(Calendar.HOUR_OF_DAY); i++) {
					listHour.remove(0);
				}
				if(c.get(Calendar.MINUTE)>=45){
					listHour.remove(0);
				}
				loopView_hour.setDataList(listHour);
				loopView_hour.setScrollPosition(0);
				loopView_hour.setEpvEnable(true);
			} else {
				// Later days get the full hour list with no blank entry, starting at position 0.
				listHour = Arrays.asList(mContext.getResources().getStringArray(
						R.array.fdnavi_loop_hours_1));
				loopView_hour.setDataList(listHour);
				loopView_hour.setScrollPosition(0);
				loopView_hour.setEpvEnable(true);
			}
		}

		/**
		 * 60分钟制
		 */
		private void initMinute(int mode,int hourIndex) {
			Calendar c = Calendar.getInstance();
			// Trimming for the current hour applies only when today is chosen and the hour wheel
			// is on its first entry, which initHour(1) made the earliest hour still open.
			if (mode == 0) {
				listMinute = new ArrayList<String>(Arrays.asList(mContext
						.getResources().getStringArray(
								R.array.fdnavi_loop_minutes_30)));
				listMinute.add(0, "");
				loopView_minute.setDataList(listMinute);
				loopView_minute.setScrollPosition(0);
				loopView_minute.setEpvEnable(false);
			} else if (mode == 1&& hourIndex==0) {
				int minute = c.get(Calendar.MINUTE);
				if (minute >= 45) {
					listMinute = Arrays.asList(mContext.getResources()
							.getStringArray(R.array.fdnavi_loop_minutes_30));
				} else if (minute >= 30 && minute < 45) {
					listMinute = new ArrayList<String>(Arrays.asList(mContext
							.getResources().getStringArray(
									R.array.fdnavi_loop_minutes_30)));
					listMinute.remove(0);
					listMinute.remove(0);
					listMinute.remove(0);
				} else if (minute >= 15 && minute < 30) {
					listMinute = new ArrayList<String>(Arrays.asList(mContext
							.getResources().getStringArray(R.array.fdnavi_loop_minutes_30)));
					listMinute.remove(0);
					listMinute.remove(0);
				}else{
					listMinute = new ArrayList<String>(Arrays.asList(mContext
							.getResources().getStringArray(R.array.fdnavi_loop_minutes_30)));
					listMinute.remove(0);
				}
				// The wheel gets a new list only when the size differs, so switching between lists
				// of equal length leaves the wheel untouched.
				if(loopView_minute.getDataSize()!=listMinute.size()){
					loopView_minute.setDataList(listMinute);
				}
				loopView_minute.setEpvEnable(true);
			} else {
				listMinute = Arrays.asList(mContext.getResources()
						.getStringArray(R.array.fdnavi_loop_minutes_30));
				if(loopView_minute.getDataSize()!=listMinute.size()){
					loopView_minute.setDataList(listMinute);
				}
				loopView_minute.setEpvEnable(true);
			}
		}

		/**
		 * 时分分隔符
		 */
		private void initMh(int mode) {
			// In "now" mode the separator list starts with a blank, like the blank first entries
			// of the hour and minute lists; every other mode shows only ":".
			if (mode == 0) {
				listMH = new ArrayList<String>();
				listMH.add("");
				listMH.add(":");
				loopView_mh.setDataList(listMH);
			} else {
				listMH = new ArrayList<String>();
				listMH.add(":");
				loopView_mh.setDataList(listMH);
			}
		}
	}
}
