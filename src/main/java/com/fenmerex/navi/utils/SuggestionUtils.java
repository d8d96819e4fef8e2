/*
 * Stores search-history suggestions locally through SuggestionProviderUtil and mirrors them to the
 * server through JourneyPresenter. Each online flow writes the local row first and then calls the
 * server. Server or request failures leave a local status (add, edit or delete) on the row. A
 * guest user or a missing network connection means local-only work with merge handling.
 * setTableName picks the provider table from the current user ID.
 */
package com.fenmerex.navi.utils;

import com.fenmerex.navi.model.JourneyHistoryModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.journey.JourneyPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.commondata.UserCommondata;
import com.fenmerex.navi.util.favoritesuggestiontask.SuggestionModel;
import com.ellaza.android.bean.search.SearchHistoryBean;
import com.ellaza.android.manager.NetStatusManager;
import com.ellaza.android.mapbarmap.db.SuggestionProviderUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.ArrayList;
import java.util.List;

public class SuggestionUtils {

    // ============================ 单例 ============================//
    public static SuggestionUtils getInstance() {
        return SuggestionUtils.InstanceHolder.suggestionUtils;
    }
    // ============================ 单例 ============================//

    // ============================ local ============================//

    public int insertSuggestion(SearchHistoryBean bean, boolean isNeedMerge) {
        return SuggestionProviderUtil.insertOrUpdateSuggestionBean(bean, isNeedMerge);
    }

    public void deleteSuggestion(SearchHistoryBean bean) {
        SuggestionProviderUtil.deleteSuggestionByHash(bean);
    }

    public int insertSuggestionByHash(SearchHistoryBean bean, boolean isNeedMerge) {
        return SuggestionProviderUtil.insertOrUpdateSuggestionBeanByHash(bean, isNeedMerge);
    }

    public int updateSuggestionByHash(SearchHistoryBean bean, boolean isNeedMerge) {
        return SuggestionProviderUtil.updateSuggestionBeanByHash(bean, isNeedMerge);
    }

    // ============================ local ============================//

    // ============================ http ============================//
    public void addSuggestionToHttp(SearchHistoryBean searchHistoryBean) {
        // Returns early for null, or for an empty keyword with no POI. A POI whose custom name is
        // the fixed current-location label is never stored either.
        if (searchHistoryBean == null || (searchHistoryBean.getKeyword().equals("") && searchHistoryBean.getPoi() == null)) {
            return;
        }
        if(searchHistoryBean.getPoi() != null){
            if(searchHistoryBean.getPoi().getCustomName() != null && searchHistoryBean.getPoi().getCustomName().equals("我的位置")){
                return;
            }
        }
        // The same category value 5 is what clearSuggestionToHttp deletes by.
        searchHistoryBean.setCategoryFlag(5);
        // True when the user is not logged in or offline; for example, a logged-in user without
        // network still gets true. The row is then written locally with merge on and the method
        // returns.
        boolean isNeedMerge = !UserCommondata.getG_instance().isG_user() || !NetStatusManager.getInstance().isConnected();
        if (isNeedMerge) {// 需要合并数据
            HttpUtils.setAllIsNeedShowMergeDialog();
        }
        // A fresh hash and time are assigned on every call and are reused below in the server
        // request.
        searchHistoryBean.setHash(HttpUtils.getHash());
        searchHistoryBean.setUpdatetime(HttpUtils.getSystemTime());
        int state = insertSuggestion(searchHistoryBean, isNeedMerge);
        // The insert result selects the server call: 0 adds, 1 updates, -1 stops. Any other value
        // sends nothing.
        if (isNeedMerge || state == -1) {
            return;
        }
        try {
            JourneyHistoryModel.DataBeanX  dataBeanX = new JourneyHistoryModel.DataBeanX();
            dataBeanX.setHistoryType(JourneyPresenter.HISTORY_TYPE_SUGGESTION);
            dataBeanX.setHash(searchHistoryBean.getHash());
            dataBeanX.setDatetime(searchHistoryBean.getUpdatetime());
            dataBeanX.setData(SuggestionModel.SearchHistory2Suggestion(searchHistoryBean));
            if (state == 0) {// 添加
                new JourneyPresenter().addHistory(dataBeanX,0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onFail(Object o) {
                        // A failed add keeps the row locally, marked as a pending add and
                        // rewritten without merge.
                        searchHistoryBean.setLocalStatus(HttpUtils.LOCAL_STATUS_ADD);
                        insertSuggestion(searchHistoryBean, false);
                    }
                });
            } else if (state == 1) {
                new JourneyPresenter().updateHistory(dataBeanX, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onFail(Object o) {
                        searchHistoryBean.setLocalStatus(HttpUtils.LOCAL_STATUS_EDIT);
                        insertSuggestion(searchHistoryBean, false);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while building the request marks the row as a pending add, even when
            // the insert result was 1.
            searchHistoryBean.setLocalStatus(HttpUtils.LOCAL_STATUS_ADD);
            insertSuggestion(searchHistoryBean, false);
        }
    }

    public void deleteSuggestionTpHttp(SearchHistoryBean searchHistoryBean) {
        if (searchHistoryBean == null) {
            return;
        }
        // A hash of 0 is treated as nothing to delete.
        if (searchHistoryBean.getHash() == 0) {
            return;
        }
        boolean isNeedMerge = !UserCommondata.getG_instance().isG_user() || !NetStatusManager.getInstance().isConnected();
        if (isNeedMerge) {
            searchHistoryBean.setLocalStatus(HttpUtils.LOCAL_STATUS_DELETE);
            updateSuggestionByHash(searchHistoryBean, false);
            return;
        }
        // The row is marked deleted locally before the server call. It is physically removed only
        // after server success, on the shared single-thread executor; on failure the deletion mark
        // stays.
        searchHistoryBean.setLocalStatus(HttpUtils.LOCAL_STATUS_DELETE);
        updateSuggestionByHash(searchHistoryBean, false);
        try {
            int hash = searchHistoryBean.getHash();
            List<String> hashList1 = new ArrayList<>();
            hashList1.add(hash + "");
            new JourneyPresenter().deleteHistory(JourneyPresenter.HISTORY_TYPE_SUGGESTION, hashList1, 0, new CommonPresenterListener() {
                @Override
                public void onComplete(Object o) {
                    HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            SuggestionProviderUtil.deleteSuggestionByHash(searchHistoryBean);
                        }
                    });
                }

                @Override
                public void onFail(Object o) {

                }
            });
        } catch (Exception e) {
        }
    }

    public void clearSuggestionToHttp() {
        // 数据库清空
        SuggestionProviderUtil.setLocalDeleteAll();
        new JourneyPresenter().removeHistory(JourneyPresenter.HISTORY_TYPE_SUGGESTION, 0, new CommonPresenterListener() {
            @Override
            public void onComplete(Object o) {
                SuggestionProviderUtil.deleteSuggestion(GlobalUtil.getContext(), null, 5);
            }

            @Override
            public void onFail(Object o) {

            }
        });
    }

    public void setTableName(){
        int fdUserId = UserCommondata.getG_instance().getFdUserId();
        SuggestionProviderUtil.querySetTableName(GlobalUtil.getContext(), fdUserId);
    }

    public static final class InstanceHolder {
        public static final SuggestionUtils suggestionUtils = new SuggestionUtils();
    }
    // ============================ http ============================//

}
