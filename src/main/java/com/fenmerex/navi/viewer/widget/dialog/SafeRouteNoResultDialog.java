/*
 * Shows a centered single-button notice that no safe route was found, and closes it after a
 * five-second countdown shown on the button label. show resets the counter and posts myRun, which
 * ticks once a second on myHandler. dismiss removes any pending tick, so a closed dialog stops
 * counting and a later show starts again from five.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.widget.CustomDialog;

public class SafeRouteNoResultDialog extends CustomDialog {
	final static int  TIME_DISMISS=5;
	private int curTime = TIME_DISMISS;
	private Handler myHandler = new Handler();
	private Runnable myRun=new Runnable(){
		@Override
		public void run() {
			curTime --;
			// Trace from show: the label reads 5s, then 4s, 3s, 2s and 1s at one-second steps. The
			// fifth tick brings the counter to 0 and dismisses without relabeling.
			if(curTime <= 0){
				dismiss();
			}else{
				setText(curTime);
				myHandler.postDelayed(myRun, 1000);
			}
			
		}	
	};

	public SafeRouteNoResultDialog(Context context) {
		super(context);
		init();
	}
	
	public SafeRouteNoResultDialog(Context context, int theme) {
		super(context,theme);
		init();
	}
	
	 
	/**
	 * <p>
	 * Constructor Description:
	 * </p>
	 * 
	 * @param context
	 *            上下文
	 * @param customView
	 *            自定义View
	 */
	public SafeRouteNoResultDialog(Context context, View customView) {
		super(context,customView);
		init();
	}
	
	private void init(){
		setTitle("");
		setMessage(GlobalUtil.getResources().getText(R.string.fdnavi_fd_saferoute_noresult));
		setDialogStateMode(DialogStateMode.CENTER_PORTRAIT);
		setButtonMode(ButtonMode.single);
	}
	
	public void show() {
		super.show();
		curTime = TIME_DISMISS;
		setText(curTime);
		myHandler.postDelayed(myRun, 1000);
	}
	
	
	public void dismiss() {
		super.dismiss();
		myHandler.removeCallbacks(myRun);
	}
	private void setText(int time){
		setSingleText(GlobalUtil.getResources().getString(R.string.fdnavi_Ensure)+"("+time+"s)");
	}

}
