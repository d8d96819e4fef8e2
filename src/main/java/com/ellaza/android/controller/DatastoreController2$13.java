/*
 * Runnable that has the controller's datastore manager retry the downloading items for the
 * captured key and does nothing with the loading indicator.
 */
package com.ellaza.android.controller;

class DatastoreController2$13 implements Runnable {
    final DatastoreController2 controller;
    final String key;

    DatastoreController2$13(DatastoreController2 controller, String key) {
        this.controller = controller;
        this.key = key;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.controller.mAmityDatastoreManager.retryDownloadingItems(this.key);
    }
}
