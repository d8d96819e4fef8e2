package com.ellaza.android.controller;

class DatastoreController2$13 implements Runnable {
    final /* synthetic */ DatastoreController2 this$0;
    final /* synthetic */ String val$key;

    DatastoreController2$13(DatastoreController2 datastoreController2, String key) {
        this.this$0 = datastoreController2;
        this.val$key = key;
    }

    /**
     * Retries the items for this key without touching any loading indicator.
     */
    @Override // java.lang.Runnable
    public void run() {
        this.this$0.mAmityDatastoreManager.retryDownloadingItems(this.val$key);
    }
}
