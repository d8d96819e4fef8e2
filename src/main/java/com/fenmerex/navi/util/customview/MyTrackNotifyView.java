/*
 * Builds a track selection dialog: it inflates its layout into itself, lists the given names
 * vertically, and exposes the two buttons' click handlers and the adapter's selected name. Until
 * setData runs, getSelectName returns an empty string.
 */
package com.fenmerex.navi.util.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmerex.navi.util.customadapter.TrackAdapter;
import com.ellaza.android.mapbarmap.R;

/**
 * @function 轨迹选择通知视图.
 */
public class MyTrackNotifyView extends RelativeLayout {
    private RecyclerView mList;
    private Button mBtnOk;
    private Button mBtnCancel;
    private TrackAdapter mAdapter;

    public MyTrackNotifyView(Context context) {
        super(context);
        init(context);
    }

    public MyTrackNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyTrackNotifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // With a null context nothing is inflated and the fields stay null; the setters below
        // check for that and then do nothing.
        if (context == null)
            return;
        // 加载布局
        final LayoutInflater from = LayoutInflater.from(context);
        // Attaching the layout to this view makes its children findable by id straight after
        // inflation.
        from.inflate(R.layout.fdnavi_fdother_tracknotify_dialog, this, true);

        mList = findViewById(R.id.list_track);
        mList.setLayoutManager(new LinearLayoutManager(context));
        // dialog_btn2 serves as OK and dialog_btn1 as Cancel.
        mBtnOk = findViewById(R.id.dialog_btn2);
        mBtnCancel = findViewById(R.id.dialog_btn1);
    }

    public void setData(String[] nameArray) {
        // Each call replaces the adapter, so any selection made in the previous list is lost.
        mAdapter = new TrackAdapter(nameArray);
        if (mList != null)
            mList.setAdapter(mAdapter);
    }

    public void setOkListener(View.OnClickListener listener) {
        if (mBtnOk == null)
            return;
        mBtnOk.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        if (mBtnCancel == null)
            return;
        mBtnCancel.setOnClickListener(listener);
    }

    public String getSelectName() {
        if (mAdapter == null)
            return "";
        else
            return mAdapter.getName();
    }
}
