/*
 * Bottom sheet that offers exiting the app, ending navigation, or cancelling. The constructor
 * builds a CustomDialog with no built-in buttons and inflates the landscape or portrait layout
 * chosen by isNaviExit. It then wires the click handlers and sets that view as the middle view at
 * full screen width. Callers read two flags: isExitDialogShow is set true by showDialog and false
 * on every close path, and isNeedClose is true only after ending navigation. Each button logs its
 * choice through UDSEventManager before acting.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenmerex.navi.util.ProductChecker;
import com.fenmerex.navi.viewer.widget.searchlistwidget.TripPlanAndTrailOperationWidget;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.controller.RecordTrackController;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.fenmerex.uds.UDSEventManager;

public class ExitAppOrNaviDialogHelper extends DialogHelper {

	private View rootView;
	private View btn_cancel;
	private View appExitView;
	private View naviExitView;
	private View lineView;
	private boolean isNeedClose = false;
	private boolean isExitDialogShow = false;
	private boolean m_isNaviExit = false;
	/**
	 * @param isNaviExit true 导航中，false 非导航中
	 */
	public ExitAppOrNaviDialogHelper(final boolean isNaviExit) {
		customDialog = new CustomDialog(context);

		customDialog.setTitle("");// 设置标题
		customDialog.setMessage("");

		customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);

		// The built-in buttons are hidden; the inflated layout supplies its own buttons.
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		// Must run before setListener and the visibility calls below, which use the views it
		// finds.
		initView(isNaviExit);
		m_isNaviExit = isNaviExit;
		setListener();
		// Only the navigation case shows the end-navigation entry; otherwise just exit-app and
		// cancel remain.
		if(isNaviExit)
		{
			customDialog.setTransparentBackground();
			naviExitView.setVisibility(View.VISIBLE);
		}else
		{
			naviExitView.setVisibility(View.GONE);
		}
		customDialog.setLineMarginTop(0, 0, 0, 0);
		customDialog.setMiddleView(rootView);

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Width of the default display at construction time; it is not recomputed on rotation.
		int width = wm.getDefaultDisplay().getWidth();
		customDialog.setMaxWidth(width);

		// Turning to landscape dismisses the sheet and clears the shown flag. Returning to
		// portrait in navigation mode reapplies the transparent background.
		customDialog.setOnOrientationChangedListener(new CustomDialog.OnOrientationChangedListener() {
			@Override
			public void onOrientationChanged(boolean isLandscape) {
				if(customDialog!=null)
				{
					if(isLandscape)
					{
						customDialog.dismiss();
						isExitDialogShow = false;
					}
					if(!isLandscape&&isNaviExit)
					{
						customDialog.setTransparentBackground();
					}

				}
			}
		});
	}

	private void initView(boolean isNaviExit) {
		if(isNaviExit)
		{
			rootView = View.inflate(context,
					R.layout.fdnavi_fdmap_dialog_exit_app_or_navi_land, null);
		}else
		{
			rootView = View.inflate(context,
					R.layout.fdnavi_fdmap_dialog_exit_app_or_navi_p, null);
		}
		appExitView = rootView.findViewById(R.id.exit_app);
		naviExitView = rootView.findViewById(R.id.end_navigation);
		lineView = rootView.findViewById(R.id.exit_line);
		btn_cancel = rootView.findViewById(R.id.exit_cancel);
		// For these product checks, the exit-app label is replaced with the home string.
		if (ProductChecker.isQingqi() || ProductChecker.isKaxingzhe() || ProductChecker.isXG() || ProductChecker.isDongfeng()) {
			TextView txt_home = (TextView) rootView.findViewById(R.id.txt_exitapp);
			txt_home.setText(context.getResources().getString(R.string.fdnavi_fd_map_dialog_home));
		}
	}

	public boolean isNeedClose() {
		return isNeedClose;
	}

	public boolean isExitDialogShow() {
		return isExitDialogShow;
	}

	public void setExitDialogShow(boolean isExitDialogShow) {
		this.isExitDialogShow = isExitDialogShow;
	}

	private void setListener() {
		appExitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitApp();
			}
		});
		naviExitView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 退出导航的时候结束轨迹记录
				RecordTrackController.InstanceHolder.recordTrackController.endRecords(false);
				// Track recording ends and the destination is added before endNavi tells the
				// controller to leave navigation.
				TripPlanAndTrailOperationWidget.addDest();
				endNavi();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBtnCancel();
			}
		});
	}

	@Override
	public void showDialog() {
		// Reset on each show, so isNeedClose reports only an end-navigation choice made in this
		// showing.
		isNeedClose = false;
		isExitDialogShow = true;
		if (m_isNaviExit) {
			customDialog.setTransparentBackground();
		}
		super.showDialog();
	}

	/**
	 * 退出应用
	 */
	private void exitApp() {
		UDSEventManager.getInstance().addGuidExit("退出软件");
		// The sheet is dismissed before the controller exits the app. endNavi, below, calls the
		// controller first and dismisses after.
		customDialog.dismiss();
		isExitDialogShow = false;
		NaviStatusController.InstanceHolder.naviStatusController.exitApp();
	}

	/**
	 * 取消
	 */
	private void onBtnCancel() {
		UDSEventManager.getInstance().addGuidExit("取消");
		isExitDialogShow = false;
		customDialog.dismiss();
		
	}

	
	/**
	 * 退出导航
	 */
	private void endNavi() {
		UDSEventManager.getInstance().addGuidExit("退出导航");
		isNeedClose = true;
		isExitDialogShow = false;
		NaviStatusController.InstanceHolder.naviStatusController.exitNavi(false);
		customDialog.dismiss();
		
	}

}
