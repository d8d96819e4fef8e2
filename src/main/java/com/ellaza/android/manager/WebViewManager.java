/*
 * A web view that makes two JavaScript bridge objects available to loaded pages, under the names
 * mapbar and duiba_app, and supplies its context to the base class. Each constructor stores the
 * context and registers the mapbar bridge before calling init, which adds the second bridge, so
 * every way of creating the view gets both.
 */
package com.ellaza.android.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.ellaza.android.manager.mileage.DuibaJavaScript;
import com.ellaza.android.util.NewNaviJavaScript;
import com.ellaza.android.util.service.ActivityConfigurationContent;
import com.ellaza.feature_webview_lib.base.BaseWebView;

public class WebViewManager extends BaseWebView {
    
    public WebViewManager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stored before the bridge is built, because getMyContext returns this field.
        mContext = context;
        addJavascriptInterface(new NewNaviJavaScript(this, context), "mapbar");
        init();
    }

    public WebViewManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        addJavascriptInterface(new NewNaviJavaScript(this, context), "mapbar");
        init();
    }

    public WebViewManager(Context context) {
        super(context);
        mContext = context;
        addJavascriptInterface(new NewNaviJavaScript(this, context), "mapbar");
        init();
    }
    
    private void init() {
        addJavascriptInterface(new DuibaJavaScript(), "duiba_app");
    }

    @Override
    public Context getMyContext() {
        return mContext;
    }

    /**
     * Marked for JavaScript, so page scripts can call it; it fills a configuration with the title
     * and URL and hides the map ad checkbox.
     */
    @Override
    @JavascriptInterface
    public void startUrlForNewView(String pageUrl, String title) {
        ActivityConfigurationContent mActivityConfigurationContent = new ActivityConfigurationContent();
        mActivityConfigurationContent.setActivityTitle(title);
        mActivityConfigurationContent.setPageUrl(pageUrl);
        mActivityConfigurationContent.setMapAdCheckBoxShow(false);
    }
}
