/*
 * Task whose excute body is empty, so running it does nothing.
 */
package com.ellaza.android.task;

/**
 * 用户意见反馈同步
 *
 */

public class UserSuggestionSyncTask extends BaseTask{
    @Override
    public void excute() {
    }
}
