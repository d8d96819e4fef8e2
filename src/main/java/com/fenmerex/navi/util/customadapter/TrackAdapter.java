/*
 * Shows track names as a single-choice list and remembers which one was tapped. Each view holder
 * forwards row clicks with its adapter position to a listener created in onCreateViewHolder, which
 * stores the index and redraws all rows so onBindViewHolder can colour the selected one red and
 * the rest black. Callers read the choice through getIndex or getName.
 */
package com.fenmerex.navi.util.customadapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-choice list of track names; the selected item is shown in red.
 */
public class TrackAdapter extends RecyclerView.Adapter<TrackAdapter.VH> {
    private List<String> mData = new ArrayList<>();
    /**
     * Starts at 0, so the first track counts as selected before any tap.
     */
    private int mSelectedIndex = 0;

    public TrackAdapter(String[] arr) {
        // Null or empty names are skipped, so positions follow the filtered list, not the input
        // array.
        if (arr != null && arr.length > 0) {
            for (String item : arr) {
                if (!TextUtils.isEmpty(item)) {
                    mData.add(item);
                }
            }
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fdnavi_fdother_tracknotify_item, parent, false);
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View parent, int pos) {
                mSelectedIndex = pos;
                // Redraws every row because both the old and the new selection change colour.
                notifyDataSetChanged();
            }
        };
        VH vh = new VH(view, clickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.title.setText(mData.get(position));
        if (position == mSelectedIndex) {
            holder.title.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_red));
        } else {
            holder.title.setTextColor(GlobalUtil.getContext().getResources().getColor(R.color.fdnavi_black));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public int getIndex() {
        return mSelectedIndex;
    }

    public String getName() {
        try {
            // Returns an empty string when the index is outside the list, for example an empty
            // list with the default index 0.
            return mData.get(mSelectedIndex);
        } catch (IndexOutOfBoundsException e) {
            return "";
        }
    }

    public static class VH extends RecyclerView.ViewHolder {
        public final TextView title;
        public final View parent;
        private OnClickListener mListener;

        public VH(View itemView, OnClickListener listener) {
            super(itemView);
            parent = itemView;
            title = (TextView) itemView.findViewById(R.id.list_item);
            mListener = listener;
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than at construction, since one
                    // holder is reused for many rows.
                    mListener.onClick(v, getAdapterPosition());
                }
            });
        }
    }

    /**
     * Adds the clicked row's position to a plain view click.
     */
    interface OnClickListener {
        public void onClick(View parent, int pos);
    }
}
