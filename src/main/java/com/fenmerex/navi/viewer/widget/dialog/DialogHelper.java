/*
 * Base for the dialog helpers: holds the main activity context, its Resources and the CustomDialog
 * that each subclass creates, and wraps show, dismiss and state checks. The inner Builder collects
 * title, message, button texts, icon and listeners, turning resource ids into strings through the
 * outer resources. build then copies these onto a new CustomDialog. Builder is an inner class, so
 * it needs an enclosing helper instance, which subclasses supply by calling it from their own
 * methods.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.widget.CustomDialog;

public abstract class DialogHelper {

	/**
	 * Field initializers run before the constructor body, so the context is captured when the
	 * helper is built. If it is null, resources stays null and Builder's id-based setters would
	 * throw NullPointerException.
	 */
	protected Context context = GlobalUtil.getMainActivity();

	protected Resources resources;
	protected CustomDialog customDialog;

	protected DialogHelper() {
		if (context != null) {
			resources = context.getResources();
		}
	}

	public void setOnDismissListener(CustomDialog.OnDialogDismissListener listener) {
		if (customDialog != null) {
			customDialog.setDialogDismissListener(listener);
		}
	}

	/**
	 * Unlike dismissDialog and isShowing, this needs customDialog to be non-null. A dialog already
	 * on screen is dismissed first, so show always reopens it.
	 */
	public void showDialog() {
		if (customDialog.isShowing()) {
			customDialog.dismiss();
		}
		customDialog.show();
	}

	public void dismissDialog() {
		if (customDialog != null && customDialog.isShowing()) {
			customDialog.dismiss();
		}
	}

	public boolean isShowing() {
		return customDialog != null && customDialog.isShowing();
	}

	/**
	 * Non-static, so its id-based setters can reach the outer helper's resources.
	 */
	public class Builder {
		private Context context;

		private String title;
		private String cancelText;
		private String confirmText;
		private String message;
		private Drawable titleIcon;
		private DialogInterface.OnClickListener cancelClickListener;
		private DialogInterface.OnClickListener confirmClickListener;
		private DialogInterface.OnDismissListener dismissListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Resolves through the outer helper's resources, not through the Builder's own context.
		 */
		public Builder setTitle(int resId) {
			setTitle(resources.getString(resId));
			return this;
		}

		public Builder setCancelText(String cancelText) {
			this.cancelText = cancelText;
			return this;
		}

		public Builder setCancelText(int count) {
			setCancelText(resources.getString(count));
			return this;
		}

		public Builder setConfirmText(String confirmText) {
			this.confirmText = confirmText;
			return this;
		}

		public Builder setConfirmText(int count) {
			setConfirmText(resources.getString(count));
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int count) {
			setMessage(resources.getString(count));
			return this;
		}

		public Builder setTitleIcon(Drawable drawable) {
			this.titleIcon = drawable;
			return this;
		}

		public Builder setTitltIcon(int resId) {
			setTitleIcon(resources.getDrawable(resId));
			return this;
		}

		public Builder setCancelClickListener(
				DialogInterface.OnClickListener cancelClickListener) {
			this.cancelClickListener = cancelClickListener;
			return this;
		}

		public Builder setConfirmClickListener(
				DialogInterface.OnClickListener confirmClickListener) {
			this.confirmClickListener = confirmClickListener;
			return this;
		}

		public Builder setDismissListener(
				DialogInterface.OnDismissListener dismissListener) {
			this.dismissListener = dismissListener;
			return this;
		}

		/**
		 * The title icon is applied only when set. Every other value is passed to the dialog even
		 * when it is null.
		 */
		public CustomDialog build() {
			CustomDialog dialog = new CustomDialog(context);
			dialog.setTitle(title);
			if (titleIcon != null) {
				dialog.setTitleIcon(titleIcon);
			}

			dialog.setMessage(message);
			dialog.setCancelText(cancelText);
			dialog.setCancelClick(cancelClickListener);
			dialog.setConfirmText(confirmText);
			dialog.setConfirmClick(confirmClickListener);
			dialog.setOnDismissListener(dismissListener);
			return dialog;
		}
	}
}
