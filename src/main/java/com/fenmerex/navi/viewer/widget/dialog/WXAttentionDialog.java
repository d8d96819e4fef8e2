/*
 * Shows a non-cancelable dialog with three actions, and each one dismisses it first: go back, save
 * a bundled QR code image to the gallery, or copy an account name to the clipboard. The nested
 * Builder inflates the layout, wires the click handlers and returns the dialog without showing it.
 * Each action reports through the WXAttentionListener held by the Builder. That listener is read
 * at click time, so it may be set before or after create.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmerex.navi.utils.FileUtils;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.util.ToastUtil;

/**
 * 微信关注弹出dialog
 * 
 */
public class WXAttentionDialog extends Dialog {
	
	public WXAttentionDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public WXAttentionDialog(Context context) {
		super(context);
	}

	public static class Builder {
		/**
		 * Context passed to the Builder constructor; it is used to inflate the layout and to
		 * create the dialog.
		 */
		private Context mContext;

		/**
		 * Refilled from MainActivity.getInstance() on each create call; it is used for resources,
		 * gallery saving and the clipboard.
		 */
		private Context context;

		private WXAttentionListener wxAttentionListener;
		
		private Button btn_back;
		
		private Button btn_download;
		
		private TextView tv_title;
		
		private TextView tv_content;
		
		private TextView tv_name;
		
		private TextView tv_copy;
		
		private ImageView iv_code;

		public Builder(Context context) {
			this.mContext = context;
		}

		public WXAttentionDialog create() {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final WXAttentionDialog dialog = new WXAttentionDialog(mContext,
					R.style.fdnavi_CommonDialog);
			View layout = inflater.inflate(R.layout.fdnavi_fdsetting_wx_attention_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// The back key and outside touches do not close it, so the user must take one of the
			// three actions.
			dialog.setCancelable(false);
			
			context = MainActivity.getInstance();
			
			btn_back = (Button) layout.findViewById(R.id.btn_back);
			btn_download = (Button) layout.findViewById(R.id.btn_download);
			tv_title = (TextView) layout.findViewById(R.id.tv_title);
			tv_content = (TextView) layout.findViewById(R.id.tv_content);
			tv_name = (TextView) layout.findViewById(R.id.tv_name);
			tv_copy = (TextView) layout.findViewById(R.id.tv_copy);
			iv_code = (ImageView) layout.findViewById(R.id.iv_code);
			
			btn_back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The dialog is dismissed before the listener is notified, so the callback
					// runs with the dialog already closed.
					dialog.dismiss();
					if (null != wxAttentionListener) {
						wxAttentionListener.onComplete();
					}
				}
			});
			btn_download.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					//保存wx二维码
					Bitmap bmp= ((BitmapDrawable)context.getResources().getDrawable(R.drawable.fdnavi_img_qr_code)).getBitmap();
					// The resources' own bitmap: saving only reads it, and it is not recycled.
					FileUtils.saveBmp2Gallery(context, bmp,"ecord");
					ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_login_attention_download_suc));
					if (null != wxAttentionListener) {
						wxAttentionListener.onComplete();
					}
				}
			});
			
			tv_copy.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Any exception here is caught and printed, which skips the toast and the
					// listener callback. Once dismiss has run, the dialog stays closed.
					try {
						dialog.dismiss();
						//复制公众号
						ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
						// The clip is labelled "text"; the fixed account string is the content
						// that gets pasted.
						ClipData clip = ClipData.newPlainText("text", "demo_wx_account");
						cmb.setPrimaryClip(clip);
						ToastUtil.showToast(ResourcesUtils.getString(R.string.fdnavi_fd_login_attention_copy_suc));
						if (null != wxAttentionListener) {
							wxAttentionListener.onComplete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			dialog.setContentView(layout);
			return dialog;
		}
		

		public WXAttentionListener getWxAttentionListener() {
			return wxAttentionListener;
		}

		public void setWxAttentionListener(WXAttentionListener wxAttentionListener) {
			this.wxAttentionListener = wxAttentionListener;
		}
	}
	
	public interface WXAttentionListener{
		abstract public void onComplete();
	}
}
