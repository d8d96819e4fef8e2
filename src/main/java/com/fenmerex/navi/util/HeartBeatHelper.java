/*
 * Runs a periodic session check. start schedules a runnable on the shared handler every 30
 * seconds, and each run asks the server's sync-check endpoint whether the current user's signed
 * request is still accepted. The heartbeat stops itself when no user is logged in or when the
 * server answers code 1011 with the signature-failure message. stop cancels the pending run, and
 * only one runnable is live at a time, held in myRun.
 */
package com.fenmerex.navi.util;

import com.fenmerex.navi.api.FDNaviService;
import com.fenmerex.navi.model.FDBaseModel;
import com.fenmerex.navi.presenter.FenmeRexCallBack;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.HttpUtils;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import retrofit2.Call;
import retrofit2.Response;

public class HeartBeatHelper {

	private Runnable myRun = null;

	static HeartBeatHelper g_heartbeat = null;

	/**
	 * Lazily creates the shared helper on the first call.
	 */
	public static HeartBeatHelper getInstance() {
		if (g_heartbeat == null) {
			g_heartbeat = new HeartBeatHelper();
		}
		return g_heartbeat;
	}

	/**
	 * 校验token是否还有效，签名不通过时停止心跳
	 */
	private void checkTokenValid() {
		// With no logged-in user there is nothing to check, so the heartbeat ends here.
		if (!UserCommondata.getG_instance().isG_user()) {
			stop();
			return;
		}
		// The same timestamp string is both signed and sent, so the server can verify the
		// signature against it.
		String systemTime = "" + HttpUtils.getSystemTime();
		String sign = HttpUtils.getSignUserId("/user/synccheck", systemTime);
		FDNaviService.getFDNaviService()
				.syncCheck(UserCommondata.getG_instance().getFdUserId() + "", systemTime, sign, UserCommondata.getG_instance()
						.getAuthMode())
				.enqueue(new FenmeRexCallBack<FDBaseModel>() {

					/* (non-Javadoc)
					 * @see com.fenmerex.navi.presenter.FenmeRexCallBack#onResponse(retrofit2.Call, retrofit2.Response)
					 */
					@Override
					public void onResponse(Call<FDBaseModel> call, Response<FDBaseModel> response) {
						super.onResponse(call, response);
						if (response != null && response.body() != null && response.body() instanceof FDBaseModel) {
							FDBaseModel fdBaseModel = response.body();
							// Only code 1011 with exactly this error message stops the heartbeat;
							// other codes and messages leave it running.
							if (fdBaseModel != null && fdBaseModel.getCode() == 1011) {
								if(fdBaseModel.getErrmsg().equals("签名不通过")){
									// The response arrives asynchronously, after run has already
									// posted the next check, so stopping here removes that queued
									// posting.
									HeartBeatHelper.this.stop();
								}
							}
						}
					}

					/* (non-Javadoc)
					 * @see com.fenmerex.navi.presenter.FenmeRexCallBack#onFailure(retrofit2.Call, java.lang.Throwable)
					 */
					@Override
					public void onFailure(Call<FDBaseModel> call, Throwable t) {
						super.onFailure(call, t);
					}

				}.setShowToast(false));
	}

	/**
	 * 定时器，每隔多少秒执行一次
	 */
	final static int TIME_INTERVAL = 30;

	public void start() {
		// Cancels any pending run first, so repeated start calls never leave two loops; since stop
		// clears myRun, a fresh runnable is always built below.
		stop();
		if (myRun == null) {
			myRun = new Runnable() {
				public void run() {
					checkTokenValid();
					// stop() may have run during the check; only reschedule while still active
					if (myRun == this) {
						GlobalUtil.getHandler().postDelayed(this, TIME_INTERVAL * 1000);
					}
				}
			};
		}
		// The first check fires one interval after start (30 × 1000 = 30000 ms), not immediately.
		GlobalUtil.getHandler().postDelayed(myRun, TIME_INTERVAL * 1000);
	}

	public void stop() {
		if (myRun != null) {
			GlobalUtil.getHandler().removeCallbacks(myRun);
			myRun = null;
		}
	}
}
