/*
 * Shows a map bubble with a place name and a confirm button, pinned above a world coordinate. The
 * outer class keeps the coordinate and a Poi, and forwards name and listener calls to its private
 * inner view. Each draw() invalidates that view. Its onDraw then converts the coordinate to screen
 * pixels and moves the bubble by rewriting its layout margins, so the bubble follows the map on
 * every redraw.
 */
package com.fenmerex.navi.util.popupview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MyPopupView;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;

public class ReportChoosePointView extends MyPopupView {
	private Poi poi;

	public ReportChoosePointView() {
		ReportChoosePointPopView pop_v = new ReportChoosePointPopView(GlobalUtil.getMainActivity(), null);
		setmView(pop_v);
		pop_v.setVisibility(View.INVISIBLE);
	}

	public ReportChoosePointView(int x, int y, View.OnClickListener onClickListener) {
		ReportChoosePointPopView pop_v = new ReportChoosePointPopView(GlobalUtil.getMainActivity(), onClickListener);
		setLon(x);
		setLat(y);
		setmView(pop_v);
		setmType(4);
		pop_v.setVisibility(View.INVISIBLE);
	}

	/**
	 * invalidate() schedules the inner onDraw that repositions the bubble. Only an INVISIBLE view
	 * is revealed, so one set to GONE stays hidden.
	 */
	public void draw() {
		super.draw();
		mView.invalidate();
		if (bVisible && mView.getVisibility() == View.INVISIBLE) {
			mView.setVisibility(View.VISIBLE);
		}
	}

	public void setName(String name) {
		((ReportChoosePointPopView) mView).setName(name);
	}

	/**
	 * The listener goes to the confirm button rather than the whole bubble, through the inner
	 * view's override.
	 */
	public void setOnClickListener(View.OnClickListener onClickListener) {
		((ReportChoosePointPopView) mView).setOnClickListener(onClickListener);
	}

	public void setImage() {
		((ReportChoosePointPopView) mView).setImage();
	}

	private class ReportChoosePointPopView extends LinearLayout {
		LinearLayout linearLayout;
		/**名字*/
		public TextView tv_poi_name;
		/**确定*/
		public Button btn_ok;
		public OnClickListener onClickListener;

		/**
		 * The listener is stored before initView so that the inflated confirm button receives it.
		 * setWillNotDraw(false) is needed because a LinearLayout otherwise skips onDraw, and
		 * onDraw is where positioning happens.
		 */
		public ReportChoosePointPopView(Context context, OnClickListener onClickListener) {
			super(context);
			this.onClickListener = onClickListener;
			initView(context);
			setWillNotDraw(false);
		}

		private void initView(Context context) {
			// Inflating with attachToRoot true returns the root, so linearLayout refers to this
			// view itself.
			linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fdnavi_report_choose_point_pop_view, this, true);
			tv_poi_name = (TextView) findViewById(R.id.tv_poi_name);
			btn_ok = (Button) findViewById(R.id.btn_ok);
			btn_ok.setOnClickListener(onClickListener);
			tv_poi_name.setText("地址解析中...");
		}

		public OnClickListener getOnClickListener() {
			return onClickListener;
		}

		@Override
		public void setOnClickListener(OnClickListener onClickListener) {
			this.onClickListener = onClickListener;
			btn_ok.setOnClickListener(onClickListener);
		}

		/**
		 * Both children are measured unconstrained to get their natural widths. The name is
		 * narrowed only when it would not fit beside the button plus a fixed spacing. With a 1080
		 * px screen, a 200 px button and 45 px of spacing, the cap is 835, so a 900 px name is set
		 * to 835. The cast requires the name's parent to be a LinearLayout.
		 */
		public void setName(String name) {
			tv_poi_name.setText(name);
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int h = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			tv_poi_name.measure(w, h);
			int nameWidth = tv_poi_name.getMeasuredWidth();
			btn_ok.measure(w, h);
			int btnOkWidth = btn_ok.getMeasuredWidth();
			int maxWidth = getContext().getResources().getDisplayMetrics().widthPixels - btnOkWidth - LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_45);
			if (nameWidth > maxWidth){
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_poi_name.getLayoutParams();
				layoutParams.width = maxWidth;
				tv_poi_name.setLayoutParams(layoutParams);
			}
		}

		public void setImage() {
			
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// Positioning is skipped while either coordinate is zero.
			if (lon == 0 || lat == 0) {
				return;
			}
			// w holds the measured height and h the measured width, and re-measuring with EXACTLY
			// fixes the view at that size. The left margin centres the bubble on the point's
			// screen x, and the top margin puts its bottom poi_h pixels above the screen y. A
			// 300x120 view at screen (500, 800) with poi_h 30 gets left 350 and top 650. Parents
			// other than RelativeLayout and LinearLayout leave the view unmoved.
			int w = this.getMeasuredHeight();
			int h = this.getMeasuredWidth();
			this.measure(MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY));
			PointF point_lb = MapManager.getInstance().getMapRenderer().world2screen(new Point(lon, lat));
			int poi_h = getPoiHeight();
			ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
			if (layoutParams instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
				params.setMargins((int) point_lb.x - h / 2, (int) point_lb.y
						- poi_h - w, -1000, -1000);
				this.setLayoutParams(params);
			} else if (layoutParams instanceof LinearLayout.LayoutParams){
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
				params.setMargins((int) point_lb.x - h / 2, (int) point_lb.y
						- poi_h - w, -1000, -1000);
				this.setLayoutParams(params);
			}
		}
	}

	public Poi getPoi() {
		return poi;
	}

	public void setPoi(Poi poi) {
		this.poi = poi;
	}
}
