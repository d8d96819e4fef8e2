/*
 * Provides a dialog with four scroll wheels, built through the nested Builder: two are filled from
 * an hours array and two from a minutes array. create inflates the layout into a dialog with the
 * fdnavi_CommonDialog style, finds the wheels and buttons, and wires OK and Cancel. It then calls
 * init to load the wheel data and apply starting positions from the initDateTime string. OK closes
 * the dialog and passes the four current wheel strings to the OnDateTimePickWheelListen if one is
 * set.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenmerex.navi.util.EasyPickerView;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class ReportTimeChooseDialog extends Dialog {

	public ReportTimeChooseDialog(Context context) {
		super(context);
	}

	public ReportTimeChooseDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Holds the context, the starting-positions string and the listener until create builds the
	 * dialog. The wheel fields are filled only inside create.
	 */
	public static class Builder {
		private Context mContext;
		private EasyPickerView loopView_hour;
		private EasyPickerView loopView_min;
		private EasyPickerView loopView_hour_1;
		private EasyPickerView loopView_min_1;

		List<String> listHour = new ArrayList<String>();
		List<String> listMin = new ArrayList<String>();

		List<String> listHour_1 = new ArrayList<String>();
		List<String> listMin_1 = new ArrayList<String>();

		private Button btn_ok;
		private Button btn_cancel;
		private View contentView;

		private OnDateTimePickWheelListen onDateTimePickWheelListen;

		public OnDateTimePickWheelListen getOnDateTimePickWheelListen() {
			return onDateTimePickWheelListen;
		}

		public void setOnDateTimePickWheelListen(
				OnDateTimePickWheelListen onDateTimePickWheelListen) {
			this.onDateTimePickWheelListen = onDateTimePickWheelListen;
		}

		/**
		 * Comma-separated wheel positions. It must not be null, because init calls equals on it.
		 */
		private String initDateTime;

		public Builder(Context context, String initDateTime) {
			this.mContext = context;
			this.initDateTime = initDateTime;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public ReportTimeChooseDialog create() {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			final ReportTimeChooseDialog dialog = new ReportTimeChooseDialog(
					mContext, R.style.fdnavi_CommonDialog);

			final View layout = inflater.inflate(
					R.layout.fdnavi_fdreport_dialog_time_choose_por, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);

			btn_ok = (Button) layout.findViewById(R.id.btn_ok);

			loopView_hour = (EasyPickerView) layout
					.findViewById(R.id.loopView_hour);
			loopView_min = (EasyPickerView) layout
					.findViewById(R.id.loopView_min);
			loopView_hour_1 = (EasyPickerView) layout
					.findViewById(R.id.loopView_hour_1);
			loopView_min_1 = (EasyPickerView) layout
					.findViewById(R.id.loopView_min_1);

			btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The four strings are read before dismiss, and the listener is looked up at
					// click time. It may therefore be set on the Builder after create has
					// returned.
					String date_hour = loopView_hour.getCurString();
					String date_min = loopView_min.getCurString();

					String date_hour_1 = loopView_hour_1.getCurString();
					String date_min_1 = loopView_min_1.getCurString();
					dialog.dismiss();
					if (null != onDateTimePickWheelListen) {
						onDateTimePickWheelListen.onOkClick(date_hour,
								date_min, date_hour_1, date_min_1);
					}
				}
			});
			btn_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			init();
			dialog.setContentView(layout);
			return dialog;
		}

		/**
		 * Only valid after create has looked up the four wheels, since it writes to them; create
		 * calls it at that point.
		 */
		public void init() {
			Calendar.getInstance();

			listHour = Arrays.asList(mContext.getResources().getStringArray(
					R.array.fdnavi_loop_hours_1));
			listMin = Arrays.asList(mContext.getResources().getStringArray(
					R.array.fdnavi_loop_minutes));

			listHour_1 = Arrays.asList(mContext.getResources().getStringArray(
					R.array.fdnavi_loop_hours_1));
			listMin_1 = Arrays.asList(mContext.getResources().getStringArray(
					R.array.fdnavi_loop_minutes));

			loopView_hour.setDataList(listHour);
			loopView_min.setDataList(listMin);
			loopView_hour_1.setDataList(listHour_1);
			loopView_min_1.setDataList(listMin_1);

			// An empty string puts every wheel at position 0.
			if (initDateTime.equals("")) {
				loopView_hour.setScrollPosition(0);
				loopView_min.setScrollPosition(0);
				loopView_hour_1.setScrollPosition(0);
				loopView_min_1.setScrollPosition(0);
			}else {
				// expected format: "hour,min,hour_1,min_1"
				String[] arrTime = initDateTime.split(",");
				// Fewer than four parts returns early, leaving each wheel wherever setDataList
				// left it. The values are positions, not times: "8,30,18,0" scrolls the wheels to
				// indexes 8, 30, 18 and 0 of their arrays.
				if (arrTime.length < 4) {
					return;
				}
				loopView_hour.setScrollPosition(StringUtil.str2Int(arrTime[0]));
				loopView_min.setScrollPosition(StringUtil.str2Int(arrTime[1]));
				loopView_hour_1.setScrollPosition(StringUtil.str2Int(arrTime[2]));
				loopView_min_1.setScrollPosition(StringUtil.str2Int(arrTime[3]));
			}

		}

	}

	/**
	 * Receives the current strings of the first hour, first minute, second hour and second minute
	 * wheels, in that order.
	 */
	public interface OnDateTimePickWheelListen {
		public abstract void onOkClick(String date_hour, String date_min,
				String date_hour_1, String date_min_1);
	}
}
