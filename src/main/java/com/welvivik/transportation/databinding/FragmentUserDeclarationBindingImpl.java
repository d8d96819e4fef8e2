/*
 * Concrete binding for the user declaration layout that sends clicks on the accept, dissident and
 * privacy rule views to the presenter. The constructor maps the inflated tree into nine slots,
 * passes the named views to the base class, builds three numbered click callbacks and calls
 * invalidateAll. The first executeBindings then sees flag 0x2 and installs the callbacks. A later
 * setPresenter only sets flag 0x1, which schedules a rebind but touches no view, because each
 * click reads mPresenter when it happens. The dirty flags are shared state guarded by
 * synchronized(this).
 */
package com.welvivik.transportation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welvivik.transportation.R;
import com.welvivik.transportation.generated.callback.OnClickListener;

public class FragmentUserDeclarationBindingImpl extends FragmentUserDeclarationBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots 4 to 8. Slots 0 to 3
        // (the root and the three clickable views) are not listed here; mapBindings finds them
        // through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.status_bar_view, 4);
        sViewsWithIds.put(R.id.user_declaration_position_container, 5);
        sViewsWithIds.put(R.id.user_declaration_position_title, 6);
        sViewsWithIds.put(R.id.user_declaration_store_container, 7);
        sViewsWithIds.put(R.id.user_declaration_store_title, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;

    public FragmentUserDeclarationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count, one past the highest index used (8).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Slot-to-view order: 4 status bar, 2 accept, 3 dissident, 5 position container, 6 position
     * title, 1 privacy rule, 7 store container, 8 store title.
     */
    private FragmentUserDeclarationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // These tags served only to locate the views during mapping. Clearing them leaves each
        // view's plain tag free for other code.
        this.mboundView0.setTag(null);
        this.userDeclarationAccept.setTag(null);
        this.userDeclarationDissident.setTag(null);
        this.userDeclarationPrivacyRule.setTag(null);
        // Stores this binding on the root, so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback13 = new OnClickListener(this, 2);
        mCallback14 = new OnClickListener(this, 3);
        mCallback12 = new OnClickListener(this, 1);
        // Must run after the callbacks exist, because the rebind it schedules is what sets them on
        // the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 is the bit that makes executeBindings attach the
                // listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings. The field starts with all
            // bits set, and invalidateAll narrows it to 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the presenter's variable id, the same id passed to notifyPropertyChanged. Any other
        // id leaves state untouched and returns false.
        if (4 == variableId) {
            setPresenter((com.welvivik.transportation.modules.appcenter.ZHUserDeclarationFragment.UserDeclarationPresPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable com.welvivik.transportation.modules.appcenter.ZHUserDeclarationFragment.UserDeclarationPresPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Sets only bit 0x1. executeBindings does no view work for that bit, so changing the
            // presenter never reinstalls listeners.
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers that id 4 changed before the rebind is scheduled.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A flag raised while views are being
            // updated therefore survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welvivik.transportation.modules.appcenter.ZHUserDeclarationFragment.UserDeclarationPresPresenter Presenter = mPresenter;
        if ((dirtyFlags & 0x2L) != 0) {

            // Runs only after a full invalidation, such as the first pass after construction with
            // flags 0x2. A presenter-only pass (0x1) skips it.
            this.userDeclarationAccept.setOnClickListener(mCallback13);
            this.userDeclarationDissident.setOnClickListener(mCallback14);
            this.userDeclarationPrivacyRule.setOnClickListener(mCallback12);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        com.welvivik.transportation.modules.appcenter.ZHUserDeclarationFragment.UserDeclarationPresPresenter presenter = mPresenter;



        // The presenter is read once per click into a local, so a concurrent setPresenter cannot
        // turn it null between the check and the call. With no presenter set, the click does
        // nothing.
        switch(sourceId) {
            case 2: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {





                    presenter.onClickUserDeclarationAccept();
                }
                break;
            }
            case 3: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {





                    presenter.onClickUserDeclarationDissident();
                }
                break;
            }
            // Source id 1 comes from mCallback12, which is attached to the privacy rule view.
            case 1: {
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {





                    presenter.onClickUserDeclarationPrivacyRule();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
