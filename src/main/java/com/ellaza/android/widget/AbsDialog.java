/*
 * Abstract Dialog base that sets the contract concrete dialogs must fill in. It covers the title
 * icon, single, confirm and cancel button texts and click listeners, the message, a middle content
 * view, orientation changes and removing the buttons. Most text and icon setters come in pairs,
 * one taking a value and one a resource id. The constructors pass straight to Dialog, and getColor
 * resolves colours through LayoutUtils.
 */
package com.ellaza.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.ellaza.android.mapbarmap.core.util.LayoutUtils;

public abstract class AbsDialog extends Dialog {

    /**
     * Protected, so only subclasses can set the cancelable flag and cancel listener at
     * construction.
     */
    protected AbsDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public AbsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public AbsDialog(Context context) {
        super(context);
    }

    public abstract void setTitleIcon(Drawable icon);

    public abstract void setTitleIcon(int resId);

    public abstract void setSingleText(int resId);

    public abstract void setSingleText(CharSequence text);

    public abstract void setConfirmText(CharSequence text);

    public abstract void setConfirmText(int resId);

    public abstract void setCancelText(CharSequence text);

    public abstract void setCancelText(int resId);

    public abstract void setMessage(CharSequence message);

    public abstract void setMessage(int resId);

    public abstract void setMiddleView(View contentView);

    public abstract void setCancelClick(DialogInterface.OnClickListener listener);

    public abstract void setConfirmClick(DialogInterface.OnClickListener listener);

    public abstract void setSingleClick(DialogInterface.OnClickListener listener);

    public abstract void orientationChanged();

    public abstract void noneButton();

    /**
     * Delegates to LayoutUtils.getColorById rather than reading the dialog's own Context
     * resources.
     */
    protected int getColor(int colorId) {
        return LayoutUtils.getColorById(colorId);
    }

}
