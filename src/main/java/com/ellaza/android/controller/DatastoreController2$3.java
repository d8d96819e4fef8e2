package com.ellaza.android.controller;

class DatastoreController2$3 implements Runnable {
    final /* synthetic */ DatastoreController2 this$0;
    final /* synthetic */ String val$key;

    DatastoreController2$3(DatastoreController2 datastoreController2, String key) {
        this.this$0 = datastoreController2;
        this.val$key = key;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Storage is checked for this key alone; only when it passes is core data queued before
        // the item.
        if (this.this$0.isStorageEnough(this.val$key)) {
            this.this$0.autoDownloadOrUpgradeCoreData();
            this.this$0.addDownloadOrUpgrade(this.val$key);
            return;
        }
        this.this$0.noticeStorageNotEnough();
    }
}
