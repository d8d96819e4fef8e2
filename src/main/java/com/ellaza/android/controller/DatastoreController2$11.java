/*
 * Runnable that asks the controller's datastore manager to resume the downloading items for the
 * captured key and leaves any loading indicator as it is.
 */
package com.ellaza.android.controller;

class DatastoreController2$11 implements Runnable {
    final DatastoreController2 controller;
    final String key;

    DatastoreController2$11(DatastoreController2 controller, String key) {
        this.controller = controller;
        this.key = key;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.controller.mAmityDatastoreManager.resumeDownloadingItems(this.key);
    }
}
