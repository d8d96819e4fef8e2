/*
 * Wires the order detail layout to its presenter. Construction locates 36 views, including four
 * row bindings included inside the second LinearLayout, and creates three click callbacks that
 * forward to the presenter. Dirty bits in one long, changed only under the binding's lock, tell
 * executeBindings what to do: 0x1 to 0x8 mark change notices from the four rows, 0x10 a new
 * presenter and 0x20 a full invalidation. Click listeners are installed only on a pass with 0x20,
 * while the rows are bound on every pass. Each click reads the presenter at that moment, so
 * replacing it needs no listener update.
 */
package com.welvivik.transportation.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welvivik.transportation.R;

public class FragmentOrderDetailBindingImpl extends FragmentOrderDetailBinding implements com.welvivik.transportation.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // 36 matches the bindings array size. The included rows land in slots 5 to 8, which the
        // constructor hands on as payment, owner name, contact and carrier in that order.
        sIncludes = new ViewDataBinding.IncludedLayouts(36);
        // the four waybill detail rows are included into the view at index 1
        sIncludes.setIncludes(1,
            new String[] {"layout_waybill_detail_item", "layout_waybill_detail_item", "layout_waybill_detail_item", "layout_waybill_detail_item"},
            new int[] {5, 6, 7, 8},
            new int[] {R.layout.layout_waybill_detail_item, R.layout.layout_waybill_detail_item, R.layout.layout_waybill_detail_item, R.layout.layout_waybill_detail_item});
        // Id-only views go to slots 9 to 35; slots 0 to 4 (root, mboundView1, layRoute,
        // layMoreInfo and btnWaybillRob) are found by mapBindings from view tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 9);
        sViewsWithIds.put(R.id.txt_order_sn, 10);
        sViewsWithIds.put(R.id.txt_line_name, 11);
        sViewsWithIds.put(R.id.txt_pickup_enterprise_name, 12);
        sViewsWithIds.put(R.id.txt_pickup_area_name, 13);
        sViewsWithIds.put(R.id.btn_increase, 14);
        sViewsWithIds.put(R.id.txt_shipping_enterprise_name, 15);
        sViewsWithIds.put(R.id.txt_shipping_area_name, 16);
        sViewsWithIds.put(R.id.img_exptend, 17);
        sViewsWithIds.put(R.id.lay_more_info_expend, 18);
        sViewsWithIds.put(R.id.lay_pickup_route, 19);
        sViewsWithIds.put(R.id.txt_pickup_addr, 20);
        sViewsWithIds.put(R.id.txt_pickup_linkman, 21);
        sViewsWithIds.put(R.id.lay_shipping_route, 22);
        sViewsWithIds.put(R.id.txt_shipping_addr, 23);
        sViewsWithIds.put(R.id.txt_shipping_linkman, 24);
        sViewsWithIds.put(R.id.txt_goods_name, 25);
        sViewsWithIds.put(R.id.line_price, 26);
        sViewsWithIds.put(R.id.rel_price, 27);
        sViewsWithIds.put(R.id.txt_title_price, 28);
        sViewsWithIds.put(R.id.txt_order_price, 29);
        sViewsWithIds.put(R.id.txt_unit_yuan, 30);
        sViewsWithIds.put(R.id.txt_unit_name, 31);
        sViewsWithIds.put(R.id.txt_waste, 32);
        sViewsWithIds.put(R.id.txt_goods_waste_name, 33);
        sViewsWithIds.put(R.id.lay_price_all, 34);
        sViewsWithIds.put(R.id.txt_order_driver_price_all, 35);
    }
    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x20.
     */
    private long mDirtyFlags = -1L;
    /**
     * Root and row container, used here only to clear their binding tags.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Each callback carries a source id that _internalCallbackOnClick switches on: 1 for layRoute,
     * 2 for layMoreInfo, 3 for btnWaybillRob.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentOrderDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private FragmentOrderDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 local fields, one per included row. onFieldChange maps id 0 to contact, 1 to owner
        // name, 2 to carrier and 3 to payment, an order that differs from the slot order.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.view.View) bindings[26]
            , (android.widget.RelativeLayout) bindings[27]
            , (com.welvivik.transportation.view.TitleBar) bindings[9]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (com.welvivik.transportation.databinding.LayoutWaybillDetailItemBinding) bindings[8]
            , (com.welvivik.transportation.databinding.LayoutWaybillDetailItemBinding) bindings[7]
            , (com.welvivik.transportation.databinding.LayoutWaybillDetailItemBinding) bindings[6]
            , (com.welvivik.transportation.databinding.LayoutWaybillDetailItemBinding) bindings[5]
            );
        // Clears the tags mapBindings used to find these views; the root then receives this
        // binding's own tag.
        this.btnWaybillRob.setTag(null);
        this.layMoreInfo.setTag(null);
        this.layRoute.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.welvivik.transportation.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.welvivik.transportation.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.welvivik.transportation.generated.callback.OnClickListener(this, 3);
        // Comes after the callbacks are created, so they exist when the first pass installs them;
        // it only requests a rebind, so no view is bound during construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, and 0x20 alone triggers the listener pass.
                // Invalidating each row as well makes the later executeBindingsOn calls bind the
                // rows in full.
                mDirtyFlags = 0x20L;
        }
        viewWaybillPayment.invalidateAll();
        viewCargoOwnerName.invalidateAll();
        viewCargoContact.invalidateAll();
        viewCargoCarrier.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True if this binding or any row has work pending; the checks stop at the first row that
        // reports some.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (viewWaybillPayment.hasPendingBindings()) {
            return true;
        }
        if (viewCargoOwnerName.hasPendingBindings()) {
            return true;
        }
        if (viewCargoContact.hasPendingBindings()) {
            return true;
        }
        if (viewCargoCarrier.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the presenter's variable id; any other id is rejected with false.
        if (6 == variableId) {
            setOrderDetailPresenter((com.welvivik.transportation.modules.order.OrderDetailFragment.OrderDetailPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrderDetailPresenter(@Nullable com.welvivik.transportation.modules.order.OrderDetailFragment.OrderDetailPresenter OrderDetailPresenter) {
        // Sets 0x10, which executeBindings does not test. The callbacks read mOrderDetailPresenter
        // at click time, so the new value takes effect on the next click without reinstalling
        // listeners.
        this.mOrderDetailPresenter = OrderDetailPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner to every row so their lifecycle-aware bindings follow the same owner as
        // this one.
        viewWaybillPayment.setLifecycleOwner(lifecycleOwner);
        viewCargoOwnerName.setLifecycleOwner(lifecycleOwner);
        viewCargoContact.setLifecycleOwner(lifecycleOwner);
        viewCargoCarrier.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Unknown local field ids fall through to false, meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewCargoContact((com.welvivik.transportation.databinding.LayoutWaybillDetailItemBinding) object, fieldId);
            case 1 :
                return onChangeViewCargoOwnerName((com.welvivik.transportation.databinding.LayoutWaybillDetailItemBinding) object, fieldId);
            case 2 :
                return onChangeViewCargoCarrier((com.welvivik.transportation.databinding.LayoutWaybillDetailItemBinding) object, fieldId);
            case 3 :
                return onChangeViewWaybillPayment((com.welvivik.transportation.databinding.LayoutWaybillDetailItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewCargoContact(com.welvivik.transportation.databinding.LayoutWaybillDetailItemBinding ViewCargoContact, int fieldId) {
        // Only field id 0 from the row counts as a change; it sets 0x1 and returns true so a
        // rebind follows. The other three handlers do the same with 0x2, 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewCargoOwnerName(com.welvivik.transportation.databinding.LayoutWaybillDetailItemBinding ViewCargoOwnerName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewCargoCarrier(com.welvivik.transportation.databinding.LayoutWaybillDetailItemBinding ViewCargoCarrier, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewWaybillPayment(com.welvivik.transportation.databinding.LayoutWaybillDetailItemBinding ViewWaybillPayment, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a change that arrives during the
        // pass sets a new bit and gets another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welvivik.transportation.modules.order.OrderDetailFragment.OrderDetailPresenter orderDetailPresenter = mOrderDetailPresenter;
        // Example: after construction the flags are 0x20, so the three listeners are installed; a
        // later presenter change sets only 0x10 and a row change only 0x1, and both skip this
        // block.
        if ((dirtyFlags & 0x20L) != 0) {

            this.btnWaybillRob.setOnClickListener(mCallback3);
            this.layMoreInfo.setOnClickListener(mCallback2);
            this.layRoute.setOnClickListener(mCallback1);
        }
        // Runs each row's pending bindings after this binding's own work, in reverse slot order.
        executeBindingsOn(viewWaybillPayment);
        executeBindingsOn(viewCargoOwnerName);
        executeBindingsOn(viewCargoContact);
        executeBindingsOn(viewCargoCarrier);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean orderDetailPresenterJavaLangObjectNull = false;
        com.welvivik.transportation.modules.order.OrderDetailFragment.OrderDetailPresenter orderDetailPresenter = mOrderDetailPresenter;
        boolean orderDetailPresenterOnBtnMoreClickAndroidViewViewNull = false;
        boolean orderDetailPresenterOnBtnGrabClickAndroidViewViewNull = false;

        // sourceId picks the presenter method: 2 calls onBtnMoreClick, 1 calls onBtnLayRouteClick
        // and 3 calls onBtnGrabClick. With no presenter set, or an id other than these three, the
        // click does nothing. The clicked View is not passed on, and each boolean local holds only
        // the null check for its case.
        switch(sourceId) {
            case 2: {
                // orderDetailPresenter != null
                orderDetailPresenterJavaLangObjectNull = (orderDetailPresenter) != (null);
                if (orderDetailPresenterJavaLangObjectNull) {


                    orderDetailPresenter.onBtnMoreClick();
                }
                break;
            }
            case 1: {
                // orderDetailPresenter != null
                orderDetailPresenterOnBtnMoreClickAndroidViewViewNull = (orderDetailPresenter) != (null);
                if (orderDetailPresenterOnBtnMoreClickAndroidViewViewNull) {


                    orderDetailPresenter.onBtnLayRouteClick();
                }
                break;
            }
            case 3: {
                // orderDetailPresenter != null
                orderDetailPresenterOnBtnGrabClickAndroidViewViewNull = (orderDetailPresenter) != (null);
                if (orderDetailPresenterOnBtnGrabClickAndroidViewViewNull) {


                    orderDetailPresenter.onBtnGrabClick();
                }
                break;
            }
        }
    }
}
