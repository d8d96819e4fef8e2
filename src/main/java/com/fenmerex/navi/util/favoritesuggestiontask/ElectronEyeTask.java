/*
 * Syncs one user-added speed-camera record with the server's journey history, choosing add, update
 * or delete from its local status. Each request carries a history entry of type
 * HISTORY_TYPE_ELECTRON_EYE keyed by the record's hash. Its data is converted by ElectronEyeModel.
 * After the server confirms, the local change runs through ElectronEyeProvideUtil on the shared
 * single-thread executor, which keeps local writes off the callback thread and in submission
 * order. Records with any other status are left alone.
 */
package com.fenmerex.navi.util.favoritesuggestiontask;

import com.fenmerex.navi.model.JourneyHistoryModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.journey.JourneyPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.HttpUtils;
import com.ellaza.android.mapbarmap.db.DBUserCameraData;
import com.ellaza.android.mapbarmap.db.ElectronEyeProvideUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ElectronEyeTask extends Task {
    private DBUserCameraData dbUserCameraData;

    @Override
    public void run() {
        super.run();
        if (dbUserCameraData == null){
            return;
        }
        try {
            //执行添加操作
            if(dbUserCameraData.getLocalStatus() == HttpUtils.LOCAL_STATUS_ADD){
                // Add and edit send the same entry and differ only in addHistory versus
                // updateHistory. Unlike the vehicle task, the converted data is not checked for
                // null before sending.
                JourneyHistoryModel.DataBeanX historyBean = new JourneyHistoryModel.DataBeanX();
                historyBean.setHistoryType(JourneyPresenter.HISTORY_TYPE_ELECTRON_EYE);
                historyBean.setHash(dbUserCameraData.getHash());
                historyBean.setDatetime(dbUserCameraData.getUpdateTime());
                historyBean.setData(ElectronEyeModel.toElectronEyeModel(dbUserCameraData));
                new JourneyPresenter().addHistory(historyBean, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object presenter) {

                        HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                //修改本地状态
                                dbUserCameraData.setLocalStatus(HttpUtils.LOCAL_STATUS_DEFAULT);
                                // The status goes back to default before the row is rewritten, so
                                // the stored row shows the record as synced. The row is matched by
                                // the same hash the server received.
                                ElectronEyeProvideUtil.updateElectronEyeByHash(GlobalUtil.getContext(), dbUserCameraData);
                            }
                        });


                    }

                    @Override
                    public void onFail(Object presenter) {

                    }
                });
            } else if (dbUserCameraData.getLocalStatus() == HttpUtils.LOCAL_STATUS_EDIT) {
                JourneyHistoryModel.DataBeanX historyBean = new JourneyHistoryModel.DataBeanX();
                historyBean.setHistoryType(JourneyPresenter.HISTORY_TYPE_ELECTRON_EYE);
                historyBean.setHash(dbUserCameraData.getHash());
                historyBean.setDatetime(dbUserCameraData.getUpdateTime());
                historyBean.setData(ElectronEyeModel.toElectronEyeModel(dbUserCameraData));
                new JourneyPresenter().updateHistory(historyBean, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object presenter) {
                        HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                //修改本地状态
                                dbUserCameraData.setLocalStatus(HttpUtils.LOCAL_STATUS_DEFAULT);
                                // Same write-back as the add branch, and it also runs only after
                                // the server accepts the change.
                                ElectronEyeProvideUtil.updateElectronEyeByHash(GlobalUtil.getContext(), dbUserCameraData);
                            }
                        });

                    }

                    @Override
                    public void onFail(Object presenter) {

                    }
                });
            } else if(dbUserCameraData.getLocalStatus() == HttpUtils.LOCAL_STATUS_DELETE){
                // The hash goes to the server as a string in a one-element list. For example, 7
                // becomes ["7"].
                int hash = dbUserCameraData.getHash();
                List<String> hashs = new ArrayList<>();
                hashs.add(hash+"");
                new JourneyPresenter().deleteHistory(JourneyPresenter.HISTORY_TYPE_ELECTRON_EYE, hashs, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object presenter) {
                        HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The local record is deleted only once the server confirms. Until
                                // then it stays with its delete status.
                                ElectronEyeProvideUtil.deleteElectronEye(GlobalUtil.getContext(), dbUserCameraData);
                            }
                        });

                    }

                    @Override
                    public void onFail(Object presenter) {

                    }
                });
            }
        } catch (Exception e){
            // Failures while building or sending a request are logged and swallowed. The record's
            // status is unchanged.
            Log.e("ElectronEyeTask", "Failed to sync user camera record", e);
        }
    }

    public DBUserCameraData getDbUserCameraData() {
        return dbUserCameraData;
    }

    public void setDbUserCameraData(DBUserCameraData dbUserCameraData) {
        this.dbUserCameraData = dbUserCameraData;
    }
}
