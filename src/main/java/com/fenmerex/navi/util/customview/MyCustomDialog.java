package com.fenmerex.navi.util.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;

/**
 * Built only through Builder, which inflates the common dialog layout with up to two buttons, a
 * message and a hint.
 */
public class MyCustomDialog extends Dialog {
	public MyCustomDialog(Context context) {
		super(context);
	}

	public MyCustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {

		private Context context;
		private String title;
		private String buttonText1;
		private String buttonText2;
		private String message;
		/**
		 * Inside a Dialog subclass, OnClickListener resolves to DialogInterface.OnClickListener,
		 * so the callback receives the dialog and a button constant.
		 */
		private OnClickListener buttonClickListener1;
		private OnClickListener buttonClickListener2;
		private boolean isHintVisible = true;
		private TextView textView;
		private TextView txt_hint;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Get the Dialog title
		 * 
		 * @return
		 */
		public String getTitle() {
			return title;
		}

		/**
		 * Set the Dialog title from String
		 * 
		 * @param title
		 * @return
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Get the text of the first button
		 * 
		 * @return
		 */
		public String getButtonText1() {
			return buttonText1;
		}

		/**
		 * Set the text of the first button
		 * 
		 * @param buttonText
		 * @return
		 */
		public Builder setButtonText1(String buttonText) {
			this.buttonText1 = buttonText;
			return this;
		}

		/**
		 * Get the text of the second button
		 * 
		 * @return
		 */
		public String getButtonText2() {
			return buttonText2;
		}

		/**
		 * Set the text of the second button
		 * 
		 * @param buttonText2
		 * @return
		 */
		public Builder setButtonText2(String buttonText2) {
			this.buttonText2 = buttonText2;
			return this;
		}

		/**
		 * Get the OnClickListener of the first button
		 * 
		 * @return
		 */
		public OnClickListener getButtonClickListener1() {
			return buttonClickListener1;
		}

		/**
		 * Set a custom button OnClickListener for the app.
		 * 
		 * @param listener
		 *            The {@link android.content.DialogInterface.OnClickListener}
		 *            to use.
		 * @return This Builder object to allow for chaining of calls to set
		 *         methods
		 */
		public Builder setButtonClickListener1(OnClickListener listener) {
			this.buttonClickListener1 = listener;
			return this;
		}

		/**
		 * Get the OnClickListener of the second button
		 * 
		 * @return
		 */
		public OnClickListener getButtonClickListener2() {
			return buttonClickListener2;
		}

		/**
		 * Set a custom button OnClickListener for the app.
		 * 
		 * @param listener
		 *            The {@link android.content.DialogInterface.OnClickListener}
		 *            to use.
		 * @return This Builder object to allow for chaining of calls to set
		 *         methods
		 */
		public Builder setButtonClickListener2(OnClickListener listener) {
			this.buttonClickListener2 = listener;
			return this;
		}

		/**
		 * A null text is stored as "".
		 */
		public Builder setText(String text) {
			if (text == null) {
				this.message = "";
			} else {
				this.message = text;
			}
			return this;
		}

		public Builder setHintVisible(boolean isHintVisible) {
			this.isHintVisible = isHintVisible;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		public MyCustomDialog create() {
			// Each call builds a new dialog and view tree. textView and txt_hint are overwritten
			// to point at the newest one.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final MyCustomDialog dialog = new MyCustomDialog(context, R.style.fdnavi_CommonDialog);
			View layout = inflater.inflate(R.layout.fdnavi_fddialog_mydialog,
					null);
			// set the first button
			if (buttonText1 != null) {
				((Button) layout.findViewById(R.id.dialog_btn1))
						.setText(buttonText1);
				// Without a listener the button is shown but does nothing. Clicks never dismiss
				// the dialog here, so the listener must do that itself.
				if (buttonClickListener1 != null) {
					((Button) layout.findViewById(R.id.dialog_btn1))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// The first button reports BUTTON_POSITIVE and the second
									// BUTTON_NEGATIVE, so one listener can serve both.
									buttonClickListener1.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				// if no first button just set the visibility to GONE
				layout.findViewById(R.id.dialog_btn1).setVisibility(View.GONE);
			}
			// set the second button
			if (buttonText2 != null) {
				((Button) layout.findViewById(R.id.dialog_btn2))
						.setText(buttonText2);
				if (buttonClickListener2 != null) {
					((Button) layout.findViewById(R.id.dialog_btn2))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									buttonClickListener2.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				// if no second button just set the visibility to GONE
				layout.findViewById(R.id.dialog_btn2).setVisibility(View.GONE);
			}

			textView = (TextView) layout.findViewById(R.id.txt_tip);
			textView.setText(message);

			txt_hint = (TextView) layout.findViewById(R.id.txt_hint);
			// INVISIBLE rather than GONE keeps the hint's space, so the dialog height stays the
			// same either way.
			if (isHintVisible) {
				txt_hint.setVisibility(View.VISIBLE);
			} else {
				txt_hint.setVisibility(View.INVISIBLE);
			}

			// The FILL_PARENT width is replaced at once by the fixed fdnavi_dialog_por_width
			// dimension; the height wraps the content.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.width = LayoutUtils
					.getPxByDimens(R.dimen.fdnavi_dialog_por_width);
			dialog.setContentView(layout, params);
			return dialog;
		}
	}
}
