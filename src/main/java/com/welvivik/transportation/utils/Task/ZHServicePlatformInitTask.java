/*
 * A ZHBaseTask whose execute override has an empty body, so running it performs no work.
 */
package com.welvivik.transportation.utils.Task;

/**
 * 服务平台初始化
 */
public class ZHServicePlatformInitTask extends ZHBaseTask{

    /**
     * Non-static, so each task object keeps its own copy of this tag.
     */
    private String TAG = ZHServicePlatformInitTask.class.getSimpleName();

    @Override
    public void execute() {
    }
}
