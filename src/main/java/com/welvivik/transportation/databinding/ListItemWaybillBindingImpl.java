/*
 * Builds the concrete waybill-item binding: one walk of the inflated tree fills a 28-slot array,
 * and the private constructor passes those slots to the parent in field order. The static table
 * decides each view's slot, so the table and the super call must agree index for index. Dirty
 * flags guarded by synchronized(this) connect invalidateAll, hasPendingBindings and
 * executeBindings. Since the item has no variables or expressions, a binding pass only resets the
 * flags.
 */
package com.welvivik.transportation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvivik.transportation.R;

public class ListItemWaybillBindingImpl extends ListItemWaybillBinding  {

    /**
     * Null, so mapBindings gets no included-layout bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots follow view ids from 1 to 27, with 0 left for the root; for example
        // R.id.btn_cancel_waybill maps to 13, which is why bindings[13] becomes btnCancelWaybill.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_veh_licence, 1);
        sViewsWithIds.put(R.id.txt_display, 2);
        sViewsWithIds.put(R.id.txt_pickup_enterprise_name, 3);
        sViewsWithIds.put(R.id.txt_pickup_area_name, 4);
        sViewsWithIds.put(R.id.lay1, 5);
        sViewsWithIds.put(R.id.txt_goods_name, 6);
        sViewsWithIds.put(R.id.txt_order_price, 7);
        sViewsWithIds.put(R.id.txt_shipping_enterprise_name, 8);
        sViewsWithIds.put(R.id.txt_shipping_area_name, 9);
        sViewsWithIds.put(R.id.ll_cargo_carrier, 10);
        sViewsWithIds.put(R.id.txt_waybill_cargo_carrier, 11);
        sViewsWithIds.put(R.id.lay_status_confirmed, 12);
        sViewsWithIds.put(R.id.btn_cancel_waybill, 13);
        sViewsWithIds.put(R.id.btn_dispatch_vehicle, 14);
        sViewsWithIds.put(R.id.lay_status_transport, 15);
        sViewsWithIds.put(R.id.btn_navi, 16);
        sViewsWithIds.put(R.id.btn_loading_upload, 17);
        sViewsWithIds.put(R.id.btn_unload_upload, 18);
        sViewsWithIds.put(R.id.lay_status_completed, 19);
        sViewsWithIds.put(R.id.btn_loading_time, 20);
        sViewsWithIds.put(R.id.btn_unload_time, 21);
        sViewsWithIds.put(R.id.lay_status_voided, 22);
        sViewsWithIds.put(R.id.txt_voided_time, 23);
        sViewsWithIds.put(R.id.txt_voided_remark, 24);
        sViewsWithIds.put(R.id.lay_status_transport_record, 25);
        sViewsWithIds.put(R.id.btn_navi_2, 26);
        sViewsWithIds.put(R.id.btn_short_transport_start, 27);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ListItemWaybillBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 is the root plus 27 views with ids; adding an id to the table needs a larger count,
        // or its slot falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ListItemWaybillBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must match the real view types: bindings[24] and bindings[23] are passed as Button
        // for txtVoidedRemark and txtVoidedTime. Those ids must therefore be Buttons in the
        // layout, or a ClassCastException follows.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[18]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[23]
            , (android.widget.TextView) bindings[11]
            );
        // The root is slot 0 and must be a LinearLayout for this cast to succeed.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag mapBindings read, then setRootTag puts this binding on root so later
        // lookups on that view return this object.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks the library to schedule the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with the single bit rather than adding to them, so the
                // initial all-ones value is narrowed here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from construction or invalidateAll until executeBindings zeroes the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and reports success without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the count is 0, so changes never trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
