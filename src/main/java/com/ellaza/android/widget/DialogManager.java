/*
 * Holds, as a lazily created holder-class singleton, the one CustomDialog registered as currently
 * showing, so that code anywhere can dismiss it.
 */
package com.ellaza.android.widget;

/**
 * 用于管理{@link CustomDialog}
 */
public class DialogManager {
    private CustomDialog currentShowDialog;
    public static class InstanceHolder {
        private static final DialogManager INSTANCE = new DialogManager();
    }
    public static DialogManager getInstance() {
        return InstanceHolder.INSTANCE;
    }
    private DialogManager() {}
    public void dismissCurrentDialog() {
        if (currentShowDialog != null) {
            currentShowDialog.dismiss();
            // Cleared after dismissing, so a second call does nothing until another dialog is
            // registered.
            currentShowDialog = null;
        }
    }
    /**
     * Package-private, so only classes in this package can register a dialog.
     */
    void setCurrentShowDialog(CustomDialog currentShowDialog) {
        this.currentShowDialog = currentShowDialog;
    }
    
}
