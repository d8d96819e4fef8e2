package com.ellaza.android.controller;

import java.util.List;

class DatastoreController2$14 implements Runnable {
    final /* synthetic */ DatastoreController2 this$0;
    final /* synthetic */ List val$list;

    DatastoreController2$14(DatastoreController2 datastoreController2, List list) {
        this.this$0 = datastoreController2;
        this.val$list = list;
    }

    @Override // java.lang.Runnable
    public void run() {
        DatastoreController2 datastoreController2 = this.this$0;
        List<String> list = this.val$list;
        // The array is sized to the list, so toArray fills it in place; an empty list still gets
        // checked.
        String[] keyArray = new String[list.size()];
        if (datastoreController2.isStorageEnough((String[]) list.toArray(keyArray))) {
            // The list itself, not the array, is handed on to the update.
            this.this$0.updateAllDownloadedInner(this.val$list, true);
        } else {
            this.this$0.noticeStorageNotEnough();
        }
    }
}
