/*
 * Shows a bottom sheet dialog with a wheel picker of six national standard labels, "国1" to "国6",
 * and passes the picked label to an OnNationalStandardSelectListener when OK is pressed. The
 * no-argument constructor builds the dialog from the inherited context, wires the buttons and
 * loads the list, which starts on index 2. setSelectButton later moves the picker to a stored
 * label by exact text match.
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
import java.util.Arrays;
import java.util.List;

/**
 * 国标对话框
 */

public class VehicleNationalStandardDialogHelper extends DialogHelper {
    private View rootView;

    private EasyPickerView loopView_nationalStandard;
    private Button btn_nationalStandard_ok;
    private Button btn_nationalStandard_cancel;

    /**
     * Public and static, so every instance shares it and other classes can read it. listStandard
     * is a fixed-size view over this same array, so changes to an entry here show up in the
     * picker's list.
     */
    public static String[] nationalStandard = new String[]{
            "国1", "国2", "国3", "国4", "国5", "国6"
    };

    List<String> listStandard = new ArrayList<>();
    private String selectButton;

    private OnNationalStandardSelectListener listener;

    private VehicleNationalStandardDialogHelper(String selectButton) {
        this.selectButton = selectButton;
    }

    public String getSelectButton() {
        return selectButton;
    }

    /**
     * Scrolls to the index whose label equals selectButton; for example, "国5" goes to index 4. An
     * unknown label leaves the picker where it was. selectButton must not be null, and the picker
     * must have been built with a context.
     */
    public void setSelectButton(String selectButton) {
        this.selectButton = selectButton;
        for (int i = 0; i < nationalStandard.length; i++) {
            if (selectButton.equals(nationalStandard[i].toString())) {
                loopView_nationalStandard.setScrollPosition1(i);
            }
        }

    }

    public VehicleNationalStandardDialogHelper() {
        // Without a context the dialog and views are left unset.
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
     * Starts the picker at index 2, "国3", until setSelectButton is called.
     */
    private void initData() {
        listStandard = Arrays.asList(nationalStandard);
        loopView_nationalStandard.setDataList(listStandard);
        loopView_nationalStandard.setScrollPosition1(2);
    }

    private void initView() {
        rootView = View.inflate(context, R.layout.fdnavi_fdsetting_dialog_vehicle_national_standard_por, null);
        btn_nationalStandard_cancel = (Button) rootView.findViewById(R.id.btn_nationalStandard_cancel);
        btn_nationalStandard_ok = (Button) rootView.findViewById(R.id.btn_nationalStandard_ok);
        loopView_nationalStandard = (EasyPickerView) rootView.findViewById(R.id.loopView_nationalStandard);

        btn_nationalStandard_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local variable hides the static array of the same name and holds only the
                // single picked label.
                String nationalStandard = loopView_nationalStandard.getCurString();
                if (listener != null) {
                    listener.OnNationalStandardSelect(nationalStandard);
                }
                customDialog.dismiss();
            }
        });
        // Cancel only dismisses the dialog; the listener is not called and selectButton is
        // unchanged.
        btn_nationalStandard_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        loopView_nationalStandard.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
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


    public void setOnNationalStandardSelectListener(OnNationalStandardSelectListener listener) {
        this.listener = listener;
    }

    public interface OnNationalStandardSelectListener {
        void OnNationalStandardSelect(String st);
    }
}
