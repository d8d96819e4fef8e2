package com.fenmerex.navi.util.favoritesuggestiontask;

/**
 * 一项同步任务, 由 {@link SyncTaskManager} 依次执行。
 */
public class Task implements Runnable {

    @Override
    public void run() {
    }
}
