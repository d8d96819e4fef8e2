// Stand-in for MapView of the maker's native map renderer (not obtainable). The real view is a GL
// surface drawn by the native renderer; this one is a plain FrameLayout that paints a background,
// owns a main and a small MapRenderer, calls the surface callbacks (onSurfaceCreated/Changed,
// onDrawFrame) from its own layout and draw passes, turns touches into scroll, click, double click
// and long press callbacks (world points in 1/100000 degrees), hit tests annotations and overlays
// by their positions, and reports camera changes from its renderer.
package com.ellaza.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MapView extends FrameLayout implements GLSurfaceView.Renderer, View.OnTouchListener {
	private static final int BACKGROUND = Color.rgb(0xF2, 0xEF, 0xE9);

	protected MapRenderer mMapRenderer;
	protected MapRenderer mSmallMapRenderer;
	protected boolean mSmallMapRendererVisiable;
	private final Rect mViewRect = new Rect();
	private boolean mSurfaceCreated;
	private boolean mTilesReported;
	private boolean mScrolling;
	private boolean mLongPressing;
	private Mark mSelected;
	private final GestureDetector mGestures;

	public MapView(Context context, boolean withSmallMap, Rect smallViewport) {
		super(context);
		mGestures = new GestureDetector(context, new Gestures());
		init(context);
		mSmallMapRendererVisiable = withSmallMap;
		mSmallMapRenderer.setViewport(smallViewport);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestures = new GestureDetector(context, new Gestures());
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		mMapRenderer = new MapRenderer(density, new MapRenderer.Listener() {
			@Override
			public void onCameraChanged(int flags) {
				MapView.this.onCameraChanged(flags);
				invalidate();
			}

			@Override
			public void onAnimationEnded() {
				onCameraAnimationEnded();
			}
		});
		mSmallMapRenderer = new MapRenderer(density, new MapRenderer.Listener() {
			@Override
			public void onCameraChanged(int flags) {
				invalidate();
			}

			@Override
			public void onAnimationEnded() {
			}
		});
		setWillNotDraw(false);
		setBackgroundColor(BACKGROUND);
		setOnTouchListener(this);
	}

	public MapRenderer getMapRenderer() {
		return mMapRenderer;
	}

	public MapRenderer getSmallMapRenderer() {
		return mSmallMapRenderer;
	}

	/** The view's bounds in its parent. */
	public Rect getViewRect() {
		return new Rect(mViewRect);
	}

	// ---- surface: created on the first layout, changed on every size change, drawn on each draw ----

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mViewRect.set(getLeft(), getTop(), getLeft() + w, getTop() + h);
		if (!mSurfaceCreated) {
			mSurfaceCreated = true;
			// onSurfaceCreated and onSurfaceChanged run here on the UI thread during a size
			// change, with null for the GL10 and EGLConfig. A GLSurfaceView would call its
			// Renderer on its own render thread with live objects, so any override that
			// dereferences gl fails with this class.
			onSurfaceCreated(null, null);
		}
		onSurfaceChanged(null, w, h);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		mViewRect.set(left, top, right, bottom);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		mMapRenderer.setViewport(new Rect(0, 0, width, height));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// onDrawFrame is driven from the view's own onDraw with a null GL10 rather than from a
		// GLSurfaceView render thread. Frames therefore come only after invalidate or
		// postInvalidate, such as the calls in the renderer listeners and in onNeedsDisplay.
		onDrawFrame(null);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		drawBegin();
		mMapRenderer.draw();
		if (mSmallMapRendererVisiable) {
			mSmallMapRenderer.draw();
		}
		drawEnd();
	}

	protected void drawBegin() {
	}

	/** After the first frame the stand-in has no tiles left to load. */
	protected void drawEnd() {
		if (!mTilesReported) {
			mTilesReported = true;
			post(new Runnable() {
				@Override
				public void run() {
					onTileLoadingFinished();
				}
			});
		}
	}

	public void onNeedsDisplay() {
		postInvalidate();
	}

	public Bitmap screenShot() {
		if (getWidth() <= 0 || getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		// View.draw into a software Canvas captures only what this FrameLayout paints in onDraw.
		// It would not capture the frames of a GLSurfaceView, which live on a separate surface.
		draw(new Canvas(bitmap));
		return bitmap;
	}

	public void setSmallViewVisiable(boolean visible) {
		mSmallMapRendererVisiable = visible;
		invalidate();
	}

	public void setSmallViewport(Rect viewport) {
		mSmallMapRenderer.setViewport(viewport);
	}

	public void onResume() {
		invalidate();
	}

	public void onPause() {
		mMapRenderer.cancelAnimations();
	}

	public void onDestroy() {
		mMapRenderer.cancelAnimations();
	}

	// ---- touch ----

	private Point world(MotionEvent e) {
		return mMapRenderer.screen2World(new PointF(e.getX(), e.getY()));
	}

	/** Whether a shown, clickable annotation or overlay lies under the screen point. */
	public boolean isTapSomething(Point screen) {
		return mMapRenderer.hitTest(screen.x, screen.y) != null;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean handled = mGestures.onTouchEvent(event);
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (mScrolling) {
				mScrolling = false;
				onScrollFinished(false);
			}
			if (mLongPressing) {
				mLongPressing = false;
				onLongPressUp(world(event));
			}
		}
		return handled || action == MotionEvent.ACTION_UP;
	}

	private void select(Mark hit, Point point) {
		if (mSelected != null && mSelected != hit) {
			Mark old = mSelected;
			mSelected = null;
			old.setSelected(false);
			if (old instanceof Annotation) {
				onAnnotationDeselected((Annotation) old);
			} else {
				onOverlayDeselected((Overlay) old);
			}
		}
		if (hit != null && mSelected != hit) {
			mSelected = hit;
			hit.setSelected(true);
			if (hit instanceof Annotation) {
				onAnnotationSelected((Annotation) hit);
			} else {
				onOverlaySelected((Overlay) hit, point);
			}
		}
	}

	private class Gestures extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			onSingleClickMap(world(e));
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			Point point = world(e);
			Mark hit = mMapRenderer.hitTest(e.getX(), e.getY());
			select(hit, point);
			if (hit instanceof Annotation) {
				onAnnotationClicked((Annotation) hit, 0);
			} else if (hit != null) {
				onOverlayClicked((Overlay) hit, 0);
			}
			if (hit != null && hit.mOnClick != null) {
				hit.mOnClick.run();
			}
			onSingleClick(point, hit == null);
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			onDoubleClick(world(e));
			mMapRenderer.zoomAtScreenPoint(mMapRenderer.getZoomLevel() + 1,
					new Point((int) e.getX(), (int) e.getY()));
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			mLongPressing = true;
			onLongPressDown(world(e));
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
			if (!mScrolling) {
				mScrolling = true;
				onScrollStarted();
			}
			mMapRenderer.scrollBy(dx, dy);
			return true;
		}
	}

	// ---- callbacks for subclasses ----

	public void onCameraChanged(int changeType) {
	}

	public void onCameraAnimationEnded() {
	}

	public void onGestureAnimationEvent(boolean toStart) {
	}

	public void onScrollStarted() {
	}

	public void onScrollFinished(boolean toRestore) {
	}

	public void onLongPressDown(Point p) {
	}

	public void onLongPressUp(Point p) {
	}

	public void onDoubleClick(Point p) {
	}

	public void onSingleClick(Point p, boolean onSpace) {
	}

	public void onSingleClickMap(Point p) {
	}

	public void onPoiClicked(MapPoiDetail poiDetail) {
	}

	public void onPoiSelected(String name, Point point) {
	}

	public void onPoiDeselected(String name, Point point) {
	}

	public void onAnnotationSelected(Annotation annotation) {
	}

	public void onAnnotationDeselected(Annotation annotation) {
	}

	public void onAnnotationClicked(Annotation annotation, int area) {
	}

	public void onOverlaySelected(Overlay overlay, Point grabbedPoint) {
	}

	public void onOverlayDeselected(Overlay overlay) {
	}

	public void onOverlayClicked(Overlay overlay, int area) {
	}

	public void onFocusChanged(int prevFocusedType, int currentFocusedType) {
	}

	public void onTileLoadingFinished() {
	}

	public void onLayerTilesLoaded(int[] surfaces) {
	}

	public void onUserRasterDataUpdated(int fromSource) {
	}

	public void onOnlineDataVersionChecked(boolean hasNewVersion) {
	}

	public void onRouteExplorerLayerClicked(int layerId) {
	}

	public void onTrafficEventIconClicked(int eventId, TrafficEventInfo eventInfo) {
	}
}
