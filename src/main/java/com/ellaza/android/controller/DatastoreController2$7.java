/*
 * Runnable that asks the controller's datastore manager to pause the downloading items for the
 * captured key and then dismisses the loading indicator once that call returns.
 */
package com.ellaza.android.controller;

import com.ellaza.android.util.Loading;

class DatastoreController2$7 implements Runnable {
    final DatastoreController2 controller;
    final String key;

    DatastoreController2$7(DatastoreController2 controller, String key) {
        this.controller = controller;
        this.key = key;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.controller.mAmityDatastoreManager.pauseDownloadingItems(this.key);
        Loading.dismiss();
    }
}
