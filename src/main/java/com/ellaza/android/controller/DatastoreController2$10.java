package com.ellaza.android.controller;

import com.ellaza.android.util.Loading;

class DatastoreController2$10 implements Runnable {
    final /* synthetic */ DatastoreController2 this$0;
    final /* synthetic */ String val$key;

    DatastoreController2$10(DatastoreController2 datastoreController2, String key) {
        this.this$0 = datastoreController2;
        this.val$key = key;
    }

    /**
     * Loading is dismissed before resuming, so the indicator closes even if resuming the items
     * throws.
     */
    @Override // java.lang.Runnable
    public void run() {
        Loading.dismiss();
        this.this$0.mAmityDatastoreManager.resumeDownloadingItems(this.val$key);
    }
}
