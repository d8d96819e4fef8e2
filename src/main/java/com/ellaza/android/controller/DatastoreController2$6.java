package com.ellaza.android.controller;

class DatastoreController2$6 implements Runnable {
    final /* synthetic */ DatastoreController2 this$0;
    final /* synthetic */ String val$key;

    DatastoreController2$6(DatastoreController2 datastoreController2, String key) {
        this.this$0 = datastoreController2;
        this.val$key = key;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Core data is queued before the item, and neither happens unless storage suffices for
        // this key.
        if (this.this$0.isStorageEnough(this.val$key)) {
            this.this$0.autoDownloadOrUpgradeCoreData();
            this.this$0.mAmityDatastoreManager.downloadOrUpgradeItem(this.val$key);
        } else {
            this.this$0.noticeStorageNotEnough();
        }
    }
}
