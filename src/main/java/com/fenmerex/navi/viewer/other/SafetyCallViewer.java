/*
 * Shows a scrollable phone directory in two sections, an emergency list and an insurance-company
 * list, plus a line with the user's current location. Entries come from two fixed label-and-number
 * tables. When the view has changed, findViews inflates two-slot rows and fills parallel arrays of
 * slot groups and text views. initList then copies table text into those views and hooks each slot
 * to dialPhone with its number. setLocatedButton either waits for the first location fix or asks
 * for the last location and writes its address and name.
 */
package com.fenmerex.navi.viewer.other;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenmerex.navi.util.MarqueeTextView;
import com.fenmerex.navi.util.TelephoneCallHelper;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;

@SuppressWarnings("unused")
public class SafetyCallViewer extends MyBaseViewer {
	/**
	 * Each row is {label, number}. Row i here feeds slot i of txts_help and group_emergency, which
	 * have five slots, so row order is display order.
	 */
	private static final String[][] data_emergency = { { "交通事故", "122" },
			{ "匪警", "110" }, { "火警", "119" }, { "急救中心", "120" },
			{ "查号台", "114" },

	};
	/**
	 * Twenty {label, number} rows, one for each slot of txts_safetyCompany and
	 * group_safetycompany. initList indexes this table by slot, so it must keep at least twenty
	 * rows.
	 */
	private static final String[][] data_safetycompany = {
			{ "人保财险", "95518" }, { "平安保险", "95511" },
			{ "太平洋保险", "95500" }, { "中华财险", "95585" },
			{ "大地保险", "95590" }, { "阳光保险", "95510" },
			{ "人寿财险", "95519" }, { "安邦财险", "95569" },
			{ "永安保险", "95502" }, { "天安财险", "95505" },
			{ "太平保险", "95589" }, { "华泰财险", "95509" },
			{ "华安保险", "95556" }, { "泰康保险", "95522" },
			{ "都邦保险", "95586" }, { "永诚保险", "95552" },
			{ "亚太财险", "95506" }, { "安诚财险", "95544" },
			{ "渤海财险", "400-611-6666" }, { "安联保险", "400-800-2020" }, };
	private View phone_list;
	private ScrollView scrollView;
	private MarqueeTextView txt_loc;
	/***
	 * 紧急求助
	 */
	private TextView txts_help[][] = new TextView[5][2];
	/***
	 * 主要保险公司
	 */
	private TextView txts_safetyCompany[][] = new TextView[20][2];
	private ViewGroup btn_back;
	private ViewGroup group_emergency[] = new ViewGroup[5];
	private ViewGroup group_safetycompany[] = new ViewGroup[20];

	public SafetyCallViewer() {
	}

	@Override
	protected void setMyViewerParam() {
		if (HmiCommondata.getG_instance().isSupportLand()) {
			myViewerParam.value = R.layout.fdnavi_fdother_safe_call;
			myViewerParam.landContentViewId = R.layout.fdnavi_fdother_safe_call;
			myViewerParam.layoutCount = 2;
		} else {
			myViewerParam.value = R.layout.fdnavi_fdother_safe_call;
			myViewerParam.layoutCount = 1;
		}
	}

	@Override
	public void appear() {
		// Views are looked up and filled only when isViewChange() reports true. findViews must run
		// first, because initList and setLocatedButton use the arrays and txt_loc it fills.
		if (isViewChange()) {
			findViews(getContentView());
			initList();
			setLocatedButton();
		}
	}

