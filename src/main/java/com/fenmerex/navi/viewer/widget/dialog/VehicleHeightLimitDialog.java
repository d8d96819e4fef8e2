/*
 * Shows a bottom sheet dialog with a wheel picker of vehicle height limits from 1.5 to 4.5 in
 * steps of 0.1, and passes the picked text to an OnHeightSelectListener when OK is pressed. The
 * no-argument constructor builds the dialog from the inherited context, wires the buttons, then
 * fills the list. setSelectButton later moves the picker to a stored value by exact text match.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.fenmerex.navi.util.EasyPickerView;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 高度限制对话框
 */
public class VehicleHeightLimitDialog extends DialogHelper {
    private View rootView;

    private EasyPickerView loopView_height;
    private Button btn_height_ok;
    private Button btn_height_cancel;

    /**
     * Lowest height in the list; initData adds tenths to it.
     */
    private static final float START_LIMIT_HEIGHT = 1.5F;
    List<String> listNumber = new ArrayList<>();
    private String selectButton;


    private OnHeightSelectListener listener;


    private VehicleHeightLimitDialog(String selectButton) {
        this.selectButton = selectButton;
    }

    public String getSelectButton() {
        return selectButton;
    }

    /**
     * Matches by string equality against the Float text forms, so a stored value must be written
     * the same way. "2.0" finds index 5, while "2" matches nothing and leaves the picker where it
     * was. selectButton must not be null.
     */
    public void setSelectButton(String selectButton) {
        this.selectButton = selectButton;
        for (int i = 0; i < listNumber.size(); i++) {
            if (selectButton.equals(listNumber.get(i))) {
                loopView_height.setScrollPosition1(i);
            }
        }
    }

    public VehicleHeightLimitDialog() {
        // Without a context the dialog, views and list are left unset.
        if (context == null) {
            return;
        }

        customDialog = new CustomDialog(context);
        customDialog.setTitle("");
        customDialog.setMessage("");
        customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
        customDialog.setButtonMode(CustomDialog.ButtonMode.none);

        initView();
        initData();

        customDialog.setLineMarginTop(0, 0, 0, 0);
        customDialog.setMiddleView(rootView);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        customDialog.setMaxWidth(width);

    }

    /**
     * Appends 31 entries for i from 0 to 30 inclusive: i = 0 gives "1.5", i = 5 gives "2.0" and i
     * = 30 gives "4.5". Because it appends to the existing list, it relies on running once, from
     * the constructor.
     */
    private void initData() {
        for (int i = 0; i <= 30; i++) {
            listNumber.add((i / 10F + START_LIMIT_HEIGHT) + "");
        }
        loopView_height.setDataList(listNumber);
    }

    private void initView() {
        // The button and picker ids below are looked up in this height layout, so the layout must
        // declare them for the listener wiring that follows to work.
        rootView = View.inflate(context, R.layout.fdnavi_fdreport_dialog_vehicle_height_por, null);
        btn_height_cancel = (Button) rootView.findViewById(R.id.btn_axleNumber_cancel);
        btn_height_ok = (Button) rootView.findViewById(R.id.btn_axleNumber_ok);
        loopView_height = (EasyPickerView) rootView.findViewById(R.id.loopView_axleNumber);

        btn_height_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the picked text, for example "3.2", not a number, so callers parse it if
                // they need a value.
                String number = loopView_height.getCurString();
                if (listener != null)
                    listener.OnHeightSelect(number);
                customDialog.dismiss();
            }
        });

        btn_height_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        loopView_height.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollFinished(int currentItem) {

            }

            @Override
            public void onScrollChanged(int curIndex) {

            }
        });

    }

    @Override
    public void showDialog() {
        super.showDialog();
    }

    public void setOnHeightSelectListener(OnHeightSelectListener listener) {
        this.listener = listener;
    }

    public interface OnHeightSelectListener {
        void OnHeightSelect(String number);
    }

}
