/*
 * Wraps one map mark, either an Annotation or one of several Overlay kinds, behind a single API
 * tied to an origin object of type T. The constructor stores the origin and then calls the
 * subclass's createMark, which must hand the built mark to a setMark overload. That overload fills
 * the generic mark field plus the one typed field that the isXxx checks test for non-null. Most
 * setters compare against cached state and return early, then forward to the typed mark. The icon
 * setters choose the plain or the selected image from the mark's own selection flag.
 */
package com.ellaza.android.manager.overlay;

import android.graphics.Point;
import android.util.DisplayMetrics;

import com.ellaza.android.intermediate.map.MapCameraManager;
import com.ellaza.android.listener.CommomMarkEventInfo;
import com.ellaza.android.listener.MapAnimationEventInfo;
import com.ellaza.android.listener.MapAnimationEventType;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.util.StringUtil;
import com.ellaza.android.mapbarmap.util.listener.Listener;
import com.ellaza.map.Annotation;
import com.ellaza.map.ArrowOverlay;
import com.ellaza.map.CircleOverlay;
import com.ellaza.map.IconOverlay;
import com.ellaza.map.Mark;
import com.ellaza.map.ModelOverlay;
import com.ellaza.map.Overlay;
import com.ellaza.map.PolygonOverlay;
import com.ellaza.map.PolylineOverlay;
import com.ellaza.map.RouteOverlay;
import com.ellaza.map.Vector2DF;
import com.ellaza.mapdal.NdsPoint;

