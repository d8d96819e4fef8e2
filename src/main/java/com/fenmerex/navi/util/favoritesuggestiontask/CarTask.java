/*
 * Syncs one locally changed vehicle record with the server's journey history, choosing add, update
 * or delete from its local status. Each server call sends a history entry of type HISTORY_TYPE_CAR
 * keyed by the record's hash. On success, the local change is written through CarProvideUtil on
 * the shared single-thread executor, so these local writes run one at a time in the order they
 * were submitted. A record whose status is none of the three is left untouched.
 */
package com.fenmerex.navi.util.favoritesuggestiontask;

import com.fenmerex.navi.model.CarModel;
import com.fenmerex.navi.model.JourneyHistoryModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.journey.JourneyPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.HttpUtils;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.db.CarProvideUtil;

import java.util.ArrayList;
import java.util.List;

public class CarTask extends Task {
    private Information information;

    @Override
    public void run() {
        super.run();
        if (information == null){
            return;
        }
        try {
            //执行添加操作
            if(information.getLocalStatus() == HttpUtils.LOCAL_STATUS_ADD){
                // The add and edit branches build the same history bean. They differ only in
                // calling addHistory or updateHistory.
                JourneyHistoryModel.DataBeanX historyBean = new JourneyHistoryModel.DataBeanX();
                historyBean.setHistoryType(JourneyPresenter.HISTORY_TYPE_CAR);
                historyBean.setHash(information.getHash());
                historyBean.setDatetime(information.getUpdateTime());
                CarModel carModel = CarModel.toCar(information);
                // If the record cannot be turned into a CarModel, nothing is sent and the local
                // status stays as it was.
                if (carModel == null){
                    return;
                }
                historyBean.setData(carModel);
                new JourneyPresenter().addHistory(historyBean, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object presenter) {
                        //修改本地状态
                        HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Resetting to the default status marks the record as synced.
                                // updateCarByHash finds the local row by the same hash that was
                                // sent to the server.
                                information.setLocalStatus(HttpUtils.LOCAL_STATUS_DEFAULT);
                                CarProvideUtil.updateCarByHash(information);
                            }
                        });
                    }

                    @Override
                    public void onFail(Object presenter) {
                    }
                });
            } else if (information.getLocalStatus() == HttpUtils.LOCAL_STATUS_EDIT) {
                JourneyHistoryModel.DataBeanX historyBean = new JourneyHistoryModel.DataBeanX();
                historyBean.setHistoryType(JourneyPresenter.HISTORY_TYPE_CAR);
                historyBean.setHash(information.getHash());
                historyBean.setDatetime(information.getUpdateTime());
                CarModel carModel = CarModel.toCar(information);
                if (carModel == null){
                    return;
                }
                historyBean.setData(carModel);
                new JourneyPresenter().updateHistory(historyBean, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object presenter) {
                        //修改本地状态
                        HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Same write-back as in the add branch, done only after the server
                                // accepts the update.
                                information.setLocalStatus(HttpUtils.LOCAL_STATUS_DEFAULT);
                                CarProvideUtil.updateCarByHash(information);
                            }
                        });
                    }

                    @Override
                    public void onFail(Object presenter) {

                    }
                });
            } else if(information.getLocalStatus() == HttpUtils.LOCAL_STATUS_DELETE){
                // The server delete takes hashes as strings, so hash 42 is sent as the one-element
                // list ["42"].
                int hash = information.getHash();
                List<String> hashs = new ArrayList<>();
                hashs.add(hash+"");
                new JourneyPresenter().deleteHistory(JourneyPresenter.HISTORY_TYPE_CAR, hashs, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object presenter) {
                        HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The local row is removed only after the server confirms the
                                // delete. A failed call keeps the row with its delete status.
                                CarProvideUtil.deleteCar(information);
                            }
                        });


                    }

                    @Override
                    public void onFail(Object presenter) {

                    }
                });
            }
        } catch (Exception e){
            // Exceptions thrown while building or sending a request are printed and swallowed, and
            // the record keeps its status.
            e.printStackTrace();
        }
    }


    public Information getInformation() {
        return information;
    }

    public void setInformation(Information information) {
        this.information = information;
    }
}
