/*
 * Asks the server for its timestamp through CommonPresenter. complate is then reached even when
 * that request throws.
 */
package com.ellaza.android.task;

import com.fenmerex.navi.presenter.login.CommonPresenter;

/**
 * 用户时间同步Task
 *
 */

public class UserTimeSyncTask extends BaseTask{
    @Override
    public void excute() {

        try {
            CommonPresenter commonPresenter = new CommonPresenter();
            // Only starts the request. This task neither reads nor stores a result.
            commonPresenter.serveTimestamp();
        } catch (Exception e) {
        }
        complate();
    }
}
