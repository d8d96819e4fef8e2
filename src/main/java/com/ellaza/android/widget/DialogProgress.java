/*
 * Shows and hides a single shared indeterminate "please wait" ProgressDialog through static calls.
 * The dialog sits in one static field and is reused while its context, with one ContextWrapper
 * level unwrapped, equals the caller's context; otherwise a new one is built for the new context.
 * Showing is skipped when the dialog is already visible, and errors from show or hide are caught.
 * showProgressLastTime shows the dialog and hides it again after a delay.
 */
package com.ellaza.android.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.ellaza.android.mapbarmap.R;

/**
 * 
 * 等待对话框
 * 
 */
public class DialogProgress {
	/**
	 * Shared by every method, and it keeps a reference to the context it was last built with.
	 */
	private static ProgressDialog mProgressDialog;

	/**
	 * 
	 * 显示 等待对话框，到时后隐藏
	 * @param context
	 * @param lastTime
	 *            显示时间 millis
	 */
	public static void showProgressLastTime(final Context context, long lastTime) {

		// A Handler built without a Looper binds to the calling thread's looper, so this must be
		// called from a thread that has one.
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				isProgressVisible(context, false);
			}
		};
		isProgressVisible(context,true);
		// After lastTime ms the dialog held in the field at that moment is hidden, which may be a
		// newer one built for another context.
		handler.sendEmptyMessageDelayed(0, lastTime);
	}

	/**
	 * 显示 等待对话框
	 * 
	 * @param context
	 * @param flag
	 *            true 显示 false 隐藏
	 */
	public static void isProgressVisible(Context context, boolean flag) {
		if (flag) {

			// Short-circuiting means isSameContext only runs when a dialog exists.
			if (mProgressDialog == null
					|| !isSameContext(context)) {
				// A null context never matches, so a null context always returns here without
				// showing anything.
				if (context == null) {
					return;
				}
				mProgressDialog = new ProgressDialog(context);
				mProgressDialog.setIndeterminate(true);
				mProgressDialog.setMessage(context.getString(R.string.fdnavi_please_wait));
				mProgressDialog.setCancelable(true);
			}

			if (!mProgressDialog.isShowing()) {
				try {
					mProgressDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			if (null != mProgressDialog) {
				if (mProgressDialog.isShowing()) {
					try {
						// cancel also fires the OnCancelListener, if one is set, before
						// dismissing.
						mProgressDialog.cancel();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	public static void isProgressVisible(Context context, boolean flag,
			DialogInterface.OnCancelListener cancelListener) {
		if (flag) {
			if (mProgressDialog == null
					|| !isSameContext(context)) {
				if (context == null) {
					return;
				}
				mProgressDialog = new ProgressDialog(context);
				mProgressDialog.setIndeterminate(true);
				mProgressDialog.setMessage(context.getString(R.string.fdnavi_please_wait));
				mProgressDialog.setCancelable(true);
				// The listener is only attached when a new dialog is built; a reused dialog keeps
				// the one it had, which setCancelListener can replace.
				mProgressDialog.setOnCancelListener(cancelListener);
			}

			if (!mProgressDialog.isShowing()) {
				try {
					mProgressDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			if (null != mProgressDialog) {
				if (mProgressDialog.isShowing()) {
					try {
						mProgressDialog.cancel();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * 显示 等待对话框
	 * 
	 * @param context
	 * @param flag
	 * @param resIds
	 */
	public static void isProgressVisible(Context context, boolean flag,
			int resIds) {
		if (flag) {
			if (mProgressDialog == null
					|| !isSameContext(context)) {
				if (context == null) {
					return;
				}
				mProgressDialog = new ProgressDialog(context);
				// The message is only set when a new dialog is built, so a reused dialog keeps its
				// earlier text.
				mProgressDialog.setMessage(context.getString(resIds));
				mProgressDialog.setIndeterminate(true);
				mProgressDialog.setCancelable(true);
			}

			if (!mProgressDialog.isShowing()) {
				try {
					mProgressDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			if (null != mProgressDialog
					&& mProgressDialog.isShowing()) {
				try {
					// This variant dismisses rather than cancels, so no cancel listener fires.
					mProgressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static void setCancelListener(DialogInterface.OnCancelListener listener){
		if (null == mProgressDialog) {
			// Without a dialog there is nothing to attach the listener to, and it is dropped.
			return;
		}
		mProgressDialog
				.setOnCancelListener(listener);
	}
	

	/**
	 * Creates a bare dialog with no message only when none exists; an existing dialog is returned
	 * whatever its context.
	 */
	public ProgressDialog getProgressDialog(Context context) {
		if (mProgressDialog == null)
			mProgressDialog = new ProgressDialog(context);
		return mProgressDialog;
	}

	/**
	 * Requires mProgressDialog to be non-null.
	 */
	private static boolean isSameContext(Context context) {
		Context dialogContext = mProgressDialog.getContext();
		if (dialogContext instanceof ContextWrapper) {
			// One wrapper level is unwrapped so that a themed wrapper around the caller's context
			// still counts as the same context.
			dialogContext = ((ContextWrapper) dialogContext).getBaseContext();
		}
		return dialogContext.equals(context);
	}

}
