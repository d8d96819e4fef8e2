/*
 * Draws the map cursor and its optional distance line and text, and forwards clicks on the cursor.
 * The eagerly built singleton registers a listener with MapCursorHelper. Each UPDATE_CURSOR_POINT,
 * UPDATE_MY_POINT, UPDATE_OPERATION or UPDATA_FORCE event runs updateCursorUI: updateCursor shows
 * or hides the cursor from the current page and lock mode, then updateDistanceLine shows or hides
 * the line and text. A digits-only icon is drawn as an Annotation mark and any other icon as an
 * IconOverlay mark, with the other mark hidden. Distance text is stored, passed through the
 * reducer, and drawn by CursorDistanceDrawable on the view given to init.
 */
package com.ellaza.android.manager.overlay.cursor;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellaza.android.manager.overlay.OverlayPriority;
import com.fenmerex.navi.page.map.MapPoiSelectedFavoritePage;
import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.report.ReportChoosePointPage;
import com.fenmerex.navi.page.setting.SettingElectronicEyePoiSelectedPage;
import com.fenmerex.navi.viewer.map.MapPoiSelectedFavoritePorViewer;
import com.fenmerex.navi.viewer.setting.SettingElectronicEyePoiSelectedViewer;
import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MarkEventType;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.manager.overlay.CommonMark;
import com.ellaza.android.manager.overlay.OverlayManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GISUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.android.mapbarmap.util.listener.WeakSuccinctListeners;
import com.ellaza.android.mapbarmap.util.reducer.ContinuousFrequencyReducer;
import com.ellaza.map.Annotation;
import com.ellaza.map.IconOverlay;
import com.ellaza.map.PolylineOverlay;
import com.ellaza.map.Vector2DF;
import com.ellaza.mapdal.NdsPoint;

/**
 * 地图准心 UI 助手类.
 */
public class MapCursorUIHelper {
	/** 增量更新 */
	private static final String		INC_ICON				= "2010";

	/** 地图操作模式选点 */
	private static final String		MAP_SELECT_ICON			= "1506";
	/** 家 */
	private static final String		HOME_ICON				= "2009";
	/** Edog */
	private static final String		EDOG_ICON				= "2012";
	/** 途径点 */
	private static final String		VIA_ICON				= "2006";
	/** 起点 */
	private static final String		BEGINING_ICON			= "2016";
	/** 终点 */
	private static final String		DESTINATION_ICON		= "2017";

	/**
	 * Built when the class loads; its constructor subscribes to MapCursorHelper, so cursor events
	 * are handled from the first use of this class on.
	 */
	private static MapCursorUIHelper	instance  = new MapCursorUIHelper();
	/** 准星的当前 ICON */
	private static final String		CROSS_HAIR_ICON			= "res/loc/cursor0.png";
	private final MapCursorListener	mapCursorListener		= new MapCursorListener();
	private CursorDistanceDrawable	cursorDistanceDrawable	= new CursorDistanceDrawable();
	private View					v_cursorDistance;
	/**
	 * showCursorDistance feeds this reducer through highFrequency; only its lowFrequency callback
	 * pushes the stored text to the drawable.
	 */
	private final ContinuousFrequencyReducer	reducer	= new ContinuousFrequencyReducer(250) {

															@Override
															public void lowFrequency() {
																updateUICursorDistance();
															}
														};
	/**
	 * Text last requested for the distance label; null means draw nothing.
	 */
	private String					s_cursorDistance;

	private WeakSuccinctListeners	cursorClickListenters	= new WeakSuccinctListeners();

