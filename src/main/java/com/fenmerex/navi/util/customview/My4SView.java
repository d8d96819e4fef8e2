/*
 * Compound view for the 4S data row: it inflates its layout, then renders the controller's latest
 * query result as version text, size, percent, a download button and a status word. Results arrive
 * two ways: a direct read of getmRlt() when built and on each attach, and listener callbacks that
 * pass through mHandler before initStatus touches views. The listener is registered only while
 * attached, and it is cleared with pending messages on detach. Pressing the button starts a
 * new-version download and switches the row to the updating state at once.
 */
package com.fenmerex.navi.util.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.controller.Dynamic4SController;
import com.ellaza.android.logic.Dynamic4S;
import com.ellaza.android.logic.Dynamic4SQueryResult;
import com.ellaza.android.mapbarmap.R;

public class My4SView extends RelativeLayout {
	private TextView txt_data;
	private TextView txt_storage;
	private TextView txt_percent;
	private Button btn_download;
	private TextView txt_status;
	private TextView txt_downloaded;
	/** 4S数据 */
	private final static String FOURSDATA = "4S数据 ：";
	/** 更新中 */
	private final static String UPDATAING = "更新中";
	/** 已完成 */
	private final static String DONE = "已完成";
	/** 更新 */
	private final static String UPDATA = "更新";

	public My4SView(Context context) {
		super(context);
		init(context);
	}

	public My4SView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public My4SView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// With a null context nothing is inflated and every view field stays null.
		if (context == null) {
			return;
		}
		LayoutInflater.from(context).inflate(
				R.layout.fdnavi_fdsetting_offlinedata_4s, this, true);
		txt_data = (TextView) findViewById(R.id.txt_data);
		txt_storage = (TextView) findViewById(R.id.txt_storage);
		txt_percent = (TextView) findViewById(R.id.txt_percent);
		btn_download = (Button) findViewById(R.id.btn_download);
		txt_status = (TextView) findViewById(R.id.txt_status);
		txt_downloaded = (TextView) findViewById(R.id.txt_downloaded);
		btn_download.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The row switches to updating before any result arrives; a later result with code
				// 2 keeps that state, and other codes replace it through initStatus.
				Dynamic4SController.getInstance().downLoadDynamic4SNewVersion();
				btn_download.setVisibility(View.INVISIBLE);
				txt_status.setText("");
				txt_downloaded.setText(UPDATAING);
			}

		});
		// Shows the current state immediately, before any listener is registered.
		initStatus(Dynamic4SController.getInstance().getmRlt());
	}

	// Set while this view is attached. Results are handed to mHandler so that initStatus, which
	// changes views, runs on the Looper of the thread that built this view.
	private final Dynamic4S.DynamicData4SListener mListener = new Dynamic4S.DynamicData4SListener() {

		@Override
		public void onDynamicData4SResult(Object obj) {
			Message msg = new Message();
			msg.obj = obj;
			mHandler.sendMessage(msg);

		}
	};

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Re-reads the result on attach, so changes made while detached, when no listener was set,
		// are shown.
		initStatus(Dynamic4SController.getInstance().getmRlt());
		Dynamic4SController.getInstance().setListener(mListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		// The controller skips a null listener, and holds no view while this one is detached.
		Dynamic4SController.getInstance().setListener(null);
		// Drops results already queued, so none reaches initStatus after detach.
		mHandler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// A message whose obj is null reaches initStatus as null and shows the finished state.
			Dynamic4SQueryResult rlt = (Dynamic4SQueryResult) msg.obj;
			initStatus(rlt);
		};
	};

	/**
	 * 初始化状态
	 * 
	 * @param rlt
	 */
	private void initStatus(Dynamic4SQueryResult rlt) {
		// Maps the result to one of four layouts: null, 0 and 3 show finished with nothing else; 1
		// shows size and the download icon; 2 shows size and percent with the button hidden; 4
		// shows size, percent and the updated icon. Any other code leaves every view as it was.
		if (rlt == null) {
			txt_data.setText(FOURSDATA
					+ Dynamic4SController.getInstance().getCurVersion());
			txt_storage.setVisibility(View.INVISIBLE);
			txt_percent.setVisibility(View.INVISIBLE);
			btn_download.setVisibility(View.INVISIBLE);
			txt_status.setText("");
			txt_downloaded.setText(DONE);
		} else {
			if (rlt.getCode() == 0 || rlt.getCode() == 3) {
				txt_data.setText(FOURSDATA
						+ Dynamic4SController.getInstance().getCurVersion());
				txt_storage.setVisibility(View.INVISIBLE);
				txt_percent.setVisibility(View.INVISIBLE);
				btn_download.setVisibility(View.INVISIBLE);
				txt_status.setText("");
				txt_downloaded.setText(DONE);
			} else if (rlt.getCode() == 1) {
				txt_data.setText(FOURSDATA
						+ Dynamic4SController.getInstance().getCurVersion());
				txt_storage.setVisibility(View.VISIBLE);
				txt_percent.setVisibility(View.VISIBLE);
				btn_download.setVisibility(View.VISIBLE);
				txt_storage.setText(getStorage(rlt.getSize()));
				txt_percent.setText("");
				txt_status.setText(UPDATA);
				btn_download
						.setBackgroundResource(R.drawable.fdnavi_ic_search_download_n_portrait);
				txt_downloaded.setText("");
			} else if (rlt.getCode() == 2) {
				txt_data.setText(FOURSDATA
						+ Dynamic4SController.getInstance().getCurVersion());
				txt_storage.setVisibility(View.VISIBLE);
				txt_percent.setVisibility(View.VISIBLE);
				btn_download.setVisibility(View.INVISIBLE);
				txt_storage.setText(getStorage(rlt.getSize()));
				txt_percent.setText(setPercent(rlt.getDownLoadSize(),
						rlt.getSize()));
				txt_status.setText("");
				txt_downloaded.setText(UPDATAING);
			} else if (rlt.getCode() == 4) {
				txt_data.setText(FOURSDATA
						+ Dynamic4SController.getInstance().getCurVersion());
				txt_storage.setVisibility(View.VISIBLE);
				txt_percent.setVisibility(View.VISIBLE);
				btn_download.setVisibility(View.VISIBLE);
				txt_storage.setText(getStorage(rlt.getSize()));
				txt_percent.setText(setPercent(rlt.getDownLoadSize(),
						rlt.getSize()));
				txt_status.setText("");
				btn_download
						.setBackgroundResource(R.drawable.fdnavi_ic_search_updated_n_portrait);
				txt_downloaded.setText("");
			}
		}
	}

	/**
	 * Integer division truncates: size 5000 gives "4K", and anything under 1024 gives "0K".
	 */
	public String getStorage(int size) {
		StringBuffer sb = new StringBuffer();
		sb.append(size / 1024);
		sb.append("K");
		return sb.toString();
	}

	public String setPercent(int downLoadSize, int size) {
		// Guards the division below; a zero or negative size yields an empty string.
		if (size <= 0) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		// 100L makes the product a long, so large sizes don't overflow int: 30,000,000 of
		// 40,000,000 gives 3,000,000,000 / 40,000,000 = 75%.
		sb.append(downLoadSize * 100L / size);
		sb.append("%");
		return sb.toString();

	}

}
