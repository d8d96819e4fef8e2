/*
 * Dialog click listener that closes the controller's custom dialog whatever button was pressed,
 * because the which argument is never read.
 */
package com.ellaza.android.controller;

import android.content.DialogInterface;

class DatastoreController2$21 implements DialogInterface.OnClickListener {
    final DatastoreController2 controller;

    DatastoreController2$21(DatastoreController2 controller) {
        this.controller = controller;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.controller.customDialog.dismiss();
    }
}
