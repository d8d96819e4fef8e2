/*
 * Shows a vertical pair of zoom-in and zoom-out buttons that step a MapView's renderer to the next
 * whole zoom level with a 300 ms animation centred on the world centre's screen position. Each
 * click reads the renderer's current level, rounds it to the next integer in the chosen direction,
 * and clamps it to the renderer's range. At either end of the range, that button is disabled and
 * shows its disabled image. updateZoomLevel can be called from any thread: calls off the main
 * thread are routed through a Handler so that updateZoom touches the buttons on the handler's
 * thread. Button images come from resource IDs or asset names, and the buttons are sized to 44 dp
 * only after a normal image has been set.
 */
package com.ellaza.map;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ZoomButton;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.ResourceManager;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * 该类用于显示放大，缩小的按钮图片。<br/>
 * <font color="#ff0000">当前已经屏蔽掉使用默认图片，请调用setZoomInBackground()或者setZoomOutBackground()方法，为该类传入图片资源</font>
 */
public class ZoomView extends LinearLayout {
	private static final String TAG = "[ZoomView]";
	private Context mContext = null;
	private Handler mHandler = null;
	private MapView mMapView = null;
	/**
	 * Zoom range read from the renderer on first use and then cached: X is the minimum level and Y
	 * is the maximum.
	 */
	private Vector2DF mZoomLevelRange = null;
	/**
	 * Forces onLayout to resize the buttons after new images are set, even when the view's bounds
	 * did not change.
	 */
	private boolean mNeedLayout = true;

	/**
	 * @exclude.
	 * 自定义的缩小按钮
	 */
	protected ZoomButton zoomOutButton = null;
	/**
	 * @exclude.
	 * 自定义的放大按钮
	 */
	protected ZoomButton zoomInButton = null;

	private Drawable mZoomInNormalImg = null;
	private Drawable mZoomInDisableImg = null;
	private Drawable mZoomInClickedImg = null;
	private Drawable mZoomOutNormalImg = null;
	private Drawable mZoomOutDisableImg = null;
	private Drawable mZoomOutClickedImg = null;
	/**
	 * Latest level passed to updateZoomLevel, stored so that updateZoom can read it later when it
	 * runs from the handler.
	 */
	private float mZoomLevel = 0.0f;
	private OnClickListener mZoomInClickListener = null;
	private OnClickListener mZoomOutClickListener = null;
	private OnTouchListener mZoomInTouchListener = null;
	private OnTouchListener mZoomOutTouchListener = null;
	/**
	 * Created lazily on the first click, because the renderer is only reachable after setMapView.
	 */
	private MapZoomController mMapZoomController = null;

	/** 
	 * 构造方法
	 * @param context	上下文
	 */
	public ZoomView(Context context) {
		super(context);
		init(context);

	}

