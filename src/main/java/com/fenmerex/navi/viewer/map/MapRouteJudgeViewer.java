/*
 * A popup shown after navigation that displays the finished trip's statistics and lets the user
 * rate the route with one to five stars. appear finds the views, wires every click to onClick and
 * loads the figures from the current trail info. onClick routes each button to rating, back,
 * feedback, error-report or submit handling. Submitting sends the rating and the stored figures to
 * native code on a background thread, then dismisses the popup and opens the browse-map page
 * through the handler. Back does the same navigation after quitting navigation-related status.
 */
package com.fenmerex.navi.viewer.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.report.ReportErrorPage;
import com.fenmerex.navi.page.report.ReportFeedbackPage;
import com.ellaza.android.controller.NaviController;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.manager.bean.RouteInfo;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.page.PopupViewer;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.tripplan.TripPlanManage;
import com.ellaza.trail.TrailInfo;

import java.text.DecimalFormat;

/**
 * 地图--导航结束--路线评价
 * 
 */
public class MapRouteJudgeViewer extends PopupViewer implements
		View.OnClickListener {
	private ViewGroup btn_back;
	private TextView txt_mileage;
	private TextView txt_total_time;
	private TextView txt_ave_speed;
	private TextView txt_max_speed;
	private ViewGroup btn_feedback;
	private ViewGroup btn_report;
	private ImageButton btn_judge1;
	private ImageButton btn_judge2;
	private ImageButton btn_judge3;
	private ImageButton btn_judge4;
	private ImageButton btn_judge5;
	private Button btn_submit;
	/**
	 * Orders the five star buttons so that an array index maps to a star position; the array is
	 * filled in findViews.
	 */
	private ImageButton[] btnJudge = new ImageButton[5];
	/**
	 * Trip figures cached by initData; they stay 0 if no trail info was available, and onSubmit
	 * sends them as they are.
	 */
	private int milleage;
	private int totalTime;
	private int aveSpeed;
	private int maxSpeed;
	/**
	 * The current rating, from 0 (no stars) to 5, kept in step with the selected stars by
	 * onClickBtnJudge.
	 */
	private int currentJudge = 0;
	private OnDismissListener onDismissListener = null;
	private BaseViewer.CommonListener commonListener;

	public void setCommonListener(BaseViewer.CommonListener commonListener) {
		this.commonListener = commonListener;
	}

	protected void setMyViewerParam() {
		myViewerParam.value = R.layout.fdnavi_fdmap_route_judge_portrait;
		myViewerParam.layoutCount = 1;
	}

	@Override
	public void appear() {
		// Reloads views and data only when isViewChange reports a new content view, so the lookups
		// and listeners match the layout on screen.
		if (isViewChange()) {
			findViews(getContentView());
			initData();
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		TrailInfo trailInfo = TripPlanManage.nativeGetCurrentTrailInfo();
		if(trailInfo!=null){
			milleage=trailInfo.getTotalLength();
			totalTime=trailInfo.getTotalTime();
			aveSpeed=trailInfo.getAverSpeed();
			maxSpeed=trailInfo.getHighSpeed();
			// The length is divided by 1000 and shown with one decimal, so 12340 becomes 12.34 and
			// is shown as "12.3". The other three values are shown as plain integers.
			Double mi=milleage/1000.0;
			String mileage = new DecimalFormat("0.0").format(mi);
			txt_mileage.setText(mileage);
			txt_total_time.setText(totalTime+"");
			txt_ave_speed.setText(aveSpeed+"");
			txt_max_speed.setText(maxSpeed+"");
		}
	}

	/**
	 * 查找组件
	 */
	private void findViews(View view) {
		btn_back = (ViewGroup) view.findViewById(R.id.btn_back);
		txt_mileage = (TextView) view.findViewById(R.id.txt_mileage);
		txt_total_time = (TextView) view.findViewById(R.id.txt_total_time);
		txt_ave_speed = (TextView) view.findViewById(R.id.txt_ave_speed);
		txt_max_speed = (TextView) view.findViewById(R.id.txt_max_speed);
		btn_judge1 = (ImageButton) view.findViewById(R.id.btn_judge1);
		btn_judge2 = (ImageButton) view.findViewById(R.id.btn_judge2);
		btn_judge3 = (ImageButton) view.findViewById(R.id.btn_judge3);
		btn_judge4 = (ImageButton) view.findViewById(R.id.btn_judge4);
		btn_judge5 = (ImageButton) view.findViewById(R.id.btn_judge5);
		btnJudge[0] = btn_judge1;
		btnJudge[1] = btn_judge2;
		btnJudge[2] = btn_judge3;
		btnJudge[3] = btn_judge4;
		btnJudge[4] = btn_judge5;
		btn_feedback = (ViewGroup) view.findViewById(R.id.btn_feedback);
		btn_report = (ViewGroup) view.findViewById(R.id.btn_report);
		btn_submit = (Button) view.findViewById(R.id.btn_submit);
		btn_back.setOnClickListener(this);
		btn_judge1.setOnClickListener(this);
		btn_judge2.setOnClickListener(this);
		btn_judge3.setOnClickListener(this);
		btn_judge4.setOnClickListener(this);
		btn_judge5.setOnClickListener(this);
		btn_feedback.setOnClickListener(this);
		btn_report.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
	}

	/**
	 * Forwards dismiss and show events to the optional listener after the base class has handled
	 * them.
	 */
	@Override
	protected void onDismiss() {
		super.onDismiss();
		if (onDismissListener != null)
			onDismissListener.onDismiss();
	}

	@Override
	protected void onShow() {
		super.onShow();
		if (onDismissListener != null)
			onDismissListener.onShow();
	}

	public void setOnDismissListener(OnDismissListener onDismissListener) {
		this.onDismissListener = onDismissListener;
	}

	public interface OnDismissListener {
		public void onDismiss();

		public void onShow();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_judge1) {
			onClickBtnJudge(0);
		} else if (id == R.id.btn_judge2) {
			onClickBtnJudge(1);
		} else if (id == R.id.btn_judge3) {
			onClickBtnJudge(2);
		} else if (id == R.id.btn_judge4) {
			onClickBtnJudge(3);
		} else if (id == R.id.btn_judge5) {
			onClickBtnJudge(4);
		} else if (id == R.id.btn_back) {
			onBack();
		} else if (id == R.id.btn_feedback) {
			onClickBtnFeedback();
		} else if (id == R.id.btn_report) {
			onClickBtnReport();
		} else if (id == R.id.btn_submit) {
			onSubmit();
		}
	}

	/**
	 * Steps run in this order: dismiss the popup, quit navigation-related status, open the
	 * browse-map page, and finally notify commonListener, if set, with a null result.
	 */
	private void onBack() {
		dismiss();
		NaviStatusController.InstanceHolder.naviStatusController.quitNaviRelatedStatus();
		PageManager.go(new BrowseMapPage());
		if(commonListener!=null)
			commonListener.onComplete(null);
	}

	private void onSubmit() {
		addNaviRouteJudge(0, 0, 0,"a","a","a",currentJudge, milleage, totalTime, aveSpeed, maxSpeed);
	}

	/**
	 * Only the rating and the four trip figures come from this screen; onSubmit passes fixed
	 * values for position, city and the three strings.
	 */
	private void addNaviRouteJudge(final int ptlon, final int ptlat,
			final int city_id, final String strNaviRouName,
			final String strNaviRouDesc, final String strNaviRouSnapshot,
			final int nNaviRouJudge, final int nNaviRouMileage,
			final int nNaviRouSpent, final int nNeviRouAveSpeed,
			final int nNaviRouMaxSpeed) {
		// The native call runs on a new thread, and dismissing and page navigation are posted
		// through GlobalUtil's handler once that call returns.
		new Thread(new Runnable() {

			@Override
			public void run() {
				TripPlanManage.nativeAdd_NaviRoute_Judge(ptlon, ptlat, city_id,
						strNaviRouName,
						strNaviRouDesc, strNaviRouSnapshot, nNaviRouJudge,
						nNaviRouMileage, nNaviRouSpent, nNeviRouAveSpeed,
						nNaviRouMaxSpeed);
				GlobalUtil.getHandler().post(new Runnable() {

					@Override
					public void run() {
						MapRouteJudgeViewer.this.dismiss();
						PageManager.go(new BrowseMapPage());
					}
				});
			}
		}).start();
	}

	private void onClickBtnJudge(int index) {
		// currentJudge is set to the clicked position, 1 to 5; clearing lowers it to the stars still
		// selected.
		currentJudge = index + 1;
		// Example: with stars 1 to 3 lit, tapping star 2 (index 1) clears indexes 1 to 4, leaving
		// one star and currentJudge 1. Tapping the unlit star 4 (index 3) then lights indexes 0 to
		// 3 and sets currentJudge to 4.
		if (btnJudge[index].isSelected()) {
			currentJudge = index;
			for (int i = index; i < btnJudge.length; i++)
				btnJudge[i].setSelected(false);
		} else {
			for (int i = 0; i < btnJudge.length; i++)
				if (i <= index)
					btnJudge[i].setSelected(true);
				else
					btnJudge[i].setSelected(false);

		}
	}

	private void onClickBtnFeedback() {
		ReportFeedbackPage page = new ReportFeedbackPage();
		page.getPageData().setPageType(1);
		PageManager.go(page);
	}

	/**
	 * The report page gets the current route's end POI only when route info exists; the same page
	 * type is set either way.
	 */
	private void onClickBtnReport() {
		ReportErrorPage page = new ReportErrorPage();
		RouteInfo info = NaviController.InstanceHolder.naviController.getCurrentRouteInfo();
		if(info!=null)
		page.getPageData().setReportPoi(info.getEndPoi());
		page.getPageData().setPageType(1);
		PageManager.go(page);
	}

	/**
	 * The hardware back key behaves like the back button, and returning true marks the event as
	 * handled.
	 */
	@Override
	public boolean onBackPressed() {
		onBack();
		return true;
	}

	/**
	 * 有某个星级选中
	 */
	private boolean isBtnJudgeSelected() {
		// Returns true as soon as any star is selected, and false when none are.
		for (int i = 0; i < btnJudge.length; i++) {
			if (btnJudge[i].isSelected())
				return true;
		}
		return false;
	}
}
