/*
 * Shows up to six type buttons in a FlowLayout and keeps at most one of them selected. init
 * inflates the layout and wires all six buttons to this view's onClick, which maps the tapped id
 * to an index. setData fills the buttons from a string array. Both taps and setSelectedIndex go
 * through onBtnTypeClick, which updates the selection and reports the chosen text and index to the
 * single registered listener.
 */
package com.fenmerex.navi.viewer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ellaza.android.mapbarmap.R;

public class ReportSelectView extends LinearLayout implements View.OnClickListener {

    private Context m_context;

    Button[] btnPoiChild = new Button[4];
    private FlowLayout rootView = null;
    private Button btn1,btn2,btn3,btn4,btn5,btn6;
    /**
     * The order of this array sets the index that onBtnTypeClick and the listener see: btn_type1
     * is 0, and so on up to btn_type6 at 5.
     */
    private Button[] btnArray = new Button[6];

    public ReportSelectView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ReportSelectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReportSelectView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        m_context = context;

        LayoutInflater.from(m_context).inflate(R.layout.fdnavi_view_report_select, this, true);
        rootView = findViewById(R.id.view_root);
        btn1 = rootView.findViewById(R.id.btn_type1);
        btn2 = rootView.findViewById(R.id.btn_type2);
        btn3 = rootView.findViewById(R.id.btn_type3);
        btn4 = rootView.findViewById(R.id.btn_type4);
        btn5 = rootView.findViewById(R.id.btn_type5);
        btn6 = rootView.findViewById(R.id.btn_type6);
        btnArray[0] = btn1;
        btnArray[1] = btn2;
        btnArray[2] = btn3;
        btnArray[3] = btn4;
        btnArray[4] = btn5;
        btnArray[5] = btn6;
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);

    }

    /**
     * Null or empty input returns early and leaves the current texts and visibility unchanged.
     * Otherwise every button is cleared and hidden first, so a shorter array leaves no stale
     * buttons. For example, three entries show buttons 0 to 2 and keep 3 to 5 gone. Entries past
     * the sixth are dropped.
     */
    public void setData(String[] typeArray){
        if(typeArray ==null || typeArray.length ==0){
            return;
        }
        for(int i=0;i<btnArray.length;i++){
            btnArray[i].setText("");
            btnArray[i].setVisibility(GONE);
        }
        for(int j=0;j<typeArray.length;j++){
            if(j>=btnArray.length){
                break;
            }
            btnArray[j].setVisibility(VISIBLE);
            btnArray[j].setText(typeArray[j]);
        }
    }


    /**
     * Selects from code and fires the listener just as a tap would. An index outside 0 to 5
     * deselects every button and fires nothing.
     */
    public void setSelectedIndex(int index){
        onBtnTypeClick(index);
    }


    /**
     * 当前选中type监听
     */
    OnBtnTypeClickListener onBtnTypeClickListener = null;
    public interface OnBtnTypeClickListener{
        void OnTypeSelect(View view, String type, int index);
    }
    /**
     * Only one listener is held, so a second call replaces the first.
     */
    public void addBtnTypeClickListener(OnBtnTypeClickListener listener){
        onBtnTypeClickListener = listener;
    }
    public void removeBtnTypeClickListener(){
        onBtnTypeClickListener = null;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_type1){
            onBtnTypeClick(0);

        }else if(v.getId() == R.id.btn_type2){
            onBtnTypeClick(1);

        }else if(v.getId() == R.id.btn_type3){
            onBtnTypeClick(2);

        }else if(v.getId() == R.id.btn_type4){
            onBtnTypeClick(3);

        }else if(v.getId() == R.id.btn_type5){
            onBtnTypeClick(4);

        }else if(v.getId() == R.id.btn_type6){
            onBtnTypeClick(5);

        }
    }

    /**
     * Marks only the button at selected as selected and clears the rest. The listener gets this
     * view, that button's current text and its index, even when the button is hidden and its text
     * is empty.
     */
    private void onBtnTypeClick(int selected){
        for(int i=0;i<btnArray.length;i++){
            if(i==selected) {
                btnArray[i].setSelected(true);

                if (onBtnTypeClickListener != null) {
                    onBtnTypeClickListener.OnTypeSelect(this, btnArray[i].getText().toString(), i);
                }
            }else{
                btnArray[i].setSelected(false);
            }
        }
    }


}
