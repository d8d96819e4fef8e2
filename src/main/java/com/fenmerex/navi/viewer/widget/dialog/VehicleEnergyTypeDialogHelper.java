/*
 * Shows a bottom sheet dialog with a wheel picker of vehicle energy types and passes the picked
 * text to an OnTypeSelectListener when OK is pressed. The no-argument constructor builds the
 * dialog from the inherited context, inflates the layout, wires the buttons and loads the list.
 * setNewEnergy switches between the four-entry list and the two-entry list of electric types. Set
 * the isNewEnergy flag before calling setSelectButton, because that method searches whichever
 * array the flag currently selects.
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

public class VehicleEnergyTypeDialogHelper extends DialogHelper {
    private View rootView;

    private EasyPickerView loopView_content;
    private Button btn_ok;
    private Button btn_cancel;

    /**
     * Backed by Arrays.asList over one of the two arrays, so it is a fixed-size view that initData
     * replaces rather than edits.
     */
    List<String> listNumber = new ArrayList<>();
    private String selectButton;
    private boolean isNewEnergy = false;

    private String[] content = new String[]{
            "汽油", "柴油", "纯电动", "插电混合"
    };

    /**
     * Used when isNewEnergy is true. Its entries equal the last two entries of content, so a
     * stored choice of either one can be found in both modes.
     */
    private String[] content1 = new String[]{
            "纯电动", "插电混合"
    };

    private OnTypeSelectListener listener;

    public VehicleEnergyTypeDialogHelper(String selectButton) {
        this.selectButton = selectButton;
    }

    /**
     * Scrolls the picker to the entry whose text equals selectButton. For example, "纯电动" goes to
     * index 0 in the new-energy list but to index 2 in the full list. If nothing matches, the
     * picker stays where it was. selectButton must not be null, and the picker must already have
     * been built by the no-argument constructor with a context.
     */
    public void setSelectButton(String selectButton) {
        this.selectButton = selectButton;
        if (isNewEnergy) {
            for (int i = 0; i < content1.length; i++) {
                if (selectButton.equals(content1[i].toString())) {
                    loopView_content.setScrollPosition1(i);
                }
            }
        } else {
            for (int i = 0; i < content.length; i++) {
                if (selectButton.equals(content[i].toString())) {
                    loopView_content.setScrollPosition1(i);
                }
            }
        }

    }

    public String getSelectButton() {
        return selectButton;
    }

    public VehicleEnergyTypeDialogHelper() {
        // Without a context nothing is built, and the dialog, views and list are left unset.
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
        // The full display width is used as the dialog's maximum width, so the bottom sheet can
        // span the screen.
        int width = wm.getDefaultDisplay().getWidth();
        customDialog.setMaxWidth(width);

        customDialog.setCanceledOnTouchOutside(true);

    }

    private void initView() {
        rootView = View.inflate(context, R.layout.fdnavi_fdsetting_dialog_vehicle_energy_type_por, null);
        btn_cancel = (Button) rootView.findViewById(R.id.btn_cancel);
        btn_ok = (Button) rootView.findViewById(R.id.btn_ok);
        loopView_content = (EasyPickerView) rootView.findViewById(R.id.loopView_content);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the text at the picker's current position, not selectButton. Scrolling
                // without pressing OK tells the listener nothing.
                String content = loopView_content.getCurString();
                if (listener != null)
                    listener.onTypeSelect(content);
                customDialog.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });

        loopView_content.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollFinished(int currentItem) {

            }

            @Override
            public void onScrollChanged(int curIndex) {

            }
        });
    }

    /**
     * Loads the list for the current mode and scrolls to index 1. That is "柴油" in the full list
     * and "插电混合" in the new-energy list, and any earlier position is lost.
     */
    private void initData() {
        if (isNewEnergy)
            listNumber = Arrays.asList(content1);
        else
            listNumber = Arrays.asList(content);

        loopView_content.setDataList(listNumber);
        loopView_content.setScrollPosition1(1);
    }

    public boolean isNewEnergy() {
        return isNewEnergy;
    }

    /**
     * Rebuilds the picker at once, which resets the shown choice to index 1. Call setSelectButton
     * afterwards to restore a stored choice.
     */
    public void setNewEnergy(boolean newEnergy) {
        isNewEnergy = newEnergy;
        initData();
    }

    @Override
    public void showDialog() {
        super.showDialog();
    }

    public void setOnTypeSelectListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTypeSelectListener {
        void onTypeSelect(String content);
    }

}
