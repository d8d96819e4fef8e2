/*
 * Builds a themed text dialog with an optional icon, a title, a message and up to two buttons. The
 * Builder collects settings through chained setters, and create() inflates the common text layout,
 * applies each setting to its view and returns a new dialog. Settings are read only inside
 * create(), so changing the builder afterwards leaves an already built dialog as it was. Button
 * clicks are forwarded to the stored DialogInterface listeners with the dialog and BUTTON_POSITIVE
 * for the first button or BUTTON_NEGATIVE for the second.
 */
package com.fenmerex.navi.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;

/**
 * 文字对话框
 */
public class CommonTextDialog extends Dialog {
	public CommonTextDialog(Context context) {
		super(context);
	}

	public CommonTextDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Holds the dialog settings until create() is called; every setter returns the builder so
	 * calls can be chained, and each create() call inflates its own layout for a new dialog.
	 */
	public static class Builder {
		private Context context;
		private String message;
		private String title;
		/** 按钮 1 文字 **/
		private String buttonText1;
		/** 按钮 2 文字 **/
		private String buttonText2;
		/** 按钮 1 点击事件 **/
		private android.content.DialogInterface.OnClickListener buttonClickListener1;
		/** 按钮 2 点击事件 **/
		private android.content.DialogInterface.OnClickListener buttonClickListener2;
		private View contentView;
		/**
		 * Assigned in create() to the message view of the most recently built layout; it stays
		 * null before the first create().
		 */
		private TextView textView;
		/**
		 * Drawable resource for the title icon; the default 0 makes create() hide the icon.
		 */
		private int imageRes;
        /**
         * Default message gravity combining horizontal centring with left alignment;
         * setTextViewGravity replaces the whole value rather than adding flags to it.
         */
        private int textViewGravity = Gravity.CENTER_HORIZONTAL|Gravity.LEFT;
        private ImageView iv_icon;
        /**
         * Applied to the title row container, so it positions the icon and title text together.
         */
        private int titleGravity = Gravity.CENTER;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Create the custom dialog
		 */
		public CommonTextDialog create() {
			// The layout is first added as content with full width and wrapped height, then filled
			// in, and finally set again with setContentView before the dialog is returned.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CommonTextDialog dialog = new CommonTextDialog(context,
					R.style.fdnavi_CommonDialog);
			View layout = inflater.inflate(
					R.layout.fdnavi_fddialog_common_text, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the title, text
			LinearLayout ll_title = (LinearLayout) layout.findViewById(R.id.ll_title);
			ll_title.setGravity(titleGravity);
			
			((TextView) layout.findViewById(R.id.title)).setText(title);
			ImageView icon = (ImageView) layout.findViewById(R.id.iv_icon);
			// A resource id of 0 means no icon: the view is set to GONE so it takes no space,
			// instead of showing an empty image.
			if (imageRes != 0) {
				icon.setVisibility(View.VISIBLE);
				icon.setImageResource(imageRes);
			} else {
				icon.setVisibility(View.GONE);
			}
			// set the confirm button
			if (buttonText1 != null) {
				((Button) layout.findViewById(R.id.dialog_btn1))
						.setText(buttonText1);
				// Without a listener the button still shows its text but gets no click handler
				// here; the handlers installed below never dismiss the dialog, so a listener that
				// should close it must call dismiss on the DialogInterface it receives.
				if (buttonClickListener1 != null) {
					((Button) layout.findViewById(R.id.dialog_btn1))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// Passing BUTTON_POSITIVE lets one shared
									// DialogInterface.OnClickListener tell the two buttons apart
									// by its which argument.
									buttonClickListener1.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.dialog_btn1).setVisibility(
						View.GONE);
			}
			// set the cancel button
			if (buttonText2 != null) {
				((Button) layout.findViewById(R.id.dialog_btn2))
						.setText(buttonText2);
				if (buttonClickListener2 != null) {
					((Button) layout.findViewById(R.id.dialog_btn2))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// The second button reports BUTTON_NEGATIVE, matching the
									// first button's BUTTON_POSITIVE.
									buttonClickListener2.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.dialog_btn2).setVisibility(
						View.GONE);
			}
			// set the content message
			textView = (TextView) layout.findViewById(R.id.textView);
			// setText turns a null message into an empty string, but if setText was never called
			// the field is still null when it is passed here.
			textView.setText(message);
			textView.setGravity(textViewGravity);
			dialog.setContentView(layout);
			return dialog;
		}

		public String getTitle() {
			return title;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public String getButtonText1() {
			return buttonText1;
		}

		public Builder setButtonText1(String buttonText1) {
			this.buttonText1 = buttonText1;
			return this;
		}

		public String getButtonText2() {
			return buttonText2;
		}

		public Builder setButtonText2(String buttonText2) {
			this.buttonText2 = buttonText2;
			return this;
		}

		public android.content.DialogInterface.OnClickListener getButtonClickListener1() {
			return buttonClickListener1;
		}

		public Builder setButtonClickListener1(
				android.content.DialogInterface.OnClickListener buttonClickListener1) {
			this.buttonClickListener1 = buttonClickListener1;
			return this;
		}

		public android.content.DialogInterface.OnClickListener getButtonClickListener2() {
			return buttonClickListener2;
		}

		public Builder setButtonClickListener2(
				android.content.DialogInterface.OnClickListener buttonClickListener2) {
			this.buttonClickListener2 = buttonClickListener2;
			return this;
		}

		/**
		 * Set the Dialog message from String
		 * 
		 * @param message null is shown as empty text
		 * @return Builder
		 */
		public Builder setText(String message) {
		    if(message == null) {
                this.message = "";
            } else {
                this.message = message;
            }
			return this;
		}

		/**
		 * Set图片
		 * 
		 * @param imageRes 0 hides the icon
		 * @return Builder
		 */
		public Builder setIcon(int imageRes) {
			this.imageRes = imageRes;
			return this;
		}
		
		/**
		 * 设置文字显示的方式
		 * @param textViewGravity
         * @return Builder
         */
		public Builder setTextViewGravity(int textViewGravity) {
			// Stored only; it takes effect on the message view at the next create().
			this.textViewGravity = textViewGravity;
			return this;
		}
		
		/**
		 * 设置标题栏中内容的位置
		 * @param titleGravity
         * @return Builder
         */
		public Builder setTitleGravity(int titleGravity) {
			this.titleGravity = titleGravity;
			return this;
		}
	}
}
