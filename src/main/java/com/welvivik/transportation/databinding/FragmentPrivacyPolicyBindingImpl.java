/*
 * Binds the privacy policy screen: collects its seven views into an array, passes them to the
 * parent binding, and routes its two bottom buttons to the presenter's onClickButton1 and
 * onClickButton2. Bit 0x2 in mDirtyFlags asks for the button listeners to be attached, and bit 0x1
 * records a presenter change. executeBindings takes and clears the bits under the lock and acts on
 * 0x2 only. The listeners read mPresenter when clicked, so a new presenter takes effect without
 * reattaching them.
 */
package com.welvivik.transportation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvivik.transportation.R;

public class FragmentPrivacyPolicyBindingImpl extends FragmentPrivacyPolicyBinding implements com.welvivik.transportation.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 3 to 6 come from resource ids. Slot 0 is the root, and slots 1 and 2 are the two
        // buttons whose tags the constructor clears.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 3);
        sViewsWithIds.put(R.id.scroll, 4);
        sViewsWithIds.put(R.id.text_content, 5);
        sViewsWithIds.put(R.id.bottom_view, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    // callback functions
    @Nullable
    private final View.OnClickListener mCallback9;
    @Nullable
    private final View.OnClickListener mCallback8;

    public FragmentPrivacyPolicyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Length 7 covers slots 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentPrivacyPolicyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[6] is bottom_view per the table above and is passed as the first view. The 0
        // means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.ScrollView) bindings[4]
            , (android.webkit.WebView) bindings[5]
            , (com.welvivik.transportation.view.TitleBar) bindings[3]
            );
        this.bottomViewBtn1.setTag(null);
        this.bottomViewBtn2.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.welvivik.transportation.generated.callback.OnClickListener(this, 2);
        mCallback8 = new com.welvivik.transportation.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x2 so the first pass attaches both listeners.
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
        // Id 4 is the presenter. Any other id returns false, and a value of the wrong type fails
        // the cast.
        if (4 == variableId) {
            setPresenter((com.welvivik.transportation.modules.appcenter.ZHPrivacyPolicyFragment.PrivacyPolicyPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.welvivik.transportation.modules.appcenter.ZHPrivacyPolicyFragment.PrivacyPolicyPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 leads to no view update in executeBindings; the new presenter is used on the
            // next click, because the callbacks read the field then.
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
        // The flags are read and reset under one lock, so bits set by a concurrent setter land in
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.welvivik.transportation.modules.appcenter.ZHPrivacyPolicyFragment.PrivacyPolicyPresenter presenter = mPresenter;
        // Only the 0x2 bit from invalidateAll attaches listeners; a pass that carries only 0x1
        // leaves the buttons as they are.
        if ((dirtyFlags & 0x2L) != 0) {
            this.bottomViewBtn1.setOnClickListener(mCallback8);
            this.bottomViewBtn2.setOnClickListener(mCallback9);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A null presenter turns both cases into no-ops, and the clicked view argument is unused.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.welvivik.transportation.modules.appcenter.ZHPrivacyPolicyFragment.PrivacyPolicyPresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClickButton1();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.welvivik.transportation.modules.appcenter.ZHPrivacyPolicyFragment.PrivacyPolicyPresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onClickButton2();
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
