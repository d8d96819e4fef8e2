/*
 * Requests share links and registers track shares through the FDNaviTestService API, signing each
 * request with the current time and the user id held by UserCommondata. Each method stores its
 * Retrofit call in the inherited mCall field and enqueues it, so only the most recent request
 * stays referenced there. Results go to a CommonPresenterListener: onComplete with the response
 * body on success, onFail otherwise. getShareCode is private and is reached only through
 * getTravelShareCode.
 */
package com.fenmerex.navi.presenter.sharecode;

import com.fenmerex.navi.api.FDNaviTestService;
import com.fenmerex.navi.model.AddTrackModel;
import com.fenmerex.navi.model.ShareCodeModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.fenmerex.navi.utils.HttpUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取分享码
 */

public class ShareCodePresenter extends BasePresenterImpl {
    /**
     * 获取分享码
     *
     * @param shareType 分享类型
     * @param shareId 分享标识
     * @param travelId 行程ID
     * @param commonPresenterListener
     */
    private void getShareCode(int shareType,String shareId, int travelId, final CommonPresenterListener<ShareCodeModel> commonPresenterListener) {
        // One timestamp feeds both the signature and the time parameter, so the two always match.
        long time = HttpUtils.getSystemTime();
        String signStr = HttpUtils.getSignUserId("/user/share/getsharelink", "" + time);
        mCall = FDNaviTestService.getFDNaviService().
            getShareCode(UserCommondata.getG_instance().getFdUserId() + "", time + "", signStr, UserCommondata.getG_instance().getAuthMode(), shareType, shareId, travelId);
        mCall.enqueue(new Callback<ShareCodeModel>() {
            @Override
            public void onResponse(Call<ShareCodeModel> call, Response<ShareCodeModel> response) {
                // Success needs a non-null body whose code is 0. Any other code, a missing body,
                // or an HTTP error without a body reports onFail(null).
                if (response.body() != null && response.body().getCode() == 0) {
                    commonPresenterListener.onComplete(response.body());
                } else {
                    commonPresenterListener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<ShareCodeModel> call, Throwable t) {
                // Network or conversion failures are printed and then reported as onFail(null),
                // the same signal as a rejected response.
                t.printStackTrace();
                commonPresenterListener.onFail(null);
            }
        });
    }

    public void getTravelShareCode(int travelId, CommonPresenterListener<ShareCodeModel> listener) {
        // Travel sharing fixes share type 0 and share id "gpstrack".
        getShareCode(0, "gpstrack", travelId, listener);
    }


/**
 * * 增加轨迹分享
 * @param alternativeId 标识ID
 */
    public void addTrack(String alternativeId, final CommonPresenterListener<AddTrackModel> commonPresenterListener) {
        // A null id returns without a request or any listener call, so the caller gets no callback
        // at all.
        if(alternativeId == null) {
            return;
        }
        long time = HttpUtils.getSystemTime();
        String signStr = HttpUtils.getSignUserId("/user/share/addTrackShare", "" + time);
        mCall = FDNaviTestService.getFDNaviService().
                addTrackShare(UserCommondata.getG_instance().getFdUserId() + "", time + "", signStr, UserCommondata.getG_instance().getAuthMode(), alternativeId);
        mCall.enqueue(new Callback<AddTrackModel>() {
            @Override
            public void onResponse(Call<AddTrackModel> call, Response<AddTrackModel> response) {
                // A null body fails first. After that, because && binds tighter than ||, the
                // success test reads: code 0, or code 1063 with a message containing "轨迹分享已存在"
                // (track share already exists). An existing share therefore counts as success.
                if(response.body() == null) {
                    commonPresenterListener.onFail(null);
                } else if(response.body().getCode() == 0 ||
                        response.body().getCode() == 1063 &&  response.body().getErrmsg() != null && response.body().getErrmsg().contains("轨迹分享已存在")) {
                    commonPresenterListener.onComplete(response.body());
                } else if( response.body().getCode() == 1063 &&  response.body().getErrmsg() != null && response.body().getErrmsg().contains("不能添加自己的轨迹数据到分享")){
                    commonPresenterListener.onFail(response.body());
                } else {
                    commonPresenterListener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<AddTrackModel> call, Throwable t) {
                t.printStackTrace();
                commonPresenterListener.onFail(null);
            }
        });
    }
}
