/*
 * Wires one click listener, the binding's single variable, onto the front photo button, the back
 * photo button and the submit button of the vehicle captain auth layout. The constructor maps the
 * layout's 13 views into an array, passes them to the base class, clears the buttons' tags and
 * calls invalidateAll. Setting the listener or invalidating raises a bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the lock, and if
 * either bit was set it applies the listener to all three buttons.
 */
package com.welvivik.transportation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvivik.transportation.R;

/**
 * Binds the shared click listener to the two photo buttons and the submit button.
 */
public class FragmentVehicleCaptainAuthBindingImpl extends FragmentVehicleCaptainAuthBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids go to array slots 4 to 12. Slots 0 to 3 hold the root layout and the
        // three buttons, which the constructor reads from bindings[0] to bindings[3].
        sViewsWithIds.put(R.id.titleBar, 4);
        sViewsWithIds.put(R.id.list_vehicle_captain, 5);
        sViewsWithIds.put(R.id.ll_captain_tips, 6);
        sViewsWithIds.put(R.id.txt_captain_tips, 7);
        sViewsWithIds.put(R.id.rel_identify_idcard_front, 8);
        sViewsWithIds.put(R.id.image_identify_idcard_front, 9);
        sViewsWithIds.put(R.id.rel_identify_idcard_back, 10);
        sViewsWithIds.put(R.id.image_identify_idcard_back, 11);
        sViewsWithIds.put(R.id.ll_bottom, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentVehicleCaptainAuthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the slot count, one slot per mapped view, at indexes 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentVehicleCaptainAuthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (com.welvivik.transportation.view.ZHRadiusImageView) bindings[11]
            , (com.welvivik.transportation.view.ZHRadiusImageView) bindings[9]
            , (android.widget.ScrollView) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.welvivik.transportation.view.TitleBar) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        this.btnTakePhotoIdentifyIdcardFront.setTag(null);
        this.btnTakePhotoIdentifyIdcardBack.setTag(null);
        this.btnSubmit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces every dirty bit with 0x2, so the first rebind applies the current listener, or
        // null if none has been set.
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
        // Only variable id 9 is accepted, the same id that setOnClickListener reports through
        // notifyPropertyChanged. Any other id returns false and changes nothing.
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
        // The field is written before the dirty bit is raised, so the rebind that follows reads
        // the new listener.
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
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a setter that runs after
            // this point raises its bit again and gets its own rebind, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;

        // The mask 0x3 covers both a new listener (0x1) and a full invalidation (0x2). For
        // example, right after construction dirtyFlags is 0x2, and 0x2 & 0x3 is nonzero, so all
        // three buttons get the current listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnTakePhotoIdentifyIdcardFront.setOnClickListener(onClickListener);
            this.btnTakePhotoIdentifyIdcardBack.setOnClickListener(onClickListener);
            this.btnSubmit.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
