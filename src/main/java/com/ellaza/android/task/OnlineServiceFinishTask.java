/*
 * Completes immediately without doing any work.
 */
package com.ellaza.android.task;

public class OnlineServiceFinishTask extends BaseTask {

    @Override
    public void excute() {
      complate();
    }
}
