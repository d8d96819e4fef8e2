/*
 * A popup that lists phone numbers which dial when tapped, plus a line showing the user's current
 * location. When the content view changes, appear inflates one row per table entry, fills in
 * labels and numbers, and wires the row taps and the cancel button. It then fills in the location
 * line. If no location fix exists yet, it waits for the first one and runs the same location step
 * again, which reverse-looks-up the last position into an address.
 */
package com.fenmerex.navi.viewer.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fenmerex.navi.util.TelephoneCallHelper;
import com.ellaza.android.controller.LocationController;
import com.ellaza.android.manager.MapBarLocationManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PopupViewer;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.query.bean.Poi;

/**
 * 安全报警电话
 * 
 */
public class MapSafetyCallViewer extends PopupViewer {

	private TextView txt_loc;
	/**
	 * Each row pairs a display label in column 0 with the number dialed in column 1; the table's
	 * length fixes how many rows are inflated.
	 */
	private static final String[][] data_emergency = {
			{ "交通事故", "122" },
			{ "急救中心", "120" },
			{ "匪警", "110" },
			{ "平安保险", "95511" },
			{ "太平洋保险", "95500" },
			{ "人寿保险", "95519" },
			{ "阳光保险", "95510" } };
	/**
	 * For each row, index 0 holds the label view and index 1 the number view, matching the table's
	 * columns.
	 */
	private TextView txts_help[][] = new TextView[data_emergency.length][2];
	private ViewGroup[] group_emergency = new ViewGroup[data_emergency.length];
	private Button btn_cancel;

	@Override
	protected void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdmap_navi_safe_call_portrait;
		myViewerParam.landContentViewId=R.layout.fdnavi_fdmap_navi_safe_call_land;
		myViewerParam.layoutCount=2;
	}

	@Override
	public void appear() {
		if (isViewChange()) {
			findViews(getContentView());
			initList();
			setLocatedButton();
		}
	}

	private void findViews(View view) {
		ViewGroup group = (ViewGroup) view.findViewById(R.id.group_telephone);
		// Clears rows left from an earlier layout so that the inflated rows are not added twice.
		if (isViewChange())
			group.removeAllViews();
		for (int i = 0, size = txts_help.length; i < size; i++) {
			ViewGroup content = (ViewGroup) LayoutInflater
					.from(GlobalUtil.getMainActivity()).inflate(
							R.layout.fdnavi_fdmap_navi_safe_call_item_portrait,
							null);
			group_emergency[i] = (ViewGroup) content
					.findViewById(R.id.list_phone1);
			txts_help[i][0] = (TextView) group_emergency[i]
					.findViewById(R.id.txt_phone_kind1);
			txts_help[i][1] = (TextView) group_emergency[i]
					.findViewById(R.id.txt_phone1);
			group.addView(content);
		}
		txt_loc = (TextView) view.findViewById(R.id.txt_loa);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
	}

	private void initList() {
		for (int i = 0; i < txts_help.length; i++)
			for (int j = 0; j < txts_help[i].length; j++) {
				txts_help[i][j].setText(data_emergency[i][j]);
			}
		for (int i = 0; i < group_emergency.length; i++) {
			// Copied into a final local so that each listener dials the number of its own row.
			final int idx = i;
			group_emergency[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialPhone(data_emergency[idx][1]);
				}
			});
		}
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	protected void onShow() {
		super.onShow();
	}

	@Override
	protected void onDismiss() {
		super.onDismiss();
	}

	public void dialPhone(String str) {
		TelephoneCallHelper.getInstance().TelephoneCall(str);
	}

	/**
	 * Both branches show the same placeholder first; the address replaces it only after a reverse
	 * lookup returns.
	 */
	private void setLocatedButton() {
		if (!MapBarLocationManager.getInstance().isLocationSuccess()) {
			MapBarLocationManager.getInstance().addFirstLocationListener(
					firstLocationListener);
			txt_loc.setText("您的位置:定位中...");
		} else {
			txt_loc.setText("您的位置:定位中...");
			LocationController.getInstance().getLastLocation(
					new LocationController.ReverseBack() {
						@Override
						public void onEvent(Poi poi) {
							// The callback does nothing when isNeedUse() reports true or the text
							// view is gone; address and name are appended only when they are not
							// null.
							if(MapSafetyCallViewer.this.isNeedUse())return;
							if(txt_loc==null)return;
							String strLoc = "您的位置:";
							if (poi.getAddress() != null) {
								strLoc += poi.getAddress();
							}
							if (poi.getName() != null) {
								strLoc += poi.getName();
							}
							txt_loc.setText(strLoc);
						}
					});
		}
	}

	/**
	 * 第一次定位监听器
	 */
	private Listener.SuccinctListener firstLocationListener = new Listener.SuccinctListener() {
		@Override
		public void onEvent() {
			// Runs setLocatedButton again once the first location is reported, which takes the
			// reverse-lookup branch if location has succeeded by then.
			setLocatedButton();
		}
	};
}
