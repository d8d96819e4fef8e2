package com.ellaza.android.controller;

class DatastoreController2$8 implements Runnable {
    final /* synthetic */ DatastoreController2 this$0;
    final /* synthetic */ String val$key;

    DatastoreController2$8(DatastoreController2 datastoreController2, String key) {
        this.this$0 = datastoreController2;
        this.val$key = key;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Pauses the items for this key without touching any loading indicator.
        this.this$0.mAmityDatastoreManager.pauseDownloadingItems(this.val$key);
    }
}
