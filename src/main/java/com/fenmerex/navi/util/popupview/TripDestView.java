/*
 * Shows a trip destination bubble, pinned above a world coordinate, with a road or city name and a
 * destination count. The outer class keeps the coordinate and a TripDestCircleInfo. initTripDest
 * builds the label from that info. draw() invalidates the inner view, whose onDraw moves it to the
 * point's screen position by rewriting its layout margins. Clicks are taken by the inner lin_pop
 * container rather than the whole bubble.
 */
package com.fenmerex.navi.util.popupview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MyPopupView;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.controller.CityManager;
import com.ellaza.android.tripplan.TripDestCircleInfo;

/**
 * @description: 行程目的地气泡
 *
 */
public class TripDestView extends MyPopupView {
	/**
	 * 目的地
	 */
	private TripDestCircleInfo tripDestCircleInfo;

	public TripDestView() {
		ViaPointPopView pop_v = new ViaPointPopView(GlobalUtil.getMainActivity(), null);
		setmView(pop_v);
		pop_v.setVisibility(View.INVISIBLE);
	}

	public TripDestView(Point point, TripDestCircleInfo tripDestCircleInfo, View.OnClickListener onClickListener) {
		ViaPointPopView pop_v = new ViaPointPopView(GlobalUtil.getMainActivity(), onClickListener);
		setLon(point.x);
		setLat(point.y);
		setmView(pop_v);
		setmType(6);
		pop_v.setVisibility(View.INVISIBLE);
		this.tripDestCircleInfo = tripDestCircleInfo;
	}

	/**
	 * Any state other than VISIBLE, GONE included, is switched to VISIBLE once the base flag is
	 * set. invalidate() triggers the repositioning onDraw.
	 */
	public void draw() {
		super.draw();
		mView.invalidate();
		if (bVisible && mView.getVisibility() != View.VISIBLE) {
			mView.setVisibility(View.VISIBLE);
		}
	}

	private class ViaPointPopView extends LinearLayout {
		LinearLayout linearLayout;
		/**弹框内容集合*/
        public ViewGroup lin_pop;
		public TextView tv_info;
		
		/**
		 * 参数
		 */
		public OnClickListener onClickListener;

		/**
		 * The listener is stored before initView, which attaches it to lin_pop when it is
		 * non-null. setWillNotDraw(false) lets onDraw run, and onDraw is where positioning
		 * happens.
		 */
		public ViaPointPopView(Context context, OnClickListener onClickListener) {
			super(context);
			this.onClickListener = onClickListener;
			initView(context);
			setWillNotDraw(false);
		}

		private void initView(Context context) {
			linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fdnavi_trip_dest_pop_view, this, true);
			tv_info = (TextView) findViewById(R.id.tv_info);
			lin_pop = (ViewGroup) findViewById(R.id.lin_pop);
			if (onClickListener != null) {
				lin_pop.setOnClickListener(onClickListener);
			}
		}

		public OnClickListener getOnClickListener() {
			return onClickListener;
		}

		@Override
		public void setOnClickListener(OnClickListener onClickListener) {
			this.onClickListener = onClickListener;
			lin_pop.setOnClickListener(onClickListener);
		}

		public void initTripDest() {
			if (tripDestCircleInfo == null) {
				return;
			}
			String roadName = tripDestCircleInfo.getRoadNameKey();
			// Without a road name, the label uses the city found at the circle centre, followed by
			// ':' and the destination count. When CityManager reports no city there, the city part
			// is empty.
			if (TextUtils.isEmpty(roadName)) {
				String cityName = "";
				Point point = new Point(tripDestCircleInfo.getCircleCenter_lon(), tripDestCircleInfo.getCircleCenter_lat());
				try {
					cityName = CityManager.getInstance().getCityObjByPoint(point).getName();
				} catch (CityManager.CityNoExistException e) {
					e.printStackTrace();
				}
				tv_info.setText(cityName + ":" + tripDestCircleInfo.getDestNum() + "个足迹");
			} else {
				// The text up to and including the first '市' is cut off, and the remainder is
				// capped at six characters. A 7-character remainder such as 'ABCDEFG' shows as
				// 'ABCDEF...'. An empty remainder still produces a label, with an empty name
				// before the count.
				try {
					if (roadName.contains("市")){
						roadName = roadName.substring(roadName.indexOf("市")+1);
					}
				} catch (Exception e) {
					// the text is set in finally either way
				} finally {
					if (!TextUtils.isEmpty(roadName)) {
						roadName = roadName.length() > 6 ? roadName.substring(0, 6) + "..." : roadName;
						tv_info.setText(roadName + " : " + tripDestCircleInfo.getDestNum() + "个足迹");
					} else {
						tv_info.setText(roadName + " : " + tripDestCircleInfo.getDestNum() + "个足迹");
					}
				}
			}
		}

		public void setImage() {
			
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (lon == 0 || lat == 0) {
				return;
			}
			// w holds the measured height and h the measured width. The bubble is centred on the
			// screen x with its bottom a fixed 40 px above the screen y. A 120 px tall view at
			// screen y 800 therefore gets a top margin of 640.
			int w = this.getMeasuredHeight();
			int h = this.getMeasuredWidth();
			this.measure(MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY));
			PointF point_lb = MapManager.getInstance().getMapRenderer().world2screen(new Point(lon, lat));
			ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
			if (layoutParams instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
				params.setMargins((int) point_lb.x - h / 2, (int) point_lb.y - 40 - w, -1000, -1000);
				this.setLayoutParams(params);
			} else if (layoutParams instanceof LinearLayout.LayoutParams){
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
				params.setMargins((int) point_lb.x - h / 2, (int) point_lb.y - 40 - w, -1000, -1000);
				this.setLayoutParams(params);
			}
		}
	}

	public void initTripDest() {
		((ViaPointPopView) mView).initTripDest();
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		((ViaPointPopView) mView).setOnClickListener(onClickListener);
	}

	public void setImage() {
		((ViaPointPopView) mView).setImage();
	}

	public void setTripDestCircleInfo(TripDestCircleInfo tripDestCircleInfo) {
		this.tripDestCircleInfo = tripDestCircleInfo;
	}
}
