/*
 * A vehicle alert overlay with a close button and a clickable row. Both first forward the click to
 * the listener set through setOnClickListener. The row then uses PageManager.go to open a new
 * vehicle management settings page. Background taps are consumed without effect.
 */
package com.fenmerex.navi.viewer.widget.alertview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmerex.navi.page.setting.SettingVehicleManagementPage;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;

public class VehicleAlertView extends RelativeLayout {

	private LinearLayout btn_close;
	private ViewGroup group_bk;
	private Context mContext;
	private TextView txt_click;
	private RelativeLayout rel_click;
	public VehicleAlertView(Context context) {
		super(context);
		init(context);
	}
	private OnClickListener onClickListener;
	
	/**
	 * Keeps the listener for the close button and the row rather than attaching it to this layout,
	 * so a tap on the root never calls it.
	 */
	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public VehicleAlertView(Context context,  AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public VehicleAlertView(Context context,  AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		init(context);
	}
	
	private void init(Context context){
		this.mContext=context;
		LayoutInflater.from(context).inflate(
				R.layout.fdnavi_fdalert_vehicle_view, this, true);
		btn_close=(LinearLayout) findViewById(R.id.btn_close);
		txt_click=(TextView) findViewById(R.id.txt_click);
		rel_click=(RelativeLayout) findViewById(R.id.rel_click);
		group_bk=(ViewGroup) findViewById(R.id.group_bk);
		// swallow clicks on the background so they don't reach views below
		group_bk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		btn_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(onClickListener!=null){
					onClickListener.onClick(v);
				}
				
			}
		});
		
		// A new settings page instance is pushed on every press, whether or not a listener is set.
		rel_click.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(onClickListener!=null){
					onClickListener.onClick(v);
				}
				PageManager.go(new SettingVehicleManagementPage());
			}
		});
		
	}
	
}
