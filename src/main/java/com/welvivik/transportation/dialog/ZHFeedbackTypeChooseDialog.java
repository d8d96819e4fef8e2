/*
 * Bottom dialog that lets the user pick one string from a list in a picker view and report it. The
 * constructor copies the list, clamps the start index, inflates the layout, wires the two buttons
 * and loads the picker, in that order, because initData needs the picker found by bindView. OK
 * reports the picker's current index and its string to the listener, then dismisses; cancel only
 * dismisses.
 */
package com.welvivik.transportation.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.welvivik.transportation.R;
import com.welvivik.transportation.dialog.base.ZHBaseBottomDialog;
import com.welvivik.transportation.view.ZHEasyPickerView;

import java.util.ArrayList;

/**
 * 反馈类型选择
 */
public class ZHFeedbackTypeChooseDialog extends ZHBaseBottomDialog implements View.OnClickListener {

    private Button dialog_btn_ok;
    private Button dialog_btn_cancel;
    private ZHEasyPickerView easyPickerView;
    /**
     * Holds a copy, so later changes to the caller's list do not reach the picker or the lookup in
     * onClick.
     */
    private ArrayList<String> mTypeList = new ArrayList<>();
    private int mSelectedIndex = 0;
    private OnTypeParameterDialogListener mSelectedListener;

    public ZHFeedbackTypeChooseDialog(Context context, ArrayList<String> typeList, int selectedIndex) {
        super(context);
        if (typeList != null) {
            mTypeList.addAll(typeList);
        }
        mSelectedIndex = selectedIndex;
        // Only the upper end is clamped: with three types, index 5 becomes 0, and with an empty
        // list any non-negative index becomes 0; a negative index is passed to the picker
        // unchanged.
        if (mSelectedIndex >= mTypeList.size()) {
            mSelectedIndex = 0;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_feedback_type, null);
        setContentView(view);
        bindView(view);
        initData();
    }

    private void bindView(View view) {
        dialog_btn_ok = (Button) view.findViewById(R.id.dialog_btn_ok);
        dialog_btn_cancel = (Button) view.findViewById(R.id.dialog_btn_cancel);
        easyPickerView = (ZHEasyPickerView) view.findViewById(R.id.easyPickerView);
        dialog_btn_ok.setOnClickListener(this);
        dialog_btn_cancel.setOnClickListener(this);
    }


    private void initData() {
        easyPickerView.setDataList(mTypeList);
        easyPickerView.setScrollPosition1(mSelectedIndex);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_btn_cancel) {
            dismiss();
        }
        if (v.getId() == R.id.dialog_btn_ok) {
            if (mSelectedListener != null) {
                // An index at or past the list size, as with an empty list, reports an empty
                // option instead of reading the list.
                int index = easyPickerView.getCurIndex();
                if (index < mTypeList.size()) {
                    String option = mTypeList.get(index);
                    mSelectedListener.onSelected(index, option);
                } else {
                    mSelectedListener.onSelected(index, "");
                }
            }
            // Dismisses whether or not a listener is set.
            dismiss();
        }
    }

    public void setSelectedListener(OnTypeParameterDialogListener listener) {

        this.mSelectedListener = listener;
    }

    public interface OnTypeParameterDialogListener {
        void onSelected(int index, String option);
    }
}
