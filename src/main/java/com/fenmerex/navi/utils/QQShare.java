/*
 * Shares a route's share code as plain text through an ACTION_SEND intent aimed at the QQ app's
 * JumpActivity. A single static Tencent instance is created lazily by the first constructor call
 * and shared by every later instance. shareToQQ flattens the trail's start and end points into an
 * SShareInfo. ShareCodeGen turns that into the message text, and the method then launches a
 * chooser. If the chooser launch throws, it starts the targeted intent directly instead.
 */
package com.fenmerex.navi.utils;

import android.content.Context;
import android.content.Intent;

import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.sharecode.SShareInfo;
import com.fenmerex.navi.util.sharecode.ShareCodeGen;
import com.ellaza.trail.TrailInfo;
import com.tencent.tauth.Tencent;

/**
 * QQ分享
 */

public class QQShare {
	public static Tencent mTencent;
	private Context context;

	public QQShare(Context context) {
		this.context = context;
		if (mTencent == null){
			// The instance is created only once per process, with the app ID from QQLogin; later
			// constructors reuse it whatever context they pass.
			mTencent = Tencent.createInstance(
					QQLogin.QQ_APP_ID,
					context);
		}
	}
	
	/**
	 * 分享用的线路码
	 */
	public void shareToQQ(TrailInfo	trailInfo,String sharecode,Context context) {
		// The context parameter, not the field set in the constructor, is the one used to start
		// the activity below.
		SShareInfo sShareInfo = new SShareInfo();
		sShareInfo.userName = UserCommondata.getG_instance().getUserInfoModel()
				.getNickName();
		sShareInfo.startName = trailInfo.getStartName().getName();
		// The last element of getEndName is the destination and any earlier ones become via points
		// in order; for example, length 3 fills viaName[0], viaName[1] and takes endName from
		// index 2. Lengths 0 or above 4 hit default and leave endName unset.
		switch (trailInfo.getEndName().length) {
		case 1:
			sShareInfo.endName = trailInfo.getEndName()[0].getName();
			break;
		case 2:
			sShareInfo.viaName[0] = trailInfo.getEndName()[0].getName();
			sShareInfo.endName = trailInfo.getEndName()[1].getName();
			break;
		case 3:
			sShareInfo.viaName[0] = trailInfo.getEndName()[0].getName();
			sShareInfo.viaName[1] = trailInfo.getEndName()[1].getName();
			sShareInfo.endName = trailInfo.getEndName()[2].getName();
			break;
		case 4:
			sShareInfo.viaName[0] = trailInfo.getEndName()[0].getName();
			sShareInfo.viaName[1] = trailInfo.getEndName()[1].getName();
			sShareInfo.viaName[2] = trailInfo.getEndName()[2].getName();
			sShareInfo.endName = trailInfo.getEndName()[3].getName();
			break;
		default:
			break;
		}
		sShareInfo.shareCode = sharecode;
		Intent shareIntent = new Intent();
		shareIntent.setAction("android.intent.action.SEND");
		shareIntent.putExtra(Intent.EXTRA_TEXT,
				ShareCodeGen.genJurneyCode(sShareInfo));
		shareIntent.setType("text/plain");
		// setClassName pins the QQ activity, and the chooser wraps that pinned intent.
		try {
			shareIntent
					.setClassName("com.tencent.mobileqq",
							"com.tencent.mobileqq.activity.JumpActivity");
			Intent chooserIntent = Intent.createChooser(shareIntent, "选择分享途径");
			if (chooserIntent == null) {
				return;
			}
			context.startActivity(chooserIntent);
		} catch (Exception e) {
			// If the chooser launch fails, the pinned intent is started directly; if this call
			// also throws, the exception propagates to the caller.
			context.startActivity(shareIntent);
		}
	}
}
