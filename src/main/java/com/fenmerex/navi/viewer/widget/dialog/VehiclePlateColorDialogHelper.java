/*
 * Shows a bottom-anchored dialog with a scroll picker that offers four plate-colour labels. The
 * no-argument constructor builds the dialog, looks up the views and fills the picker, and it
 * preselects the third label. Pressing OK reads the label under the picker at that moment, passes
 * it to the listener if one is set, and closes the dialog. setSelectButton moves the picker to the
 * label that equals a given string, so it needs the views the no-argument constructor creates.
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
 * 车牌颜色布局
 */
public class VehiclePlateColorDialogHelper extends DialogHelper{
    private View rootView;
    private Button btn_cancel,btn_ok;
    private EasyPickerView loopView_content;
    List<String> listNumber = new ArrayList<String>();
    /**
     * The array order fixes the picker positions 0 to 3. setSelectButton compares exact strings
     * against these labels, so any other text leaves the picker where it is.
     */
    private String  content[] =  new String[] { "蓝牌", "黄牌", "绿牌", "黑牌" };
    private String selectButton;

    public VehiclePlateColorDialogHelper() {
        // If the inherited context is null, the constructor returns at once and leaves
        // customDialog and every view unset.
        if (context==null){
            return;
        }
        customDialog = new CustomDialog(context);
        customDialog.setTitle("");
        customDialog.setMessage("");
        customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
        customDialog.setButtonMode(CustomDialog.ButtonMode.none);
        // initView has to run before initData, because initData fills loopView_content and
        // initView is what looks that view up.
        initView();
        initData();
        customDialog.setLineMarginTop(0, 0, 0, 0);
        customDialog.setMiddleView(rootView);
        // The screen width is read from the default display and used as the dialog's maximum
        // width.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        customDialog.setMaxWidth(width);
        customDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * This constructor only stores the string. It builds no dialog and no views.
     */
    public VehiclePlateColorDialogHelper(String selectButton) {
        this.selectButton = selectButton;
    }

    public String getSelectButton(){
        return selectButton;
    }

    /**
     * Scrolls to the index of the matching label. For example, "绿牌" matches index 2. Without a
     * match the picker keeps its position. The argument must not be null.
     */
    public void setSelectButton(String selectButton){
        this.selectButton = selectButton;
        for (int i = 0; i < content.length; i++) {
            if (selectButton.equals(content[i].toString())){
                loopView_content.setScrollPosition1(i);
            }
        }
    }

    private void initView() {
        rootView = View.inflate(context, R.layout.fdnavi_fdsetting_dialog_vehicle_plate_color_por, null);
        btn_cancel = rootView.findViewById(R.id.btn_cancel);
        btn_ok = rootView.findViewById(R.id.btn_ok);
        loopView_content =  rootView.findViewById(R.id.loopView_content);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is read when OK is clicked, so it is whatever row the picker shows at
                // that moment, including one reached by scrolling.
                String item = loopView_content.getCurString();
                if (listener != null){
                    listener.onTypeSelect(item);
                }
                customDialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });

        loopView_content.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int h) {
            }

            @Override
            public void onScrollFinished(int h) {
            }
        });
    }

    private void initData() {
        listNumber = Arrays.asList(content);
        loopView_content.setDataList(listNumber);
        // Position 2 makes the third label, "绿牌", the default choice.
        loopView_content.setScrollPosition1(2);
    }

    @Override
    public void showDialog() {
        super.showDialog();
    }

    private OnTypeSelectListener listener;
    public void setOnTypeSelectListener(OnTypeSelectListener listener){
        this.listener = listener;
    }

    public interface OnTypeSelectListener{
        void onTypeSelect(String item);
    }

}
