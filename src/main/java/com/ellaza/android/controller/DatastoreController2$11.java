package com.ellaza.android.controller;

class DatastoreController2$11 implements Runnable {
    final /* synthetic */ DatastoreController2 this$0;
    final /* synthetic */ String val$key;

    DatastoreController2$11(DatastoreController2 datastoreController2, String key) {
        this.this$0 = datastoreController2;
        this.val$key = key;
    }

    /**
     * Resumes the items for this key and leaves any loading indicator untouched.
     */
    @Override // java.lang.Runnable
    public void run() {
        this.this$0.mAmityDatastoreManager.resumeDownloadingItems(this.val$key);
    }
}
