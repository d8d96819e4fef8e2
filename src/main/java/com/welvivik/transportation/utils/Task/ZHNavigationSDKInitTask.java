/*
 * A ZHBaseTask whose execute override has an empty body, so running it performs no work.
 */
package com.welvivik.transportation.utils.Task;

// 导航SDK初始化
public class ZHNavigationSDKInitTask extends ZHBaseTask{

    /**
     * Non-static, so each task object keeps its own copy of this tag.
     */
    private String TAG = ZHNavigationSDKInitTask.class.getSimpleName();

    @Override
    public void execute() {
    }
}
