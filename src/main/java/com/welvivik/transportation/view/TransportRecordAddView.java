/*
 * Keeps the form's state as two picture URLs in fields and two weights in the edit texts, and
 * starts hidden. Tapping either picture only asks the listener for one; setLoadPicUrl and
 * setUnloadPicUrl store a URL and load it into the matching picture through ZHGlideUtils. Submit
 * converts both weights and hands them, the URLs and the current view type to onSubmit; cancel
 * only hides the form.
 */
package com.welvivik.transportation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.welvivik.transportation.R;
import com.welvivik.transportation.databinding.LayoutViewTransportRecordAddBinding;
import com.welvivik.transportation.utils.ZHGlideUtils;
import com.welvivik.transportation.utils.ZHStringHelper;

/**
 * Form to add or edit one transport record (trip) of a waybill: the loading and unloading proof
 * pictures, taken through the listener, and the two weights in the order's unit. Submit hands
 * the values to the listener; the page hides the form once the record is saved.
 */
public class TransportRecordAddView extends FrameLayout {

    public enum ViewType {
        ADD,
        EDIT
    }

    private final LayoutViewTransportRecordAddBinding mBinding;
    /**
     * ADD until setViewType changes it; clearData does not reset it, so a type set for an edit
     * stays until set again.
     */
    private ViewType mViewType = ViewType.ADD;
    /**
     * Null until a URL is set; onSubmit receives it as it stands, which is why its parameters are
     * Nullable.
     */
    private String mLoadPicUrl;
    private String mUnloadPicUrl;
    private OnAddRecordListener mListener;

    public TransportRecordAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = LayoutViewTransportRecordAddBinding.inflate(LayoutInflater.from(context), this, true);
        mBinding.imageLoad.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAddLoadPic();
            }
        });
        mBinding.imageUnload.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAddUnloadPic();
            }
        });
        // Cancel only hides; pictures, URLs and weights stay and reappear on the next show unless
        // clearData runs first.
        mBinding.btnCancel.setOnClickListener(v -> hide());
        mBinding.btnSubmit.setOnClickListener(v -> {
            if (mListener != null) {
                // The trimmed text goes to ZHStringHelper.getDouble; what an empty or unreadable
                // entry becomes is decided there, and the listener gets the result without further
                // checks.
                double loadWeight = ZHStringHelper.getDouble(mBinding.editLoadWeight.getText().toString().trim());
                double unloadWeight = ZHStringHelper.getDouble(mBinding.editUnloadWeight.getText().toString().trim());
                mListener.onSubmit(mViewType, mLoadPicUrl, mUnloadPicUrl, loadWeight, unloadWeight);
            }
        });
        // The form is invisible until show(), even when declared in a layout.
        setVisibility(GONE);
    }

    public void setListener(OnAddRecordListener listener) {
        mListener = listener;
    }

    public void setViewType(ViewType viewType) {
        mViewType = viewType;
    }

    /**
     * Empties the form: no pictures, no weights.
     */
    public void clearData() {
        mLoadPicUrl = null;
        mUnloadPicUrl = null;
        // Restores the placeholder drawables, as pictures loaded earlier would otherwise remain in
        // the views.
        mBinding.imageLoad.setImageResource(R.drawable.zh_pic_loading);
        mBinding.imageUnload.setImageResource(R.drawable.zh_pic_unloadx);
        mBinding.editLoadWeight.setText("");
        mBinding.editUnloadWeight.setText("");
    }

    public void setLoadPicUrl(String url) {
        mLoadPicUrl = url;
        ZHGlideUtils.loadUrl(getContext(), url, mBinding.imageLoad);
    }

    public void setUnloadPicUrl(String url) {
        mUnloadPicUrl = url;
        ZHGlideUtils.loadUrl(getContext(), url, mBinding.imageUnload);
    }

    public void setLoadWeight(String weight) {
        mBinding.editLoadWeight.setText(weight);
    }

    public void setUnloadWeight(String weight) {
        mBinding.editUnloadWeight.setText(weight);
    }

    /**
     * The unit shown after both weights, e.g. 吨.
     */
    public void setOrderUnitName(String unitName) {
        mBinding.txtLoadUnit.setText(unitName);
        mBinding.txtUnloadUnit.setText(unitName);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public interface OnAddRecordListener {
        void onSubmit(ViewType type, @Nullable String loadUrl, @Nullable String unLoadUrl, double loadWeight, double unLoadWeight);

        void onAddLoadPic();

        void onAddUnloadPic();
    }
}
