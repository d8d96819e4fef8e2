/*
 * A weather warning overlay that shows a title and has a close button and a more button wired to
 * two separate listeners. Close calls the listener from setOnClickListener, while more calls only
 * the one from setListener, so each must be set for its button to do anything. Background taps are
 * consumed without effect.
 */
package com.fenmerex.navi.viewer.widget.alertview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.mapbarmap.R;

public class WeatherWarnningView extends RelativeLayout {

	private LinearLayout btn_close;
	private TextView txt_title;
	private Button btn_more;
	private ViewGroup group_bk;
	private Context mContext;
	private OnClickListener onClickListener = null;
	private String content;
	/**
	 * Listener for the more button, set through setListener and separate from the close listener.
	 */
	private OnClickListener listener;
	public WeatherWarnningView(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Stores the close listener instead of attaching it to this layout, so taps on the root never
	 * call it.
	 */
	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public WeatherWarnningView(Context context,  AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WeatherWarnningView(Context context,  AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		init(context);
	}
	
	private void init(Context context){
		this.mContext=context;
		LayoutInflater.from(context).inflate(
				R.layout.fdnavi_fdalert_weather_view, this, true);
		btn_close=(LinearLayout) findViewById(R.id.btn_close);
		btn_more=(Button) findViewById(R.id.btn_more);
		group_bk=(ViewGroup) findViewById(R.id.group_bk);
		txt_title=(TextView) findViewById(R.id.txt_title); 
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
		
		btn_more.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(listener!=null)
				{
					listener.onClick(v);
				}
			}
		});
		
	}
	
	/**
	 * Reads the title back from the text view, so it returns whatever setTitle or the layout last
	 * put there.
	 */
	public String getTitle() {
		return txt_title.getText().toString();
	}

	public void setTitle(String title) {
		this.txt_title.setText(title);
	}
	
	public void setContent(String textContent) {
		this.content=textContent;
		
	}

	public void setListener(OnClickListener listener2) {
		this.listener=listener2;
		
		
	}
	
}
