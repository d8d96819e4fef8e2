/*
 * Fetches the privacy policy with fixed client identifiers through FDNaviTestService and reports
 * it to a CommonPresenterListener; the call is kept in the inherited mCall field.
 */
package com.fenmerex.navi.presenter.user;

import com.fenmerex.navi.api.FDNaviTestService;
import com.fenmerex.navi.model.PolicyBean;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.utils.BasePresenterImpl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 隐私策略
 **/

public class PolicyPresenter extends BasePresenterImpl {
    public void getPolicy(final CommonPresenterListener<PolicyBean> commonPresenterListener) {
        mCall = FDNaviTestService.getFDNaviService().
                getPolicy("T306_SDK_Andriod", "Truck_AlexHold");
        mCall.enqueue(new Callback<PolicyBean>() {
            @Override
            public void onResponse(Call<PolicyBean> call, Response<PolicyBean> response) {
                // A missing body, a nonzero code or a null detailed field all count as failure, so
                // onComplete always receives a body whose detailed field is set.
                if (response.body() == null || response.body().code!=0 || response.body().detailed==null ) {
                    commonPresenterListener.onFail(null);
                } else {
                    commonPresenterListener.onComplete(response.body());
                }
            }

            @Override
            public void onFailure(Call<PolicyBean> call, Throwable t) {
                t.printStackTrace();
                commonPresenterListener.onFail(null);
            }
        });
    }
}