	/**
	 * Only CLICK events on a cursor mark are forwarded; they refresh the distance text and then
	 * notify the click listeners.
	 */
	private Listener.GenericListener<CommomMarkEventInfo>		cursorListenter			= new Listener.GenericListener<CommomMarkEventInfo>() {
		@Override
		public void onEvent(CommomMarkEventInfo eventInfo) {
			if (Log.isLoggable(LogTag.CURSOR, 2)) {
				Log.d(LogTag.CURSOR, " -->> , this = " + this + ", eventInfo = " + eventInfo + ", cursorListenter = " + cursorListenter);
			}
			if (eventInfo.getEvent() == MarkEventType.CLICK) {
				conveyCursorClickEvent();
			}
		}
	};

	/**
	 * Mark for digits-only icons; created on first use and afterwards only given a new icon, shown
	 * or hidden.
	 */
	private CursorMark	cursorAnnotation;

	/**
	 * Mark for path-style icons, handled like cursorAnnotation; showCursor leaves at most one of
	 * the two visible.
	 */
	private CursorMark		cursorOverlay;

	private CursorLineCommonOverlay		cursorLineOverlay;

	/**
	 * 单例
	 */
	public static MapCursorUIHelper getInstance() {
		return instance;
	}

	private static boolean isMapUnlockMode() {
		LockMapMode lockCarMode = LockMapManager.getInstance().getMode();
		return lockCarMode == LockMapMode.UNLOCK;
	}

	private MapCursorUIHelper() {
		MapCursorHelper.InstanceHolder.mapCursorHelper.add(mapCursorListener);
	}

	/**
	 * 初始化
	 * 
	 * @param v_cursorDistance
	 *            显示准星距离的 View
	 */
	public void init(View v_cursorDistance) {
		// The drawable becomes the view's background, so invalidating it repaints the distance
		// text over this view.
		this.v_cursorDistance = v_cursorDistance;
		this.v_cursorDistance.setBackgroundDrawable(cursorDistanceDrawable);
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		// 我们不需要克隆
		return super.clone();
	}

	public void addCursorClickListener(Listener.SuccinctListener cursorClickListenter) {
		cursorClickListenters.add(cursorClickListenter);
	}

	private void conveyCursorClickEvent() {
		if (Log.isLoggable(LogTag.MAP, 2)) {
			Log.d(LogTag.MAP, " -->> conveyLocationEvent:");
		}
		updateUICursorDistance();
		cursorClickListenters.conveyEvent();
	}

	/**
	 * 显示准星图标, 数字图标用 Annotation 显示, 其余用 IconOverlay 显示.
	 */
	private void showCursor() {
		// Example: in landscape askForCursorIcon returns a file path, which is not digits-only, so
		// the annotation is hidden and the IconOverlay mark shown; in portrait on a
		// point-selection page it returns a numeric id and the opposite happens.
		String icon = askForCursorIcon();
		if (Log.isLoggable(LogTag.CURSOR, 3)) {
			Log.i(LogTag.CURSOR, "要显示的游标 ICON 为:" + icon);
		}
		if (TextUtils.isDigitsOnly(icon)) {
			hideMark(cursorOverlay);
			showCursorAnnotation(icon);
		} else {
			hideMark(cursorAnnotation);
			showCursorOverlay(icon);
		}
	}

	private void showCursorAnnotation(@NonNull String icon) {
		if (Log.isLoggable(LogTag.CURSOR, 3)) {
			Log.i(LogTag.CURSOR, "showCursorAnnotation 要显示的游标 ICON 为:" + icon);
		}
		// The first call creates the mark and registers it with OverlayManager; later calls reuse
		// it, parsing the digits-only string into the icon id.
		if (cursorAnnotation == null) {
			cursorAnnotation = new CursorMark(icon);
			cursorAnnotation.setListenter(cursorListenter);
			OverlayManager.getInstance().add(cursorAnnotation);
		} else {
			cursorAnnotation.setIcon(Integer.parseInt(icon), CommonMark.ANNOTATION_DEFAULT_VECTOR_2DF);
		}
		cursorAnnotation.setHidden(false);
		cursorAnnotation.setPosition(MapCursorHelper.InstanceHolder.mapCursorHelper.getCursorPoint());
	}

