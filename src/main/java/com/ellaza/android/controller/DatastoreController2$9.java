/*
 * Runnable that copies the captured downloading list into a String array and has the controller
 * check storage for every key in it. If there is room, it hands the same list to
 * resumeAllDownloadsInner with 1 and true; otherwise it shows the storage notice.
 */
package com.ellaza.android.controller;

import java.util.List;

class DatastoreController2$9 implements Runnable {
    final DatastoreController2 controller;
    final List downloadingList;

    DatastoreController2$9(DatastoreController2 controller, List downloadingList) {
        this.controller = controller;
        this.downloadingList = downloadingList;
    }

    @Override // java.lang.Runnable
    public void run() {
        List<String> list = this.downloadingList;
        String[] keyArray = new String[list.size()];
        if (this.controller.isStorageEnough(list.toArray(keyArray))) {
            this.controller.resumeAllDownloadsInner(this.downloadingList, 1, true);
        } else {
            this.controller.noticeStorageNotEnough();
        }
    }
}
