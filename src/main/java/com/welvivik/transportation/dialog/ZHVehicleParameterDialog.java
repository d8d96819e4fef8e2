/*
 * Bottom dialog for choosing one string from a list, with an optional title above the picker. The
 * constructor copies the list, clamps the start index, inflates the layout, binds views and loads
 * the picker; the title stays hidden until setTitle is given non-empty text. The right button
 * reports the picker's current index and its string to the listener and dismisses, and the left
 * button only dismisses.
 */
package com.welvivik.transportation.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvivik.transportation.R;
import com.welvivik.transportation.dialog.base.ZHBaseBottomDialog;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.view.ZHEasyPickerView;

import java.util.ArrayList;

public class ZHVehicleParameterDialog extends ZHBaseBottomDialog implements View.OnClickListener {


    private Button dialog_btn_right;
    private Button dialog_btn_left;
    private TextView txt_dialog_title;
    private ZHEasyPickerView easyPickerView;
    private ArrayList<String> mNameList = new ArrayList<>();
    private int mSelectedIndex = 0;
    private OnVehicleParameterDialogListener mSelectedListener;

    /**
     * Starts at index 1; with a one-item or empty list, 1 is not below the size, so the other
     * constructor clamps it to 0.
     */
    public ZHVehicleParameterDialog(Context context, ArrayList<String> nameList) {
        this(context, nameList, 1);
    }

    public ZHVehicleParameterDialog(Context context, ArrayList<String> nameList, int selectedIndex) {
        super(context);
        if (nameList != null) {
            mNameList.addAll(nameList);
        }
        mSelectedIndex = selectedIndex;
        // Only indexes at or past the end are reset; a negative index reaches the picker as is.
        if (mSelectedIndex >= mNameList.size()) {
            mSelectedIndex = 0;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_vehicle_parameter, null);
        setContentView(view);
        bindView(view);
        initData();
    }


    private void bindView(View view) {
        txt_dialog_title = (TextView) view.findViewById(R.id.txt_dialog_title);
        dialog_btn_left = (Button) view.findViewById(R.id.dialog_btn_left);
        dialog_btn_right = (Button) view.findViewById(R.id.dialog_btn_right);
        easyPickerView = (ZHEasyPickerView) view.findViewById(R.id.easyPickerView);
        dialog_btn_left.setOnClickListener(this);
        dialog_btn_right.setOnClickListener(this);
        // INVISIBLE keeps the title's space in the layout while hiding it.
        txt_dialog_title.setVisibility(View.INVISIBLE);

    }


    private void initData() {
        easyPickerView.setDataList(mNameList);
        easyPickerView.setScrollPosition1(mSelectedIndex);
    }


    /**
     * Overloads rather than overrides Dialog's setTitle, so a String argument sets this text view,
     * not the window title. Null or empty text leaves the view as it was, so a title once shown
     * cannot be hidden through this method.
     */
    public void setTitle(String title) {
        if (!ZHStringHelper.isNullOrEmpty(title)) {
            txt_dialog_title.setVisibility(View.VISIBLE);
            txt_dialog_title.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_btn_left) {
            dismiss();
        }
        if (v.getId() == R.id.dialog_btn_right) {
            if (mSelectedListener != null) {
                int index = easyPickerView.getCurIndex();
                // An index at or past the list size reports an empty option instead of reading the
                // list.
                if (index < mNameList.size()) {
                    String option = mNameList.get(index);
                    mSelectedListener.onSelected(index, option);
                } else {
                    mSelectedListener.onSelected(index, "");
                }
            }
            // Dismisses whether or not a listener is set.
            dismiss();
        }
    }

    public void setSelectedListener(OnVehicleParameterDialogListener listener) {
        this.mSelectedListener = listener;
    }

    public interface OnVehicleParameterDialogListener {
        void onSelected(int index, String option);
    }
}
