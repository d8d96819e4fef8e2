/*
 * Fetches and submits restriction-region judgement data for the current user through
 * FDNaviTestService, using one asynchronous Retrofit call per method. Each method stamps its
 * request with the current time and signs its own endpoint path together with that same timestamp.
 * It also sends the user id and auth mode read from the UserCommondata singleton. Results reach
 * the caller only through the CommonPresenterListener: onComplete gets the parsed body when its
 * code is 0, and every other outcome, including transport errors, reports onFail(null).
 */
package com.fenmerex.navi.presenter.limit;

import com.fenmerex.navi.api.FDNaviTestService;
import com.fenmerex.navi.model.JudgeLimitRegionModel;
import com.fenmerex.navi.model.LimitRegionJudgeByUserModel;
import com.fenmerex.navi.model.LimitRegionJudgeModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.BasePresenterImpl;
import com.fenmerex.navi.utils.HttpUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LimitRegionPresenter extends BasePresenterImpl {

    public void getLimitRegionJudgeList(int seachType, final CommonPresenterListener<LimitRegionJudgeModel> commonPresenterListener) {
        // The timestamp is turned into a string once and reused both for signing and as a request
        // parameter, so the two always carry the same value.
        String timestamp = "" + HttpUtils.getSystemTime();
        String sign = HttpUtils.getSignUserId("/client/getlimitregionjudgelist", timestamp);
        // Assigning mCall replaces any earlier call held by this presenter, so the field only
        // refers to the latest request. The numeric user id becomes a string by concatenation with
        // an empty string.
        mCall = FDNaviTestService.getFDNaviService().getLimitRegionJudgeList(UserCommondata.getG_instance().getFdUserId() + "", timestamp, sign, seachType, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new Callback<LimitRegionJudgeModel>() {
            @Override
            public void onResponse(Call<LimitRegionJudgeModel> call, Response<LimitRegionJudgeModel> response) {
                // A missing body or any nonzero code, for example code 1, goes to onFail, and the
                // error body is not forwarded.
                if (response.body() != null && response.body().getCode() == 0) {
                    commonPresenterListener.onComplete(response.body());
                } else {
                    commonPresenterListener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<LimitRegionJudgeModel> call, Throwable t) {
                t.printStackTrace();
                commonPresenterListener.onFail(null);
            }
        });
    }

    /**
     * Posts a single judgement bean to the judge endpoint. The signed path differs from the list
     * request's because each request signs its own endpoint path.
     */
    public void judgeLimitRegion(LimitRegionJudgeModel.JudgeLimitRegionBean limitRegion, final CommonPresenterListener<JudgeLimitRegionModel> listener) {
        String timestamp = "" + HttpUtils.getSystemTime();
        String sign = HttpUtils.getSignUserId("/user/limitregion/judgelimitregion", timestamp);
        mCall = FDNaviTestService.getFDNaviService().judgeLimitRegion(UserCommondata.getG_instance().getFdUserId() + "", timestamp, sign, limitRegion, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new Callback<JudgeLimitRegionModel>() {
            @Override
            public void onResponse(Call<JudgeLimitRegionModel> call, Response<JudgeLimitRegionModel> response) {
                if (response.body() != null && response.body().getCode() == 0) {
                    listener.onComplete(response.body());
                } else {
                    listener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<JudgeLimitRegionModel> call, Throwable t) {
                t.printStackTrace();
                listener.onFail(null);
            }
        });
    }

    /**
     * Same request shape as getLimitRegionJudgeList, but it reads the per-user judgement list for
     * the given search type.
     */
    public void getLimitRegionJudgeByUser(int seachType, final CommonPresenterListener<LimitRegionJudgeByUserModel> listener) {
        String timestamp = "" + HttpUtils.getSystemTime();
        String sign = HttpUtils.getSignUserId("/user/limitregion/getlimitregionjudgebyuser", timestamp);
        mCall = FDNaviTestService.getFDNaviService().getLimitRegionJudgeByUser(UserCommondata.getG_instance().getFdUserId() + "", timestamp, sign, seachType, UserCommondata.getG_instance().getAuthMode());
        mCall.enqueue(new Callback<LimitRegionJudgeByUserModel>() {
            @Override
            public void onResponse(Call<LimitRegionJudgeByUserModel> call, Response<LimitRegionJudgeByUserModel> response) {
                if (response.body() != null && response.body().getCode() == 0) {
                    listener.onComplete(response.body());
                } else {
                    listener.onFail(null);
                }
            }

            @Override
            public void onFailure(Call<LimitRegionJudgeByUserModel> call, Throwable t) {
                t.printStackTrace();
                listener.onFail(null);
            }
        });
    }
}
