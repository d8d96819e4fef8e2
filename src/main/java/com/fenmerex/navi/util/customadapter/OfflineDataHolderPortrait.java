/*
 * Holds the child views of one portrait row of the offline data list so the adapter can fill a row
 * without looking up its views again. The constructor resolves every field once from the inflated
 * row, and the adapter then reads and writes these public fields directly while binding.
 */
package com.fenmerex.navi.util.customadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellaza.android.mapbarmap.R;

public class OfflineDataHolderPortrait extends RecyclerView.ViewHolder {

	public ViewGroup group_bk;
	public TextView txt_city;
	public TextView txt_storage;

	//剩余时间
	public TextView txt_percent;
	public TextView txt_status;

	public TextView txt_downloaded;
	public Button btn_extend; // 展开按钮

	public Button btn_download; // 下载/暂停按钮
	public ImageView img_location; // 定位图标
	public ProductProgressBar progressBar; // 进度条
	public ViewGroup group_line;

	//版本号显示
	public TextView txt_version;

	/**
	 * itemView must contain each id looked up below, because the adapter calls setText,
	 * setVisibility and click setters on these fields without null checks.
	 */
	public OfflineDataHolderPortrait(View itemView) {
		super(itemView);
		this.group_bk = (ViewGroup) itemView.findViewById(R.id.group_bk);
		// txt_city is resolved from the txt_data id, and img_location below from img_loa, so the
		// field names do not match the layout ids.
		this.txt_city = (TextView) itemView.findViewById(R.id.txt_data);
		this.txt_storage = (TextView) itemView.findViewById(R.id.txt_storage);
		//剩余时间
		this.txt_percent = (TextView) itemView.findViewById(R.id.txt_percent);
		this.txt_status = (TextView) itemView.findViewById(R.id.txt_status);

		this.txt_downloaded = (TextView) itemView
				.findViewById(R.id.txt_downloaded);
		this.btn_extend = (Button) itemView.findViewById(R.id.btn_extend);
		this.btn_download = (Button) itemView.findViewById(R.id.btn_download);
		this.img_location = (ImageView) itemView.findViewById(R.id.img_loa);
		this.group_line = (ViewGroup) itemView.findViewById(R.id.group_title_line);
		// No cast is needed here because findViewById is generic and takes its type from the
		// ProductProgressBar field.
		this.progressBar = itemView.findViewById(R.id.progressBar);
		this.txt_version = itemView.findViewById(R.id.txt_version);
	}
}
