/*
 * Concrete binding for the telephone screen, built around three included item layouts. Its static
 * tables tell mapBindings that the root in slot 0 includes the item layout into slots 1 to 3, and
 * that the title bar sits in slot 4. Invalidation, pending checks, the lifecycle owner and binding
 * execution are each passed on to all three nested bindings. mDirtyFlags keeps one bit per include
 * plus a catch-all bit. onFieldChange routes local field ids 0, 1 and 2 to layoutTelephone3,
 * layoutTelephone2 and layoutTelephone1, setting bits 0x1, 0x2 and 0x4.
 */
package com.welvivik.transportation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvivik.transportation.R;

public class FragmentCustomerServiceTelephoneBindingImpl extends FragmentCustomerServiceTelephoneBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: the root, three includes and the title bar. setIncludes(0, ...) records, for
        // the root view at index 0, the three include tags, their slots 1, 2 and 3, and the layout
        // each one inflates.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"layout_item_customer_service_telephone", "layout_item_customer_service_telephone", "layout_item_customer_service_telephone"},
            new int[] {1, 2, 3},
            new int[] {com.welvivik.transportation.R.layout.layout_item_customer_service_telephone,
                com.welvivik.transportation.R.layout.layout_item_customer_service_telephone,
                com.welvivik.transportation.R.layout.layout_item_customer_service_telephone});
        sViewsWithIds = new android.util.SparseIntArray();
        // The title bar is the only plain view with an id, so it takes the slot after the
        // includes.
        sViewsWithIds.put(R.id.titleBar, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentCustomerServiceTelephoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 must equal the size given to IncludedLayouts, or the slot indices above
        // would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCustomerServiceTelephoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 reserves one observed field per nested binding. Slots 1 to 3
        // hold binding objects rather than views, so they are cast to
        // LayoutItemCustomerServiceTelephoneBinding.
        super(bindingComponent, root, 3
            , (com.welvivik.transportation.databinding.LayoutItemCustomerServiceTelephoneBinding) bindings[1]
            , (com.welvivik.transportation.databinding.LayoutItemCustomerServiceTelephoneBinding) bindings[2]
            , (com.welvivik.transportation.databinding.LayoutItemCustomerServiceTelephoneBinding) bindings[3]
            , (com.welvivik.transportation.view.TitleBar) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the catch-all bit, flag 3 (0x8L). The per-include bits stay clear
                // because each child is invalidated directly below.
                mDirtyFlags = 0x8L;
        }
        layoutTelephone1.invalidateAll();
        layoutTelephone2.invalidateAll();
        layoutTelephone3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked after this binding's own flags, so one child with pending work
        // keeps the whole screen pending. For example, pending work in layoutTelephone2 alone
        // still makes this return true.
        if (layoutTelephone1.hasPendingBindings()) {
            return true;
        }
        if (layoutTelephone2.hasPendingBindings()) {
            return true;
        }
        if (layoutTelephone3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner down so every included binding observes with the same lifecycle owner
        // as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        layoutTelephone1.setLifecycleOwner(lifecycleOwner);
        layoutTelephone2.setLifecycleOwner(lifecycleOwner);
        layoutTelephone3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids are assigned in reverse field order: 0 is layoutTelephone3 and 2 is
        // layoutTelephone1. Any other id returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutTelephone3((com.welvivik.transportation.databinding.LayoutItemCustomerServiceTelephoneBinding) object, fieldId);
            case 1 :
                return onChangeLayoutTelephone2((com.welvivik.transportation.databinding.LayoutItemCustomerServiceTelephoneBinding) object, fieldId);
            case 2 :
                return onChangeLayoutTelephone1((com.welvivik.transportation.databinding.LayoutItemCustomerServiceTelephoneBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTelephone3(com.welvivik.transportation.databinding.LayoutItemCustomerServiceTelephoneBinding object, int fieldId) {
        // A fieldId of 0 means the nested object changed as a whole. Changes to any other single
        // property return false here.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 is flag 0 in the flag mapping, the bit reserved for
                    // layoutTelephone3.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTelephone2(com.welvivik.transportation.databinding.LayoutItemCustomerServiceTelephoneBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 is flag 1, the bit reserved for layoutTelephone2.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutTelephone1(com.welvivik.transportation.databinding.LayoutItemCustomerServiceTelephoneBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 is flag 2, the bit reserved for layoutTelephone1.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are zeroed under the lock before the children run, so an invalidation
            // raised by a child during its pass schedules a new pass.
            mDirtyFlags = 0;
        }
        // Runs each child's bindings in field order 1, 2, 3, after this binding's own (empty)
        // work.
        executeBindingsOn(layoutTelephone1);
        executeBindingsOn(layoutTelephone2);
        executeBindingsOn(layoutTelephone3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutTelephone3
        flag 1 (0x2L): layoutTelephone2
        flag 2 (0x4L): layoutTelephone1
        flag 3 (0x8L): null
    flag mapping end*/
}
