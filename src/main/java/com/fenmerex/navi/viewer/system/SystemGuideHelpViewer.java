/*
 * Shows a pager of full-screen help images chosen by a page type (1 to 6) and by screen density,
 * with previous and next buttons and a final button that opens a follow-up page. appear reads the
 * type from the owning SystemGuideHelpPage and creates one empty RelativeLayout per image. It then
 * attaches MyPagerAdapter, which decodes each image into its layout's background only when the
 * ViewPager instantiates that page. mCurrentViewID, type and imgLength are shared state: clicks
 * move mCurrentViewID, and initButtonStatus then repositions the buttons from per-page offset
 * arrays and toggles their visibility. Leaving through btn_know recycles the decoded bitmaps.
 */
package com.fenmerex.navi.viewer.system;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.fenmerex.navi.page.map.GuideMapPage;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.fenmerex.navi.page.setting.SettingMainPage;
import com.fenmerex.navi.page.system.SystemGuideHelpPage;
import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.guidehelpwidget.ControlScrollViewPager;
import com.fenmerex.navi.viewer.widget.guidehelpwidget.SafeParamView;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.mapbarmap.core.util.LayoutUtils;
import com.ellaza.android.task.DisplayMapHelperTask;
import com.ellaza.android.task.TaskManager;
import com.umeng.social.UMengAnalysis;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Viewer for the help pager that handles clicks on its three buttons itself. Views are bound once,
 * while the page list and page index are rebuilt on every appear.
 */
public class SystemGuideHelpViewer extends MyBaseViewer implements View.OnClickListener {

    /**
     * Pager whose pages are the containers held in helpViews.
     */
    private ControlScrollViewPager helpViewPager;
    private Context context;
    private int mCurrentViewID = 0;// 当前页的下标
    /**
     * Set from the array that type selects in initHelpViews. It must be set before
     * initButtonStatus runs, because that method treats index imgLength - 1 as the last page.
     */
    private int imgLength = 0;// 帮助说明图片数量
    /**
     * Raw image resources for type 1, one array per density bucket, and getMapHelp picks one. For
     * each type, every density array has the same length as that type's offset array, because both
     * are indexed by mCurrentViewID.
     */
    private int[] imgMap_hdpi = {
            R.raw.fdnavi_pic_setting_help1_h, R.raw.fdnavi_pic_setting_help2_h, R.raw.fdnavi_pic_setting_help3_h,
            R.raw.fdnavi_pic_setting_help4_h, R.raw.fdnavi_pic_setting_help5_h,
    };
    private int[] imgMap_xhdpi = {
            R.raw.fdnavi_pic_setting_help1_xh, R.raw.fdnavi_pic_setting_help2_xh, R.raw.fdnavi_pic_setting_help3_xh,
            R.raw.fdnavi_pic_setting_help4_xh, R.raw.fdnavi_pic_setting_help5_xh,
    };
    private int[] imgMap_xxhdpi = {
            R.raw.fdnavi_pic_setting_help1_xxh, R.raw.fdnavi_pic_setting_help2_xxh,
            R.raw.fdnavi_pic_setting_help3_xxh, R.raw.fdnavi_pic_setting_help4_xxh,
            R.raw.fdnavi_pic_setting_help5_xxh,
    };
    private int[] imgRoute_hdpi = {};
    private int[] imgRoute_xhdpi = {};
    private int[] imgRoute_xxhdpi = {};
    private int[] imgGuide_hdpi = {
            R.raw.fdnavi_pic_setting_help6_h,
            R.raw.fdnavi_pic_setting_help7_h,
            R.raw.fdnavi_pic_setting_help8_h,
            R.raw.fdnavi_pic_setting_help9_h,
    };
    private int[] imgGuide_xhdpi = {
            R.raw.fdnavi_pic_setting_help6_xh,
            R.raw.fdnavi_pic_setting_help7_xh,
            R.raw.fdnavi_pic_setting_help8_xh,
            R.raw.fdnavi_pic_setting_help9_xh,
    };
    private int[] imgGuide_xxhdpi = {
            R.raw.fdnavi_pic_setting_help6_xxh,
            R.raw.fdnavi_pic_setting_help7_xxh,
            R.raw.fdnavi_pic_setting_help8_xxh,
            R.raw.fdnavi_pic_setting_help9_xxh,
    };
    private int[] imgMore_hdpi = {
        R.raw.fdnavi_pic_setting_help10_h, R.raw.fdnavi_pic_setting_help11_h
    };
    private int[] imgMore_xhdpi = {
        R.raw.fdnavi_pic_setting_help10_xh, R.raw.fdnavi_pic_setting_help11_xh
    };
    private int[] imgMore_xxhdpi = {
        R.raw.fdnavi_pic_setting_help10_xxh, R.raw.fdnavi_pic_setting_help11_xxh
    };
    private int[] imgExp_hdpi = {R.raw.fdnavi_pic_setting_help12_h};
    private int[] imgExp_xhdpi = {R.raw.fdnavi_pic_setting_help12_xh};
    private int[] imgExp_xxhdpi = {R.raw.fdnavi_pic_setting_help12_xxh,};
    private int[] imgSafe_hdpi = {R.raw.fdnavi_pic_setting_help13_h};
    private int[] imgSafe_xhdpi = {R.raw.fdnavi_pic_setting_help13_xh};
    private int[] imgSafe_xxhdpi = {R.raw.fdnavi_pic_setting_help13_xxh,};
    /**
     * Per-page vertical button offsets that run parallel to the image arrays of the same type.
     * Entries are dimension resource ids, not pixels: 0 means no offset, and a negated id means
     * move up by that dimension, as getRealpx resolves it.
     */
    private int[] imgMap_y = {0, 0, 0, -R.dimen.fdnavi_space_5, 0};
    private int[] imgRoute_y = {};
    private int[] imgMore_y = {0, R.dimen.fdnavi_space_32};
    private int[] imgExp_y = {0};
    private int[] imgSafe_y = {-R.dimen.fdnavi_space_60};
    private int[] imgGuide_y = {R.dimen.fdnavi_space_13, -R.dimen.fdnavi_space_8, 0,
            -R.dimen.fdnavi_space_8};

