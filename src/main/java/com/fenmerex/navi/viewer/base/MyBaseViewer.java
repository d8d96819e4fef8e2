/*
 * A base class for map viewers that sets up shared screen geometry and keeps a holder for views
 * the page adds. It starts the pixel shifter on resume and works out the junction-view drawing
 * rectangle and the usable map area from dimension resources and notch height. It also finds the
 * visible window size and moves the map's off-centre point to suit orientation, lock mode and
 * junction display. Internal views go into one lazily built RelativeLayout in the main activity's
 * centre view, which is shown or hidden as the page is backed out of or left.
 */
package com.fenmerex.navi.viewer.base;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenmerex.navi.page.schedule.TrackDetailsInfoPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.ellaza.android.MainActivity;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.controller.MapController;
import com.ellaza.android.controller.TruckOnRoutePanelController;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BaseViewer;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.mapbarmap.core.util.ViewAlignmentShifter;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.view.MyFrameLayout;
import com.ellaza.android.util.ToastUtil;
import com.wcl.notchfit.args.NotchProperty;

public abstract class MyBaseViewer extends BaseViewer {

	public static final int FITCH_DELTA_P = 5;
	/**
	 * Extra pixels added after the notch height to the junction view's left offset in landscape.
	 */
	public static final int FITCH_DELTA_LAND = 5;

	@Override
	public void preSubUse() {
		super.preSubUse();
	}


