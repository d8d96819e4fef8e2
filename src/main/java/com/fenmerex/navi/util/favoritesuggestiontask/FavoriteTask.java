/*
 * Syncs one favorite place with the server's journey history, choosing add, update or delete from
 * its local status. Hash 1 is tied to the shared hasHome flag and hash 2 to hasCompany. A missing
 * flag forces an add, a successful add sets the flag, and a delete uses deleteOftenAddress instead
 * of the general favorite table. Each server reply is applied locally on the shared single-thread
 * executor, so the local writes of these tasks run one after another. Any other status is ignored.
 */
package com.fenmerex.navi.util.favoritesuggestiontask;

import com.fenmerex.navi.model.JourneyHistoryModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.journey.JourneyPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.utils.HttpUtils;
import com.ellaza.android.controller.FavoritesController;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FavoriteTask extends Task {

    private Poi poi;

    @Override
    public void run() {
        super.run();
        if (poi == null){
            return;
        }
        // If the flag says the server has no entry for hash 1 yet, the status is forced to add,
        // whatever it was. An edit or delete would otherwise target an entry the server lacks.
        if (poi.getHash() == 1 && !UserCommondata.getG_instance().isHasHome()){
            poi.setLocalStatus(HttpUtils.LOCAL_STATUS_ADD);
        }
        // Same rule for hash 2 and the hasCompany flag.
        if (poi.getHash() == 2 && !UserCommondata.getG_instance().isHasCompany()){
            poi.setLocalStatus(HttpUtils.LOCAL_STATUS_ADD);
        }
        try {
            //执行添加操作
            if(poi.getLocalStatus() == HttpUtils.LOCAL_STATUS_ADD){
                // Add and edit send the same entry of type HISTORY_TYPE_FAVORITE keyed by the
                // hash, and differ only in addHistory versus updateHistory.
                JourneyHistoryModel.DataBeanX historyBean = new JourneyHistoryModel.DataBeanX();
                historyBean.setHistoryType(JourneyPresenter.HISTORY_TYPE_FAVORITE);
                historyBean.setHash(poi.getHash());
                historyBean.setDatetime(poi.getUpdateTime());
                historyBean.setData(FavoriteModel.poi2Favorite(poi));
                new JourneyPresenter().addHistory(historyBean, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object presenter) {

                        HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                //修改本地状态
                                if (poi.getHash() == 1){
                                    // For hashes 1 and 2 the add is recorded only in the shared
                                    // flag. The local favorite row is not rewritten, and its
                                    // status field stays unchanged.
                                    UserCommondata.getG_instance().setHasHome(true);
                                } else if (poi.getHash() == 2){
                                    UserCommondata.getG_instance().setHasCompany(true);
                                } else {
                                    // Other favorites are marked synced and rewritten, with the
                                    // row matched by the same hash sent to the server.
                                    poi.setLocalStatus(HttpUtils.LOCAL_STATUS_DEFAULT);
                                    FavoriteProviderUtil.updateFavoriteByHash(GlobalUtil.getContext(), poi);
                                }
                            }
                        });


                    }

                    @Override
                    public void onFail(Object presenter) {

                    }
                });
            } else if (poi.getLocalStatus() == HttpUtils.LOCAL_STATUS_EDIT) {
                JourneyHistoryModel.DataBeanX historyBean = new JourneyHistoryModel.DataBeanX();
                historyBean.setHistoryType(JourneyPresenter.HISTORY_TYPE_FAVORITE);
                historyBean.setHash(poi.getHash());
                historyBean.setDatetime(poi.getUpdateTime());
                historyBean.setData(FavoriteModel.poi2Favorite(poi));
                new JourneyPresenter().updateHistory(historyBean, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object presenter) {
                        HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                //修改本地状态
                                poi.setLocalStatus(HttpUtils.LOCAL_STATUS_DEFAULT);
                                // An edit resets and rewrites the row for every hash, including 1
                                // and 2. Unlike an add, it does not touch the flags.
                                FavoriteProviderUtil.updateFavoriteByHash(GlobalUtil.getContext(), poi);
                            }
                        });

                    }

                    @Override
                    public void onFail(Object presenter) {

                    }
                });
            } else if(poi.getLocalStatus() == HttpUtils.LOCAL_STATUS_DELETE){
                // The server expects hashes as strings, so hash 2 is sent as the list ["2"].
                int hash = poi.getHash();
                List<String> hashs = new ArrayList<>();
                hashs.add(hash+"");
                new JourneyPresenter().deleteHistory(JourneyPresenter.HISTORY_TYPE_FAVORITE, hashs, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object presenter) {
                        HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (poi.getHash() == 1){
                                    // Hash 1 and hash 2 are removed through deleteOftenAddress
                                    // with codes 2 and 3. Every other hash goes through the
                                    // general favorite table with category 1. These local deletes
                                    // run only after the server confirms.
                                    FavoritesController.InstanceHolder.favoritesController.deleteOftenAddress(2,poi);
                                } else if (poi.getHash() == 2){
                                    FavoritesController.InstanceHolder.favoritesController.deleteOftenAddress(3,poi);
                                } else {
                                    FavoriteProviderUtil.deleteDataByUniquenessAndCategory(GlobalUtil.getContext(), poi,1);
                                }
                            }
                        });

                    }

                    @Override
                    public void onFail(Object presenter) {

                    }
                });
            }
        } catch (Exception e){
            // The poi is known to be non-null here because of the early return, so the log message
            // can include its hash.
            Log.e("FavoriteTask", "Failed to sync favorite with hash " + poi.getHash(), e);
        }
    }

    public Poi getPoi() {
        return poi;
    }

    public void setPoi(Poi poi) {
        this.poi = poi;
    }
}
