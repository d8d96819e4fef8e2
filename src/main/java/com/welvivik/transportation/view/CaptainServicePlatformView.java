/*
 * Shows a grid of platform names as buttons, highlights one as selected and, on confirm, hides
 * itself and reports the chosen index and name to a listener. The outer view and its adapter share
 * one list object, so setPlatform refills that list in place and the adapter redraws from it. The
 * selected index is kept in two places. mSelectedPosition is what confirm reads, and the adapter's
 * mSelectedIndex drives the highlight; item clicks and setSelectedIndex update both together.
 */
package com.welvivik.transportation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.welvivik.transportation.R;

import java.util.ArrayList;
import java.util.List;

public class CaptainServicePlatformView extends LinearLayout {
    private GridView captainPlatformGridView;
    private Button btn_confirm;
    private CaptainPlatformAdapter mCaptainPlatformAdapter;
    /**
     * Handed by reference to the adapter in the constructor; assigning a new list to this field
     * would leave the grid showing the old one.
     */
    private ArrayList<String> mNameList = new ArrayList<>();
    private CaptainServicePlatformViewListener mListener;
    /**
     * Starts at 0, matching the highlight set on the adapter in the constructor; it can hold an
     * index outside the list after setSelectedIndex.
     */
    private int mSelectedPosition;

    public CaptainServicePlatformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_captain_manager_platform, this);
        captainPlatformGridView = (GridView)findViewById(R.id.gridView_platform);
        btn_confirm = (Button)findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CaptainServicePlatformView.this.onClickConfirm();
            }
        });
        mCaptainPlatformAdapter = new CaptainPlatformAdapter(context,mNameList);
        captainPlatformGridView.setAdapter(mCaptainPlatformAdapter);

        // Highlights the first cell so the adapter's initial -1 agrees with mSelectedPosition,
        // which already defaults to 0.
        mCaptainPlatformAdapter.setSelectPosition(0);
        captainPlatformGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                mSelectedPosition = position;
                mCaptainPlatformAdapter.setSelectPosition(mSelectedPosition);
            }
        });
    }

    private void onClickConfirm() {
        // The view hides on every confirm, even when the index is out of range or the list is
        // empty; in those cases no listener call follows.
        this.setVisibility(View.GONE);
        if(mSelectedPosition>=0&&mSelectedPosition<mNameList.size()){
            String platformName = mNameList.get(mSelectedPosition);
            if(mListener!=null){
                mListener.onConfirmClick(mSelectedPosition,platformName);
            }
        }
    }


    /**
     * Copies the names into the shared list instead of keeping nameList, so later edits to the
     * caller's list do not reach the grid. The current selection is kept, so an index past the new
     * size makes confirm report nothing.
     */
    public void setPlatform(List<String> nameList) {
        mNameList.clear();
        mNameList.addAll(nameList);
        mCaptainPlatformAdapter.notifyDataSetChanged();
    }

    /**
     * No range check here: an out-of-range index highlights no cell in getView, and
     * onClickConfirm's bounds check skips the listener.
     */
    public void setSelectedIndex(int selectedIndex) {
        mSelectedPosition = selectedIndex;
        mCaptainPlatformAdapter.setSelectPosition(selectedIndex);
    }

    public interface CaptainServicePlatformViewListener{
        void onConfirmClick(int position,String platformName);
    }

    public void setCaptainServicePlatformViewListener(CaptainServicePlatformViewListener listener){
        mListener = listener;
    }

    private static class CaptainPlatformAdapter extends BaseAdapter {
        private Context mContext;
        private List<String> mNameList = new ArrayList<>();
        /**
         * -1 means no cell is highlighted until setSelectPosition is called.
         */
        private int mSelectedIndex = -1;

        public class ViewHolder {
            Button btnName;
        }

        public CaptainPlatformAdapter(Context context,List<String> nameList) {
            mContext = context;
            mNameList = nameList;
        }

        /**
         * A full data-set refresh makes every visible cell re-evaluate its highlight, including
         * the cell that loses it.
         */
        public void setSelectPosition(int position){
            mSelectedIndex = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mNameList.size();
        }

        @Override
        public Object getItem(int position) {
            // No item object is exposed; getView reads names straight from mNameList by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell's ViewHolder when there is one, so findViewById runs only
            // when a cell is first inflated.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_captain_platform_name, null);
                holder = new ViewHolder();
                holder.btnName = (Button) convertView.findViewById(R.id.btnName);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String name = mNameList.get(position);
            holder.btnName.setText(name);
            // Both branches set the selected state and the colour because recycled cells carry the
            // previous position's look; without the else branch, stale highlights would remain.
            if(mSelectedIndex == position){
                holder.btnName.setSelected(true);
                holder.btnName.setTextColor(mContext.getResources().getColor(R.color.zh_txt_color_blue));
            }else{
                holder.btnName.setSelected(false);
                holder.btnName.setTextColor(mContext.getResources().getColor(R.color.zh_color_gray));
            }
            return convertView;
        }
    }
}
