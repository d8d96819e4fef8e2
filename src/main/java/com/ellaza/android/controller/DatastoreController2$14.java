/*
 * Runnable that copies the captured key list into a String array and asks the controller whether
 * storage is enough for all of those keys. If it is, the controller updates the whole list with
 * the flag true; if not, it shows the storage notice.
 */
package com.ellaza.android.controller;

import java.util.List;

class DatastoreController2$14 implements Runnable {
    final DatastoreController2 controller;
    final List list;

    DatastoreController2$14(DatastoreController2 controller, List list) {
        this.controller = controller;
        this.list = list;
    }

    @Override // java.lang.Runnable
    public void run() {
        List<String> list = this.list;
        String[] keyArray = new String[list.size()];
        if (this.controller.isStorageEnough(list.toArray(keyArray))) {
            this.controller.updateAllDownloadedInner(this.list, true);
        } else {
            this.controller.noticeStorageNotEnough();
        }
    }
}