    private Button btn_left;
    private Button btn_right;
    private Button btn_know;
    /**
     * Help kind read from the page data. It selects the image set, the offset array and the page
     * btn_know leads to (1 map, 2 route, 3 settings, 4 exp, 5 safe, 6 guide).
     */
    private int type;

    private MyPagerAdapter adapter;
    /**
     * One page container per image, created in initHelpViews. The adapter returns these same
     * objects as its page keys.
     */
    private ArrayList<ViewGroup> helpViews;

    /**
     * These are dimension resource ids, converted to pixels with LayoutUtils.getPxByDimens where
     * they are used.
     */
    static final int BTN_HEIGHT = R.dimen.fdnavi_space_33;
    static final int BTN_WIDTH = R.dimen.fdnavi_space_65;
    static final int BTN_MARGIN = R.dimen.fdnavi_space_17;

    @Override
    protected void setMyViewerParam() {
        // Passes the portrait help layout resource id and a layout count of 1 to the base viewer
        // through myViewerParam.
        myViewerParam.value = R.layout.fdnavi_fdsystem_guide_help_por;
        myViewerParam.layoutCount = 1;
    }

    @Override
    public void appear() {
        // View lookup and listener wiring run only when isInitView reports a fresh layout. The
        // steps after this block run on every appear, so a reopened help screen restarts at page 0
        // with the current type.
        if (isInitView()) {
            View layout = getContentView();
            context = GlobalUtil.getContext();
            helpViewPager = (ControlScrollViewPager) layout.findViewById(R.id.helpViewPager);
            btn_left = (Button) layout.findViewById(R.id.btn_left);
            btn_right = (Button) layout.findViewById(R.id.btn_right);
            btn_know = (Button) layout.findViewById(R.id.btn_know);
            btn_left.setOnClickListener(this);
            btn_right.setOnClickListener(this);
            btn_know.setOnClickListener(this);
        }
        adapter = new MyPagerAdapter();
        mCurrentViewID = 0;
        // type must be read before initHelpViews, which sizes helpViews from it. initButtonStatus
        // then needs the imgLength that initHelpViews produces.
        type = ((SystemGuideHelpPage) getPage()).getPageData().getPageType();// 获取type值，方便刷新版面
        initHelpViews();
        initButtonStatus();
    }

