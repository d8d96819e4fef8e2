/*
 * An update alert overlay with a close button and a more button, both of which first forward the
 * click to the listener set through setOnClickListener. The more button then asks the
 * UpdateApkManager singleton to show its update version dialog. A CheckUpdateModel can be attached
 * and read back through the getter and setter.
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

import com.fenmerex.navi.model.CheckUpdateModel;
import com.fenmerex.navi.util.updateapk.UpdateApkManager;
import com.ellaza.android.mapbarmap.R;

public class UpdateAlertView extends RelativeLayout {

	private LinearLayout btn_close;
	private Button btn_more;
	private ViewGroup group_bk;
	private Context mContext;
	private CheckUpdateModel checkUpdateModel;
	public UpdateAlertView(Context context) {
		super(context);
		init(context);
	}
	private OnClickListener onClickListener;
	
	/**
	 * Stores the listener for the two buttons instead of attaching it to this layout, so taps on
	 * the root never invoke it.
	 */
	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public UpdateAlertView(Context context,  AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UpdateAlertView(Context context,  AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		init(context);
	}
	
	private void init(Context context){
		this.mContext=context;
		LayoutInflater.from(context).inflate(
				R.layout.fdnavi_fdalert_update_view, this, true);
		btn_close=(LinearLayout) findViewById(R.id.btn_close);
		btn_more=(Button) findViewById(R.id.btn_more);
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
		
		btn_more.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The caller's listener runs first; the dialog request is then made whether or not
				// a listener is set.
				if(onClickListener!=null){
					onClickListener.onClick(v);
				}
				UpdateApkManager.getInstance().showUpdateVersionDialog();
			}
		});
		
	}

	public CheckUpdateModel getCheckUpdateModel() {
		return checkUpdateModel;
	}

	public void setCheckUpdateModel(CheckUpdateModel checkUpdateModel) {
		this.checkUpdateModel = checkUpdateModel;
	}
	
}
