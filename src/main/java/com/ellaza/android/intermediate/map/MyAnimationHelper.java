/*
 * Animates a map zoom level and a heading frame by frame on an Android Handler, reporting each
 * step through an OnAnimation listener shared by the one instance from getInstance. Callers
 * register the listener, pass enabled AnimationParam objects to setZoomParm and/or setHeadingParm,
 * then call startAnimation. The runnable advances each enabled param linearly every ANI_INTERVAL
 * ms and reposts itself. When a param's time runs out it reports the exact end value and disables
 * the param. Once neither param is enabled it fires onAnimationEnd.
 */
package com.ellaza.android.intermediate.map;

import android.os.Handler;

public class MyAnimationHelper {
	static MyAnimationHelper g_instance = null;

	public static MyAnimationHelper getInstance() {
		if (g_instance == null)
			g_instance = new MyAnimationHelper();
		return g_instance;
	}

	public static class AnimationParam {
		public float start = 0;
		public float end = 0;
		/**
		 * Duration in milliseconds; the 1200 default gives 1200 / 20 = 60 ticks.
		 */
		public int durT = 1200;// 耗时
		/**
		 * The runnable only advances enabled params, and reset clears this flag to mark the
		 * animation finished.
		 */
		public boolean isEnable = false;

		public void reset() {
			isEnable = false;
			start = 0;
			end = 0;
		}
	}

	public static final float ERROR_RANGE = 1e-6f;
	public static final int ANI_INTERVAL = 20;
	private int zoomAniT = 0;
	private int headAniT = 0;
	private float mAniZoomLevel = 0;
	private float mHeading = 0;

	private AnimationParam zoomParm;
	private AnimationParam headingParm;

	private Handler myHandler = new Handler();

	public void setZoomParm(AnimationParam mParam) {
		// A request for the same target (within ERROR_RANGE) as a still-running animation is
		// ignored, so it is not restarted from its start value.
		if (zoomParm != null && Math.abs(zoomParm.end - mParam.end) < ERROR_RANGE && zoomParm.isEnable) {
			return;
		}
		// Negative zoom targets are dropped; headings have no such check.
		if (mParam.end < 0)
			return;
		this.zoomParm = mParam;
		setZoomParm = true;
	}

	public void setHeadingParm(AnimationParam mParam) {
		if (headingParm != null && Math.abs(headingParm.end - mParam.end) < ERROR_RANGE && headingParm.isEnable) {
			return;
		}
		this.headingParm = mParam;
		setHeadParm = true;
	}

	private boolean setZoomParm = false;
	private boolean setHeadParm = false;

	public void startAnimation() {
		if (zoomParm == null && headingParm == null || onAnimation == null)
			return;
		if (!setZoomParm && !setHeadParm)
			return;
		// Drops any pending tick so only one tick chain runs after a restart.
		myHandler.removeCallbacks(myRunnable);
		// Only a newly set, enabled param is rewound to its start; an unchanged one keeps its
		// current value.
		if (zoomParm != null && zoomParm.isEnable && setZoomParm) {
			mAniZoomLevel = zoomParm.start;
			zoomAniT = 0;
		}
		if (headingParm != null && headingParm.isEnable && setHeadParm) {
			mHeading = headingParm.start;
			headAniT = 0;
		}
		setZoomParm = false;
		setHeadParm = false;
		onAnimation.onAnimationStart();
		// The first tick runs at once on the calling thread; later ticks come from the Handler.
		myRunnable.run();
	}

	public void cancelAnimation() {
		if (zoomParm != null)
			zoomParm.reset();
		if (headingParm != null)
			headingParm.reset();
		// Removing the pending tick means onAnimationEnd is not called after a cancel.
		myHandler.removeCallbacks(myRunnable);
	}

	private Runnable myRunnable = new Runnable() {
		@Override
		public void run() {
			if (zoomParm == null && headingParm == null || onAnimation == null)
				return;
			if (zoomParm != null && zoomParm.isEnable) {
				zoomAniT += ANI_INTERVAL;
				// The final tick reports the exact end value, so rounding from the summed steps
				// never leaves the end short.
				if (zoomAniT >= zoomParm.durT) {
					onAnimation.onZooming(zoomParm.end);
					zoomParm.reset();
				} else {
					// The step is (end - start) / (durT / 20); with start 10, end 16 and durT 1200
					// it is 6 / 60 = 0.1 per tick.
					mAniZoomLevel += ((zoomParm.end - zoomParm.start) / (zoomParm.durT / ANI_INTERVAL));
					onAnimation.onZooming(mAniZoomLevel);
				}
			}
			if (headingParm != null && headingParm.isEnable) {
				headAniT += ANI_INTERVAL;
				if (headAniT >= headingParm.durT) {
					onAnimation.onHeading(headingParm.end);
					headingParm.reset();

				} else {
					if (Math.abs(headingParm.end - headingParm.start) < 180) {
						mHeading += ((headingParm.end - headingParm.start) / (headingParm.durT / ANI_INTERVAL));
					} else {
						// Only a turn from (270, 360] to [0, 90) goes forward across north: start
						// 350, end 10 moves 20 degrees in all, and the wrap below brings 361 back
						// to 1.
						if ((headingParm.end >= 0 && headingParm.end < 90)
								&& (headingParm.start > 270 && headingParm.start <= 360)) {
							mHeading += ((headingParm.end + 360 - headingParm.start) / (headingParm.durT / ANI_INTERVAL));
						} else {
							// Any other turn of 180 degrees or more jumps straight to the target.
							mHeading = headingParm.end;
						}
					}
					// Values above 360 wrap, but negative values are clamped to 0, not wrapped.
					if (mHeading > 360)
						mHeading -= 360;
					else if (mHeading < 0) {
						mHeading = 0;
					}
					onAnimation.onHeading(mHeading);
				}
			}
			// Reposts while either param is still enabled; otherwise ends the animation once.
			if ((zoomParm != null && (zoomParm == null || zoomParm.isEnable))
					|| (headingParm != null && (headingParm == null || headingParm.isEnable)))
				myHandler.postDelayed(this, ANI_INTERVAL);
			else
				onAnimation.onAnimationEnd();
		}
	};

	private OnAnimation onAnimation;

	public void setOnAnimation(OnAnimation onAnimation) {
		this.onAnimation = onAnimation;
	}

	public interface OnAnimation {
		public void onAnimationStart();
		public void onAnimationEnd();
		public void onHeading(float angle);
		public void onZooming(float zoomLevel);
	}
}