    /**
     * 偏移量数组中存放的是尺寸资源id，负数表示向上偏移
     */
    private int getRealpx(int tempY) {
        // Converts an offset entry to signed pixels. A negative entry is negated back to a
        // dimension id, resolved, and the result negated again. For example,
        // -R.dimen.fdnavi_space_5 yields minus the pixel size of fdnavi_space_5, which moves the
        // buttons up. An entry of 0 returns 0 without a lookup.
        int a = 0;

        if (tempY < 0) {
            a = -LayoutUtils.getPxByDimens(-tempY);
        } else if (tempY == 0) {
            a = 0;
        } else {
            a = LayoutUtils.getPxByDimens(tempY);
        }
        return a;
    }

    /**
     * 设置左右按钮位置
     */
    private void initButtonStatus() {
        // Both arrow buttons get the offset for the current page, so each offset array needs an
        // entry for every index mCurrentViewID can take. For type 2 the buttons keep whatever
        // layout positions they already have.
        if (type == 1) {
            setLeftPos(getRealpx(imgMap_y[mCurrentViewID]));
            setRightPos(getRealpx(imgMap_y[mCurrentViewID]));
        } else if (type == 2) {
            // 算路帮助不调整按钮位置
        } else if (type == 3) {
            setLeftPos(getRealpx(imgMore_y[mCurrentViewID]));
            setRightPos(getRealpx(imgMore_y[mCurrentViewID]));
        } else if (type == 4) {
            setLeftPos(getRealpx(imgExp_y[mCurrentViewID]));
            setRightPos(getRealpx(imgExp_y[mCurrentViewID]));
        } else if (type == 5) {
            setLeftPos(getRealpx(imgSafe_y[mCurrentViewID]));
            setRightPos(getRealpx(imgSafe_y[mCurrentViewID]));
        } else if (type == 6) {
            setLeftPos(getRealpx(imgGuide_y[mCurrentViewID]));
            setRightPos(getRealpx(imgGuide_y[mCurrentViewID]));
        }

        // The previous button hides on the first page. On the last page btn_know replaces
        // btn_right in the same spot, since setRightPos positions both. With a single page, as for
        // type 4, index 0 is both first and last, so only btn_know shows.
        if (mCurrentViewID == 0) {// 第一页
            btn_left.setVisibility(View.GONE);
        } else {
            btn_left.setVisibility(View.VISIBLE);
        }

        if (mCurrentViewID == imgLength - 1) {// 最后一页
            btn_right.setVisibility(View.GONE);
            btn_know.setVisibility(View.VISIBLE);
        } else {
            btn_right.setVisibility(View.VISIBLE);
            btn_know.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化帮助说明内容
     */
    private void initHelpViews() {
        // Only the selected array's length is used here; the images themselves are decoded later,
        // page by page, by the adapter.
        helpViews = new ArrayList<ViewGroup>();
        if (type == 1) {
            imgLength = getMapHelp().length;
        } else if (type == 2) {
            imgLength = getRouteHelp().length;
        } else if (type == 3) {
            imgLength = getSettingHelp().length;
        } else if (type == 4) {
            imgLength = getExpHelp().length;
        } else if (type == 5) {
            imgLength = getSafeHelp().length;
        } else if (type == 6) {
            imgLength = getGuideHelp().length;
        }

        for (int i = 0; i < imgLength; i++) {
            // Each page is a RelativeLayout. setImage puts the page image on the layout's
            // background, which releaseMemory recycles.
            RelativeLayout layout = new RelativeLayout(context);
            helpViews.add(layout);
        }
        // The adapter is set after the list is filled, so getCount reports imgLength pages from
        // the start.
        helpViewPager.setAdapter(adapter);
        helpViewPager.setCurrentItem(0);// 设置显示第一个
        // With a limit of 1, the pager instantiates at most the current page and its two
        // neighbours at once.
        helpViewPager.setOffscreenPageLimit(1);// 显示的上个页，当页和下页
    }

    /**
     * 根据id设置相应的介绍图片
     *
     * @param id R.drawable.xxx
     */
    private ImageView getHelpImageView(int id) {
        // Builds an ImageView that shows the given resource through setImageResource, stretched to
        // its bounds with FIT_XY.
        ImageView imageView = new ImageView(GlobalUtil.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(id);
        return imageView;
    }

    @Override
    public void onClick(View v) {
        // Back and forward first update mCurrentViewID, then scroll the pager to it with
        // animation, then re-run initButtonStatus for the new page. The bounds checks keep the
        // index within 0 to imgLength - 1.
        if (v.getId() == R.id.btn_left) {
            if (mCurrentViewID != 0) {// 不是第一页时后退
                mCurrentViewID--;
                helpViewPager.setCurrentItem(mCurrentViewID, true);
                initButtonStatus();
            }
        } else if (v.getId() == R.id.btn_right) {// 不是最后一页时前进
            if (mCurrentViewID != imgLength - 1) {
                mCurrentViewID++;
                helpViewPager.setCurrentItem(mCurrentViewID, true);
                initButtonStatus();
            }
        } else if (v.getId() == R.id.btn_know) {
            // btn_know ends the help: each type opens its follow-up page and marks this page with
            // setSkip(true). Then releaseMemory recycles the bitmaps for every type, including
            // type 2, which opens nothing.
            if (type == 1) {// 返回地图界面
                getPage().setSkip(true);
                TaskManager.getInstance().getTask(DisplayMapHelperTask.class).complate();
            } else if (type == 2) {
                // 算路帮助无后续跳转
            } else if (type == 3) {// 返回更多功能界面
                PageManager.go(new SettingMainPage());
                getPage().setSkip(true);
            } else if (type == 4) {// 返回路线说明界面
                // Type 4 hands page type 3, plus the poi list and trial id from this page's data,
                // to the route page.
                RouteMethodPage routeMethodPage = new RouteMethodPage();
                routeMethodPage.getPageData().setPageType(3);
                routeMethodPage.getPageData().setPoiList(
                        ((SystemGuideHelpPage) getPage()).getPageData().getPoiList());
                routeMethodPage.getPageData().setTrialID(
                        ((SystemGuideHelpPage) getPage()).getPageData().getTrialID());
                PageManager.go(routeMethodPage);
                UMengAnalysis.sendEvent("FD_EVENT_ID_ROUTE", "三路径算路");
                getPage().setSkip(true);
            } else if (type == 5) {
                // Type 5 forwards only the end poi to the route page.
                RouteMethodPage routeMethodPage = new RouteMethodPage();
                routeMethodPage.getPageData().setEndPoi(
                        ((SystemGuideHelpPage) getPage()).getPageData().getEndPoi());
                PageManager.go(routeMethodPage);
                getPage().setSkip(true);

                UMengAnalysis.sendEvent("FD_EVENT_ID_ROUTE", "三路径算路");
            } else if (type == 6) {
                // Type 6 forwards the guide page type stored in this page's data.
                GuideMapPage guideMapPage = new GuideMapPage();
                guideMapPage
                        .getPageData()
                        .setPageType(
                                ((SystemGuideHelpPage) getPage()).getPageData()
                                        .getGuidePageType());
                PageManager.go(guideMapPage);
                getPage().setSkip(true);
            }
            releaseMemory();
        }
    }

    /**
     * 关闭该界面时释放内存
     */
    private void releaseMemory() {
        // There is nothing to free before the first appear has built helpViews.
        if (helpViews == null) {
            return;
        }
        for (int i = 0; i < helpViews.size(); i++) {
            Drawable drawable = helpViews.get(i).getBackground();
            // Only BitmapDrawable backgrounds, which setImage creates, carry a bitmap. The
            // background is cleared before recycle so the view never draws a recycled bitmap.
            // Bitmaps that are already recycled are skipped.
            if (drawable != null && drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    helpViews.get(i).setBackgroundDrawable(null);
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * Adapter over helpViews: each page's image is decoded when the pager instantiates that page,
     * and the page container itself serves as the key object.
     */
    class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Reports zero pages until initHelpViews has built the list.
            return helpViews == null ? 0 : helpViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager only asks for positions below count, so position % count equals position,
            // and the image used is the one at the page's own index.
            ViewGroup v = helpViews.get(position);
            int count = getCount();
            ViewGroup.LayoutParams p =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);

            try {
                if (type == 1) {
                    setImage(v, getMapHelp()[position % count]);
                } else if (type == 2) {
                    setImage(v, getRouteHelp()[position % count]);
                } else if (type == 3) {
                    setImage(v, getSettingHelp()[position % count]);
                } else if (type == 4) {
                    setImage(v, getExpHelp()[position % count]);
                } else if (type == 5) {
                    setImage(v, getSafeHelp()[position % count]);
                    // Type 5 also overlays a SafeParamView on top of the image page.
                    SafeParamView safeLayout = new SafeParamView(context);
                    v.addView(safeLayout);// 安全行驶参数
                } else if (type == 6) {
                    setImage(v, getGuideHelp()[position % count]);
                }
            } catch (OutOfMemoryError e) {
                v.setBackgroundResource(0);
            }
            v.setLayoutParams(p);
            // Inserting at index 0 places the page behind the container's existing children.
            container.addView(v, 0);
            // Returns the same container that was added, which isViewFromObject then matches by
            // identity.
            return helpViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This only detaches the container; its background bitmap stays set until
            // releaseMemory.
            container.removeView(helpViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Decodes a raw resource into a bitmap and sets it as the view's background. RGB_565 uses two
     * bytes per pixel instead of the four used by ARGB_8888, halving memory for these full-screen
     * images. The stream is closed in finally even when decoding throws, and an error while
     * closing is ignored.
     */
    private void setImage(View view, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        InputStream in = GlobalUtil.getResources().openRawResource(id);
        @SuppressWarnings("deprecation")
        final Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // ignore
            }
        }
        view.setBackgroundDrawable(new BitmapDrawable(GlobalUtil.getResources(), bitmap));
    }

    @Override
    public boolean onBackPressed() {
        // 屏蔽返回键
        return true;
    }

    /**
     * Picks the density set: densityDpi up to 240 gives the hdpi array, 241 to 320 the xhdpi
     * array, and anything higher the xxhdpi array, so 480 selects imgMap_xxhdpi. The metrics are
     * read again on each call.
     */
    private int[] getMapHelp() {
        DisplayMetrics metrics = new DisplayMetrics();
        GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;// 120/160/240/320
        if (densityDpi <= 240) {
            return imgMap_hdpi;
        }
        if (densityDpi <= 320) {
            return imgMap_xhdpi;
        }
        return imgMap_xxhdpi;
    }

    /**
     * Applies the same density thresholds as getMapHelp to the type 2 arrays.
     */
    private int[] getRouteHelp() {
        DisplayMetrics metrics = new DisplayMetrics();
        GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;// 120/160/240/320
        if (densityDpi <= 240) {
            return imgRoute_hdpi;
        }
        if (densityDpi <= 320) {
            return imgRoute_xhdpi;
        }
        return imgRoute_xxhdpi;
    }

    /**
     * Applies the same density thresholds as getMapHelp to the type 3 arrays.
     */
    private int[] getSettingHelp() {
        DisplayMetrics metrics = new DisplayMetrics();
        GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;// 120/160/240/320
        if (densityDpi <= 240) {
            return imgMore_hdpi;
        }
        if (densityDpi <= 320) {
            return imgMore_xhdpi;
        }
        return imgMore_xxhdpi;
    }

    /**
     * Applies the same density thresholds as getMapHelp to the type 4 arrays.
     */
    private int[] getExpHelp() {
        DisplayMetrics metrics = new DisplayMetrics();
        GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;// 120/160/240/320
        if (densityDpi <= 240) {
            return imgExp_hdpi;
        }
        if (densityDpi <= 320) {
            return imgExp_xhdpi;
        }
        return imgExp_xxhdpi;
    }

    /**
     * Applies the same density thresholds as getMapHelp to the type 5 arrays.
     */
    private int[] getSafeHelp() {
        DisplayMetrics metrics = new DisplayMetrics();
        GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;// 120/160/240/320
        if (densityDpi <= 240) {
            return imgSafe_hdpi;
        }
        if (densityDpi <= 320) {
            return imgSafe_xhdpi;
        }
        return imgSafe_xxhdpi;
    }

    /**
     * Applies the same density thresholds as getMapHelp to the type 6 arrays.
     */
    private int[] getGuideHelp() {
        DisplayMetrics metrics = new DisplayMetrics();
        GlobalUtil.getMainActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int densityDpi = metrics.densityDpi;// 120/160/240/320
        if (densityDpi <= 240) {
            return imgGuide_hdpi;
        }
        if (densityDpi <= 320) {
            return imgGuide_xhdpi;
        }
        return imgGuide_xxhdpi;
    }

    private void setLeftPos(int pos) {
        // The top margin places the button at the vertical middle of the screen height minus the
        // status bar, shifted by pos. For example, a 1920 px screen with a 60 px status bar gives
        // 930, and pos -20 gives 910.
        int mapViewHeight =
                HmiCommondata.getG_instance().getmScreenHeight()
                        - HmiCommondata.getG_instance().getmStatusHeight();

        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(btn_left.getLayoutParams());
        // A left margin of BTN_MARGIN keeps the button that far from the left edge. The new
        // LayoutParams are built from the button's current ones.
        margin.setMargins(LayoutUtils.getPxByDimens(BTN_MARGIN), mapViewHeight / 2 + pos, 0, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(margin);
        btn_left.setLayoutParams(params);
    }

    private void setRightPos(int pos) {
        int mapViewHeight =
                HmiCommondata.getG_instance().getmScreenHeight()
                        - HmiCommondata.getG_instance().getmStatusHeight();
        // This left margin leaves BTN_MARGIN between the button's right edge and the screen edge.
        // With a 1080 px screen, a 30 px margin and a 195 px width, it comes to 855.
        int buttonRightMargin =
                HmiCommondata.getG_instance().getmScreenWidth()
                        - LayoutUtils.getPxByDimens(BTN_MARGIN)
                        - LayoutUtils.getPxByDimens(BTN_WIDTH);
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(btn_right.getLayoutParams());
        margin.setMargins(buttonRightMargin, mapViewHeight / 2 + pos, 0, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(margin);
        btn_right.setLayoutParams(params);

        // btn_know gets the same position as btn_right, since initButtonStatus shows only one of
        // the two at a time.
        ViewGroup.MarginLayoutParams marginK = new ViewGroup.MarginLayoutParams(btn_know.getLayoutParams());
        marginK.setMargins(buttonRightMargin, mapViewHeight / 2 + pos, 0, 0);
        RelativeLayout.LayoutParams paramsK = new RelativeLayout.LayoutParams(marginK);
        btn_know.setLayoutParams(paramsK);
    }

}
