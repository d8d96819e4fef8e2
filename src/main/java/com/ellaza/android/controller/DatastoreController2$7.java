package com.ellaza.android.controller;

import com.ellaza.android.util.Loading;

class DatastoreController2$7 implements Runnable {
    final /* synthetic */ DatastoreController2 this$0;
    final /* synthetic */ String val$key;

    DatastoreController2$7(DatastoreController2 datastoreController2, String key) {
        this.this$0 = datastoreController2;
        this.val$key = key;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Pauses first and dismisses loading after; if pausing throws, the indicator stays shown.
        this.this$0.mAmityDatastoreManager.pauseDownloadingItems(this.val$key);
        Loading.dismiss();
    }
}
