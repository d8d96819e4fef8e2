/*
 * A compound route-planning input row. It inflates a layout holding an edit box, a connecting
 * line, a dot and a delete button, and styles them from the waypos attribute read into curPos.
 * Text edits, search or Enter key presses, focus changes and delete taps all go to one
 * RoutePlanEditTextOnClickListener. The delete call carries curPos so the listener knows which row
 * it came from. The last text pushed through setEdtNameText is cached in txt, separately from what
 * the box currently shows.
 */
package com.fenmerex.navi.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanEditTextOnClickListener;
import com.ellaza.android.mapbarmap.R;

/**
 * 路线规划自定义控件
 */

public class RoutePlanEditText extends RelativeLayout implements View.OnClickListener, TextWatcher,
        TextView.OnEditorActionListener, View.OnFocusChangeListener {

    private Context mContext;

    private Button btn_route_del;
    private ViewGroup rl_route_del;
    private MyEditText edtTxt_name;

    /**
     * Row position from the waypos attribute: 0 is the start row, 4 the end row, -1 gets the
     * route-way dot, and any other value is treated as a middle row with a delete control.
     */
    private int curPos;

    private View v_line;
    private View v_dot;

    /**
     * 搜索Edittext中的相关监听事件
     */
    private RoutePlanEditTextOnClickListener routePlanEditTextOnClickListener;

    /**
     * Last value set by the owner; it is not updated as the user types, while getEdtNameText reads
     * the live text.
     */
    private String txt;

    public RoutePlanEditText(Context context) {
        super(context, null);
        this.mContext = context;
    }

    public RoutePlanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Attaching to root puts the inflated children inside this RelativeLayout, where init then
        // finds them by id.
        LayoutInflater.from(mContext).inflate(R.layout.fdnavi_fdcustom_route_plan_edittext, this, true);
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.fdnavi_RoutePlanEditText);
        curPos = ta.getInteger(R.styleable.fdnavi_RoutePlanEditText_waypos, 0);
        // recycle has to come after the last read from the TypedArray.
        ta.recycle();
        init();
    }


    private void init() {
        edtTxt_name = (MyEditText) findViewById(R.id.edt_name);
        v_line = findViewById(R.id.v_line);
        v_dot = findViewById(R.id.v_dot);
        rl_route_del = (RelativeLayout) findViewById(R.id
                .rl_route_del);
        btn_route_del = (Button) findViewById(R
                .id.btn_route_del);
        rl_route_del.setOnClickListener(this);
        btn_route_del.setOnClickListener(this);
        // Example: curPos 4 hides the line and the delete area and shows the red dot; curPos 2
        // keeps the line, shows the delete area and hides the dot.
        if (curPos == 4) { //终点设置没有下面的线
            v_line.setVisibility(View.GONE);
        } else {
            v_line.setVisibility(View.VISIBLE);
        }
        // The start row, the end row and the -1 row can't be deleted, so they show a dot where the
        // delete control would be.
        if (curPos == 0 || curPos == 4 || curPos == -1) {
            rl_route_del.setVisibility(View.GONE);
            v_dot.setVisibility(View.VISIBLE);
        } else {
            rl_route_del.setVisibility(View.VISIBLE);
            v_dot.setVisibility(View.GONE);
        }
        if (curPos == -1) {
            v_dot.setBackgroundResource(R.drawable.fdnavi_ic_route_way);
        } else if (curPos == 0) {
            v_dot.setBackgroundResource(R.drawable.fdnavi_fdroute_green_dot);
        } else if (curPos == 4) {
            v_dot.setBackgroundResource(R.drawable.fdnavi_fdroute_red_dot);
        }
        // Selecting all text on focus lets one tap replace the whole entry.
        edtTxt_name.setSelectAllOnFocus(true);
        edtTxt_name.setFocusable(true);
        edtTxt_name.setFocusableInTouchMode(true);
        edtTxt_name.addTextChangedListener(this);
        // The search action makes the keyboard show a search key, which onEditorAction handles.
        edtTxt_name.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edtTxt_name.setOnEditorActionListener(this);
        edtTxt_name.setOnFocusChangeListener(this);
        // Rows other than 0 and 4 keep the layout's hint unless setHint is called.
        if (curPos == 0)
            edtTxt_name.setHint(R.string.fdnavi_fd_route_method_hint_start);
        if (curPos == 4)
            edtTxt_name.setHint(R.string.fdnavi_fd_route_method_hint_end);

    }


    /**
     * Updates both the visible text and the cached txt; setting the text also fires
     * afterTextChanged, so the listener sees this change too.
     */
    public void setEdtNameText(String text) {
        edtTxt_name.setText(text);
        txt = text;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getEdtNameText() {
        return edtTxt_name.getEditableText().toString();
    }

    public boolean isEditFocused() {
        return edtTxt_name.isFocused();
    }

    public void setRoutePlanOnClickListener(RoutePlanEditTextOnClickListener routePlanEditTextOnClickListener) {
        this.routePlanEditTextOnClickListener = routePlanEditTextOnClickListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The delete area and the button inside it lead to the same action.
        if (id == R.id.rl_route_del || id == R.id.btn_route_del) {
            //删除路径
            onClickRouteDel();
        }
    }

    /**
     * 删除路径
     */
    private void onClickRouteDel() {
        if (routePlanEditTextOnClickListener != null) {
            // Passing curPos lets one listener serve every row.
            routePlanEditTextOnClickListener.onDelRouteClick(curPos);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Sends the whole new text on every edit, together with the edit box itself.
        if (routePlanEditTextOnClickListener != null) {
            routePlanEditTextOnClickListener.onTextChange(s.toString(), edtTxt_name);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Accepts either the search action or a raw Enter key event; returning true consumes it,
        // so the default editor handling doesn't run.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent
                .KEYCODE_ENTER)) {
            if (routePlanEditTextOnClickListener != null) {
                routePlanEditTextOnClickListener.onGoClick(edtTxt_name.getText().toString());
            }
            return true;
        }
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if (hasFocus) {
            String current = edtTxt_name.getText().toString();
            edtTxt_name.selectAll();
        }

        if (routePlanEditTextOnClickListener != null) {
            // The listener is told both when focus is gained and when it is lost.
            routePlanEditTextOnClickListener.onFocusChange(v, hasFocus);
        }
    }

    public void setHint(int rId) {
        edtTxt_name.setHint(rId);
    }

    /**
     * Sets plain and touch focusability together, so passing false stops the box from taking focus
     * by key or by touch.
     */
    public void setFocus(boolean focus) {
        edtTxt_name.setFocusable(focus);
        edtTxt_name.setFocusableInTouchMode(focus);
    }

    public MyEditText getEdtTxt_name() {
        return edtTxt_name;
    }

}
