/*
 * Concrete binding for the waybill complaint layout that wires user input to the presenter.
 * mapBindings fills five slots: the root LinearLayout at 0, the EditText at 1, the Button at 2,
 * and the TitleBar and TextView at 3 and 4 from the id table. Two dirty bits drive
 * executeBindings: setting the presenter sets bit 0, and invalidateAll sets bit 1. The click
 * listener is installed only when bit 1 is set, while the text watcher is rebuilt on either bit.
 * Clicks arrive through an OnClickListener that calls _internalCallbackOnClick with source id 1,
 * and text edits go through AfterTextChangedImpl; both forward to the current presenter.
 */
package com.welvivik.transportation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welvivik.transportation.R;

public class FragmentWaybillComplainBindingImpl extends FragmentWaybillComplainBinding  implements com.welvivik.transportation.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the unbound views are listed; the EditText and Button, which carry bindings, get
        // slots 1 and 2 from their layout tags instead.
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.txt_num, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallbackConfirm;
    /**
     * Created lazily on the first pass that has a non-null presenter, then reused; only the
     * presenter reference inside it is swapped.
     */
    private com.welvivik.transportation.databinding.FragmentWaybillComplainBindingImpl.AfterTextChangedImpl mAfterTextChanged;

    public FragmentWaybillComplainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentWaybillComplainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (com.welvivik.transportation.view.TitleBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the binding markers that mapBindings used to find these two views.
        this.btnConfirm.setTag(null);
        this.etComplainContent.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackConfirm = new com.welvivik.transportation.generated.callback.OnClickListener(this, 1);
        // Must run after mCallbackConfirm is assigned, because the first executeBindings installs
        // that listener on the button.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 1, which also reaches the text watcher branch because the mask 0x3
                // covers it; bit 0 alone would skip installing the click listener.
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
        // 7 is the id this binding uses for the presenter; any other id returns false so the
        // caller knows it was ignored.
        if (7 == variableId) {
            setWayBillComplainPresenter((com.welvivik.transportation.modules.waybill.WaybillComplainFragment.WayBillComplainPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWayBillComplainPresenter(@Nullable com.welvivik.transportation.modules.waybill.WaybillComplainFragment.WayBillComplainPresenter WayBillComplainPresenter) {
        this.mWayBillComplainPresenter = WayBillComplainPresenter;
        synchronized(this) {
            // Marks only the presenter bit, so the next pass refreshes the text watcher and leaves
            // the click listener alone; clicks read the field directly and need no rebind.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 7 are notified before the rebind is queued.
        notifyPropertyChanged(7);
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
            mDirtyFlags = 0;
        }
        com.welvivik.transportation.modules.waybill.WaybillComplainFragment.WayBillComplainPresenter wayBillComplainPresenter = mWayBillComplainPresenter;
        // Stays null when the presenter is null, so setTextWatcher receives no after-text
        // callback.
        com.welvivik.transportation.databinding.FragmentWaybillComplainBindingImpl.AfterTextChangedImpl wayBillComplainPresenterAfterTextChangedAndroidxDatabindingAdapterTextViewBindingAdapterAfterTextChanged = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Example: with presenter P set, the first pass creates an AfterTextChangedImpl
                // holding P; if presenter Q is set later, the same object is reused with value Q.
                if (wayBillComplainPresenter != null) {
                    // read wayBillComplainPresenter::afterTextChanged
                    wayBillComplainPresenterAfterTextChangedAndroidxDatabindingAdapterTextViewBindingAdapterAfterTextChanged = (((mAfterTextChanged == null) ? (mAfterTextChanged = new com.welvivik.transportation.databinding.FragmentWaybillComplainBindingImpl.AfterTextChangedImpl()) : mAfterTextChanged).setValue(wayBillComplainPresenter));
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Installed only on a full invalidation; the listener looks up the presenter at click
            // time, so it needs no refresh when the presenter changes.
            this.btnConfirm.setOnClickListener(mCallbackConfirm);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Only the after-text hook is bound; the before-text and on-text callbacks and the
            // inverse binding listener are passed as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etComplainContent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, wayBillComplainPresenterAfterTextChangedAndroidxDatabindingAdapterTextViewBindingAdapterAfterTextChanged, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): WayBillComplainPresenter
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // WayBillComplainPresenter
        com.welvivik.transportation.modules.waybill.WaybillComplainFragment.WayBillComplainPresenter wayBillComplainPresenter = mWayBillComplainPresenter;
        // WayBillComplainPresenter != null
        boolean WayBillComplainPresenterJavaLangObjectNull = false;



        // A click that arrives before any presenter is set is ignored.
        WayBillComplainPresenterJavaLangObjectNull = (wayBillComplainPresenter) != (null);
        if (WayBillComplainPresenterJavaLangObjectNull) {


            wayBillComplainPresenter.onBtnConfirmClick();
        }
    }
    /**
     * Adapts the library's AfterTextChanged interface to the presenter's afterTextChanged method.
     */
    public static class AfterTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged{
        private com.welvivik.transportation.modules.waybill.WaybillComplainFragment.WayBillComplainPresenter value;
        public AfterTextChangedImpl setValue(com.welvivik.transportation.modules.waybill.WaybillComplainFragment.WayBillComplainPresenter value) {
            this.value = value;
            // Returns null for a null presenter so that the caller passes null to setTextWatcher
            // instead of a watcher with no target.
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(android.text.Editable editable) {
            // Forwards the edited text unchanged to the stored presenter.
            value.afterTextChanged(editable);
        }
    }
}
