/*
 * Concrete binding for the complaint list layout that forwards two button clicks to the presenter.
 * mapBindings fills eight slots: the root LinearLayout at 0, the two buttons at 1 and 2, and the
 * other views at 3 to 7 from the id table. Each button gets its own OnClickListener, created with
 * source id 1 or 2. Both listeners call _internalCallbackOnClick, which switches on that id to
 * pick the presenter method. executeBindings installs the listeners only when invalidateAll has
 * set bit 1.
 */
package com.welvivik.transportation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welvivik.transportation.R;

public class FragmentWaybillComplainListBindingImpl extends FragmentWaybillComplainListBinding  implements com.welvivik.transportation.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is a slot index in the array of size 8 given to mapBindings; the buttons at
        // slots 1 and 2 are found by their tags instead.
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.rv_list, 5);
        sViewsWithIds.put(R.id.lay_no_result, 6);
        sViewsWithIds.put(R.id.txt_no_result, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallbackOther;
    @Nullable
    private final android.view.View.OnClickListener mCallbackLoginer;

    public FragmentWaybillComplainListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentWaybillComplainListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.welvivik.transportation.view.TitleBar) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the markers that mapBindings used to find the two bound buttons.
        this.btnComplainLoginer.setTag(null);
        this.btnComplainOther.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackOther = new com.welvivik.transportation.generated.callback.OnClickListener(this, 2);
        // Source id 1 belongs to btnComplainLoginer and source id 2 to btnComplainOther, matching
        // the cases in _internalCallbackOnClick.
        mCallbackLoginer = new com.welvivik.transportation.generated.callback.OnClickListener(this, 1);
        // Runs after both listeners exist, so the first pass can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only bit that executeBindings tests, so setting it is what makes a
                // pass install the listeners.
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
        // Only variable id 8 is recognized; any other id returns false and nothing is stored.
        if (8 == variableId) {
            setWaybillListPresenter((com.welvivik.transportation.modules.waybill.WaybillComplainListFragment.WayBillComplainListPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWaybillListPresenter(@Nullable com.welvivik.transportation.modules.waybill.WaybillComplainListFragment.WayBillComplainListPresenter WaybillListPresenter) {
        this.mWaybillListPresenter = WaybillListPresenter;
        synchronized(this) {
            // Bit 0 is set, but no branch in executeBindings tests it, so this rebind changes no
            // view; clicks read the new presenter directly.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 8 are notified before the rebind is queued.
        notifyPropertyChanged(8);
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
        com.welvivik.transportation.modules.waybill.WaybillComplainListFragment.WayBillComplainListPresenter waybillListPresenter = mWaybillListPresenter;

        // Example: after construction the flags are 0x2, so both listeners are installed; after a
        // call to setWaybillListPresenter alone the flags are 0x1 and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnComplainLoginer.setOnClickListener(mCallbackLoginer);
            this.btnComplainOther.setOnClickListener(mCallbackOther);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): WaybillListPresenter
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            // Source id 2 comes from mCallbackOther, the listener on btnComplainOther.
            case 2: {
                // WaybillListPresenter
                com.welvivik.transportation.modules.waybill.WaybillComplainListFragment.WayBillComplainListPresenter waybillListPresenter = mWaybillListPresenter;
                // WaybillListPresenter != null
                boolean waybillListPresenterJavaLangObjectNull = false;



                waybillListPresenterJavaLangObjectNull = (waybillListPresenter) != (null);
                // A click with no presenter set falls through without effect.
                if (waybillListPresenterJavaLangObjectNull) {




                    waybillListPresenter.onClickBtnComplainByOther();
                }
                break;
            }
            // Source id 1 comes from mCallbackLoginer on btnComplainLoginer; an id that matches
            // neither case is ignored.
            case 1: {
                // WaybillListPresenter
                com.welvivik.transportation.modules.waybill.WaybillComplainListFragment.WayBillComplainListPresenter waybillListPresenter = mWaybillListPresenter;
                // WaybillListPresenter != null
                boolean waybillListPresenterJavaLangObjectNull = false;



                waybillListPresenterJavaLangObjectNull = (waybillListPresenter) != (null);
                if (waybillListPresenterJavaLangObjectNull) {




                    waybillListPresenter.onClickBtnComplainByLoginer();
                }
                break;
            }
        }
    }
}