/**
 * 描述：点标记封装类，统一接口，自行判断调用map的方法。
 */
	public abstract class CommonMark<T> {
	private int iconId = 0;
	private int selectIconId = 0;
	private Vector2DF iconVector = null;
	private Vector2DF selectIconVector = null;
	private String iconPath = null;
	private String selectIconPath = null;
	/**
	 * Starts at 2 until initDpiScale overwrites it; the end-point line below sets its width to 2 *
	 * DPI_SCALE.
	 */
	public static float DPI_SCALE = 2;
	/**
	 * Fallback that getIconVector and getSelectIconVector return when no vector was set.
	 */
	public static final Vector2DF ANNOTATION_DEFAULT_VECTOR_2DF = new Vector2DF(
			0.5f, 1f);
	public static final Vector2DF OVERLAY_DEFAULT_VECTOR_2DF = new Vector2DF(
			0.5f, 0.5f);
	public static final Vector2DF ANNOTATION_ELECTRONICEYE_LEFT = new Vector2DF(
			1f, 1f);
	public static final Vector2DF ANNOTATION_ELECTRONICEYE_RIGHT = new Vector2DF(
			0f, 1f);
	/**
	 * Cached positions that the setPosition methods compare against to skip redundant updates.
	 * setMark replaces them with the mark's values for annotations and for icon, model and circle
	 * overlays.
	 */
	private Point position = new Point();
	private NdsPoint ndsPosition = new NdsPoint();
	/**
	 * Holds the angle as callers gave it, not the 360-minus value that is sent to the mark.
	 */
	private float orientAngle;

	/**
	 * Picks the scale from the shorter screen side. A side of 241 to 320 px gives 0.6667, and 240
	 * or less gives 0.5. Anything larger uses the display density, or 1.5 when the density is not
	 * positive. For 320x480 the minimum is 320, so the scale is 0.6667; for 1080x1920 the scale is
	 * the density.
	 */
	public static void initDpiScale(final int width, final int height) {
		float scale = 0f;
		int min = Math.min(width, height);
		if (min <= 320) {
			if (min > 240) {
				scale = 0.6667f;
			} else {
				scale = 0.5f;
			}
		} else {
			final DisplayMetrics dm = GlobalUtil
					.getResources().getDisplayMetrics();
			if (dm.density > 0) {
				scale = dm.density;
			} else {
				scale = 1.5f;
			}
		}
		DPI_SCALE = scale;
	}

	/**
	 * Generic handle to whatever setMark received. Of the typed fields below, only the one
	 * matching that kind is set, and overlay is set for every kind except Annotation.
	 */
	private Mark mark;
	private Annotation annotation;
	private Overlay overlay;
	private IconOverlay iconOverlay;
	private ModelOverlay modelOverlay;
	private CircleOverlay circleOverlay;
	private PolygonOverlay polygonOverlay;
	private ArrowOverlay arrowOverlay;
	private RouteOverlay routeOverlay;
	private PolylineOverlay polylineOverlay;


    

	private  static  Vector2DF getVector(Vector2DF vector2df) {
		return vector2df != null ? vector2df :ANNOTATION_DEFAULT_VECTOR_2DF;
	}

	public Vector2DF getIconVector() {
		return getVector(iconVector);
	}

	public Vector2DF getSelectIconVector() {
		return getVector(selectIconVector);
	}

	public int getIconId() {
		return iconId;
	}

	public int getSelectIconId() {
		return selectIconId;
	}

	public String getIconPath() {
		return iconPath;
	}

	public String getSelectIconPath() {
		return selectIconPath;
	}

	/**
	 * Annotations only, otherwise a RuntimeException. A call with the current id returns before
	 * the vector is stored. The image is refreshed only while unselected, because a selected mark
	 * shows the select icon.
	 */
	public void setIcon(int drawable, Vector2DF vector2df) {
		checkAnnotation(); //看是不是annotation
		if (iconId == drawable) {
			return;
		}
		iconId = drawable;
		iconVector = vector2df;
		if (!isSelected()) {
			updateAnnotationSelectUI();
		}
	}

	/**
	 * Mirrors setIcon: the mark is redrawn only while selected, since only then is the select icon
	 * on screen.
	 */
	public void setSelectIcon(int drawable, Vector2DF vector2df) {
		checkAnnotation();//看是不是annotation
		if (selectIconId == drawable) {
			return;
		}
		selectIconId = drawable;
		selectIconVector = vector2df;
		if (isSelected()) {
			updateAnnotationSelectUI();
		}
	}
	/**
	 * Accepts icon or model overlays, but only icon overlays are redrawn; a model overlay just
	 * stores the path. iconPath must be non-null, because equals is called on it.
	 */
	public void setIcon(String iconPath) {
		checkIconOverlay(); //看是不是Iconoverlay
		 if (iconPath.equals(this.iconPath)) {
		 return;
		 }
		this.iconPath = iconPath;
		if (!isSelected()) {
			if (isIconOverlay()) {
				updateIconOverlaySelectUI();
			}
		}
	}

	/**
	 * Same rules as setIcon(String), applied to the selected image; the mark is redrawn only while
	 * selected.
	 */
	public void setSelectIcon(String selectIconPat) {
		checkIconOverlay();//看是不是Iconoverlay
		 if (selectIconPat.equals(this.selectIconPath)) {
		 return;
		 }
		this.selectIconPath = selectIconPat;
		if (isSelected() && isIconOverlay()) {
			updateIconOverlaySelectUI();
		}
	}

	/**
	 * 更新圖標
	 */
	void updateSelectUI() { //共用
		if (isHidden()) {
			return;
		}
		if (isAnnotation()) {
			// Nothing to redraw when the plain and selected icons match. The vectors are compared
			// by reference, so when neither was set, both getters return the same default constant
			// and the check holds.
			if (getIconId() == getSelectIconId()
					&& getIconVector() == getSelectIconVector()) {
				return;
			} else {
				updateAnnotationSelectUI();
			}
		} else {
			if (isIconOverlay()) {
				if (StringUtil.isEquals(getIconPath(), getSelectIconPath())) {
					return;
				} else {
					updateIconOverlaySelectUI();
				}
			} else {
				// Other overlay kinds have no swappable icon, so they are left alone.
				return;
			}
		}
	}

	// 更新annotation选中状态标注
	private void updateAnnotationSelectUI() { //私有 更新
		// The cast holds because both callers first pass isAnnotation or checkAnnotation.
		Annotation annotation = (Annotation) getMark();
		boolean isSelect = isSelected();
		int id;
		Vector2DF vector;
		if (isSelect) {
			id = getSelectIconId();
			vector = getSelectIconVector();
			// 如果没有设置选中的icon ，就用未选中的代替
			if (id == 0) {
				id = getIconId();
			}
			// The vector falls back too, based on the select id being unset. For example,
			// selectIconId 0 with iconId 7 draws icon 7 at the plain vector.
			if (getSelectIconId() == 0) {
				vector = getIconVector();
			}
		} else {
			id = getIconId();
			vector = getIconVector();
		}
		// Throws when the chosen id and its fallback are both 0, so an annotation needs setIcon
		// before any refresh.
		if (id == 0) {
			throw new RuntimeException((isSelect ? "select " : "") + "icon id is empty");
		}
		annotation.setIcon(id, vector);
	}

	// 更新Iconoverlay选中状态标注
	private void updateIconOverlaySelectUI() { //更新
		IconOverlay iconOverlay = (IconOverlay) getMark();
		boolean isSelect = isSelected();
		String id;
		if (isSelect) {
			id = getSelectIconPath();
			// 如果没有设置选中的icon ，就用未选中的代替
			if (StringUtil.isEmpty(id)) {
				id = getIconPath();
			}
		} else {
			id = getIconPath();
		}
		// When both paths are empty, the refresh throws instead of clearing the image.
		if (StringUtil.isEmpty(id)) {
			throw new RuntimeException((isSelect ? "select " : "") + "icon path is empty");
		}
		iconOverlay.setImage(id);
	}

	/**
	 * Annotations only; each call forwards the text straight to the annotation with fixed extra
	 * arguments and caches nothing.
	 */
	public void setIconText(String text) { //共用 add时候需要设置
		checkAnnotation();//看是不是annotation
		getAnnotation().setIconText(text, -1, -1, new Vector2DF(0.5f, 0.4f));
	}

	private void checkIconOverlay() { //共用 只用于setIcon(String iconPath)
		// Model overlays pass this check too, so the string setters can store paths for them.
		if (!isIconOverlay() && !isModelOverlay()) {
			throw new RuntimeException("only icon overlay can use this method");
		}
	}

	private void checkAnnotation() { //私用 开头需要判断的内容一致，判断条件不一致
		if (!isAnnotation()) {
			throw new RuntimeException("only annotation can use this method");
		}
	}

	/**
	 * Identity of the wrapper, since equals and hashCode delegate to it.
	 */
	private T origin; //通用结构


	public T getOrigin() {
		return origin;
	}

	/**
	 * Called from the constructor, and implementations must call one setMark overload or
	 * construction fails. It runs before the subclass's own field initializers, so giving a
	 * subclass field an initializer would overwrite whatever createMark assigned to it.
	 */
	public abstract void createMark();
	/**
	 * 构造创建。
	 * @param origin
	 *            对应的原类型
	 */
	public CommonMark(T origin) {
		// Stored first so that createMark can already read getOrigin.
		this.origin = origin;
		if (mark == null) {
			createMark();
			// Fails fast when createMark set no mark, so later getMark calls can treat the mark as
			// non-null.
			if (mark == null) {
				throw new RuntimeException("must use setXxx method to set mark type");
			}
		}
	}

	@Override
	public int hashCode() {
		return getOrigin().hashCode();
	}

	@Override
	public boolean equals(Object o) {
		// Equal only for the same runtime class and equal origins; wrappers of two different
		// subclasses around one origin are not equal.
		return getClass() == o.getClass()
				&& getOrigin().equals(((CommonMark<?>) o).getOrigin());
	}

	public boolean isOverLay() {
		return getOverlay() != null;
	}

	public boolean isAnnotation() {
		return getAnnotation() != null;
	}
	
	public boolean isIconOverlay(){
		return getIconOverlay()!=null;
	}
	
   public boolean isModelOverlay(){
		return getModelOverlay()!=null;
	}
	
	public boolean isCircleOverlay(){
		return getCircleOverlay()!=null;
	}


	public Mark getMark() {
		return mark;
	}

	/**
	 * Annotation is not stored as overlay, so isOverLay is false for annotations; setSelect
	 * depends on this split.
	 */
	protected void setMark(Annotation annotation) {
		this.mark = annotation;
		this.annotation = annotation;
		position = annotation.getPosition();
		ndsPosition = annotation.getPositionNds();
	}

	protected void setMark(IconOverlay iconOverlay) {
		this.mark = iconOverlay;
		this.overlay = iconOverlay;
		this.iconOverlay = iconOverlay;
		position = iconOverlay.getPosition();
		ndsPosition = iconOverlay.getPositionNds();
		orientAngle = iconOverlay.getOrientAngle();
	}

	protected void setMark(ModelOverlay modelOverlay) {
		this.mark = modelOverlay;
		this.overlay = modelOverlay;
		this.modelOverlay = modelOverlay;
		position = modelOverlay.getPosition();
		ndsPosition = modelOverlay.getPositionNds();
		orientAngle = modelOverlay.getHeading();
	}

	protected void setMark(CircleOverlay circleOverlay) {
		this.mark = circleOverlay;
		this.overlay = circleOverlay;
		this.circleOverlay = circleOverlay;
		// Circle position comes from getCenter, matching how setPosition moves circles through
		// setCenter.
		position = circleOverlay.getCenter();
		ndsPosition = circleOverlay.getPositionNds();
	}

	/**
	 * Polygon, arrow, route and polyline kinds leave position, ndsPosition and orientAngle at
	 * their defaults.
	 */
	protected void setMark(PolygonOverlay polygonOverlay) {
		this.mark = polygonOverlay;
		this.overlay = polygonOverlay;
		this.polygonOverlay = polygonOverlay;
	}

	protected void setMark(ArrowOverlay arrowOverlay) {
		this.mark = arrowOverlay;
		this.overlay = arrowOverlay;
		this.arrowOverlay = arrowOverlay;
	}

	protected void setMark(RouteOverlay routeOverlay) {
		this.mark = routeOverlay;
		this.overlay = routeOverlay;
		this.routeOverlay=routeOverlay;
	}
	protected void setMark(PolylineOverlay polylineOverlay) {
		this.mark = polylineOverlay;
		this.overlay = polylineOverlay;
		this.polylineOverlay=polylineOverlay;
	}
	
	
    public Annotation getAnnotation() {
		return annotation;
	}

	public Overlay getOverlay() {
		return overlay;
	}
	
	public IconOverlay getIconOverlay() {
		return iconOverlay;
	}
	
	public ModelOverlay getModelOverlay() {
		return modelOverlay;
	}

	public CircleOverlay getCircleOverlay() {
		return circleOverlay;
	}

	public ArrowOverlay getArrowOverlay() {
		return arrowOverlay;
	}

	public RouteOverlay getRouteOverlay() {
		return routeOverlay;
	}

	public PolylineOverlay getPolylineOverlay() {
		return polylineOverlay;
	}

	public Point getPoint() {
		return position;
	}

	/**
	 * Sets the pixel position and zeroes the NDS one, so only the form used last holds a real
	 * value. For example, after setPosition(new Point(10, 20)), getNdsPosition reads (0, 0).
	 * Circles move through setCenter and other marks through setPosition.
	 */
	public void setPosition(Point point) {
		if (position.equals( point )) {
			return;
		}
		ndsPosition.set( 0, 0 );
		position.set( point.x, point.y );
		if (isCircleOverlay()) {
			getCircleOverlay().setCenter(point);
		} else {
			getMark().setPosition(point);
		}
	}

	/**
	 * NDS counterpart: it zeroes the pixel position and moves circles through setCenterNds.
	 */
	public void setPosition(NdsPoint point) {
		if (ndsPosition.equals(point)) {
			return;
		}
		position.set( 0, 0 );
		ndsPosition.set(point.x, point.y);
		if (isCircleOverlay()) {
			getCircleOverlay().setCenterNds(point);
		} else {
			getMark().setPositionNds(point);
		}
	}

	public NdsPoint getNdsPosition() {
		return ndsPosition;
	}

	public float getOrientAngle() {
		return orientAngle;
	}

	/**
	 * The mark receives 360 minus the angle, so 90 becomes 270. Model overlays take an int
	 * heading, so 90.5 becomes 269. Other mark kinds only store the value.
	 */
	public void setOrientAngle(float orientAngle) {
		if (this.orientAngle == orientAngle) {
			return;
		}
		if (isModelOverlay()) {
			getModelOverlay().setHeading((int) (360 - orientAngle));
		} else if (isIconOverlay()) {
			getIconOverlay().setOrientAngle(360 - orientAngle);
		}
		this.orientAngle = orientAngle;
	}

	/**
	 * Does nothing here; subclasses may override it.
	 */
	public void update() {

	}
//	zLevel and setZlevel
	private int zLevel = 0;

	public int getzLevel() {
		return zLevel;
	}

	/**
	 * Stores the level for every mark but pushes it only to shown annotations; overlays and hidden
	 * annotations only keep the stored value.
	 */
	public void setzLevel(int zLevel) {
		if (this.zLevel == zLevel) {
			return;
		} else {
			this.zLevel = zLevel;
			if (isShown()) {
				if (isAnnotation()) {
					getAnnotation().setZLevel(zLevel);
				}
			}
		}
	}

	/**
	 * Only stored and returned in this class; defaults to true.
	 */
	private boolean centerSelected = true;

	/**
	 * 在地图动画开始时将标注移动到地图中心。
	 */
	public void moveCenter() {
		final MapCameraManager instance = MapCameraManager.getInstance();
		// Centres on the mark position read when the START event arrives, not when moveCenter is
		// called.
		instance.doAnimations(new Listener.GenericListener<MapAnimationEventInfo>() {
			@Override
			public void onEvent(MapAnimationEventInfo eventType) {
				if (eventType.getEvent() == MapAnimationEventType.START) {
					instance.setWorldCenter(getMark().getPosition());
				}
			}
		});
	}


	/**
	 * 是否显示气泡显示
	 * @param showCallout
	 */
	public void showCallout(boolean showCallout) {
		getMark().showCallout(showCallout);
	}

	/**
	 * 单击事件显示Title的内容
	 * @param title
	 */
	public void setTitle(String title) {
		getMark().setTitle(title);
	}

	/**
	 * 单击事件显示Subtitle的内容
	 * @param subTitle
	 */
	public void setSubtitle(String subTitle) {
		getMark().setSubtitle(subTitle);
	}

	public boolean isClickable() {
		return getMark().isClickable();
	}

	public void setClickable(boolean clickable) {
		getMark().setClickable(clickable);
	}

	public boolean isCenterSelected() {
		return centerSelected;
	}

	public void setCenterSelected(boolean selectCenter) {
		centerSelected = selectCenter;
	}

	public boolean isShown() {
		return !isHidden();
	}

	public boolean isHidden() {
		return getMark().isHidden();
	}

	public void setHidden(boolean hidden) {
		getMark().setHidden(hidden);
	}

	public boolean isSelected() {
		return getMark().isSelected();
	}

	/**
	 * Returns when the state is unchanged; otherwise annotations and overlays are selected through
	 * their own typed handles. This method does not call updateSelectUI.
	 */
	public void setSelect(boolean select) {
		if (isSelected() == select) {
			return;
		}
		if (isAnnotation()) {
			getAnnotation().setSelected(select);
		} else {
			getOverlay().setSelected(select);
		}
	}
	
	/**
	 * One listener per mark: a new call replaces the old one, and the package-private getter
	 * exposes it to this package.
	 */
	private Listener.GenericListener<CommomMarkEventInfo>  listener;
	
	public void setListenter(Listener.GenericListener<CommomMarkEventInfo> lister){
		this.listener = lister;
	}

	Listener.GenericListener<CommomMarkEventInfo> getListener(){
		return this.listener;
	}
}
