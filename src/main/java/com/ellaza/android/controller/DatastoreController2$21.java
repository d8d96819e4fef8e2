package com.ellaza.android.controller;

import android.content.DialogInterface;

class DatastoreController2$21 implements DialogInterface.OnClickListener {
    final /* synthetic */ DatastoreController2 this$0;

    DatastoreController2$21(DatastoreController2 datastoreController2) {
        this.this$0 = datastoreController2;
    }

    /**
     * Every button closes the controller's custom dialog; the button index is ignored.
     */
    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        this.this$0.customDialog.dismiss();
    }
}
