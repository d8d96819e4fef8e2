/*
 * A map view built on FDMMapView that clears the shared map manager's loader listener when
 * destroyed, before the parent teardown runs. A private helper copies two URLs from UrlHelper into
 * the map manager's data URL prefixes.
 */
package com.fenmerex.fdnavimanager;

import android.content.Context;
import android.util.AttributeSet;

import com.fenmerex.navi.util.urlhelper.UrlHelper;
import com.fenmerex.sdk.FDMapViewController;
import com.ellaza.android.intermediate.map.FDMMapView;
import com.ellaza.android.mapbarmap.util.StringUtil;

public class FDMapView extends FDMMapView {

	
	public FDMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FDMapView(Context context) {
		super(context);	
	}	
	
	private void loadUrl(){
		//设置地图url
		String string=UrlHelper.getInstance().getUrl(0);
		// Prefix slot 0 takes UrlHelper entry 0, and slot 1 takes entry 5. A null or empty URL
		// leaves that slot as it was.
		if(!StringUtil.isNull(string)){
			FDMapViewController.getInstance().getMapManager().setDataUrlPrefix(0, string);					
		}
		//设置路网url
		string = UrlHelper.getInstance().getUrl(5);
		if(!StringUtil.isNull(string)){
			FDMapViewController.getInstance().getMapManager().setDataUrlPrefix(1, string);
		}
	}
	
	@Override
	public void onDestroy() {
		FDMapViewController.getInstance().getMapManager().cleanLoaderListener();
		super.onDestroy();
	}
	
}
