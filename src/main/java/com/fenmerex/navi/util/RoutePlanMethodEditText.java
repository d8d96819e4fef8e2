/*
 * Provides one row of a route-planning form: an inflated layout with a text field, a connector
 * line and a marker dot, styled from the integer attribute waypos, which is read into curPos.
 * Every user action on the field is forwarded to one RoutePlanEditTextOnClickListener. Each text
 * edit goes to onTextChange, the search action or Enter key to onGoClick, focus changes to
 * onFocusChange, and a delete click to onDelRouteClick with curPos. Each callback checks the
 * listener for null when it fires, so a listener set later only sees later events. The txt field
 * is a separate copy of the text, updated only by setEdtNameText and setTxt.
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
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.util.customview.MyEditText;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanEditTextOnClickListener;
import com.ellaza.android.mapbarmap.R;

public class RoutePlanMethodEditText extends RelativeLayout implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener,
        View.OnFocusChangeListener
{
    private RoutePlanEditTextOnClickListener routePlanEditTextOnClickListener;
    // 0 = start, 4 = end, -1 = waypoint
    private int								 curPos;
    private Context							 mContext;
    private MyEditText						 edtTxt_name;
    private View							 v_line;
    private View							 v_dot;
    private String							 txt;

    public RoutePlanMethodEditText(Context context)
    {
        // Builds an empty layout: no child views are inflated and init is not run, so the edit
        // field, line and dot stay null.
        super(context, null);
        mContext = context;
    }

    public RoutePlanMethodEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        // Inflates the row into this layout before init, because init looks up its children by id.
        LayoutInflater.from(context).inflate(R.layout.fdnavi_fdcustom_route_plan_method_edittext, this, true);
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.fdnavi_RoutePlanEditText);
        // A missing waypos defaults to 0, so the row is styled as the start point.
        curPos = typedArray.getInteger(R.styleable.fdnavi_RoutePlanEditText_waypos, 0);
        typedArray.recycle();
        init();
    }

    private void init()
    {
        edtTxt_name = (MyEditText) findViewById(R.id.edt_name);
        v_line = findViewById(R.id.v_line);
        v_dot = findViewById(R.id.v_dot);
        // The connector line is hidden only for the end row (4); every other value, including
        // unlisted ones, keeps it visible.
        if (curPos == 4)
        {
            v_line.setVisibility(View.GONE);
        }
        else
        {
            v_line.setVisibility(View.VISIBLE);
        }
        // For any value other than these three, e.g. 2, the line stays visible but the dot is gone
        // and no dot background or hint is set.
        if (curPos == 0 || curPos == 4 || curPos == -1)
        {
            v_dot.setVisibility(View.VISIBLE);
        }
        else
        {
            v_dot.setVisibility(View.GONE);
        }

        if (curPos == -1)
        {
            v_dot.setBackgroundResource(R.drawable.fdnavi_ic_route_way);
        }
        else if (curPos == 0)
        {
            v_dot.setBackgroundResource(R.drawable.fdnavi_fdroute_green_dot);
        }
        else if (curPos == 4)
        {
            v_dot.setBackgroundResource(R.drawable.fdnavi_fdroute_red_dot);
        }
        // Selecting all text on focus lets typing replace the whole current entry at once.
        edtTxt_name.setSelectAllOnFocus(true);
        edtTxt_name.setFocusableInTouchMode(true);
        edtTxt_name.addTextChangedListener(this);
        // The Search IME action is what onEditorAction checks for, so the keyboard's action button
        // leads to onGoClick.
        edtTxt_name.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edtTxt_name.setOnEditorActionListener(this);
        edtTxt_name.setOnFocusChangeListener(this);

        // Hints are set only for the start and end rows; waypoint rows get none here.
        if (curPos == 0)
        {
            edtTxt_name.setHint(R.string.fdnavi_fd_route_method_hint_start);

        }

        if (curPos == 4)
        {
            edtTxt_name.setHint(R.string.fdnavi_fd_route_method_hint_end);
        }
    }

    public void setEdtNameText(String string)
    {
        // setText notifies the TextWatcher synchronously, so the listener's onTextChange runs
        // before txt is assigned and sees the previous value through getTxt.
        edtTxt_name.setText(string);
        txt = string;

    }
    
    public String getTxt()
    {
        return txt;
    }

    public void setTxt(String txt)
    {
        this.txt = txt;
    }

    public String getEdtNameText()
    {
        // Reads the live field content, which can differ from txt once the user has typed.
        return edtTxt_name.getEditableText().toString();
    }

    public boolean isEditFocused()
    {
        return edtTxt_name.isFocused();
    }

    public void setRoutePlanOnClickListener(RoutePlanEditTextOnClickListener routePlanEditTextOnClickListener)
    {
        this.routePlanEditTextOnClickListener = routePlanEditTextOnClickListener;
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        // The delete container and its button both lead to the same delete callback.
        if (id == R.id.rl_route_del || id == R.id.btn_route_del)
        {
            onClickRouteDel();
        }

    }

    private void onClickRouteDel()
    {
        if (routePlanEditTextOnClickListener != null)
        {
            // curPos identifies the row to the listener; all waypoint rows share -1, so it does
            // not tell waypoints apart.
            routePlanEditTextOnClickListener.onDelRouteClick(curPos);
        }
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        if (routePlanEditTextOnClickListener != null)
        {
            // Passes this row along with the new text so one listener can serve several rows.
            routePlanEditTextOnClickListener.onTextChange(editable.toString(), this);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        boolean isFinished = false;
        // A hardware Enter key counts as well as the Search action; returning true tells the
        // framework the action was handled.
        if(actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
            isFinished = true;
            if (routePlanEditTextOnClickListener != null)
            {
                routePlanEditTextOnClickListener.onGoClick(edtTxt_name.getText().toString());
            }
        }
        return isFinished;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if (routePlanEditTextOnClickListener != null)
        {
            // The view is the edit field, since only that field registers this focus listener.
            routePlanEditTextOnClickListener.onFocusChange(view, hasFocus);
        }
    }

    public void setHint(int hint)
    {
        edtTxt_name.setHint(hint);
    }

}