	private void findViews(View contentView) {
		View list = LayoutInflater.from(GlobalUtil.getMainActivity()).inflate(
				R.layout.fdnavi_fdother_safe_call_list, null);
		ViewGroup above = (ViewGroup) list.findViewById(R.id.list_above);
		ViewGroup below = (ViewGroup) list.findViewById(R.id.list_below);
		// Each row holds two entries, so the row count rounds up: five entries give 5/2+1 = 3
		// rows.
		int len = 0;
		if (txts_help.length % 2 > 0) {
			len = txts_help.length / 2 + 1;
		} else {
			len = txts_help.length / 2;
		}
		boolean isOdd = txts_help.length % 2 > 0;
		for (int i = 0; i < len; i++) {
			ViewGroup item = (ViewGroup) LayoutInflater
					.from(GlobalUtil.getMainActivity()).inflate(
							R.layout.fdnavi_fdother_safe_call_item, null);
			group_emergency[i * 2] = (ViewGroup) item
					.findViewById(R.id.list_phone1);
			// Every row except an odd last one fills both slots. For five entries, row 2 puts
			// entry 4 alone in its left slot and makes the right slot and the separator INVISIBLE.
			if (!isOdd || i != (len - 1)) {
				group_emergency[i * 2 + 1] = (ViewGroup) item
						.findViewById(R.id.list_phone2);
				txts_help[i * 2][0] = (TextView) group_emergency[i * 2]
						.findViewById(R.id.txt_phone_kind1);
				txts_help[i * 2][1] = (TextView) group_emergency[i * 2]
						.findViewById(R.id.txt_phone1);
				txts_help[i * 2 + 1][0] = (TextView) group_emergency[i * 2 + 1]
						.findViewById(R.id.txt_phone_kind2);
				txts_help[i * 2 + 1][1] = (TextView) group_emergency[i * 2 + 1]
						.findViewById(R.id.txt_phone2);
			} else {
				txts_help[i * 2][0] = (TextView) group_emergency[i * 2]
						.findViewById(R.id.txt_phone_kind1);
				txts_help[i * 2][1] = (TextView) group_emergency[i * 2]
						.findViewById(R.id.txt_phone1);
				item.findViewById(R.id.list_phone2).setVisibility(View.INVISIBLE);
				item.findViewById(R.id.seperate).setVisibility(View.INVISIBLE);
			}
			above.addView(item);
		}
		// The company list has no odd-count handling: its 20 entries make exactly 10 full rows.
		for (int i = 0; i < group_safetycompany.length / 2; i++) {
			ViewGroup item = (ViewGroup) LayoutInflater
					.from(GlobalUtil.getMainActivity()).inflate(
							R.layout.fdnavi_fdother_safe_call_item, null);
			group_safetycompany[i * 2] = (ViewGroup) item
					.findViewById(R.id.list_phone1);
			group_safetycompany[i * 2 + 1] = (ViewGroup) item
					.findViewById(R.id.list_phone2);
			txts_safetyCompany[i * 2][0] = (TextView) group_safetycompany[i * 2]
					.findViewById(R.id.txt_phone_kind1);
			txts_safetyCompany[i * 2][1] = (TextView) group_safetycompany[i * 2]
					.findViewById(R.id.txt_phone1);
			txts_safetyCompany[i * 2 + 1][0] = (TextView) group_safetycompany[i * 2 + 1]
					.findViewById(R.id.txt_phone_kind2);
			txts_safetyCompany[i * 2 + 1][1] = (TextView) group_safetycompany[i * 2 + 1]
					.findViewById(R.id.txt_phone2);
			below.addView(item);
		}

		this.btn_back = (ViewGroup) contentView.findViewById(R.id.btn_back);
		this.txt_loc = (MarqueeTextView) contentView.findViewById(R.id.txt_loa);
		scrollView = (ScrollView) contentView.findViewById(R.id.list_phone);
		phone_list = list;
		// The rows were built into a detached list view, which becomes the scroll view's content
		// here.
		scrollView.addView(phone_list);

		this.btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				PageManager.back();
			}
		});
	}

	private void initList() {
		for (int i = 0; i < txts_help.length; i++) {
			for (int j = 0; j < txts_help[i].length; j++) {
				txts_help[i][j].setText(data_emergency[i][j]);
			}
		}
		for (int i = 0; i < txts_safetyCompany.length; i++) {
			for (int j = 0; j < txts_safetyCompany[i].length; j++) {
				txts_safetyCompany[i][j].setText(data_safetycompany[i][j]);
			}
		}

		// index is a final copy of i, so each listener dials the number of its own slot; for
		// example, slot 2 dials data_emergency[2][1].
		for (int i = 0; i < group_emergency.length; i++) {
			final int index = i;
			group_emergency[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialPhone(data_emergency[index][1]);
				}
			});
		}

		for (int i = 0; i < group_safetycompany.length; i++) {
			final int index = i;
			group_safetycompany[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialPhone(data_safetycompany[index][1]);
				}
			});
		}
	}

	/**
	 * 拨号
	 *
	 * @param phone
	 */
	@SuppressWarnings("deprecation")
	public void dialPhone(String phone) {
		TelephoneCallHelper.getInstance().TelephoneCall(phone);
	}

	/**
	 * Registered while no fix exists, so the location line is refreshed once the first fix
	 * arrives.
	 */
	private Listener.SuccinctListener firstLocationListener = new Listener.SuccinctListener() {
		@Override
		public void onEvent() {
			setLocatedButton();
		}
	};

	private void setLocatedButton() {
		// Without a fix, the line shows a locating placeholder and waits for
		// firstLocationListener. With a fix, it shows the bare prefix until the reverse lookup
		// answers.
		if (!MapBarLocationManager.getInstance().isLocationSuccess()) {
			MapBarLocationManager.getInstance().addFirstLocationListener(
					firstLocationListener);
			txt_loc.setText("您的位置:定位中...");
		} else {
			txt_loc.setText("您的位置:");
			LocationController.getInstance().getLastLocation(
					new LocationController.ReverseBack() {
						@Override
						public void onEvent(Poi poi) {
							if (isNeedUse()) {
								return;
							}
							if (txt_loc == null) {
								return;
							}
							// Address and name are each appended only when non-null, directly
							// after the prefix with no separator. A POI with neither leaves just
							// the prefix.
							String s = "您的位置:";
							if (poi.getAddress() != null) {
								s = s + poi.getAddress();
							}
							if (poi.getName() != null) {
								s = s + poi.getName();
							}
							txt_loc.setText(s);
						}
					});
		}
	}

}
