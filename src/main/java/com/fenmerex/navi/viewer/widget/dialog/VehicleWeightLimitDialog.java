/*
 * Shows a bottom-anchored dialog with a scroll picker listing weight limits as the strings "1"
 * through "49". The no-argument constructor builds the dialog, looks up the views and fills the
 * picker. Pressing OK passes the string the picker shows at that moment to the listener if one is
 * set, then closes the dialog. setSelectButton scrolls the picker to the entry that equals a given
 * string.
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
 * 限重布局
 */
public class VehicleWeightLimitDialog extends DialogHelper{
    /**
     * First value in the list. initData counts up from here to 49 inclusive, giving 49 entries.
     */
    private static final int START_LIMIT_WEIGHT = 1;
    private View rootView;
    private Button btn_weight_cancel,btn_weight_ok;
    private EasyPickerView loopView_weight;
    /**
     * initData fills this list, and index i holds the string for i + 1. setSelectButton also
     * searches it, so it is empty until the no-argument constructor has run.
     */
    List<String> listNumber = new ArrayList<String>();
    private OnWeightSelectListener listener;
    private String selectButton;

    public VehicleWeightLimitDialog() {
        // If the inherited context is null, the constructor returns before it creates
        // customDialog, the views or the list entries.
        if (context==null){
            return;
        }
        customDialog = new CustomDialog(context);
        customDialog.setTitle("");
        customDialog.setMessage("");
        customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
        customDialog.setButtonMode(CustomDialog.ButtonMode.none);
        // initView must run before initData, because initData hands the list to loopView_weight,
        // which initView looks up.
        initView();
        initData();
        customDialog.setLineMarginTop(0, 0, 0, 0);
        customDialog.setMiddleView(rootView);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        customDialog.setMaxWidth(width);
    }

    /**
     * This constructor is private, so only this class can use it. It only stores the string and
     * builds no dialog, views or list.
     */
    private VehicleWeightLimitDialog(String selectButton) {
        this.selectButton = selectButton;
    }

    public String getSelectButton(){
        return selectButton;
    }

    /**
     * Scrolls to the index whose string equals the argument. For example, "10" matches index 9.
     * Values are distinct, so at most one index matches. Anything else, such as "05" or "10t",
     * leaves the picker unchanged.
     */
    public void setSelectButton(String selectButton){
        this.selectButton = selectButton;
        for (int i = 0; i < listNumber.size(); i++) {
            if (selectButton.equals(listNumber.get(i).toString())){
                loopView_weight.setScrollPosition1(i);
            }
        }
    }

    private void initData() {
        for (int i = START_LIMIT_WEIGHT; i <= 49; i++) {
            // Concatenating with "" gives plain decimal digits with no padding or unit, which is
            // the exact form setSelectButton and the listener deal in.
            listNumber.add(i + "");
        }
        loopView_weight.setDataList(listNumber);
    }

    private void initView() {
        rootView = View.inflate(context, R.layout.fdnavi_fdreport_dialog_vehicle_weight_por, null);
        btn_weight_cancel = rootView.findViewById(R.id.btn_axleNumber_cancel);
        btn_weight_ok =  rootView.findViewById(R.id.btn_axleNumber_ok);
        loopView_weight =  rootView.findViewById(R.id.loopView_axleNumber);
        btn_weight_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value is read when OK is clicked, so it reflects the picker's current
                // position as a string such as "12".
                String item = loopView_weight.getCurString();
                if (listener != null){
                    listener.OnWeightSelect(item);
                }
                customDialog.dismiss();
            }
        });
        btn_weight_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });

        loopView_weight.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int h) {
            }

            @Override
            public void onScrollFinished(int h) {
            }
        });
    }

    @Override
    public void showDialog() {
        super.showDialog();
    }

    public void setOnWeightSelectListener(OnWeightSelectListener listener){
        this.listener = listener;
    }

    public interface OnWeightSelectListener{
        void OnWeightSelect(String item);
    }
}
