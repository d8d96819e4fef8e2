/*
 * Builds the concrete vehicle-item binding by walking the inflated tree once and routing each
 * identified view into the parent's fields. The static id-to-slot table fixes the array index each
 * view lands in, and the private constructor reads those indices back when calling super. A
 * dirty-flag long guarded by synchronized(this) links invalidateAll, hasPendingBindings and
 * executeBindings. With no variables or expressions, a binding pass only clears the flags.
 */
package com.welvivik.transportation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvivik.transportation.R;

public class ListItemVehicleManagerBindingImpl extends ListItemVehicleManagerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root; for example R.id.image_vehicle_state maps to 1, so
        // bindings[1] becomes imageVehicleState.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_vehicle_state, 1);
        sViewsWithIds.put(R.id.txt_vehicle_plateNum, 2);
        sViewsWithIds.put(R.id.txt_vehicle_register_date, 3);
        sViewsWithIds.put(R.id.image_vehicle, 4);
        sViewsWithIds.put(R.id.txt_vehicle_type, 5);
        sViewsWithIds.put(R.id.txt_vehicle_towing, 6);
        sViewsWithIds.put(R.id.txt_transport_certificate_No, 7);
        sViewsWithIds.put(R.id.txt_vehicle_owner, 8);
        sViewsWithIds.put(R.id.btn_vehicle_authentication, 9);
        sViewsWithIds.put(R.id.btn_vehicle_unbind, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ListItemVehicleManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots are the root plus the ten ids above; the count must exceed the highest slot,
        // 10, or that view falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ListItemVehicleManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means no observable fields are tracked; each index here must
        // match the table, for example bindings[9] for R.id.btn_vehicle_authentication.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // The root is slot 0 and must really be a LinearLayout, or this cast throws
        // ClassCastException.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings used to recognise the root, then setRootTag stores this
        // binding on root so later lookups on that view return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns true for any id and value but stores nothing, so no variable can change a view.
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
            // Copying and resetting under the lock makes hasPendingBindings report false after
            // this pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
