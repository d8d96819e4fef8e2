/*
 * A network alert overlay with a single close button. The background group consumes taps, and
 * close passes its click on to the listener kept by setOnClickListener.
 */
package com.fenmerex.navi.viewer.widget.alertview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ellaza.android.mapbarmap.R;

public class NetworkAlertView extends RelativeLayout {

	private LinearLayout btn_close;
	private ViewGroup group_bk;
	private Context mContext;
	public NetworkAlertView(Context context) {
		super(context);
		init(context);
	}
	private OnClickListener onClickListener;
	
	/**
	 * Stores the listener in a field instead of on this layout, so it fires only from the close
	 * button, never from a tap on the root.
	 */
	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public NetworkAlertView(Context context,  AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NetworkAlertView(Context context,  AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		init(context);
	}
	
	private void init(Context context){
		this.mContext=context;
		LayoutInflater.from(context).inflate(
				R.layout.fdnavi_fdalert_network_view, this, true);
		btn_close=(LinearLayout) findViewById(R.id.btn_close);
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
				
				// The view does not hide itself; if no listener is set, close has no visible
				// effect.
				if(onClickListener!=null){
					onClickListener.onClick(v);
				}
				
			}
		});
		
	}
	
}
