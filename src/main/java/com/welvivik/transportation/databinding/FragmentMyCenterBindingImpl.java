/*
 * Binds the my-center fragment layout to a single click listener. The constructor locates the
 * layout's 19 views, hands them to the base class and schedules a first pass. executeBindings then
 * gives one listener to the exit button and twelve list items. A long of dirty bits, guarded by
 * synchronizing on the binding, links the steps: setOnClickListener and invalidateAll set bits and
 * request a rebind, and executeBindings takes and clears them before touching views. No observable
 * fields are tracked, so only those two calls cause work.
 */
package com.welvivik.transportation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welvivik.transportation.R;

public class FragmentMyCenterBindingImpl extends FragmentMyCenterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that carry an id but no binding expression go to slots 14 to 18 of the bindings
        // array; mapBindings fills the remaining slots from the views' binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_splash, 14);
        sViewsWithIds.put(R.id.titleBar, 15);
        sViewsWithIds.put(R.id.view_person_info, 16);
        sViewsWithIds.put(R.id.view_bill_info, 17);
        sViewsWithIds.put(R.id.list_item_version_number, 18);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll overwrites it with 0x2 before any
     * binding runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentMyCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the array mapBindings returns, one slot per located view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentMyCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local observable fields, which is why onFieldChange has nothing to handle. Several
        // parameters share ZHCommonListItemView, so a swapped slot here would still compile but
        // wire the wrong view to a field.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[13]
            , (com.welvivik.transportation.view.ZHCommonListItemView) bindings[12]
            , (com.welvivik.transportation.view.ZHCommonListItemView) bindings[6]
            , (com.welvivik.transportation.view.ZHCommonListItemView) bindings[10]
            , (com.welvivik.transportation.view.ZHCommonListItemView) bindings[8]
            , (com.welvivik.transportation.view.ZHCommonListItemView) bindings[9]
            , (com.welvivik.transportation.view.ZHCommonListItemView) bindings[5]
            , (com.welvivik.transportation.view.ZHCommonListItemView) bindings[11]
            , (com.welvivik.transportation.view.ZHCommonListItemView) bindings[7]
            , (com.welvivik.transportation.view.ZHCommonListItemView) bindings[1]
            , (com.welvivik.transportation.view.ZHCommonListItemView) bindings[3]
            , (com.welvivik.transportation.view.ZHCommonListItemView) bindings[4]
            , (com.welvivik.transportation.view.ZHCommonListItemView) bindings[18]
            , (com.welvivik.transportation.view.ZHCommonListItemView) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            , (com.welvivik.transportation.view.TitleBar) bindings[15]
            , (com.welvivik.transportation.view.MyCenterBillInfoView) bindings[17]
            , (com.welvivik.transportation.view.MyCenterPersonInfoView) bindings[16]
            , (androidx.viewpager.widget.ViewPager) bindings[14]
            );
        // Clears the tag each view carried for mapBindings; the root then receives this binding's
        // own tag.
        this.btnExit.setTag(null);
        this.listItemAccountCancel.setTag(null);
        this.listItemComplain.setTag(null);
        this.listItemCustomerServiceTelephone.setTag(null);
        this.listItemFeedback.setTag(null);
        this.listItemHelp.setTag(null);
        this.listItemPassword.setTag(null);
        this.listItemPrivacyPolicy.setTag(null);
        this.listItemQrcode.setTag(null);
        this.listItemVehicle.setTag(null);
        this.listItemVehicleCaptain.setTag(null);
        this.listItemVehicleCaptainManage.setTag(null);
        this.listItemWallet.setTag(null);
        this.scrollview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops a pending 0x1 bit, which does no harm because
                // 0x2 alone passes the 0x3 mask in executeBindings.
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
        // 9 is the variable id for the click listener; any other id changes nothing and returns
        // false so the caller can tell it was not accepted.
        if (9 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        // The field is written outside the lock; only the dirty bit is synchronized. Bit 0x1 marks
        // the listener as changed, and observers hear of it before the rebind is scheduled.
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under one lock means a setter call after this point sets a fresh
        // bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;

        // Example: right after construction the flags are 0x2, and after a later
        // setOnClickListener they include 0x1; either passes the 0x3 mask, so the listener, null
        // included, goes to all thirteen views. The version-number item, title bar, info views and
        // pager are not given it.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnExit.setOnClickListener(onClickListener);
            this.listItemAccountCancel.setOnClickListener(onClickListener);
            this.listItemComplain.setOnClickListener(onClickListener);
            this.listItemCustomerServiceTelephone.setOnClickListener(onClickListener);
            this.listItemFeedback.setOnClickListener(onClickListener);
            this.listItemHelp.setOnClickListener(onClickListener);
            this.listItemPassword.setOnClickListener(onClickListener);
            this.listItemPrivacyPolicy.setOnClickListener(onClickListener);
            this.listItemQrcode.setOnClickListener(onClickListener);
            this.listItemVehicle.setOnClickListener(onClickListener);
            this.listItemVehicleCaptain.setOnClickListener(onClickListener);
            this.listItemVehicleCaptainManage.setOnClickListener(onClickListener);
            this.listItemWallet.setOnClickListener(onClickListener);
        }
    }
}
