/*
 * Syncs one search-history entry with the server's journey history, choosing add, update or delete
 * from its local status. Each request sends an entry of type HISTORY_TYPE_SUGGESTION keyed by the
 * entry's hash, built by SuggestionModel. After the server confirms, SuggestionUtils applies the
 * change locally on the shared single-thread executor, so these writes run in order and off the
 * callback thread. Entries with any other status are skipped.
 */
package com.fenmerex.navi.util.favoritesuggestiontask;

import com.fenmerex.navi.model.JourneyHistoryModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.journey.JourneyPresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.HttpUtils;
import com.fenmerex.navi.utils.SuggestionUtils;
import com.ellaza.android.bean.search.SearchHistoryBean;

import java.util.ArrayList;
import java.util.List;

public class SuggestionTask extends Task {
    private SearchHistoryBean searchHistoryBean;

    @Override
    public void run() {
        super.run();
        if (searchHistoryBean == null){
            return;
        }
        try {
            //执行添加操作
            if(searchHistoryBean.getLocalStatus() == HttpUtils.LOCAL_STATUS_ADD){
                // Add and edit send the same entry and differ only in calling addHistory or
                // updateHistory.
                JourneyHistoryModel.DataBeanX historyBean = new JourneyHistoryModel.DataBeanX();
                historyBean.setHistoryType(JourneyPresenter.HISTORY_TYPE_SUGGESTION);
                historyBean.setHash(searchHistoryBean.getHash());
                // The time field here is read with getUpdatetime, in this exact spelling, and is
                // sent as the history entry's datetime.
                historyBean.setDatetime(searchHistoryBean.getUpdatetime());
                historyBean.setData(SuggestionModel.SearchHistory2Suggestion(searchHistoryBean));
                new JourneyPresenter().addHistory(historyBean, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object presenter) {
                        //这里需要把改动修改到本地
                        HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                //修改本地状态
                                searchHistoryBean.setLocalStatus(HttpUtils.LOCAL_STATUS_DEFAULT);
                                // Resetting to the default status marks the entry as synced before
                                // it is written back by hash. The second argument is passed as
                                // false in both the add and edit branches.
                                SuggestionUtils.getInstance().updateSuggestionByHash(searchHistoryBean, false);
                            }
                        });


                    }

                    @Override
                    public void onFail(Object presenter) {

                    }
                });
            } else if (searchHistoryBean.getLocalStatus() == HttpUtils.LOCAL_STATUS_EDIT) {
                JourneyHistoryModel.DataBeanX historyBean = new JourneyHistoryModel.DataBeanX();
                historyBean.setHistoryType(JourneyPresenter.HISTORY_TYPE_SUGGESTION);
                historyBean.setHash(searchHistoryBean.getHash());
                historyBean.setDatetime(searchHistoryBean.getUpdatetime());
                historyBean.setData(SuggestionModel.SearchHistory2Suggestion(searchHistoryBean));
                new JourneyPresenter().updateHistory(historyBean, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object presenter) {
                        HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                //修改本地状态
                                searchHistoryBean.setLocalStatus(HttpUtils.LOCAL_STATUS_DEFAULT);
                                // Same write-back as the add branch, done only after the server
                                // accepts the update.
                                SuggestionUtils.getInstance().updateSuggestionByHash(searchHistoryBean, false);
                            }
                        });

                    }

                    @Override
                    public void onFail(Object presenter) {

                    }
                });
            } else if(searchHistoryBean.getLocalStatus() == HttpUtils.LOCAL_STATUS_DELETE){
                // The server delete takes hashes as strings in a list, so hash 15 becomes ["15"].
                int hash = searchHistoryBean.getHash();
                List<String> hashs = new ArrayList<>();
                hashs.add(hash+"");
                new JourneyPresenter().deleteHistory(JourneyPresenter.HISTORY_TYPE_SUGGESTION, hashs, 0, new CommonPresenterListener() {
                    @Override
                    public void onComplete(Object presenter) {
                        HmiCommondata.getG_instance().getSingleThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // The local entry is deleted only after the server confirms the
                                // delete.
                                SuggestionUtils.getInstance().deleteSuggestion(searchHistoryBean);
                            }
                        });

                    }

                    @Override
                    public void onFail(Object presenter) {
                    }
                });
            }
        } catch (Exception e){
            // Exceptions thrown while building or sending a request are printed and swallowed. The
            // entry's status stays as it was.
            e.printStackTrace();
        }
    }

    public SearchHistoryBean getSearchHistoryBean() {
        return searchHistoryBean;
    }

    public void setSearchHistoryBean(SearchHistoryBean searchHistoryBean) {
        this.searchHistoryBean = searchHistoryBean;
    }
}
