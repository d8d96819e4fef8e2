/*
 * Runnable that first closes the loading indicator and then asks the controller's datastore
 * manager to resume the downloading items for the captured key.
 */
package com.ellaza.android.controller;

import com.ellaza.android.util.Loading;

class DatastoreController2$10 implements Runnable {
    final DatastoreController2 controller;
    final String key;

    DatastoreController2$10(DatastoreController2 controller, String key) {
        this.controller = controller;
        this.key = key;
    }

    @Override // java.lang.Runnable
    public void run() {
        Loading.dismiss();
        this.controller.mAmityDatastoreManager.resumeDownloadingItems(this.key);
    }
}
