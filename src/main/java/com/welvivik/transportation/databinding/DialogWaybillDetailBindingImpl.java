/*
 * Concrete binding for the waybill detail dialog. Its constructor maps the inflated tree into an
 * eight-slot array, passes the seven views that carry ids to the parent in its parameter order,
 * and then marks itself dirty. The layout has no variables or observed fields, so mDirtyFlags
 * carries a single bit and executeBindings only clears it. Every read or write of mDirtyFlags
 * happens under the instance lock.
 */
package com.welvivik.transportation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvivik.transportation.R;

public class DialogWaybillDetailBindingImpl extends DialogWaybillDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its index in the array filled by mapBindings. Index 0 is the root
        // LinearLayout, so these ids are numbered from 1 to 7.
        sViewsWithIds.put(R.id.btn_close, 1);
        sViewsWithIds.put(R.id.txt_pickUp_name, 2);
        sViewsWithIds.put(R.id.txt_pickUp_address, 3);
        sViewsWithIds.put(R.id.txt_pickUp_contacts, 4);
        sViewsWithIds.put(R.id.txt_shipping_name, 5);
        sViewsWithIds.put(R.id.txt_shipping_address, 6);
        sViewsWithIds.put(R.id.txt_shipping_contacts, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogWaybillDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 is one root slot plus the seven ids in sViewsWithIds. sIncludes is null
        // because this layout includes nothing.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogWaybillDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots follow XML order while the parent expects alphabetical order, so each cast
        // picks its slot by id. For example, txtPickUpAddress is read from slot 3
        // (txt_pickUp_address) and txtPickUpName from slot 2. The count 0 means no fields are
        // observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to recognise the root. setRootTag then ties
        // the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the only dirty bit and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is flag 0, the catch-all bit and the only one this binding has.
                mDirtyFlags = 0x1L;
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
        return variableSet;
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
            // The flags are copied and zeroed under the lock. If an invalidation arrives during
            // the pass, it sets a new bit and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