	/** 
	 * 构造方法
	 * @param context	上下文
	 * @param attrs	设置参数
	 */
	public ZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/** 初始化
	 * @param context	上下文*/
	private void init(Context context) {
		this.mContext = context;
		zoomInButton = new ZoomButton(context);
		zoomOutButton = new ZoomButton(context);
		// A ZoomButton repeats its click while held, so a long press steps the zoom about every
		// 100 ms.
		zoomInButton.setZoomSpeed(100);
		zoomOutButton.setZoomSpeed(100);
		LayoutParams zoominParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams zoomoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		zoomInButton.setLayoutParams(zoominParams);
		zoomOutButton.setLayoutParams(zoomoutParams);

		setOrientation(VERTICAL);
		setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		setGravity(Gravity.RIGHT);

		addView(zoomInButton);
		addView(zoomOutButton);

		// Listeners are kept in fields so that setZoomInButton and setZoomOutButton can attach
		// them to replacement buttons.
		zoomInButton.setOnClickListener(mZoomInClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				setZoom(true);
			}
		});
		zoomOutButton.setOnClickListener(mZoomOutClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				setZoom(false);
			}
		});

		zoomInButton.setOnTouchListener(mZoomInTouchListener = new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Swaps to the pressed image on down and back to the normal image on up, but only
				// when a pressed image exists.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (mZoomInClickedImg != null) {
						zoomInButton.setImageDrawable(mZoomInClickedImg);
					}
					break;
				case MotionEvent.ACTION_UP:
					if (mZoomInClickedImg != null) {
						zoomInButton.setImageDrawable(mZoomInNormalImg);
					}
					break;
				default:
					break;
				}
				// Returning false leaves the event unconsumed, so the button still produces its
				// click.
				return false;
			}
		});
		zoomOutButton.setOnTouchListener(mZoomOutTouchListener = new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (mZoomOutClickedImg != null) {
						zoomOutButton.setImageDrawable(mZoomOutClickedImg);
					}
					break;
				case MotionEvent.ACTION_UP:
					if (mZoomOutClickedImg != null) {
						zoomOutButton.setImageDrawable(mZoomOutNormalImg);
					}
					break;
				default:
					break;
				}
				return false;
			}
		});
		// The handler is bound to the looper of the thread running init, which is where updateZoom
		// will run for off-thread updates.
		mHandler = new ZoomViewHandler(this);

	}

	/** 
	 * 设置缩放
	 * @param zoomin	true为放大，false为缩小
	 */
	private void setZoom(boolean zoomin) {
		// Clicks do nothing until setMapView has been called.
		if (mMapView == null) {
			return;
		}
		MapRenderer mapRenderer = mMapView.getMapRenderer();
		float zoomLevel = mapRenderer.getZoomLevel();
		if (mZoomLevelRange == null) {
			mZoomLevelRange = mapRenderer.getZoomLevelRange();
		}
		if (mMapZoomController == null) {
			mMapZoomController = new MapZoomController(mapRenderer);
		}
		float newZoomLevel = 0.0f;
		if (zoomin) {
			// Adding 0.2 before ceil makes an exact integer level advance a full step. For
			// example, 12.0 gives ceil(12.2) = 13 and 12.5 gives 13.
			newZoomLevel = (float) Math.ceil(zoomLevel + 0.2f);
			// Reaching or passing the maximum clamps the target to it and disables zoom-in. Any
			// zoom-out button that was disabled at the minimum is re-enabled.
			if (newZoomLevel >= mZoomLevelRange.getY()) {
				newZoomLevel = mZoomLevelRange.getY();
				setZoomInBackgroundImg(Type.disabled);
			}
			if (!zoomOutButton.isEnabled()) {
				setZoomOutBackgroundImg(Type.normal);
			}
		} else {
			// This mirrors zoom-in: 12.0 gives floor(11.8) = 11 and 12.5 gives floor(12.3) = 12.
			// The result is clamped to the minimum, which disables zoom-out.
			newZoomLevel = (float) Math.floor(zoomLevel - 0.2f);
			if (newZoomLevel <= mZoomLevelRange.getX()) {
				newZoomLevel = mZoomLevelRange.getX();
				setZoomOutBackgroundImg(Type.disabled);
			}
			if (!zoomInButton.isEnabled()) {
				setZoomInBackgroundImg(Type.normal);
			}
		}
		mMapZoomController.setAnimationDuration(300);
		// The animation starts from the current level, not from the clamped target.
		mMapZoomController.setZoomLevel(zoomLevel);
		PointF worldCenterNdsPointF = mapRenderer.world2screenNds((mapRenderer
				.getWorldCenterNds()));
		// Adding 0.5 before the int cast rounds non-negative coordinates to the nearest pixel, so
		// 100.6 becomes 101.
		int worldCenterScreenX = (int) (worldCenterNdsPointF.x + 0.5f);
		int worldCenterScreenY = (int) (worldCenterNdsPointF.y + 0.5f);
		mMapZoomController.zoomToTargetLevelAtPoint(newZoomLevel, new Point(
				worldCenterScreenX, worldCenterScreenY));
	}

	/** 
	 * 设置地图视图
	 * @param mapView 地图视图
	 */
	public void setMapView(MapView mapView) {
		this.mMapView = mapView;
	}

	/** 
	 * 获取放大按钮
	 * @return 自定义的放大按钮
	 */
	public ZoomButton getZoomInButton() {
		return zoomInButton;
	}

	/** 
	 * 设置放大按钮
	 * @param zoomInButton 自定义的放大按钮
	 */
	public void setZoomInButton(ZoomButton zoomInButton) {
		// The new button takes the old one's place in the layout and its click and touch handling.
		int index = indexOfChild(this.zoomInButton);
		// The listeners reach the button through the field, so assigning the field last makes them
		// act on the new button.
		removeView(this.zoomInButton);
		addView(zoomInButton, index, this.zoomInButton.getLayoutParams());
		zoomInButton.setOnClickListener(mZoomInClickListener);
		zoomInButton.setOnTouchListener(mZoomInTouchListener);
		this.zoomInButton = zoomInButton;
	}

	/** 
	 * 获取缩小按钮
	 * @return 自定义的缩小按钮
	 */
	public ZoomButton getZoomOutButton() {
		return zoomOutButton;
	}

	/** 
	 * 设置缩小按钮
	 * @param zoomOutButton 自定义的缩小按钮
	 */
	public void setZoomOutButton(ZoomButton zoomOutButton) {
		// The index is read before removal, and the old button's layout params are reused, so the
		// replacement keeps the same slot and size.
		int index = indexOfChild(this.zoomOutButton);
		removeView(this.zoomOutButton);
		addView(zoomOutButton, index, this.zoomOutButton.getLayoutParams());
		zoomOutButton.setOnClickListener(mZoomOutClickListener);
		zoomOutButton.setOnTouchListener(mZoomOutTouchListener);
		this.zoomOutButton = zoomOutButton;
	}

	/** 
	 * 设置放大按钮图片
	 * @param imgResIDs 
	 * @param imgType 
	 */
	public void setZoomInBackground(int imgResIDs[], int imgType[]) {
		// Exactly three entries are required, with matching lengths. Otherwise the call returns
		// without changing anything.
		if (imgResIDs == null || imgType == null || imgType.length != imgResIDs.length) {
			return;
		}
		if (imgType.length != 3) {
			return;
		}
		for (int i=0; i < imgType.length; ++i) {
			// Each type value selects which image slot the resource fills. An unknown type is
			// ignored, and a repeated type overwrites the earlier entry. Only the normal image is
			// shown at once.
			switch (imgType[i]) {
			case Type.pressed:
				mZoomInClickedImg = ResourceManager.getDrawable(imgResIDs[i]);
				break;
			case Type.disabled:
				mZoomInDisableImg = ResourceManager.getDrawable(imgResIDs[i]);
				break;
			case Type.normal:
				mZoomInNormalImg = ResourceManager.getDrawable(imgResIDs[i]);
				zoomInButton.setImageDrawable(mZoomInNormalImg);
				break;
			default:
				break;
			}
		}
		// requestLayout with mNeedLayout set makes onLayout resize the button now that an image
		// may exist.
		mNeedLayout = true;
		requestLayout();
	}

	/** 
	 * 设置缩小按钮图片
	 * @param imgResIDs 
	 * @param imgType 
	 */
	public void setZoomOutBackground(int imgResIDs[], int imgType[]) {
		// The same three-entry rule as setZoomInBackground applies here.
		if (imgResIDs == null || imgType == null || imgResIDs.length != imgType.length) {
			return;
		}
		if (imgResIDs.length != 3) {
			return;
		}
		for (int i=0; i < imgType.length; ++i) {
			switch (imgType[i]) {
			case Type.pressed:
				mZoomOutClickedImg = ResourceManager.getDrawable(imgResIDs[i]);
				break;
			case Type.disabled:
				mZoomOutDisableImg = ResourceManager.getDrawable(imgResIDs[i]);
				break;
			case Type.normal:
				mZoomOutNormalImg = ResourceManager.getDrawable(imgResIDs[i]);
				zoomOutButton.setImageDrawable(mZoomOutNormalImg);
				break;
			default:
				break;
			}
		}
		mNeedLayout = true;
		requestLayout();
	}

	/** 
	 * 设置缩小按钮图片
	 * @param imgResNames <font color="#ff0000">图片的文件名 </font>
	 * <p> &nbsp;&nbsp;&nbsp;&nbsp;准备图片资源时，请注意命名</p>
	 * @param imgType 
	 */
	public void setZoomOutBackground(String imgResNames[], int imgType[]) {
		if (imgResNames == null || imgType == null 
				|| imgResNames.length != imgType.length) {
			return;
		}
		if (imgResNames.length != 3) {
			return;
		}
		for(int i=0; i< imgResNames.length; ++i) {
			try {
				// Images are read from the app's assets by file name. An IOException for one entry
				// is swallowed, so that slot keeps its previous image and the loop moves on.
				InputStream is = mContext.getAssets().open(imgResNames[i]);
				switch (imgType[i]) {
				case Type.pressed:
					mZoomOutClickedImg = Drawable.createFromStream(is, imgResNames[i]);
					break;
				case Type.disabled:
					mZoomOutDisableImg = Drawable.createFromStream(is, imgResNames[i]);
					break;
				case Type.normal:
					mZoomOutNormalImg = Drawable.createFromStream(is, imgResNames[i]);
					zoomOutButton.setImageDrawable(mZoomOutNormalImg);
					break;
				default:
					break;
				}
				is.close();
			} catch (IOException e) {
				
			}
		}
		// The view is relaid out even if some assets failed to load.
		mNeedLayout = true;
		requestLayout();
	}

	/**
	 * 设置放大按钮图片
	 * @param imgResNames <font color="#ff0000">图片的文件名 </font>
	 * <p> &nbsp;&nbsp;&nbsp;&nbsp;准备图片资源时，请注意命名</p>
	 * @param imgType 
	 */
	public void setZoomInBackground(String imgResNames[], int imgType[]) {
		if (imgResNames == null || imgType == null 
				|| imgResNames.length != imgType.length) {
			return;
		}
		if (imgResNames.length != 3) {
			return;
		}
		for(int i=0; i< imgResNames.length; ++i) {
			try {
				// Asset loading mirrors the zoom-out variant: a failed file leaves its slot
				// unchanged.
				InputStream is = mContext.getAssets().open(imgResNames[i]);
				switch (imgType[i]) {
				case Type.pressed:
					mZoomInClickedImg = Drawable.createFromStream(is, imgResNames[i]);
					break;
				case Type.disabled:
					mZoomInDisableImg = Drawable.createFromStream(is, imgResNames[i]);
					break;
				case Type.normal:
					mZoomInNormalImg = Drawable.createFromStream(is, imgResNames[i]);
					zoomInButton.setImageDrawable(mZoomInNormalImg);
					break;
				default:
					break;
				}
				is.close();
			} catch (IOException e) {
				
			}
		}
		mNeedLayout = true;
		requestLayout();
	}

	/** 
	 * @exclude
	 * 更新缩放级别
	 * @param zoomLevel 
	 */
	public void updateZoomLevel(float zoomLevel) {
		mZoomLevel = zoomLevel;
		// Button state may only change on the main thread, so other callers post an empty message
		// and the handler later calls updateZoom with the stored level.
		if (Thread.currentThread().getId() != NativeEnv.getMainThreadId()) {
			mHandler.sendEmptyMessage(0);
		} else {
			updateZoom();
		}
	}

	/** 
	 * @exclude
	 * 更新缩放信息
	 */
	private void updateZoom() {
		// If no click has cached the range yet, it is fetched here. This needs setMapView to have
		// been called first.
		if (mZoomLevelRange == null) {
			MapRenderer mapRenderer = mMapView.getMapRenderer();
			mZoomLevelRange = mapRenderer.getZoomLevelRange();
		}
		// At or above the maximum, only zoom-in is disabled. At or below the minimum, only
		// zoom-out is disabled. Strictly between them, whichever button is disabled is re-enabled.
		if (mZoomLevel >= mZoomLevelRange.getY()) {
			setZoomInBackgroundImg(Type.disabled);
		} else if (mZoomLevel <= mZoomLevelRange.getX()) {
			setZoomOutBackgroundImg(Type.disabled);
		} else {
			if (!zoomInButton.isEnabled()) {
				setZoomInBackgroundImg(Type.normal);
			}
			if (!zoomOutButton.isEnabled()) {
				setZoomOutBackgroundImg(Type.normal);
			}
		}
	}


	/** 
	 * 设置放大按钮图片
	 * @param type 
	 */
	private void setZoomInBackgroundImg(int type) {
		// Disabled and normal also change the enabled state. Pressed only swaps the image, and
		// only while the button is enabled.
		switch (type) {
		case Type.disabled:
			zoomInButton.setEnabled(false);
			if (mZoomInDisableImg != null) {
				zoomInButton.setImageDrawable(mZoomInDisableImg);
			}
			break;
		case Type.normal:
			zoomInButton.setEnabled(true);
			if (mZoomInNormalImg != null) {
				zoomInButton.setImageDrawable(mZoomInNormalImg);
			}
			break;
		case Type.pressed:
			if (mZoomInClickedImg != null && zoomInButton.isEnabled()) {
				zoomInButton.setImageDrawable(mZoomInClickedImg);
			}
			break;
		default:
			break;
		}
	}

	/** 
	 * 设置缩小按钮图片
	 * @param type 
	 */
	private void setZoomOutBackgroundImg(int type) {
		// Same state rules as setZoomInBackgroundImg, applied to the zoom-out button.
		switch (type) {
		case Type.disabled:
			zoomOutButton.setEnabled(false);
			if (mZoomOutDisableImg != null) {
				zoomOutButton.setImageDrawable(mZoomOutDisableImg);
			}
			break;
		case Type.normal:
			zoomOutButton.setEnabled(true);
			if (mZoomOutNormalImg != null) {
				zoomOutButton.setImageDrawable(mZoomOutNormalImg);
			}
			break;
		case Type.pressed:
			if (mZoomOutClickedImg != null && zoomOutButton.isEnabled()) {
				zoomOutButton.setImageDrawable(mZoomOutClickedImg);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Visibility is pushed to both children so that they match the container.
		zoomInButton.setVisibility(visibility);
		zoomOutButton.setVisibility(visibility);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// This enables both buttons regardless of the zoom limits, until the next setZoom or
		// updateZoom recomputes them.
		zoomInButton.setEnabled(enabled);
		zoomOutButton.setEnabled(enabled);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// setLayoutParams below triggers another layout request. This early return stops the
		// resizing from repeating once the bounds are unchanged and the images have been applied.
		if (!changed && !mNeedLayout) {
			return;
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float density = dm.densityDpi;
		// The button size is converted from 44 dp to pixels. For example, densityDpi 480 gives 44
		// * 480 / 160 = 132 px.
		int MinButtonHeight = (int) (44 * density / 160);
		LayoutParams layoutParams = (LayoutParams) zoomOutButton.getLayoutParams();
		// A button without a normal image is collapsed to 0 by 0, which hides it until images
		// arrive.
		layoutParams.height = 0;
		layoutParams.width = 0;

		if (mZoomOutNormalImg != null) {
			layoutParams.width = MinButtonHeight;
			layoutParams.height = MinButtonHeight;
			// The flag is only cleared when an image exists, so a later image-setting call is
			// still picked up.
			mNeedLayout = false;
		}
		zoomOutButton.setLayoutParams(layoutParams);

		LayoutParams zoomInLayoutParams = (LayoutParams) zoomInButton.getLayoutParams();

		zoomInLayoutParams.height = 0;
		zoomInLayoutParams.width = 0;

		if (mZoomInNormalImg != null) {
			zoomInLayoutParams.width = MinButtonHeight;
			zoomInLayoutParams.height = MinButtonHeight;
			mNeedLayout = false;

			// 15 dp is placed below the zoom-in button to separate it from zoom-out. A horizontal
			// layout also adds 10 dp to its right.
			if (getOrientation() == HORIZONTAL) {
				zoomInLayoutParams.setMargins(0, 0, 
						(int) (10 * density / 160), (int) (15 * density / 160));
			} else {
				zoomInLayoutParams.setMargins(0, 0,
						0, (int) (15 * density / 160));
			}
		}
		zoomInButton.setLayoutParams(zoomInLayoutParams);
	}

	/** 
	 * @exclude
	 */
	static class ZoomViewHandler extends Handler {
		/**
		 * A weak reference keeps queued messages from holding the view in memory. A collected view
		 * is simply skipped.
		 */
		private WeakReference<ZoomView> mZoomView = null;
		public ZoomViewHandler(ZoomView zoomView) {
			mZoomView = new WeakReference<ZoomView>(zoomView);
		}

		@Override
		public void handleMessage(Message msg) {
			// The message carries no data. updateZoom reads the level most recently stored by
			// updateZoomLevel.
			ZoomView zoomView = mZoomView.get();
			if (zoomView != null) {
				zoomView.updateZoom();
			}
		}
	}

	/** 
	 * 该接口类用于类型声明，所定义的type值有<br/>
	 * Type.normal:正常类型<br/>
	 * Type.disabled:所给的值到限<br/>
	 * Type.pressed:点击按钮<br/>
	 */
	public final class Type {
		/** 
		 * 缩放按钮类型,正常类型
		 */
		public static final int normal = 2;
		/** 
		 * 缩放按钮类型,所给的值到限
		 */
		public static final int disabled = 1;
		/** 
		 * 缩放按钮类型,点击按钮
		 */
		public static final int pressed = 0;
	}
}
