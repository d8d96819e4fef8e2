/*
 * Binds the order-grab success screen. Views are mapped into five slots, and two click listeners
 * are created with source ids 1 and 2. The first executeBindings pass attaches them to
 * btnCheckWaybill and btnReturnOrder. Both listeners route into _internalCallbackOnClick, which
 * switches on the source id and forwards to the presenter read at click time. The presenter
 * arrives through setOrderTakingSuccessPresenter or setVariable with id 2. mDirtyFlags, guarded by
 * synchronized(this), uses 0x1 for a presenter change and 0x2 for the one-time listener setup.
 */
package com.welvivik.transportation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentOrderGrabbingSuccessBindingImpl extends FragmentOrderGrabbingSuccessBinding implements com.welvivik.transportation.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The title bar and dispatch button are found by resource id into slots 3 and 4; slots 1
        // and 2 hold the tagged check-waybill and return buttons, and slot 0 the root.
        sViewsWithIds.put(com.welvivik.transportation.R.id.titleBar, 3);
        sViewsWithIds.put(com.welvivik.transportation.R.id.btn_dispatch_vehicle, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public FragmentOrderGrabbingSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots; the super call reads them out of index order (1, 4, 2, 3) to match the
        // parameter order btnCheckWaybill, btnDispatchVehicle, btnReturnOrder, titleBar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentOrderGrabbingSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[2]
            , (com.welvivik.transportation.view.TitleBar) bindings[3]
            );
        // Only the tagged views need their tags cleared; btnDispatchVehicle was located by id and
        // gets no listener in this class.
        this.btnCheckWaybill.setTag(null);
        this.btnReturnOrder.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.welvivik.transportation.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.welvivik.transportation.generated.callback.OnClickListener(this, 1);
        // Sets the flags to exactly 0x2, dropping the all-ones initial field value, and requests
        // the first binding pass.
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
        // Id 2 is the only variable accepted; any other id returns false and leaves the presenter
        // unchanged.
        if (2 == variableId) {
            setOrderTakingSuccessPresenter((com.welvivik.transportation.modules.order.OrderTakingSuccessFragment.OrderTakingSuccessPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOrderTakingSuccessPresenter(@Nullable com.welvivik.transportation.modules.order.OrderTakingSuccessFragment.OrderTakingSuccessPresenter OrderTakingSuccessPresenter) {
        this.mOrderTakingSuccessPresenter = OrderTakingSuccessPresenter;
        synchronized(this) {
            // Example: flags at 0 become 0x1, hasPendingBindings turns true, and the next
            // executeBindings clears them without rebinding, since 0x1 & 0x2 is 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
            // Reset under the lock so bits set by a concurrent setter during this pass survive for
            // the next one.
            mDirtyFlags = 0;
        }
        com.welvivik.transportation.modules.order.OrderTakingSuccessFragment.OrderTakingSuccessPresenter orderTakingSuccessPresenter = mOrderTakingSuccessPresenter;
        // Listeners are attached only on the 0x2 pass; they fetch the presenter at click time, so
        // a later presenter swap needs no rewiring.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnCheckWaybill.setOnClickListener(mCallback4);
            this.btnReturnOrder.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // orderTakingSuccessPresenter != null
        boolean orderTakingSuccessPresenterJavaLangObjectNull = false;
        // orderTakingSuccessPresenter
        com.welvivik.transportation.modules.order.OrderTakingSuccessFragment.OrderTakingSuccessPresenter orderTakingSuccessPresenter = mOrderTakingSuccessPresenter;


        // A source id other than 1 or 2 matches no case and does nothing; a null presenter makes
        // either case a no-op.
        switch(sourceId) {
            case 1: {
                // orderTakingSuccessPresenter != null
                orderTakingSuccessPresenterJavaLangObjectNull = (orderTakingSuccessPresenter) != (null);
                if (orderTakingSuccessPresenterJavaLangObjectNull) {

                    orderTakingSuccessPresenter.onClickBtnCheckWaybill();
                }
                break;
            }
            case 2: {
                // orderTakingSuccessPresenter != null
                orderTakingSuccessPresenterJavaLangObjectNull = (orderTakingSuccessPresenter) != (null);
                if (orderTakingSuccessPresenterJavaLangObjectNull) {

                    orderTakingSuccessPresenter.onClickBtnReturnOrder();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): orderTakingSuccessPresenter
        flag 1 (0x2L): null
    flag mapping end*/
}
