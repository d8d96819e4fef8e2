/*
 * Attaches two click callbacks to the search and add segment buttons and forwards each click to
 * whatever presenter the binding holds at that moment. Each callback is an OnClickListener created
 * with this binding and a source id, 1 for search and 2 for add, and it calls back into
 * _internalCallbackOnClick. Setting the presenter stores it and raises flag 0x1. The constructor's
 * invalidateAll raises 0x2, which is the only bit executeBindings acts on.
 */
package com.welvivik.transportation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvivik.transportation.R;

/**
 * Routes the search and add segment buttons to the presenter's onClickSearchCaptain and
 * onClickAddCaptain.
 */
public class FragmentVehicleCaptainManagerBindingImpl extends FragmentVehicleCaptainManagerBinding implements com.welvivik.transportation.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids fill slots 3 to 6. As the constructor's casts show, slot 0 is the root,
        // slot 1 the search button and slot 2 the add button.
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.view_service_platform_name, 4);
        sViewsWithIds.put(R.id.view_service_platform, 5);
        sViewsWithIds.put(R.id.fl_container, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // callback functions
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;

    public FragmentVehicleCaptainManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count, at indexes 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentVehicleCaptainManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            , (com.welvivik.transportation.view.TitleBar) bindings[3]
            , (com.welvivik.transportation.view.CaptainServicePlatformView) bindings[5]
            , (com.welvivik.transportation.view.AuthenticateItemView) bindings[4]
            );
        this.btnSearchCaptain.setTag(null);
        this.btnAddCaptain.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.welvivik.transportation.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.welvivik.transportation.generated.callback.OnClickListener(this, 1);
        // Runs after both callbacks exist, so the first executeBindings attaches non-null
        // listeners.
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
        // Only id 4 is accepted, the id that setPresenter reports through notifyPropertyChanged. A
        // value of another type here throws ClassCastException.
        if (4 == variableId) {
            setPresenter((com.welvivik.transportation.modules.captain.VehicleCaptainManagerFragment.ClickPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.welvivik.transportation.modules.captain.VehicleCaptainManagerFragment.ClickPresenter Presenter) {
        // The next click sees the new presenter at once, because clicks read mPresenter rather
        // than a copy held by the view.
        this.mPresenter = Presenter;
        synchronized(this) {
            // Flag 0x1 alone does not reattach listeners. In executeBindings 0x1 & 0x2 is 0, so a
            // presenter change costs no view update.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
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
            // Taking and clearing the flags under the lock keeps a bit raised by a concurrent
            // setter for its own later rebind.
            mDirtyFlags = 0;
        }
        // listeners are attached on full invalidation; each click reads the presenter itself.
        if ((dirtyFlags & 0x2L) != 0) {
            // mCallback1 carries source id 1, which _internalCallbackOnClick maps to
            // onClickSearchCaptain. mCallback2 carries id 2, which maps to onClickAddCaptain.
            this.btnSearchCaptain.setOnClickListener(mCallback1);
            this.btnAddCaptain.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to the callback when it was created. Ids other than 1 and 2
        // fall to the default case and do nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.welvivik.transportation.modules.captain.VehicleCaptainManagerFragment.ClickPresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                // With no presenter set, a click on the search button is ignored instead of
                // failing.
                if (presenterJavaLangObjectNull) {
                    presenter.onClickSearchCaptain();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.welvivik.transportation.modules.captain.VehicleCaptainManagerFragment.ClickPresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                // The same null rule applies to the add button: without a presenter the click does
                // nothing.
                if (presenterJavaLangObjectNull) {
                    presenter.onClickAddCaptain();
                }
                break;
            }
            default:
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
