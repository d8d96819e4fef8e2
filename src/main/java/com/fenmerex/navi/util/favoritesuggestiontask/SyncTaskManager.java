/*
 * Is an eagerly created singleton. addTask only queues the Runnable and returns; because the
 * executor has one worker, a long task delays every later one.
 */
package com.fenmerex.navi.util.favoritesuggestiontask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 同步任务队列: 任务在一个后台线程上按加入的顺序执行。
 */
public class SyncTaskManager {

    private static final SyncTaskManager instance = new SyncTaskManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private SyncTaskManager() {
    }

    public static SyncTaskManager getInstance() {
        return instance;
    }

    public void addTask(Task task) {
        executor.execute(task);
    }
}
