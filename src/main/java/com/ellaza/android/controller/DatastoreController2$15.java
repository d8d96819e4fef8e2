/*
 * Runnable that starts a download or upgrade of the captured key through the datastore manager. It
 * dismisses the loading indicator only after that call, the opposite order to the resume and retry
 * variants.
 */
package com.ellaza.android.controller;

import com.ellaza.android.util.Loading;

class DatastoreController2$15 implements Runnable {
    final DatastoreController2 controller;
    final String key;

    DatastoreController2$15(DatastoreController2 controller, String key) {
        this.controller = controller;
        this.key = key;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.controller.mAmityDatastoreManager.downloadOrUpgradeItem(this.key);
        Loading.dismiss();
    }
}
