/*
 * Shows a bottom action sheet with share, edit, delete and cancel buttons for one list entry. The
 * entry can be a trip plan, a recorded trail or a footprint. The caller picks the entry type
 * through one of the three setSelect...Mode methods, which store the entry and the flag and decide
 * which buttons and dividers show and what they say. The click handlers then branch on the stored
 * flag. Share fetches a share code for the trail and opens a second share dialog. Edit turns a
 * trip plan into a five-slot point list and opens the route manager page. Delete asks for
 * confirmation in a centered dialog before removing the entry. Every button closes the sheet
 * first.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.fenmerex.navi.model.ShareCodeModel;
import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.sharecode.ShareCodePresenter;
import com.fenmerex.navi.utils.ResourcesUtils;
import com.fenmerex.navi.viewer.widget.schedulemanagementwidget.TripAndTrailConvertToPoi;
import com.fenmerex.navi.viewer.widget.searchlistwidget.TripPlanAndTrailOperationWidget;
import com.ellaza.android.logic.FDLogic;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.tripplan.STripPlanAndTrailDel;
import com.ellaza.android.tripplan.TripPlanInfo;
import com.ellaza.android.tripplan.TripPlanType;
import com.ellaza.android.tripplan.stTripDest;
import com.ellaza.android.util.Loading;
import com.ellaza.android.widget.CustomDialog;
import com.ellaza.trail.TrailInfo;

import java.util.ArrayList;

public class TrackScheduleDialogHelper extends DialogHelper {
	private View rootView;
	private Button btn_share, btn_edit, btn_delete, btn_cancel;
	private ImageView line1;
	private ImageView line;
	private int mFlag = 0; //0代表点击的选项为行程计划，1代表点击的选项为运动轨迹，2代表点击的选项为足迹
	private TrailInfo mTrailInfo;//运动轨迹
	private TripPlanInfo mTripPlanInfo;//行程计划
	private stTripDest mstTripDest;//足迹
	/**
	 * delIdx is rebuilt as a one-element array on each confirmed plan or trail delete, because the
	 * delete call takes an array.
	 */
	private STripPlanAndTrailDel[] delIdx;
	private STripPlanAndTrailDel  sDel;
	/**
	 * A fresh instance is assigned each time a share code arrives.
	 */
	private TrackScheduleShareDialogHelper trackScheduleShareDialogHelper;

	/**
	 * Builds the sheet once. The views are inflated and their listeners attached before rootView
	 * becomes the dialog's middle view. The width is capped at the full display width, and a touch
	 * outside the sheet closes it.
	 */
	public TrackScheduleDialogHelper() {
		customDialog = new CustomDialog(context);
		customDialog.setTitle("");
		customDialog.setMessage("");
		customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
		customDialog.setButtonMode(CustomDialog.ButtonMode.none);
		initView();
		setListener();
		customDialog.setLineMarginTop(0, 0, 0, 0);
		customDialog.setMiddleView(rootView);
		WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display defaultDisplay = systemService.getDefaultDisplay();
		@SuppressWarnings("deprecation")
		int width = defaultDisplay.getWidth();
		customDialog.setMaxWidth(width);
		customDialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * 点击的该选项为行程计划
	 */
	public void setSelectTripPlanMode(int flag,TripPlanInfo tripPlanInfo) {
		 // A trip plan is never offered sharing in this mode. The share label set just below is
		 // not seen while the button is gone.
		 btn_share.setVisibility(View.GONE);//设置分享控件不可见
		 line.setVisibility(View.GONE);//从分享到编辑的下划线不可见
        btn_share.setText(context.getResources().getString(R.string.fdnavi_fd_share_schedule));//设置分享的文字为分享行程
        btn_edit.setVisibility(View.VISIBLE);//设置编辑控件为可见
        line1.setVisibility(View.VISIBLE);//从编辑到删除的下划线为可见
        btn_edit.setText(context.getResources().getString(R.string.fdnavi_fd_edit_schedule));//设置编辑的文字
        btn_delete.setText(context.getResources().getString(R.string.fdnavi_fd_delete_schedule));//设置删除的文字
        // The click handlers treat flag 0 as a trip plan, so any other value sends edit and delete
        // down other branches even though a plan is stored.
        this.mFlag=flag;//点击的该选项为行程计划
        mTripPlanInfo=tripPlanInfo;
	}
	
	/**
	 * 点击的该选项为运动轨迹
	 */
	public void setSelectTrailMode(int flag,TrailInfo trailInfo){
		this.mFlag=flag;
		mTrailInfo=trailInfo;
		// Share appears only when the trail has a file URL. TextUtils.isEmpty is also true for
		// null, so a missing URL hides the button and its divider.
		if(TextUtils.isEmpty(mTrailInfo.getFileUrl())){
			btn_share.setVisibility(View.GONE);//设置分享控件不可见
			 line.setVisibility(View.GONE);//从分享到编辑的下划线不可见
		}else {
			
			btn_share.setVisibility(View.VISIBLE);//设置分享控件可见
			 line.setVisibility(View.VISIBLE);//从分享到编辑的下划线可见
		     btn_share.setText(context.getResources().getString(R.string.fdnavi_fd_share_schedule));//设置分享的文字
		}
        // Trails cannot be edited here, so the edit button and the divider under it are hidden.
        btn_edit.setVisibility(View.GONE);//设置编辑控件不可见
        line1.setVisibility(View.GONE);//从编辑到删除的下划线不可见
        btn_delete.setText(context.getResources().getString(R.string.fdnavi_fd_delete_trajectory));//设置删除的文字为删除轨迹(mode为1)
	}
	
	/**
	 * 点击的为足迹
	 */
	public void setSelectFootPrintMode(int flag,stTripDest stTripdest){
		// Footprint mode hides both share and edit, which leaves only delete and cancel.
		this.mFlag=flag;//点击的是足迹
		mstTripDest=stTripdest;
		btn_share.setVisibility(View.GONE);//设置分享控件不可见
		 line.setVisibility(View.GONE);//从分享到编辑的下划线不可见
		btn_share.setText(context.getResources().getString(R.string.fdnavi_fd_share_footprint));//设置分享的文字为分享足迹
		btn_edit.setVisibility(View.GONE);//设置编辑控件不可见
        line1.setVisibility(View.GONE);//从编辑到删除的下划线不可见
        btn_delete.setText(context.getResources().getString(R.string.fdnavi_fd_delete_footprint));//设置删除的文字为删除足迹(mode为2)
	}

	private void initView() {
		rootView=View.inflate(context, R.layout.fdnavi_fdsetting_dialog_track_schedule_por, null);	
		btn_share=(Button) rootView.findViewById(R.id.btn_share);
		btn_edit=(Button) rootView.findViewById(R.id.btn_edit);
		btn_delete=(Button) rootView.findViewById(R.id.btn_delete);
		btn_cancel=(Button) rootView.findViewById(R.id.btn_cancel);
        line1 = (ImageView) rootView.findViewById(R.id.line1);
        line = (ImageView) rootView.findViewById(R.id.line);
	}
	
	private void setListener(){
		btn_share.setOnClickListener(new View.OnClickListener() {
			//点击分享按钮
			@Override
			public void onClick(View v) {
				// This handler reads mTrailInfo, which only setSelectTrailMode sets. The share
				// button is made visible only in that mode, and only when a file URL is present.
				customDialog.dismiss();
				//根据运动轨迹ID获取shareCode，然后将其传入dialog中
				ShareCodePresenter shareCodePresenter=new ShareCodePresenter();
				// A failed request does nothing, so no share dialog appears and the sheet stays
				// closed.
				shareCodePresenter.getTravelShareCode(mTrailInfo.getTrail_id(), new CommonPresenterListener<ShareCodeModel>() {				
					@Override
					public void onFail(ShareCodeModel result) {
					}			
					@Override
					public void onComplete(ShareCodeModel result) {
						// Builds a new share helper for each successful fetch and gives it the
						// trail and the returned code.
						trackScheduleShareDialogHelper=new TrackScheduleShareDialogHelper();
						trackScheduleShareDialogHelper.setShareInfo(mTrailInfo, result.getShareCode());
						trackScheduleShareDialogHelper.showDialog();
					}
				});
			}
		});
		
		btn_edit.setOnClickListener(new View.OnClickListener() {
			//点击编辑按钮
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
                //进入编辑行程计划
                FDLogic.getInstance().clearTravelInfo();
	            ArrayList<Poi> mPoi = new ArrayList<Poi>();
	            // Only a trip plan (flag 0) opens the route editor. For a trail or footprint, this
	            // click just closes the sheet.
	            if (mFlag == 0) {
	     
                    mPoi.clear();
                    //判断是否有经过点
                    if (mTripPlanInfo.getPassPoint().size() == 0) {
                        mPoi.add(TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(mTripPlanInfo.getStartPoint()));
                        mPoi.add(null);
                        mPoi.add(null);
                        mPoi.add(null);
                        mPoi.add(TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(mTripPlanInfo.getEndPoint()));
                    //判断是否有一个经过点
                    } else if (mTripPlanInfo.getPassPoint().size() == 1) {
                        mPoi.add(TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(mTripPlanInfo.getStartPoint()));
                        mPoi.add(TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(mTripPlanInfo.getPassPoint().get(0)));
                        mPoi.add(null);
                        mPoi.add(null);
                        mPoi.add(TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(mTripPlanInfo.getEndPoint()));
                    //判断是否有2个经过点
                    } else if (mTripPlanInfo.getPassPoint().size() == 2) {
                        mPoi.add(TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(mTripPlanInfo.getStartPoint()));
                        mPoi.add(TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(mTripPlanInfo.getPassPoint().get(0)));
                        mPoi.add(TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(mTripPlanInfo.getPassPoint().get(1)));
                        mPoi.add(null);
                        mPoi.add(TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(mTripPlanInfo.getEndPoint()));
                    //有3个及以上经过点时取前3个
                    } else {
                        mPoi.add(TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(mTripPlanInfo.getStartPoint()));
                        mPoi.add(TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(mTripPlanInfo.getPassPoint().get(0)));
                        mPoi.add(TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(mTripPlanInfo.getPassPoint().get(1)));
                        mPoi.add(TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(mTripPlanInfo.getPassPoint().get(2)));
                        mPoi.add(TripAndTrailConvertToPoi.getInstance().tripPlanConvertToPoi(mTripPlanInfo.getEndPoint()));
                    }
                    // The route page gets the five-slot list and the plan's id, with the modify
                    // flag set, before PageManager navigates to it.
                    RouteManagerPage page = new RouteManagerPage();
                    page.getPageData().setPageType(1);
                    page.getPageData().setEditTextIndex(4);
                    page.getPageData().setPoiList(mPoi);
                    page.getPageData().setPlanID(mTripPlanInfo.getId());
                    page.getPageData().setModifyPlan(true);
                    PageManager.go(page);
	            }
			}
			
		});
		
		btn_delete.setOnClickListener(new View.OnClickListener() {
			//点击删除按钮
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
                //生成提示框提示是否删除
        		final CustomDialog deleteCustomDialog = new CustomDialog(GlobalUtil.getMainActivity());
        		deleteCustomDialog.setTitle("");
        		// The message follows the flag: 0 is a plan, 1 is a trail, and any other value is
        		// treated as a footprint.
        		if (mFlag == 0) {
        			deleteCustomDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_schedule_delete_this_schedule));
        		}else if(mFlag==1){
        			deleteCustomDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_schedule_delete_this_track));
        		} else {
        			deleteCustomDialog.setMessage(ResourcesUtils.getString(R.string.fdnavi_fd_footprint_delete_part));
        		}
        		
        		deleteCustomDialog.setConfirmText(ResourcesUtils.getString(R.string.fdnavi_fd_common_ok));
        		deleteCustomDialog.setDialogStateMode(CustomDialog.DialogStateMode.CENTER_PORTRAIT);
        		deleteCustomDialog.setConfirmClick(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The loading indicator is shown before the matching delete call is
						// issued.
						Loading.show(R.string.fdnavi_fd_delete_schedule_loading);
						if (mFlag == 0) {
								delIdx = new STripPlanAndTrailDel[1];
								// The plan is deleted by id, typed as emOverdue when it is expired
								// and as emValid otherwise.
								if (mTripPlanInfo.isbOverdue()) {
									
									sDel = new STripPlanAndTrailDel(mTripPlanInfo.getId(),
											TripPlanType.emOverdue);//过期行程计划
									
								} else {
									
									sDel = new STripPlanAndTrailDel(mTripPlanInfo.getId(),
											TripPlanType.emValid);//未过期行程计划
								}
								delIdx[0] = sDel;
								TripPlanAndTrailOperationWidget.delTripPlanOrTrail(delIdx);
						} else if(mFlag==1) {
							//删除运动轨迹（包括轨迹和绘制轨迹）
							delIdx = new STripPlanAndTrailDel[1];
							// A trail of type emTrajectory keeps that type. Every other trail type
							// is deleted as emRecording.
							if (mTrailInfo.getType()==TripPlanType.emTrajectory){
								sDel = new STripPlanAndTrailDel(mTrailInfo.getTrail_id(),
										TripPlanType.emTrajectory);
							}else {
								sDel = new STripPlanAndTrailDel(mTrailInfo.getTrail_id(),
										TripPlanType.emRecording);								
							}
							delIdx[0] = sDel;
							TripPlanAndTrailOperationWidget.delTripPlanOrTrail(delIdx);
						}else{
							
							// Footprints are removed by their hash instead of through the
							// array-based delete.
							TripPlanAndTrailOperationWidget.delDest(mstTripDest.getHash());
						}
						// The confirmation closes only after the delete call has been issued.
						deleteCustomDialog.dismiss();
					}
				});
        		deleteCustomDialog.setCancelClick(new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling closes only the confirmation. The action sheet was already
						// dismissed and stays closed.
						deleteCustomDialog.dismiss();
					}
				});
        		deleteCustomDialog.show();
                }
			
		});
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			//点击取消按钮
			@Override
			public void onClick(View v) {
				// Cancel closes the sheet and leaves the stored entry and flag unchanged until the
				// next setSelect...Mode call.
				customDialog.dismiss();
			}
		});
	}
	@Override
	public void showDialog() {
		super.showDialog();
	}
	
	
}
