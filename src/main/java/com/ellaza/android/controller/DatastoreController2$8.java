/*
 * Runnable that asks the controller's datastore manager to pause the downloading items for the
 * captured key and does not touch the loading indicator.
 */
package com.ellaza.android.controller;

class DatastoreController2$8 implements Runnable {
    final DatastoreController2 controller;
    final String key;

    DatastoreController2$8(DatastoreController2 controller, String key) {
        this.controller = controller;
        this.key = key;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.controller.mAmityDatastoreManager.pauseDownloadingItems(this.key);
    }
}
