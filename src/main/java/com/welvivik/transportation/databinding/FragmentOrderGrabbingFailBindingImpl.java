/*
 * Binds the order-grab failure screen. The constructor maps the inflated views into slots, clears
 * their binding tags and queues a first rebind. executeBindings then attaches one click listener
 * to btnReturnOrder. The presenter is stored by setOrderTakingFailPresenter, or by setVariable
 * with id 3, and is read only when a click arrives, so it can be set or replaced before or after
 * binding without rewiring the button. Pending work is tracked in mDirtyFlags under
 * synchronized(this): bit 0x1 marks a presenter change and bit 0x2 marks the one-time listener
 * setup.
 */
package com.welvivik.transportation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentOrderGrabbingFailBindingImpl extends FragmentOrderGrabbingFailBinding implements com.welvivik.transportation.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // titleBar and txt_grab_message are located by resource id into slots 2 and 3; slot 0 is
        // the root and slot 1 the tagged return button.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.welvivik.transportation.R.id.titleBar, 2);
        sViewsWithIds.put(com.welvivik.transportation.R.id.txt_grab_message, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback20;

    public FragmentOrderGrabbingFailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 root LinearLayout, 1 return button, 2 title bar, 3 message text; the
        // private constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentOrderGrabbingFailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (com.welvivik.transportation.view.TitleBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Binding tags are cleared once the views are mapped, and setRootTag then ties this
        // binding to the root view.
        this.btnReturnOrder.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback20 = new com.welvivik.transportation.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial flag value with just 0x2, so the first executeBindings
        // wires the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setOrderTakingFailPresenter((com.welvivik.transportation.modules.order.OrderTakingFailFragment.OrderTakingFailPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOrderTakingFailPresenter(@Nullable com.welvivik.transportation.modules.order.OrderTakingFailFragment.OrderTakingFailPresenter OrderTakingFailPresenter) {
        this.mOrderTakingFailPresenter = OrderTakingFailPresenter;
        synchronized(this) {
            // Bit 0x1 causes no view work in executeBindings, because the listener reads the
            // presenter at click time; it keeps hasPendingBindings true until the next pass clears
            // it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and reset under the lock, so a change made during this pass sets
            // fresh bits for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.welvivik.transportation.modules.order.OrderTakingFailFragment.OrderTakingFailPresenter orderTakingFailPresenter = mOrderTakingFailPresenter;
        // Example: after invalidateAll the flags are 0x2 and the listener is set; after only a
        // presenter change they are 0x1, 0x1 & 0x2 is 0, and nothing is rebound.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnReturnOrder.setOnClickListener(mCallback20);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // orderTakingFailPresenter
        com.welvivik.transportation.modules.order.OrderTakingFailFragment.OrderTakingFailPresenter orderTakingFailPresenter = mOrderTakingFailPresenter;
        // orderTakingFailPresenter != null
        boolean orderTakingFailPresenterJavaLangObjectNull = false;



        // The field was read once into a local, so this check and the call below use the same
        // presenter; if no presenter has been set, the click does nothing.
        orderTakingFailPresenterJavaLangObjectNull = (orderTakingFailPresenter) != (null);
        if (orderTakingFailPresenterJavaLangObjectNull) {




            orderTakingFailPresenter.onClickBtnReturnOrder();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): orderTakingFailPresenter
        flag 1 (0x2L): null
    flag mapping end*/
}