	private void showCursorOverlay(@NonNull String icon) {
		if (Log.isLoggable(LogTag.CURSOR, 3)) {
			Log.i(LogTag.CURSOR, "showCursorOverlay 要显示的游标 ICON 为:" + icon);
		}
		// Same create-once, reuse-later pattern as showCursorAnnotation, but the icon is passed on
		// as a string.
		if (cursorOverlay == null) {
			cursorOverlay = new CursorMark(icon);
			cursorOverlay.setListenter(cursorListenter);
			OverlayManager.getInstance().add(cursorOverlay);
		} else {
			cursorOverlay.setIcon(icon);
		}
		cursorOverlay.setHidden(false);
		cursorOverlay.setPosition(MapCursorHelper.InstanceHolder.mapCursorHelper.getCursorPoint());
	}

	/**
	 * 隐藏准星相关的对象
	 */
	private void hideCursor() {
		hideMark(cursorAnnotation);
		hideMark(cursorOverlay);
	}

	private void hideMark(CommonMark commonOverlay) {
		if (commonOverlay != null) {
			commonOverlay.setHidden(true);
		}
	}

	public boolean isCursorShowing(){
		// True when any mark that exists is not hidden; with no mark created yet the cursor counts
		// as not showing.
		if (cursorAnnotation == null && cursorOverlay == null) {
			return false;
		} else {
			if (cursorOverlay != null) {
				if (cursorAnnotation == null) {
					return !cursorOverlay.isHidden();
				} else {
					return !(cursorOverlay.isHidden() && cursorAnnotation.isHidden());
				}
			} else {
				return !cursorAnnotation.isHidden();
			}
		}
	}
	/**
	 * 显示准星线
	 */
	private void showCursorLine() {
		// Any previous line is removed first, so each call replaces the overlay instead of
		// stacking a new one; the line runs from my point to the current cursor point.
		hideCursorLine();

		CursorLine line = new CursorLine();
		NdsPoint myPoint = MapCursorHelper.InstanceHolder.mapCursorHelper.getMyPoint();
		line.setPoints(new NdsPoint[] { myPoint, MapCursorHelper.InstanceHolder.mapCursorHelper.getCursorPoint() });
		cursorLineOverlay = new CursorLineCommonOverlay(line);
		OverlayManager.getInstance().add(cursorLineOverlay);
	}

	/**
	 * 隐藏准星线
	 */
	private void hideCursorLine() {
		if (cursorLineOverlay != null) {
			OverlayManager.getInstance().remove(cursorLineOverlay);
			cursorLineOverlay = null;
		}
	}

	/**
	 * 显示准星距离
	 */
	private void showCursorDistance() {
		// Distance between the cursor and my point; when it is 0 or below, the text stays null and
		// nothing is drawn, for example when the cursor sits exactly on my position.
		int distance = GISUtils.calculateDistance(MapCursorHelper.InstanceHolder.mapCursorHelper.getCursorPoint().toPoint(),
				MapCursorHelper.InstanceHolder.mapCursorHelper.getMyPoint().toPoint());
		String cursorDistance = null;
		if (distance > 0) {
			cursorDistance = GISUtils.formatDistance(distance, GISUtils.DistanceUnit.EN);
		}

		showCursorDistance(cursorDistance);
	}

	private void showCursorDistance(String cursorDistance) {
		// Without a view from init there is nowhere to draw, so the text is not even recorded.
		if (v_cursorDistance == null) {
			return;
		}
		s_cursorDistance = cursorDistance;
		reducer.highFrequency();
	}

	private void hideCursorDistance() {
		showCursorDistance(null);
	}

