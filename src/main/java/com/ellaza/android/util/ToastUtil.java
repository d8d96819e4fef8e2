/*
 * Shows short messages through the DToast library, all in the same text view, anchored
 * bottom-center and raised by a dimension-based offset. Each overload passes text or a string
 * resource straight to DToast, or posts that call to GlobalUtil's handler. The posting overloads
 * let code on other threads request a toast. getContext prefers the main activity and falls back
 * to the application-wide context from GlobalUtil.
 */
package com.ellaza.android.util;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;

import com.dovar.dtoast.DToast;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;

public class ToastUtil {

	/**
	 * Holds a dimension resource id, not pixels; each call converts it with
	 * LayoutUtils.getPxByDimens.
	 */
	final static int Y_OFFSET = R.dimen.fdnavi_space_120;

	public static void showToast(CharSequence text) {
		// Null text is ignored silently, which the resource-id overloads do not need.
		if (text == null) {
			return;
		}
		// Duration is 2000 ms; the long variants use 3500 ms.
		DToast.make(getContext()).setText(R.id.tv_content_default, text.toString())
				.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, LayoutUtils.getPxByDimens(Y_OFFSET)).setDuration(2000).show();
	}
	
	public static void showToastShort(CharSequence text) {
        if (text == null) {
            return;
        }
        DToast.make(getContext()).setText(R.id.tv_content_default, text.toString())
        .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, LayoutUtils.getPxByDimens(Y_OFFSET)).setDuration(2000).show();
      
    }

	public static void showToast(int resourceId) {
		// No duration is set, so DToast's default applies. An unknown resource id throws from
		// getString.
		DToast.make(getContext()).setText(R.id.tv_content_default, GlobalUtil.getContext().getString(resourceId))
				.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, LayoutUtils.getPxByDimens(Y_OFFSET)).show();
	}
	
	public static void showToastLong(int resourceId) {
		DToast.make(getContext()).setText(R.id.tv_content_default, GlobalUtil.getContext().getString(resourceId))
		.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, LayoutUtils.getPxByDimens(Y_OFFSET)).setDuration(3500).show();
	}
	
	  public static void showToastLong(CharSequence charSequence){
	        if (charSequence == null) {
	            return;
	        }
	    	DToast.make(getContext()).setText(R.id.tv_content_default, charSequence.toString())
			.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, LayoutUtils.getPxByDimens(Y_OFFSET)).setDuration(3500).show();
	    }

	public static void showToastShort(final int resourceId) {
		// Defers the toast by posting it to GlobalUtil's handler, so it runs on that handler's
		// thread and after the current call returns.
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				ToastUtil.showToast(resourceId);
			}
		});
	}

	public static void showToastInWorkThread(final CharSequence str) {
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				ToastUtil.showToast(str);
			}
		});
	}
	
	public static void showInDebugMode(CharSequence s) {
		if (GlobalUtil.isDebugMode()) {
			// Off the main looper, the request is posted through the handler; on the main thread,
			// it is shown at once.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				ToastUtil.showToastInWorkThread(s);
			} else {
				showToast(s);
			}
		}
	}

	public static void showToastInWorkThread(final int resourceId) {
		GlobalUtil.getHandler().post(new Runnable() {
			@Override
			public void run() {
				ToastUtil.showToast(resourceId);
			}
		});
	}

	private static Context getContext() {
		// Returns the main activity when one is set, otherwise GlobalUtil's context.
		return (GlobalUtil.getMainActivity() == null) ? GlobalUtil.getContext() : GlobalUtil.getMainActivity();
	}
}
