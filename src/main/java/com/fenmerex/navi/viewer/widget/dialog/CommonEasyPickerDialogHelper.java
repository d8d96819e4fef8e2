/*
 * Shows a bottom dialog with a title, a scrolling picker over a list of strings, and OK and cancel
 * buttons. Callers chain setData, setTitle, setOnSelectListener and optionally setSelectButton,
 * then call showDialog. OK reads the string the picker is showing, passes it to the listener if
 * one is set, and dismisses the dialog. Cancel only dismisses. setData must come before
 * setSelectButton, because the selection is looked up in the stored list.
 */
package com.fenmerex.navi.viewer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenmerex.navi.util.EasyPickerView;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class CommonEasyPickerDialogHelper extends DialogHelper {
    private Button btn_cancel ;
    private Button btn_ok;
    private TextView tv_title;
    private EasyPickerView easyPickerView;
    private View rootView;
    /**
     * Starts empty, so calling setSelectButton before setData scrolls nothing.
     */
    List<String> data =new ArrayList<>();
    private String selectButton ;
    private OnSelectListener listener ;

    public CommonEasyPickerDialogHelper() {
        customDialog = new CustomDialog(context);
        customDialog.setTitle("");
        customDialog.setMessage("");
        customDialog.setDialogStateMode(CustomDialog.DialogStateMode.BOTTOM_PORTRAIT);
        customDialog.setButtonMode(CustomDialog.ButtonMode.none);
        initView();
        customDialog.setLineMarginTop(0, 0, 0, 0);
        customDialog.setMiddleView(rootView);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        customDialog.setMaxWidth(width);
    }

    private CommonEasyPickerDialogHelper(String selectButton) {
        this.selectButton = selectButton;
    }
    public String getSelectButton() {
        return selectButton;
    }
    /**
     * selectButton must not be null, because equals is called on it. The loop scrolls on every
     * match and does not stop at the first, so with data ["2","3","2"] and "2" the picker ends at
     * index 2. With no match the picker stays where it was.
     */
    public void setSelectButton(String selectButton) {
        this.selectButton = selectButton;
        for (int i=0;i<data.size();i++){
            if(selectButton.equals(data.get(i).toString())){
                easyPickerView.setScrollPosition1(i);
            }
        }
    }


    /**
     * Keeps the list by reference and always scrolls back to the first entry, which drops any
     * earlier selection.
     */
    public CommonEasyPickerDialogHelper setData(List<String> list) {
        data = list;
        easyPickerView.setDataList(list);
        easyPickerView.setScrollPosition1(0);
        return  this;
    }

    public interface OnSelectListener {
        public void OnAxleNumberSelect(String text);
    }

    private void initView() {
        rootView = View.inflate(context, R.layout.fdnavi_fdsetting_dialog_common_picker_por, null);
        btn_cancel = rootView.findViewById(R.id.btn_cancel);
        btn_ok = rootView.findViewById(R.id.btn_ok);
        tv_title = rootView.findViewById(R.id.tv_title);
        easyPickerView = rootView.findViewById(R.id.easyPickerView);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports whatever entry the picker is showing, even if the user never scrolled,
                // which after setData is the first entry.
                String status = easyPickerView.getCurString();
                if (listener != null) {
                    listener.OnAxleNumberSelect(status);
                }
                customDialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        // Both callbacks are empty; the picker position is read only when OK is tapped.
        easyPickerView.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int newPosition) {



            }

            @Override
            public void onScrollFinished(int newPosition) {
            }
        });
    }

    @Override
    public void showDialog() {
        super.showDialog();
    }


    public CommonEasyPickerDialogHelper setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public CommonEasyPickerDialogHelper setTitle(String title) {
        tv_title.setText(title);
        return this;
    }

}
