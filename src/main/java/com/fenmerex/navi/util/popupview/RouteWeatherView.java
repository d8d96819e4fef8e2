/*
 * Shows a bubble with the city and expected weather for a point along a route, pinned above that
 * point's world coordinate. The outer class keeps the coordinate and a route weather overlay.
 * initWeather fills the inner view's texts and icon from that overlay, and showRouteWeather flags
 * the overlay as shown and hands it to the route overlay manager. Each draw() invalidates the
 * inner view, whose onDraw moves it to the point's screen position by rewriting its layout
 * margins.
 */
package com.fenmerex.navi.util.popupview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.util.weather.WeatherController;
import com.fenmerex.navi.util.weather.WeatherHelper;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.intermediate.map.MyPopupView;
import com.ellaza.android.manager.overlay.RouteOverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

/**
 * @description: 沿途天气View
 *
 */
public class RouteWeatherView extends MyPopupView {
	private RouteOverlayManager.RouteWeatherIconOverlay routeWeatherIconOverlay;

	public RouteWeatherView() {
		ViaPointPopView pop_v = new ViaPointPopView(GlobalUtil.getMainActivity(), null);
		setmView(pop_v);
		pop_v.setVisibility(View.INVISIBLE);
	}

	/**
	 * point.x and point.y become the anchor longitude and latitude. The overlay is kept for
	 * initWeather and showRouteWeather.
	 */
	public RouteWeatherView(Point point, RouteOverlayManager.RouteWeatherIconOverlay routeWeatherIconOverlay, View.OnClickListener onClickListener) {
		ViaPointPopView pop_v = new ViaPointPopView(GlobalUtil.getMainActivity(), onClickListener);
		setLon(point.x);
		setLat(point.y);
		setmView(pop_v);
		setmType(5);
		pop_v.setVisibility(View.INVISIBLE);
		this.routeWeatherIconOverlay = routeWeatherIconOverlay;
	}

	/**
	 * invalidate() schedules the onDraw that repositions the bubble. The bubble is revealed only
	 * when the base class flag is set and the view is INVISIBLE.
	 */
	public void draw() {
		super.draw();
		mView.invalidate();
		if (bVisible && mView.getVisibility() == View.INVISIBLE) {
			mView.setVisibility(View.VISIBLE);
		}
	}

	private class ViaPointPopView extends LinearLayout {
		LinearLayout linearLayout;
		/**城市名*/
		public TextView tv_city;
		/**天气*/
		public TextView tv_weather;
		/**天气图标*/
		public ImageView iv_weather;

		/**
		 * 参数
		 */
		public OnClickListener onClickListener;

		/**
		 * Here the whole bubble is the click target. super.setOnClickListener binds the listener
		 * directly and is skipped for null. setWillNotDraw(false) lets this LinearLayout run
		 * onDraw, which does the positioning.
		 */
		public ViaPointPopView(Context context, OnClickListener onClickListener) {
			super(context);
			this.onClickListener = onClickListener;
			if (onClickListener != null) {
				super.setOnClickListener(onClickListener);
			}
			initView(context);
			setWillNotDraw(false);
		}

		private void initView(Context context) {
			// With attachToRoot true the inflater returns the root, so linearLayout is this view
			// itself.
			linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fdnavi_route_weather_pop_view, this, true);
			tv_city = (TextView) findViewById(R.id.tv_city);
			tv_weather = (TextView) findViewById(R.id.tv_weather);
			iv_weather = (ImageView) findViewById(R.id.iv_weather);
		}


		public OnClickListener getOnClickListener() {
			return onClickListener;
		}

		@Override
		public void setOnClickListener(OnClickListener onClickListener) {
			// The listener is stored and bound to this view.
			this.onClickListener = onClickListener;
			super.setOnClickListener(onClickListener);
		}

		public void initWeather() {
			// The texts are filled only when the overlay's origin and its info exist; otherwise
			// the layout's defaults remain.
			if (routeWeatherIconOverlay.getOrigin() != null && routeWeatherIconOverlay.getOrigin().info != null) {
				this.tv_city.setText(routeWeatherIconOverlay.getOrigin().info.cityname);
				// The icon is chosen from the overlay's weather status and day flag. The weather
				// text puts a fixed label in front of that status's string.
				this.iv_weather.setImageResource(WeatherHelper.getWeatherIcon_Blue(routeWeatherIconOverlay.weatherStatus,routeWeatherIconOverlay.bDay));
				this.tv_weather.setText("途径时" + WeatherController.getInstance().getWeatherStatus2String(routeWeatherIconOverlay.weatherStatus));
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
			// screen x and lifted by its height plus 63/197 of it, computed in integer math. A
			// height of 197 puts its top 260 px above the point. A height of 100 gives 100 + 31 =
			// 131.
			int w = this.getMeasuredHeight();
			int h = this.getMeasuredWidth();
			this.measure(MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY));
			PointF point_lb = MapManager.getInstance().getMapRenderer().world2screen(new Point(lon, lat));
			ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
			if (layoutParams instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
				params.setMargins((int) point_lb.x - h / 2, (int) point_lb.y - w - (w * 63 / 197), -1000, -1000);
				this.setLayoutParams(params);
			} else if (layoutParams instanceof LinearLayout.LayoutParams){
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
				params.setMargins((int) point_lb.x - h / 2, (int) point_lb.y - w - (w * 63 / 197), -1000, -1000);
				this.setLayoutParams(params);
			}
		}
	}

	/**
	 * This requires an overlay from the constructor or setRouteWeatherIconOverlay, because the
	 * inner method dereferences it.
	 */
	public void initWeather() {
		((ViaPointPopView) mView).initWeather();
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		((ViaPointPopView) mView).setOnClickListener(onClickListener);
	}

	public void setImage() {
		((ViaPointPopView) mView).setImage();
	}

	/**
	 * Does nothing without an overlay. Otherwise it flags the overlay as shown before passing it
	 * to the route overlay manager.
	 */
	public void showRouteWeather() {
		if (routeWeatherIconOverlay != null) {
			routeWeatherIconOverlay.setbShow(true);
			RouteOverlayManager.getInstance().showRouteWeather(routeWeatherIconOverlay);
		}
	}

	public RouteOverlayManager.RouteWeatherIconOverlay getRouteWeatherIconOverlay() {
		return routeWeatherIconOverlay;
	}

	public void setRouteWeatherIconOverlay(RouteOverlayManager.RouteWeatherIconOverlay ov) {
		this.routeWeatherIconOverlay = ov;
	}
}
