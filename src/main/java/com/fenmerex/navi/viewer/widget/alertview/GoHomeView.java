/*
 * A tip banner with close, guide and voice buttons. setText fills the text and stores type, which
 * the guide button later uses to pick which saved address to route to; until setText is called,
 * type is 0. Close and guide both forward the click to the listener set through setOnClickListener
 * before doing their own work. Voice only speaks the tip, at most once per interval.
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

import com.fenmerex.navi.page.map.RoamMapPage;
import com.fenmerex.navi.utils.RouteUtils;
import com.ellaza.android.logic.VoiceSpeaker;
import com.ellaza.android.logic.routewander.RouteWanderLogic;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BackStackManager;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.db.FavoriteProviderUtil;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.query.bean.Poi;

public class GoHomeView extends RelativeLayout{

	private LinearLayout btn_close;
	private ViewGroup group_bk;
	private TextView txt_tips_home;
	private Context mContext;
	private Button btn_guide,btn_voice;
	private int type;
	
	public GoHomeView(Context context) {
		super(context);
		init(context);
	}
	/**
	 * Epoch time of the last spoken tip; starting at 0 lets the first press pass the interval
	 * check.
	 */
	private long lastVoiceT = 0;
	static int TIME_INTERVAL = 3000;
	private OnClickListener onClickListener = null;
	
	/**
	 * Keeps the listener instead of registering it on this layout, so taps on the root never reach
	 * it; only the close and guide buttons call it.
	 */
	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public GoHomeView(Context context,  AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GoHomeView(Context context,  AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
		init(context);
	}
	
	private void init(Context context){
		this.mContext=context;
		LayoutInflater.from(context).inflate(
				R.layout.fdnavi_fdmap_go_home_view, this, true);
		btn_close=(LinearLayout) findViewById(R.id.btn_close);
		group_bk=(ViewGroup) findViewById(R.id.group_bk);
		btn_guide=(Button) findViewById(R.id.btn_guide);
		btn_voice=(Button) findViewById(R.id.btn_voice);
		txt_tips_home=(TextView) findViewById(R.id.txt_tips_home);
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
		btn_guide.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(onClickListener!=null){
					onClickListener.onClick(v);
				}
				
				// Reads type when it runs: 0 picks trench 1 and any other value picks trench 2.
				// With no saved address it returns and no route starts.
				Runnable goHome = new Runnable() {
					@Override
					public void run() {
						Poi poi;
						// trench 1: home, trench 2: company
						if (type == 0) {
							poi = FavoriteProviderUtil.queryOftenAddressByTrench(
									GlobalUtil.getContext(), 1,
									true);
						} else {
							poi = FavoriteProviderUtil.queryOftenAddressByTrench(
									GlobalUtil.getContext(), 2,
									true);
						}
						if (poi == null) {
							return;
						}
						RouteUtils.getInstance().quiteToThisPoint(poi);
					}
				};
				// If roaming is on and the roaming map page is on top, that page is popped first.
				// The route start is then posted to the handler, so it runs after back() returns
				// rather than inside it.
				if(RouteWanderLogic.getInstance().isEnable()){
					BasePage topPage = BackStackManager.getInstance().getCurrent();
					if(topPage instanceof RoamMapPage){
						PageManager.back();
						GlobalUtil.getHandler().post(goHome);
						return;
					}
				}
				goHome.run();
			}
		});
		
		btn_voice.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With the 3000 ms interval, a press at 10000 after one at 8000 differs by 2000,
				// so it is ignored and lastVoiceT stays 8000.
				long nowT = System.currentTimeMillis();
				if (Math.abs(lastVoiceT
						- nowT) > TIME_INTERVAL) {
					VoiceSpeaker.nativeSpeak(txt_tips_home
							.getText()
							.toString()
							.replace("一路", "咦路"));
					lastVoiceT = nowT;

				}
			}
		});
	}
	
	/**
	 * isWeather picks the orange tip background; otherwise the default background is set again.
	 */
	public void setText(String text,int type,boolean isWeather)
	{
		this.type=type;
		txt_tips_home.setText(text);
		//更新背景
		if(isWeather)
		{
			group_bk.setBackgroundResource(R.drawable.fdnavi_fdmap_tips_bg_orange);
		}else{
			group_bk.setBackgroundResource(R.drawable.fdnavi_fdroute_btn_8_n);
		}
	}
	
}
