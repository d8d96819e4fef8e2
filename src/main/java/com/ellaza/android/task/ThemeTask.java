/*
 * Runs theme upkeep. It deletes overdue theme files, then asks the presenter for navigation theme
 * info, and on success compares the returned list on the shared cached thread pool. The task
 * completes as soon as the request is sent, not when the result arrives.
 */
package com.ellaza.android.task;

import com.fenmerex.navi.model.ThemeListModel;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.theme.ThemePresenter;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.utils.ThemeUtils;

/**
 * 主题任务
 */
public class ThemeTask extends BaseTask {

    @Override
    public void excute() {
        // An exception from deletion or from sending the request is swallowed, so complate below
        // always runs.
        try {
            //删除过期无用文件
            ThemeUtils.getInstance().deleteOverdueTheme();
            final ThemePresenter themePresenter = new ThemePresenter();
            themePresenter.getNaviThemeInfo(new CommonPresenterListener<ThemeListModel>() {

                @Override
                public void onComplete(final ThemeListModel data) {

                    // The comparison runs on the cached pool instead of the callback's thread, and
                    // its exceptions are swallowed there.
                    HmiCommondata.getG_instance().getCachedThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ThemeUtils.getInstance().compareTheme(data);
                            } catch (Exception e) {
                            }
                        }
                    });

                }

                // A failed request is ignored and not retried.
                @Override
                public void onFail(ThemeListModel data) {

                }
            });
        } catch (Exception e) {
        }

        complate();
    }

}
