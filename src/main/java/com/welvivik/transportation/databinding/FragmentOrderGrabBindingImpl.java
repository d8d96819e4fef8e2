/*
 * Connects the fragment_order_grab views to an OrderGrabFragment.GrabInfoPresenter and a
 * GrabOrderListInfo through dirty bits: setInfoPresenter sets 0x1, setInfo sets 0x2 and
 * invalidateAll sets 0x4, and each setter then requests a rebind. executeBindings later takes and
 * clears those bits under the object lock and refreshes only what depends on them. The price
 * field's text watcher follows the presenter, the goods name text follows the info, and the eight
 * click listeners are attached only on a full refresh. Each click listener carries an id that
 * _internalCallbackOnClick switches on to call one presenter method, reading the presenter at
 * click time. AfterTextChangedImpl is the reusable adapter that forwards price edits to the
 * presenter.
 */
package com.welvivik.transportation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvivik.transportation.R;

/**
 * Implements the OnClickListener.Listener interface so the click listener objects built in the
 * constructor can call back into _internalCallbackOnClick.
 */
public class FragmentOrderGrabBindingImpl extends FragmentOrderGrabBinding implements com.welvivik.transportation.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Maps id-only views to array slots 11 through 30; slots 0 through 10 are taken by the
        // root and the ten views that carry bindings, which gives the 31 slots passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rel_status_bar, 11);
        sViewsWithIds.put(R.id.lay_map, 12);
        sViewsWithIds.put(R.id.lay_top, 13);
        sViewsWithIds.put(R.id.txt_scope, 14);
        sViewsWithIds.put(R.id.lay_center, 15);
        sViewsWithIds.put(R.id.lay_bottom, 16);
        sViewsWithIds.put(R.id.txt_pickup_title, 17);
        sViewsWithIds.put(R.id.txt_pickup_time, 18);
        sViewsWithIds.put(R.id.txt_start_name, 19);
        sViewsWithIds.put(R.id.txt_start_addr, 20);
        sViewsWithIds.put(R.id.lay1, 21);
        sViewsWithIds.put(R.id.txt_waybill_name, 22);
        sViewsWithIds.put(R.id.txt_waybill_unit_price, 23);
        sViewsWithIds.put(R.id.txt_end_name, 24);
        sViewsWithIds.put(R.id.txt_end_addr, 25);
        sViewsWithIds.put(R.id.txt_vehicle, 26);
        sViewsWithIds.put(R.id.img_vehicle, 27);
        sViewsWithIds.put(R.id.txt_train, 28);
        sViewsWithIds.put(R.id.img_train, 29);
        sViewsWithIds.put(R.id.group_price, 30);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private com.welvivik.transportation.databinding.FragmentOrderGrabBindingImpl.AfterTextChangedImpl mInfoPresenterAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged;
    /**
     * One click listener per clickable view, eight in all; each is final and created once, so the
     * same object is reattached on every full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback27;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback25;
    @Nullable
    private final android.view.View.OnClickListener mCallback26;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    /**
     * mapBindings walks root and fills a 31-element array, using the slot numbers in sViewsWithIds
     * plus 0 to 10 for the bound views; the private constructor then unpacks that array.
     */
    public FragmentOrderGrabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private FragmentOrderGrabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange returns false;
        // each cast picks its view by slot number, so it must agree with the slot that view was
        // stored in.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (com.welvivik.transportation.view.EmptyStatusBar) bindings[11]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            );
        // Clears the tags on the bound views in slots 1 to 10 now that mapping has located them.
        this.btnBack.setTag(null);
        this.btnChooseTrain.setTag(null);
        this.btnChooseVehicle.setTag(null);
        this.btnClear.setTag(null);
        this.btnOrderGrabbingConfirm.setTag(null);
        this.btnPosition.setTag(null);
        this.btnVehicleIdentify.setTag(null);
        this.btnVehicleIdentifyTrain.setTag(null);
        this.etWaybillPrice.setTag(null);
        // The root RelativeLayout sits in slot 0 and is kept here because the base class has no
        // field for it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtGoodsName.setTag(null);
        // Tags root with this binding so that a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback27 = new com.welvivik.transportation.generated.callback.OnClickListener(this, 7);
        mCallback28 = new com.welvivik.transportation.generated.callback.OnClickListener(this, 8);
        mCallback25 = new com.welvivik.transportation.generated.callback.OnClickListener(this, 5);
        mCallback26 = new com.welvivik.transportation.generated.callback.OnClickListener(this, 6);
        mCallback23 = new com.welvivik.transportation.generated.callback.OnClickListener(this, 3);
        mCallback24 = new com.welvivik.transportation.generated.callback.OnClickListener(this, 4);
        mCallback21 = new com.welvivik.transportation.generated.callback.OnClickListener(this, 1);
        mCallback22 = new com.welvivik.transportation.generated.callback.OnClickListener(this, 2);
        // Sets the full-refresh bit so the first executeBindings pass attaches listeners and binds
        // both variables even if neither setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which replaces the field's initial all-ones value and
                // any earlier bits. No work is lost, because 0x4 alone satisfies every mask
                // executeBindings tests (0x4, 0x5 and 0x6).
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, even 0x4 alone, means executeBindings still has work to do.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes by variable id: 1 goes to setInfoPresenter and 10 goes to setInfo, matching the
        // ids those setters pass to notifyPropertyChanged. Any other id returns false and changes
        // nothing, and a value of the wrong type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (1 == variableId) {
            setInfoPresenter((com.welvivik.transportation.modules.order.OrderGrabFragment.GrabInfoPresenter) variable);
        }
        else if (10 == variableId) {
            setInfo((com.welvivik.transportation.modules.order.model.GrabOrderListInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfoPresenter(@Nullable com.welvivik.transportation.modules.order.OrderGrabFragment.GrabInfoPresenter InfoPresenter) {
        // The presenter is stored before bit 0x1 is set inside the lock, so any executeBindings
        // that sees the bit also sees the new presenter.
        this.mInfoPresenter = InfoPresenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 1 and then only schedules the rebind instead of running
        // it now.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setInfo(@Nullable com.welvivik.transportation.modules.order.model.GrabOrderListInfo Info) {
        // Bit 0x2 affects only the goods name. For example, a call here alone leaves the flags at
        // 0x2, so executeBindings sets txtGoodsName and leaves the listeners and text watcher
        // untouched.
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered (field count 0), so no field change can ever
        // trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a setter running concurrently either
        // lands before the snapshot or sets fresh bits for another pass, and its change is never
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoGoodsName = null;
        com.welvivik.transportation.modules.order.OrderGrabFragment.GrabInfoPresenter infoPresenter = mInfoPresenter;
        com.welvivik.transportation.modules.order.model.GrabOrderListInfo info = mInfo;
        com.welvivik.transportation.databinding.FragmentOrderGrabBindingImpl.AfterTextChangedImpl infoPresenterAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = null;

        // Mask 0x5 covers a presenter change or a full refresh. With a presenter, the single
        // AfterTextChangedImpl is created on first use, then reused and pointed at the current
        // presenter; with a null presenter the local stays null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (infoPresenter != null) {
                    // read infoPresenter::afterTextChanged
                    infoPresenterAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = (((mInfoPresenterAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged == null) ? (mInfoPresenterAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged = new com.welvivik.transportation.databinding.FragmentOrderGrabBindingImpl.AfterTextChangedImpl()) : mInfoPresenterAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged).setValue(infoPresenter));
                }
        }
        // Mask 0x6 covers an info change or a full refresh; a null info leaves infoGoodsName null,
        // so the goods name text is set from null.
        if ((dirtyFlags & 0x6L) != 0) {



                if (info != null) {
                    // read info.goodsName
                    infoGoodsName = info.getGoodsName();
                }
        }
        // The listeners depend on neither variable, because the presenter is read at click time,
        // so they are attached only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnBack.setOnClickListener(mCallback21);
            this.btnChooseTrain.setOnClickListener(mCallback25);
            this.btnChooseVehicle.setOnClickListener(mCallback23);
            this.btnClear.setOnClickListener(mCallback27);
            this.btnOrderGrabbingConfirm.setOnClickListener(mCallback28);
            this.btnPosition.setOnClickListener(mCallback22);
            this.btnVehicleIdentify.setOnClickListener(mCallback24);
            this.btnVehicleIdentifyTrain.setOnClickListener(mCallback26);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Replaces the previous pass's watcher with one whose only callback is after-text;
            // with a null presenter that argument is null, so price edits reach no presenter.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etWaybillPrice, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)infoPresenterAfterTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterAfterTextChanged, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtGoodsName, infoGoodsName);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each listener was built with; an id outside 1 to 8 matches no case
        // and does nothing.
        switch(sourceId) {
            case 7: {
                // localize variables for thread safety
                com.welvivik.transportation.modules.order.OrderGrabFragment.GrabInfoPresenter infoPresenter = mInfoPresenter;
                // A presenter that is still null at click time, for example before
                // setInfoPresenter has been called, makes the click a silent no-op.
                if (infoPresenter != null) {


                    infoPresenter.onBtnClearClick();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                com.welvivik.transportation.modules.order.OrderGrabFragment.GrabInfoPresenter infoPresenter = mInfoPresenter;
                if (infoPresenter != null) {


                    infoPresenter.onBtnGrabConfirmClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.welvivik.transportation.modules.order.OrderGrabFragment.GrabInfoPresenter infoPresenter = mInfoPresenter;
                if (infoPresenter != null) {


                    infoPresenter.onBtnChooseTrainClick();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                com.welvivik.transportation.modules.order.OrderGrabFragment.GrabInfoPresenter infoPresenter = mInfoPresenter;
                if (infoPresenter != null) {


                    infoPresenter.onBtnVehicleIdentifyTrainClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.welvivik.transportation.modules.order.OrderGrabFragment.GrabInfoPresenter infoPresenter = mInfoPresenter;
                if (infoPresenter != null) {


                    infoPresenter.onBtnChooseVehicleClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.welvivik.transportation.modules.order.OrderGrabFragment.GrabInfoPresenter infoPresenter = mInfoPresenter;
                if (infoPresenter != null) {


                    infoPresenter.onBtnVehicleIdentifyClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                com.welvivik.transportation.modules.order.OrderGrabFragment.GrabInfoPresenter infoPresenter = mInfoPresenter;
                if (infoPresenter != null) {


                    infoPresenter.onBtnBackClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.welvivik.transportation.modules.order.OrderGrabFragment.GrabInfoPresenter infoPresenter = mInfoPresenter;
                if (infoPresenter != null) {


                    // Id 2 comes from btnPosition, whose handler name differs from the button's
                    // name.
                    infoPresenter.onBackToPositionClick();
                }
                break;
            }
        }
    }
    /**
     * Adapts the presenter's afterTextChanged to the binding adapter's AfterTextChanged interface
     * and holds one presenter at a time.
     */
    public static class AfterTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.welvivik.transportation.modules.order.OrderGrabFragment.GrabInfoPresenter value;
        public AfterTextChangedImpl setValue(com.welvivik.transportation.modules.order.OrderGrabFragment.GrabInfoPresenter value) {
            this.value = value;
            // Returning null for a null presenter lets executeBindings pass the result straight to
            // setTextWatcher, so no watcher is left pointing at a missing presenter.
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable arg0) {
            // Forwards the Editable unchanged; executeBindings hands this object out only after a
            // non-null setValue, so value is set whenever this runs.
            this.value.afterTextChanged(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): infoPresenter
        flag 1 (0x2L): info
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