	@Override
	public void onResume() {
		super.onResume();
		// 初始化像素偏移器
		if (GlobalUtil.getMainActivity() != null) {
			// Only runs when the main activity exists, and the cast assumes its root view group is
			// a MyFrameLayout.
			ViewAlignmentShifter.getInstance().checkAndInit((MyFrameLayout) (((MainActivity)GlobalUtil.getMainActivity()).getRootViewGroup()));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The keyboard is hidden only for viewers that are whole pages.
		if (isPageViewer()) {
			GlobalUtil.hideKeyboard();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.ellaza.android.mapbarmap.core.page.BaseViewer#onStart()
	 */
	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 *
	 *@Description: 初始化路口放大图绘制区域
	 */
	protected  void initJunctionRect() {
		HmiCommondata g_instance = HmiCommondata.getG_instance();
		NotchProperty notchProperty = g_instance.getNotchProperty();
		int notchHeight = 0;
		if (notchProperty != null&&notchProperty.isNotchEnable()) {
			notchHeight = notchProperty.getNotchHeight();
		}
		if (LayoutUtils.isLandscape()) {
			int mapGuideStatusViewHeight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_status_view_height_p);//顶部文本区域高度
			int mapGuideExpandTurnHeight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_expand_turn_height_l);
			int mapGuideExpandTurnToLeft = LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10);
			if (notchHeight > 0){
				// For example, a 20 px space and an 80 px notch give left = 20 + 80 + 5 = 105.
				mapGuideExpandTurnToLeft = mapGuideExpandTurnToLeft + notchHeight + FITCH_DELTA_LAND;
			}
			int top = mapGuideStatusViewHeight + mapGuideExpandTurnHeight;
			int turnWidth = LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_expand_turn_width_l);
			int jvHeight = 0;
			// The stored height is the short side only if the app started in landscape; otherwise
			// the stored width is.
			if(HmiCommondata.getG_instance().isInitLandscape()){
				jvHeight = g_instance.getmScreenHeight() - top
						- LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10);
			}else{
				jvHeight = g_instance.getmScreenWidth() - top
						- LayoutUtils.getPxByDimens(R.dimen.fdnavi_space_10);
			}
			int left = mapGuideExpandTurnToLeft;
			int right = left + turnWidth;
			int bottom = top + jvHeight;
			MapManager.getInstance().setDrawJunctionRect(left, top, right, bottom);
		} else {
			int mapGuideStatusViewHeight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_status_view_height_p);//顶部文本区域高度
			int mapGuideExpandTurnHeight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_expand_turn_height);
			int mapGuideViewToParent = LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_view_to_parent_p);
			int turnWidth = 0;
			if(!HmiCommondata.getG_instance().isInitLandscape()){
				turnWidth = g_instance.getmScreenWidth() - mapGuideViewToParent * 2;
			}else{
				turnWidth = g_instance.getmScreenHeight() - mapGuideViewToParent * 2;
			}
			int jvHeight = LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_guide_expand_jv_height_p);
			int top = mapGuideStatusViewHeight + mapGuideExpandTurnHeight;
			// With a notch, the status view height is dropped from top and replaced by the notch
			// height plus 5 dp.
			if (notchHeight > 0) {
				top = mapGuideExpandTurnHeight + notchHeight + LayoutUtils.dp2px(5.0F);
			}
			int left = mapGuideViewToParent;
			int right = left + turnWidth;
			int bottom = top + jvHeight;
			MapManager.getInstance().setDrawJunctionRect(left, top, right, bottom);
		}
	}
	/*
	 * (non-Javadoc)
	 * @see com.ellaza.android.mapbarmap.core.page.BaseViewer#onStop()
	 */
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * 初始化地图显示区域
	 * 
	 * @return
	 */
	protected Rect initMapRouteScreenBounds() {
		Rect rect = new Rect();
		getContentView().getGlobalVisibleRect(rect);
		if (isLandscape()) {
			rect.left += LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_left_l);
			rect.top += LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_top_l);
			rect.right -= LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_right_l);
			rect.bottom -= LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_bottom_l);
		} else {
			rect.left += LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_left_p);
			rect.top += LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_top_p);
			rect.right -= LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_right_p);
			rect.bottom -= LayoutUtils.getPxByDimens(R.dimen.fdnavi_map_view_valid_area_to_bottom_p);
		}
		return rect;
	}
	
	/**
	 *@category 获取应用可视区域高度
	 *@return
	 */
	public static int getScreenVisibleDisplayHeight() {
        try {
            Rect outRect = new Rect();
            GlobalUtil.getMainActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
            return outRect.height();
        } catch (Exception e){
            return 0;
        }

   }

	/**
	 *@category 获取应用可视区域宽度
	 *@return
	 */
	public static int getScreenVisibleDisplayWidth() {
        Rect outRect = new Rect();
        GlobalUtil.getMainActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        return outRect.width();

   }
	
	/**
	 * 添加界面viewer内部的view
	 * 
	 */

	protected void addInteralView(View v,RelativeLayout.LayoutParams lp){
		if (v == null) {
			return;
		}
		// A view can have only one parent, so it is first detached from any old one to keep
		// addView from throwing.
		if (v.getParent()!= null) {
			((ViewGroup)v.getParent()).removeView(v);
		}
		initIntervalViewGroup();
		viewList.addView(v, lp);
	}
	
	/**
	 * A container for this viewer's internal views; it is built lazily and added to the main
	 * activity's centre view.
	 */
	private ViewGroup viewList;

	protected void onInterViewStart() {
		initIntervalViewGroup();
		// Makes the container visible again when the page is returned to.
		if (isBacking()) {
			if (viewList != null) {
				viewList.setVisibility(View.VISIBLE);
			}
		}
	}

	protected void onInterViewStop() {
		// When backing out, the container is taken out of the centre view; when going on to
		// another page, it is only hidden.
		if (isBacking()) {
			if (viewList != null && MainActivity.getInstance() != null) {
				MainActivity.getInstance().getViewInCenter().removeView(viewList);
			}
		}
		if (isGoing()) {
			if (viewList != null) {
				viewList.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void initIntervalViewGroup() {
		// Makes sure that repeat calls build and attach the container only once.
		if (viewList != null) {
			return;
		}
		viewList = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		MainActivity.getInstance().getViewInCenter().addView(viewList, lp);
	}

	@Override
	public void onMsg(int msgType, int arg1, Object obj) {
		// Type 0 only shows a login prompt; type 1 treats arg1 as the detail id and obj as the
		// share code string.
		if (msgType == 0) {
			ToastUtil.showToastLong("收到了经验行程分享，但需要您先登录！");
		} else if (msgType == 1) {
			int id = arg1;
			String shareCode = (String) obj;
			goDetailPage(id, shareCode);
		}
	}

	protected void goDetailPage(int id, String shareCode) {
		TrackDetailsInfoPage page = new TrackDetailsInfoPage();
		page.getPageData().setKey(id);
		// Page type 2, with the share code put in the bundle, tells the detail page how it was
		// reached.
		page.getPageData().setPageType(2);
		page.getPageData().getBundle().putString("shareCode", shareCode);
		PageManager.go(page);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

	}
	public void setViewShow(boolean isShow) {
		// INVISIBLE keeps the view's layout space, unlike GONE.
		getContentView().setVisibility(isShow? View.VISIBLE: View.INVISIBLE);
	}

	/**
	 * @category 恢复地图中心点
	 */
	protected void recoverMapCenter() {
		// The centre is changed only when the orbit, truck label and truck pop-up panels are all
		// hidden.
		boolean orbitVisible = AnnotationPanelController.InstanceHolder.annotationPanelController
				.getAnnotationPanelState();
		boolean truckLabelVisible = AnnotationPanelController.InstanceHolder.annotationPanelController
				.getTruckAnnotationPanelState();
		boolean truckPopVisilbe = TruckOnRoutePanelController.InstanceHolder.truckOnRoutePanelController
				.getTruckOnRouteanelState();
		if (!orbitVisible && !truckLabelVisible && !truckPopVisilbe) {
			LockMapMode mCurrentMode = LockMapManager.getInstance().getMode();
			float x = 0.5f;
			float y = 0.66f;
			// In landscape, x is 0.648 with a junction view and 0.59375 without it in every mode;
			// y is 0.5 only in LOCK mode and stays 0.66 otherwise.
			if (isLandscape()) {
				if (mCurrentMode == LockMapMode.LOCK) {
					if (MapManager.getInstance().getShowJunction()) {
						x = 0.648f;
					} else {
						x = 0.59375f;
					}
					y = 0.5f;
				} else if (mCurrentMode == LockMapMode.HEAD_UP_3D || mCurrentMode == LockMapMode.HEAD_UP_2D) {
					if (MapManager.getInstance().getShowJunction()) {
						x = 0.648f;
					} else {
						x = 0.59375f;
					}
				} else {
					if (MapManager.getInstance().getShowJunction()) {
						x = 0.648f;
					} else {
						x = 0.59375f;
					}
				}
			} else {
				// In portrait, x stays 0.5; for example, head-up mode with a junction view gives
				// (0.5, 0.73).
				if (mCurrentMode == LockMapMode.LOCK) {
					y = 0.5f;
					if (MapManager.getInstance().getShowJunction()) {
						y = 0.66f;
					}
				} else if (mCurrentMode == LockMapMode.HEAD_UP_3D || mCurrentMode == LockMapMode.HEAD_UP_2D) {
					y = 0.66f;
					if (MapManager.getInstance().getShowJunction()) {
						y = 0.73f;
					}
				} else {
					y = 0.5f;
					if (MapManager.getInstance().getShowJunction()) {
						y = 0.73f;
					}
				}
			}
			
			MapController.InstanceHolder.mapController.setOffCenterRatio(x, y);
		}
	}
}
