package com.ellaza.android.controller;

class DatastoreController2$17 implements Runnable {
    final /* synthetic */ DatastoreController2 this$0;
    final /* synthetic */ String val$key;

    DatastoreController2$17(DatastoreController2 datastoreController2, String key) {
        this.this$0 = datastoreController2;
        this.val$key = key;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Nothing is queued unless storage suffices for this key; core data is then queued before
        // resuming.
        if (this.this$0.isStorageEnough(this.val$key)) {
            this.this$0.autoDownloadOrUpgradeCoreData();
            this.this$0.mAmityDatastoreManager.resumeDownloadingItem(this.val$key);
            return;
        }
        this.this$0.noticeStorageNotEnough();
    }
}