	private void updateUICursorDistance() {
		// Posted to the handler from GlobalUtil, so the text change and repaint run on that
		// handler's thread rather than the caller's; the text used is whatever s_cursorDistance
		// holds when the runnable runs.
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				cursorDistanceDrawable.setText(s_cursorDistance);
				v_cursorDistance.invalidateDrawable(cursorDistanceDrawable);
			}
		});
	}

	private class CursorMark extends CommonMark<String> {
		/**
		 * 游标所在的层级.
		 */
		static final int Z_LEVEL = 0;

		/**
		 * Inside this class, cursorOverlay names this mark's own IconOverlay, not the outer
		 * helper's CursorMark field of the same name.
		 */
		Annotation	cursorAnno;
		IconOverlay	cursorOverlay;

		CursorMark(@NonNull String origin) {
			super(origin);
		}

		@Override
		public void createMark() {
			NdsPoint pos = MapCursorHelper.InstanceHolder.mapCursorHelper.getCursorPoint();

			String icon = getOrigin();
			Integer iconId;
			// Digits-only origins become an Annotation at the camera centre; the annotation is
			// built once and later only moved and given a new icon.
			if (TextUtils.isDigitsOnly(icon)) {
				iconId = Integer.parseInt(icon);
				if (cursorAnno == null) {
					cursorAnno = new Annotation(Z_LEVEL, pos, iconId, ANNOTATION_DEFAULT_VECTOR_2DF);
					cursorAnno.setClickable(false);
				} else {
					cursorAnno.setPositionNds(pos);
					cursorAnno.setIcon(iconId, OVERLAY_DEFAULT_VECTOR_2DF);
				}
				setMark(cursorAnno);
			} else {
				// Other origins are used as an image path for an IconOverlay, configured once,
				// then moved to the current centre on every call.
				if (cursorOverlay == null) {
					cursorOverlay = new IconOverlay(icon, true);
					cursorOverlay.setScaleFactor(DPI_SCALE * 0.3f);
					cursorOverlay.setHidden(false);
					cursorOverlay.setLayer(1);
					cursorOverlay.setClickable(true);
				}
				cursorOverlay.setPositionNds(pos);
				setMark(cursorOverlay);
			}
		}

		@Override
		public void update() {
			// After the base update the mark is moved to the current camera centre again, so it
			// follows the map as it moves.
			super.update();
			setPosition(MapCursorHelper.InstanceHolder.mapCursorHelper.getCursorPoint());
		}

		@Override
		public int getzLevel() {
			return OverlayPriority.OVERLAY_PRIORITY_CURSOR;
		}
	}

	private class CursorLineCommonOverlay extends CommonMark<CursorLine> {

		private CursorLineCommonOverlay(CursorLine origin) {
			super(origin);
		}

		@Override
		public void createMark() {
			// The polyline uses the points fixed when this overlay was built; showCursorLine
			// rebuilds the whole overlay to move it.
			PolylineOverlay line = new PolylineOverlay(getOrigin().getPoints(), false);
			Resources resources = GlobalUtil.getResources();
			// Stroke style 5 is used when the cursor line style resource equals "163", otherwise
			// 2; the width resource is scaled by DPI_SCALE.
			line.setStrokeStyle("163".equals(resources.getString(R.string.fdnavi_line_cursor_style)) ? 5 : 2);
			line.setColor(resources.getColor(R.color.fdnavi_line_cursor_color));
			line.setWidth(resources.getInteger(R.integer.fdnavi_line_cursor_width) * DPI_SCALE);
			line.setLayer(1);
			setMark(line);
		}

		@Override
		public int getzLevel() {
			return OverlayPriority.OVERLAY_PRIORITY_CURSOR_LINE;
		}
	}

	private class CursorLine {
		private NdsPoint[]	points;

		/**
		 * 获取.
		 * 
		 * @return the 点
		 */
		NdsPoint[] getPoints() {
			return points;
		}

		/**
		 * 设置.
		 * 
		 * @param points
		 *            the new 点
		 */
		void setPoints(NdsPoint[] points) {
			this.points = points;
		}
	}

	private final class MapCursorListener implements Listener.SimpleListener<MapCursorHelper.MapCursorEvent> {
		@Override
		public void onEvent(MapCursorHelper.MapCursorEvent event) {
			// UPDATE_ADDRESS and any other event cause no redraw.
			if (event == MapCursorHelper.MapCursorEvent.UPDATE_CURSOR_POINT || event == MapCursorHelper.MapCursorEvent.UPDATE_MY_POINT || event == MapCursorHelper.MapCursorEvent.UPDATE_OPERATION || event == MapCursorHelper.MapCursorEvent.UPDATA_FORCE) {
				updateCursorUI();
			}
		}
	}

	private static final class CursorDistanceDrawable extends Drawable {
		private String			text;

		private final int		TEXT_SIZE				= LayoutUtils.dp2px(20f);
		private final int		TEXT_SURROUNDING		= LayoutUtils.dp2px(1f);
		private final int		TEXT_OFFSET_X			= LayoutUtils.dp2px(26f);

		private TextPaint		paint	= new TextPaint();

		private CursorDistanceDrawable() {
			text = null;
			paint.setAntiAlias(true);
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setTextSize(TEXT_SIZE);
			paint.setTextScaleX(1.2f);
		}

		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
		}

		@Override
		public int getOpacity() {
			return 0;
		}

		@Override
		public void draw(Canvas canvas) {
			// A null text, set when the distance is hidden or not positive, leaves the view
			// without a label.
			if (getText() == null) {
				return;
			}

			Rect viewPort = MapCameraManager.getInstance().getViewPort();
			Vector2DF vector2df = MapCameraManager.getInstance().getViewShift();

			// The view shift maps -1..1 onto the viewport; for example, a viewport with left 0 and
			// width 800 and a shift x of 0 gives x = 0 + 800 * 1 / 2 = 400, and a shift of -0.5
			// gives 200.
			int x = viewPort.left + (int) (viewPort.width() * (vector2df.getX() + 1) / 2);
			int y = viewPort.top + (int) (viewPort.height() * (vector2df.getY() + 1) / 2);

			// The label starts TEXT_OFFSET_X pixels to the right of the cursor point.
			int xDistance = x + TEXT_OFFSET_X;
			int yDistance = y + LayoutUtils.distanceOfBaselineAndCenterY(paint);

			// 先画白色描边, 再画填充文字
			paint.setColor(Color.parseColor("#FFFFFFFF"));
			// The stroked pass draws a wider outline first; the fill pass on top leaves that
			// outline visible as a border around the glyphs.
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(LayoutUtils.dp2px(2f));
			canvas.drawText(getText(), xDistance, yDistance, paint);

			paint.setColor(Color.parseColor("#FF42A596"));
			paint.setStyle(Paint.Style.FILL);
			canvas.drawText(getText(), xDistance, yDistance, paint);
		}

		public String getText() {
			return text;
		}

		public void setText(@Nullable String text) {
			this.text = text;
		}
	}


	/**
	 * 根据当前页面及锁车模式显示或隐藏准星.
	 */
	private void updateCursor() {
		// 更新准星的显示
		if (Log.isLoggable(LogTag.CURSOR, 3)) {
			Log.i(LogTag.CURSOR, "调用 updateCursor 方法");
		}
		// The cursor shows only in unlock mode on the four point-selection pages; on
		// MapPoiSelectedFavoritePage and SettingElectronicEyePoiSelectedPage the viewer must also
		// report isCanMove, and any other page, viewer or lock mode hides it.
		BasePage current = BackStackManager.getInstance().getCurrent();
		boolean unlock = isMapUnlockMode();
		if (current instanceof MapPoiSelectedPage && unlock) {
			showCursor();
		} else if (current instanceof ReportChoosePointPage&& unlock) {
			showCursor();
		}else if (current instanceof MapPoiSelectedFavoritePage && unlock) {
			BaseViewer v = BackStackManager.getInstance().getCurrent().getViewer();
			if (v != null && (v instanceof MapPoiSelectedFavoritePorViewer)) {
				if (((MapPoiSelectedFavoritePorViewer) v).isCanMove()) {
					showCursor();
				} else {
					hideCursor();
				}
			} else {
				hideCursor();
			}
		} else if (current instanceof SettingElectronicEyePoiSelectedPage && unlock) {
			BaseViewer v = BackStackManager.getInstance().getCurrent().getViewer();
			if (v != null && (v instanceof SettingElectronicEyePoiSelectedViewer)) {
				if (((SettingElectronicEyePoiSelectedViewer) v).isCanMove()) {
					showCursor();
				} else {
					hideCursor();
				}
			} else {
				hideCursor();
			}
		} else {
			hideCursor();
		}
	}

	/**
	 * 准星的图标显示的规则:
	 * <p>
	 * 横屏时显示普通准星 <br/>
	 * 竖屏时选点相关页面显示地图选点图标, 其余显示普通准星 <br/>
	 */
	@NonNull
	private String askForCursorIcon() {
		if (Log.isLoggable(LogTag.CURSOR, 3)) {
			Log.i(LogTag.CURSOR, "调用 askForCursorIcon 方法");
		}
		// Landscape always gets the crosshair image; portrait gets MAP_SELECT_ICON on the four
		// point-selection pages and the crosshair elsewhere.
		if (LayoutUtils.isLandscape()) {
			return CROSS_HAIR_ICON;
		} else {
			// 获得当前页面.
			BasePage current = BackStackManager.getInstance().getCurrent();
			// 当前显示的page为地图选择点Page，显示选点图标
			if (current instanceof MapPoiSelectedPage) {
				return MAP_SELECT_ICON;
			}
			else if (current instanceof ReportChoosePointPage) {
				// 上报选点
				return MAP_SELECT_ICON;
			}
			else if (current instanceof MapPoiSelectedFavoritePage) {
				return MAP_SELECT_ICON;
			} else if (current instanceof SettingElectronicEyePoiSelectedPage) {
				return MAP_SELECT_ICON;
			}
		}
		if (Log.isLoggable(LogTag.CURSOR, 3)) {
			Log.i(LogTag.CURSOR, "返回准星图标:" + CROSS_HAIR_ICON);
		}
		return CROSS_HAIR_ICON;
	}

	/**
	 * 是否需要显示准星距离线段及文字.
	 */
	private boolean shouldShowDistanceLine() {
		boolean result = false;
		return result;
	}


	/**
	 * 根据 {@link #shouldShowDistanceLine()} 显示或隐藏准星距离及线段.
	 */
	private void updateDistanceLine() {
		if (Log.isLoggable(LogTag.CURSOR, 3)) {
			Log.i(LogTag.CURSOR, "调用 updateDistanceLine 方法");
		}
		// When true, both the distance text and the line are rebuilt from the current points;
		// otherwise the text is cleared and any line removed.
		boolean shouldShowDistanceLine = shouldShowDistanceLine();
		if (shouldShowDistanceLine) {
			showCursorDistance();
			showCursorLine();
			if (Log.isLoggable(LogTag.CURSOR, 3)) {
				Log.i(LogTag.CURSOR, "属于 横屏&&解锁 的情况,故而显示距离线");
			}
		} else {
			hideCursorDistance();
			hideCursorLine();
			if (Log.isLoggable(LogTag.CURSOR, 3)) {
				Log.i(LogTag.CURSOR, "不属于 横屏&&解锁 的情况,故而不显示距离线 ");
			}
		}
	}

	/**
	 * 更新准星及距离线
	 */
	private void updateCursorUI() {
		if (Log.isLoggable(LogTag.CURSOR, 3)) {
			Log.is(LogTag.CURSOR, "updateCursorUI");
		}
		// Runs on every handled cursor event, so each camera move re-evaluates the page, lock mode
		// and icon, and rebuilds the line when it is shown.
		updateCursor();
		updateDistanceLine();
	}
}
