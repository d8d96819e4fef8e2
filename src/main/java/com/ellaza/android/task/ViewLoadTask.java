/*
 * Builds the main screen's layered view tree in code and publishes each layer through static
 * ViewHolder fields for other code to use. The root frame stacks three layers. viewAboveMap holds
 * the cursor distance view, the interlayer container and the page layer. viewInCenter starts
 * empty. viewAboveMapTop holds the popup layer and a text button. All views use the application
 * context, and complate is called once the tree is assembled and published.
 */
package com.ellaza.android.task;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.fenmerex.navi.util.statusbarutil.StatusBarHeightView;
import com.ellaza.android.NaviApplication;
import com.ellaza.android.mapbarmap.core.R;
import com.ellaza.android.mapbarmap.core.page.PopupViewer;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.view.MyFrameLayout;
import com.ellaza.android.view.ViewHolder;

public class ViewLoadTask extends BaseTask{


    /**
     * Root frame. Its children are added in order, and FrameLayout draws later children above
     * earlier ones.
     */
    private ViewGroup rootViewGroup;
    private StatusBarHeightView viewAboveMap;

    private StatusBarHeightView viewAboveMapTop;
    private ViewGroup viewInCenter;
    /**
     * Container added between the cursor view and the page layer inside viewAboveMap.
     */
    private ViewGroup interlayerContainer;
    private View cursorDistanceView;
    /**
     * Non-clickable text button placed in the top layer.
     */
    private Button btnView;


    @Override
    public void excute() {
        Context context = NaviApplication.getContext().getApplicationContext();
        rootViewGroup = new MyFrameLayout(context);
        viewAboveMap = new StatusBarHeightView(context);
        viewInCenter = new FrameLayout(context);
        viewAboveMapTop = new StatusBarHeightView(context);
        cursorDistanceView = new View(context);
        {
            // Fills the parent, like every layer here except the button, which wraps its content.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            viewAboveMap.addContentView(cursorDistanceView, layoutParams);
        }
        {
            // 夹层容器
            interlayerContainer = new FrameLayout(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            viewAboveMap.addContentView(interlayerContainer, layoutParams);
        }
        {
            FrameLayout pageLayer = new FrameLayout(context);
            // Gets the resource id that identifies the page layer.
            pageLayer.setId(R.id.fdcore_main_activity_page_layer);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            viewAboveMap.addContentView(pageLayer, layoutParams);
        }
        {
            FrameLayout popupLayer = new FrameLayout(context);
            popupLayer.setId(com.ellaza.android.mapbarmap.R.id.fdcore_main_activity_popup_layer);
            // Registered as PopupViewer's container, so popups attach inside the top layer and
            // draw above pages.
            PopupViewer.setPopupContainer(popupLayer);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            viewAboveMapTop.addContentView(popupLayer, layoutParams);
        }
        {
            btnView = new Button(context);
            btnView.setBackgroundColor(GlobalUtil.getResources().getColor(com.ellaza.android.mapbarmap.R.color.fdnavi_transparent));
            btnView.setTextColor(GlobalUtil.getResources().getColor(com.ellaza.android.mapbarmap.R.color.fdnavi_red));
            btnView.setTextSize(18.0f);
            btnView.setClickable(false);

            // Two different literals are compared, so this is always false. The button always ends
            // up with empty text and GONE.
            if("release".equals("debug")){
                btnView.setText("测试版本");
                btnView.setVisibility(View.VISIBLE);
            }else{
                btnView.setText("");
                btnView.setVisibility(View.GONE);

            }
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            viewAboveMapTop.addContentView(btnView, layoutParams);

        }
        // This order fixes stacking: viewAboveMap at the bottom, viewInCenter in the middle,
        // viewAboveMapTop on top.
        rootViewGroup.addView(viewAboveMap);
        rootViewGroup.addView(viewInCenter);
        rootViewGroup.addView(viewAboveMapTop);
        // Published only after the tree is complete, so readers of ViewHolder see fully populated
        // layers.
        ViewHolder.rootViewGroup= rootViewGroup;
        ViewHolder.viewAboveMap= viewAboveMap;
        ViewHolder.viewAboveMapTop=viewAboveMapTop;
        ViewHolder.viewInCenter=viewInCenter;
        ViewHolder.cursorDistanceView=cursorDistanceView;
        ViewHolder.interlayerContainer=interlayerContainer;
        ViewHolder.btnView=btnView;
        complate();
    }
}
