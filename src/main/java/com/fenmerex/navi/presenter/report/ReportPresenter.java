/*
 * Extends BasePresenterImpl with two methods that each take a user id and a click listener, and a
 * callback interface that receives a Retrofit response carrying a ReportAccidentModel.
 */
package com.fenmerex.navi.presenter.report;

import android.view.View;

import com.fenmerex.navi.model.ReportAccidentModel;
import com.fenmerex.navi.utils.BasePresenterImpl;

import retrofit2.Response;

public class ReportPresenter extends BasePresenterImpl {
    public void revokeAccident(int fdUserId, int accidentId, View.OnClickListener listener) {

    }

    public void getAccidentCount(int fdUserId, View.OnClickListener listener) {

    }

    public interface GetAccidentListCallBack {
        void onEvent(Response<ReportAccidentModel> response);
    }
}
