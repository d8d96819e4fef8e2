package com.ellaza.android.controller;

import com.ellaza.android.util.Loading;

class DatastoreController2$15 implements Runnable {
    final /* synthetic */ DatastoreController2 this$0;
    final /* synthetic */ String val$key;

    DatastoreController2$15(DatastoreController2 datastoreController2, String key) {
        this.this$0 = datastoreController2;
        this.val$key = key;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Loading is dismissed only after the call returns; if it throws, the indicator stays
        // shown.
        this.this$0.mAmityDatastoreManager.downloadOrUpgradeItem(this.val$key);
        Loading.dismiss();
    }
}
