/*
 * Binds the order-taking list screen. It collects the screen's views into a fixed-size array,
 * hands them to the parent binding, and routes five click targets to an OrderListPresenter. A long
 * bitmask records pending work: bit 0x2 means the click listeners must be attached, and bit 0x1
 * means the presenter changed. Setters and invalidateAll set bits under the object lock and
 * request a rebind. executeBindings later takes and clears the bits, and attaches listeners only
 * when 0x2 was set. Each click reads the presenter at that moment, so replacing the presenter
 * needs no reattachment.
 */
package com.welvivik.transportation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvivik.transportation.R;

/**
 * Acts as its own click sink: each OnClickListener built in the constructor carries a source id
 * from 1 to 5 and calls back into _internalCallbackOnClick with it.
 */
public class FragmentOrderTakingBindingImpl extends FragmentOrderTakingBinding implements com.welvivik.transportation.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 6);
        sViewsWithIds.put(R.id.view_filter, 7);
        sViewsWithIds.put(R.id.btn_start_city, 8);
        sViewsWithIds.put(R.id.img_start_city, 9);
        sViewsWithIds.put(R.id.btn_end_city, 10);
        sViewsWithIds.put(R.id.img_end_city, 11);
        sViewsWithIds.put(R.id.btn_filter, 12);
        sViewsWithIds.put(R.id.img_filter, 13);
        sViewsWithIds.put(R.id.refreshLayout, 14);
        sViewsWithIds.put(R.id.rv_list, 15);
        sViewsWithIds.put(R.id.lay_no_result, 16);
        sViewsWithIds.put(R.id.txt_no_result, 17);
        sViewsWithIds.put(R.id.regionBar, 18);
        sViewsWithIds.put(R.id.view_no_login, 19);
        sViewsWithIds.put(R.id.view_order_grab, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    // callback functions
    @Nullable
    private final View.OnClickListener mCallback15;
    @Nullable
    private final View.OnClickListener mCallback16;
    @Nullable
    private final View.OnClickListener mCallback19;
    @Nullable
    private final View.OnClickListener mCallback17;
    @Nullable
    private final View.OnClickListener mCallback18;

    public FragmentOrderTakingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The length 21 is one more than the highest slot, 20, used for view_order_grab. A slot
        // above 20 added to sViewsWithIds without raising this count would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentOrderTakingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads a slot fixed in the table above; for example R.id.btn_end_city maps to
        // 10, so bindings[10] is taken as a Button. The leading 0 means no observable fields are
        // tracked, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[8]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[16]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[14]
            , (com.welvivik.transportation.view.RegionBar) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.welvivik.transportation.view.TitleBar) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.LinearLayout) bindings[7]
            , (com.welvivik.transportation.view.ZHNoLoginView) bindings[19]
            , (com.welvivik.transportation.view.ZHOrderGrabView) bindings[20]
            );
        // Clears the tags on the five clickable views and on the root before setRootTag stores
        // this binding on the root view.
        this.btnFavoriteRoute.setTag(null);
        this.btnOrderTaking.setTag(null);
        this.groupEndCity.setTag(null);
        this.groupFilter.setTag(null);
        this.groupStartCity.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.welvivik.transportation.generated.callback.OnClickListener(this, 1);
        // Source ids map to presenter calls in _internalCallbackOnClick: 1 is order taking
        // (mCallback15, above), 2 favorite route, 5 filter, 3 start city, 4 end city; the field
        // number suffixes do not follow the ids.
        mCallback16 = new com.welvivik.transportation.generated.callback.OnClickListener(this, 2);
        mCallback19 = new com.welvivik.transportation.generated.callback.OnClickListener(this, 5);
        mCallback17 = new com.welvivik.transportation.generated.callback.OnClickListener(this, 3);
        mCallback18 = new com.welvivik.transportation.generated.callback.OnClickListener(this, 4);
        // Marks the listener bit so the first executeBindings attaches all five listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is replaced; executeBindings does
                // no work for 0x1, so the outcome is the same.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, including the all-ones start value before the constructor's
        // invalidateAll runs.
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
        // Id 5 is the presenter, the same number sent to notifyPropertyChanged in the setter. A
        // value of another type fails the cast with ClassCastException, and any other id returns
        // false.
        if (5 == variableId) {
            setOrderListPresenter((com.welvivik.transportation.modules.order.OrderListFragment.OrderListPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrderListPresenter(@Nullable com.welvivik.transportation.modules.order.OrderListFragment.OrderListPresenter OrderListPresenter) {
        this.mOrderListPresenter = OrderListPresenter;
        synchronized(this) {
            // Only bit 0x1 is set and executeBindings has no step for it, so this rebind attaches
            // nothing. Clicks still use the new presenter, because each callback reads the field
            // when fired.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed inside one lock, so a setter that runs during a pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.welvivik.transportation.modules.order.OrderListFragment.OrderListPresenter orderListPresenter = mOrderListPresenter;
        // Example: after construction the flags are 0x2, 0x2 & 0x2 is nonzero, and all five
        // listeners are set. After a later presenter change the flags are 0x1, 0x1 & 0x2 is 0, and
        // nothing is reset.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnFavoriteRoute.setOnClickListener(mCallback16);
            this.btnOrderTaking.setOnClickListener(mCallback15);
            this.groupEndCity.setOnClickListener(mCallback18);
            this.groupFilter.setOnClickListener(mCallback19);
            this.groupStartCity.setOnClickListener(mCallback17);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each OnClickListener in the constructor, and the clicked
        // view is not used. A null presenter makes every case a no-op, so clicks before
        // setOrderListPresenter are ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.welvivik.transportation.modules.order.OrderListFragment.OrderListPresenter orderListPresenter = mOrderListPresenter;
                // orderListPresenter != null
                boolean orderListPresenterJavaLangObjectNull = false;
                orderListPresenterJavaLangObjectNull = (orderListPresenter) != (null);
                if (orderListPresenterJavaLangObjectNull) {
                    orderListPresenter.onClickBtnOrderTaking();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.welvivik.transportation.modules.order.OrderListFragment.OrderListPresenter orderListPresenter = mOrderListPresenter;
                // orderListPresenter != null
                boolean orderListPresenterJavaLangObjectNull = false;
                orderListPresenterJavaLangObjectNull = (orderListPresenter) != (null);
                if (orderListPresenterJavaLangObjectNull) {
                    orderListPresenter.onClickBtnFavoriteRoute();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.welvivik.transportation.modules.order.OrderListFragment.OrderListPresenter orderListPresenter = mOrderListPresenter;
                // orderListPresenter != null
                boolean orderListPresenterJavaLangObjectNull = false;
                orderListPresenterJavaLangObjectNull = (orderListPresenter) != (null);
                if (orderListPresenterJavaLangObjectNull) {
                    orderListPresenter.onClickBtnStartCity();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.welvivik.transportation.modules.order.OrderListFragment.OrderListPresenter orderListPresenter = mOrderListPresenter;
                // orderListPresenter != null
                boolean orderListPresenterJavaLangObjectNull = false;
                orderListPresenterJavaLangObjectNull = (orderListPresenter) != (null);
                if (orderListPresenterJavaLangObjectNull) {
                    orderListPresenter.onClickBtnEndCity();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.welvivik.transportation.modules.order.OrderListFragment.OrderListPresenter orderListPresenter = mOrderListPresenter;
                // orderListPresenter != null
                boolean orderListPresenterJavaLangObjectNull = false;
                orderListPresenterJavaLangObjectNull = (orderListPresenter) != (null);
                if (orderListPresenterJavaLangObjectNull) {
                    orderListPresenter.onClickBtnFilter();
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
        flag 0 (0x1L): orderListPresenter
        flag 1 (0x2L): null
    flag mapping end*/
}
