package com.ellaza.android.controller;

import java.util.List;

class DatastoreController2$9 implements Runnable {
    final /* synthetic */ DatastoreController2 this$0;
    final /* synthetic */ List val$downloadingList;

    DatastoreController2$9(DatastoreController2 datastoreController2, List list) {
        this.this$0 = datastoreController2;
        this.val$downloadingList = list;
    }

    @Override // java.lang.Runnable
    public void run() {
        DatastoreController2 datastoreController2 = this.this$0;
        List<String> list = this.val$downloadingList;
        // The array is sized to the list so toArray fills it; the storage check covers every key.
        String[] keyArray = new String[list.size()];
        if (datastoreController2.isStorageEnough((String[]) list.toArray(keyArray))) {
            // The list itself, not the array, is passed on to resumeAllDownloadsInner.
            this.this$0.resumeAllDownloadsInner(this.val$downloadingList, 1, true);
        } else {
            this.this$0.noticeStorageNotEnough();
        }
    }
}
