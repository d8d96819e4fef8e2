/*
 * Holds the views of one city list row, so both city adapters can set text, icons and click
 * handling without looking the views up again.
 */
package com.fenmerex.navi.util.customadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellaza.android.mapbarmap.R;

class CityViewHolder extends RecyclerView.ViewHolder {
	Button btn_extend;
	ImageView img_loc;
	TextView txt_city;
	ViewGroup group_line;
	ViewGroup group_bk;
	Button btn_extend_right;

	/**
	 * Each field is found once by id in the inflated row, and the casts assume the layout uses
	 * these view types.
	 */
	public CityViewHolder(View itemView) {
		super(itemView);
		img_loc = (ImageView) itemView.findViewById(R.id.img_loa);
		txt_city = (TextView) itemView.findViewById(R.id.txt_data);
		group_line = (ViewGroup) itemView.findViewById(R.id.bottomline);
		btn_extend = (Button) itemView.findViewById(R.id.btn_extend);
		btn_extend_right = (Button) itemView.findViewById(R.id.btn_extend_right);
		group_bk = (ViewGroup) itemView.findViewById(R.id.group_bk);
	}

}
