/*
 * Runnable that first dismisses the loading indicator and then has the controller's datastore
 * manager retry the downloading items for the captured key.
 */
package com.ellaza.android.controller;

import com.ellaza.android.util.Loading;

class DatastoreController2$12 implements Runnable {
    final DatastoreController2 controller;
    final String key;

    DatastoreController2$12(DatastoreController2 controller, String key) {
        this.controller = controller;
        this.key = key;
    }

    @Override // java.lang.Runnable
    public void run() {
        Loading.dismiss();
        this.controller.mAmityDatastoreManager.retryDownloadingItems(this.key);
    }
}
