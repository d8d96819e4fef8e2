package com.ellaza.android.controller;

class DatastoreController2$5 implements Runnable {
    final /* synthetic */ DatastoreController2 this$0;
    final /* synthetic */ String val$key;

    DatastoreController2$5(DatastoreController2 datastoreController2, String key) {
        this.this$0 = datastoreController2;
        this.val$key = key;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Retries after the storage check but, unlike some variants, does not queue core data
        // first.
        if (this.this$0.isStorageEnough(this.val$key)) {
            this.this$0.mAmityDatastoreManager.retryDownloadingItem(this.val$key);
        } else {
            this.this$0.noticeStorageNotEnough();
        }
    }
}
