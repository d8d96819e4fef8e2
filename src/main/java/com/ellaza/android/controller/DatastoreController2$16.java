package com.ellaza.android.controller;

class DatastoreController2$16 implements Runnable {
    final /* synthetic */ DatastoreController2 this$0;
    final /* synthetic */ String val$key;

    DatastoreController2$16(DatastoreController2 datastoreController2, String key) {
        this.this$0 = datastoreController2;
        this.val$key = key;
    }

    /**
     * Downloads or upgrades the item with no storage check and no loading indicator.
     */
    @Override // java.lang.Runnable
    public void run() {
        this.this$0.mAmityDatastoreManager.downloadOrUpgradeItem(this.val$key);
    }
}
