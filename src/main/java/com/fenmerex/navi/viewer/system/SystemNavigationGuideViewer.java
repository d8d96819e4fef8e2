/*
 * Shows a swipeable first-run guide of animated GIF pages with a dot indicator, then hands control
 * on once the user finishes it. appear() builds one GifImageView per configured drawable, scaled
 * to fill the visible screen, and feeds them to a ViewPager through an adapter that reads the
 * shared guideViews list. A page-change listener plays each page's GIF once, stops animations
 * while the user drags, moves the highlighted dot and shows the next button on the last page.
 * Either that button or a drag past the last page calls enter(), which empties the list so the
 * adapter and every listener go quiet, and then completes the GuideTask.
 */
package com.fenmerex.navi.viewer.system;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenmerex.navi.util.commondata.HmiCommondata;
import com.fenmerex.navi.util.theme.SkinLoader;
import com.fenmerex.navi.viewer.base.MyBaseViewer;
import com.fenmerex.navi.viewer.widget.dialog.ExitAppOrNaviDialogHelper;
import com.ellaza.android.MainActivity;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.task.GuideTask;
import com.ellaza.android.task.TaskManager;
import com.ellaza.android.util.SystemUtil;

import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 导航引导页
 *
 */
public class SystemNavigationGuideViewer extends MyBaseViewer {
    /**
     * 场景标记.
     */
    private final static String SCENE_TAG = SystemNavigationGuideViewer.class
            .getName();

    /**
     * Created in appear(); while it is still null, back presses are consumed without showing
     * anything.
     */
    private ExitAppOrNaviDialogHelper exitAppOrNaviDialog; // 退出APP 或者 退出导航

    private Context context;
    /**
     * 视图pager
     */
    private ViewPager viewPager;
    /**
     * 点指示容器
     */
    private LinearLayout ll;
    /**
     * 引导页图片
     */
    private int[] img = {R.drawable.fdnavi_guide1_gif, R.drawable.fdnavi_guide2_gif,
            R.drawable.fdnavi_guide3_gif};
    /**
     * 底部指示点
     */
    private ImageView[] points;
    /**
     * 引导页图片list
     */
    private ArrayList<GifImageView> guideViews;
    /**
     * 当前pager的位置
     */
    private int currentIndex;

    /**
     * Skin resource names matched to img by index, so both arrays must keep the same order and
     * length.
     */
    private String[] imgName = {"fdnavi_guide1_gif",
            "fdnavi_guide2_gif", "fdnavi_guide3_gif"};

    private Button btn_next;

    @Override
    protected void setMyViewerParam() {
        myViewerParam.value = R.layout.fdnavi_fdsystem_navi_guide;
        myViewerParam.layoutCount = 1;
    }

    @Override
    public void appear() {
        // All setup below runs only when isInitView() returns true.
        if (isInitView()) {
            View view = getContentView();
            context = GlobalUtil.getContext();
            viewPager = (ViewPager) view.findViewById(R.id.guide);
            ll = (LinearLayout) view.findViewById(R.id.guide_point);
            exitAppOrNaviDialog = new ExitAppOrNaviDialogHelper(false);
            btn_next = view.findViewById(R.id.btn_next);
            btn_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enter();
                }
            });
            // Hidden until onPageSelected reports the last page.
            btn_next.setVisibility(View.GONE);

            // The adapter is attached while guideViews is still null, so it reports zero pages
            // until notifyDataSetChanged is called below.
            viewPager.setAdapter(adapter);
            // Keeps one neighbouring page on each side attached to the pager while swiping.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setOnPageChangeListener(new MyPageChangeListener());
            initGuideViews();
            // If no page was built, for example because the first drawable id is not positive or
            // loading threw before any page was added, the guide is skipped at once.
            if (guideViews == null || guideViews.size() == 0) {
                enter();
            } else {
                initPoint();
                // Page 0's GIF is started directly here; later pages are started by the
                // page-change listener.
                adapter.notifyDataSetChanged();
                ((GifDrawable) guideViews.get(0).getDrawable()).start();
            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Nulling the list before notifyDataSetChanged makes getCount() return 0, so the pager drops
     * every page, and it makes each listener callback return early; this lets enter() be reached
     * from both the button and the swipe without extra state.
     */
    private void enter() {
        guideViews = null;
        adapter.notifyDataSetChanged();
        SystemUtil.resetUserStyle(MainActivity.getInstance());
        // Completing the task comes last, after the guide views are released and the user style is
        // reset.
        TaskManager.getInstance().getTask(GuideTask.class).complate();
    }

    /**
     * 初始化指定引导页面list
     */
    private void initGuideViews() {
        guideViews = new ArrayList<GifImageView>();
        try {
            for (int i = 0; i < img.length; i++) {
                // The loop stops at the first non-positive id, so no entry after it is ever shown.
                if (img[i] > 0) {
                    String imageName = imgName[i];
                    if (i == img.length - 1) {
                        // Only the final entry is built with isLast set.
                        guideViews.add(getGuideImageView(img[i], imageName, true));
                    } else {
                        guideViews.add(getGuideImageView(img[i], imageName, false));
                    }
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop and leaves the pages built so far in the list.
            e.printStackTrace();
        }

    }

    /**
     * Loads the GIF from the skin when one is available and otherwise from the packaged resource,
     * sets it to play once, and scales the view so the image covers the visible screen.
     */
    private GifImageView getGuideImageView(int imgId, String imageName, boolean isLast) {
        final GifImageView imageView = new GifImageView(GlobalUtil.getContext());
        GifDrawable gifFromResource = null;
        try {
            // The skin is tried when it reports success or merely exposes resources; a null result
            // or an IOException falls back below to the packaged drawable.
            if (SkinLoader.getInstance().isLoadSuccess() || SkinLoader.getInstance().getM_skinResources() != null) {
                gifFromResource = SkinLoader.getInstance().getGif(imageName);
            } else {
                gifFromResource = new GifDrawable(GlobalUtil.getContext().getResources(), imgId);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (gifFromResource == null) {
            try {
                gifFromResource = new GifDrawable(GlobalUtil.getContext().getResources(), imgId);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        imageView.setImageDrawable(gifFromResource);
        // Stopped and limited to one loop, so the GIF stays still until the page listener starts
        // it and then ends on its last frame instead of repeating.
        gifFromResource.stop();
        gifFromResource.setLoopCount(1);

        // The intrinsic size is divided by the display-to-resource density ratio, giving the GIF's
        // size at its resource density.
        float gifDensity = getDensityScale(GlobalUtil.getContext().getResources(), imgId);

        int gifWidth = (int) (gifFromResource.getIntrinsicWidth() / gifDensity);
        int gifHeight = (int) (gifFromResource.getIntrinsicHeight() / gifDensity);
        int windowWidth = getScreenVisibleDisplayWidth();
        // The usable height excludes the status bar.
        int windowHeight = getScreenVisibleDisplayHeight() - HmiCommondata.getG_instance().getmStatusHeight();
        float scaleX = (float) windowWidth / gifWidth;
        float scaleY = (float) windowHeight / gifHeight;
        // The view is stretched along the axis with more spare room by the ratio of the two
        // scales. Example: a 2000×1000 window and a 1000×1000 GIF give scaleX 2 and scaleY 1, so
        // setScaleX(2); equal scales lead to setScaleY(1), which leaves the view unchanged.
        if (scaleX > scaleY) {
            imageView.setScaleX(scaleX / scaleY);
        } else {
            imageView.setScaleY(scaleY / scaleX);
        }
        return imageView;
    }

    /**
     * 设置当前的引导页
     */
    private void setCurDot(int positon) {
        // A negative or unchanged position leaves the dots alone, so currentIndex always names the
        // highlighted dot.
        if (positon < 0 || currentIndex == positon) {
            return;
        }
        points[positon].setImageResource(R.drawable.fdnavi_carousel2);
        points[currentIndex].setImageResource(R.drawable.fdnavi_carousel1);
        currentIndex = positon;
    }

    /**
     * 根据引导页面数量动态加载小圆点
     */
    private void initPoint() {
        // One dot is created per built page, so the dots match the pager's page count even when
        // initGuideViews stopped early.
        int count = guideViews.size();
        points = new ImageView[count];
        // The fdnavi_space_9 dimension is used as padding on all four sides of every dot.
        int padding = (int) GlobalUtil.getContext().getResources().getDimension(R.dimen.fdnavi_space_9);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < count; i++) {
            ImageView im = getPointImageView(padding);
            im.setLayoutParams(lp);
            points[i] = im;
            points[i].setEnabled(true);
            // The tag holds the dot's page index.
            points[i].setTag(i);
            ll.addView(points[i]);
        }
        // The first dot starts highlighted, matching the pager's initial page.
        currentIndex = 0;
        points[currentIndex].setImageResource(R.drawable.fdnavi_carousel2);
    }

    private ImageView getPointImageView(int padding) {
        final ImageView im = new ImageView(GlobalUtil.getContext());
        im.setImageResource(R.drawable.fdnavi_carousel1);
        // setBaselineAlignBottom exists only from API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            im.setBaselineAlignBottom(true);
        }
        im.setPadding(padding, padding, padding, padding);
        return im;
    }


    /**
     * Drives GIF playback and the last-page exit from pager callbacks, reading isScrolling,
     * isLastPage and canJumpPage, which it shares with the outer class.
     */
    public class MyPageChangeListener implements
            ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // After enter() clears the list, pager callbacks do nothing.
            if (guideViews == null) {
                return;
            }
            // isScrolling is true only while the user's finger drags. positionOffsetPixels 0 means
            // the page at position has settled.
            if (isScrolling) {
                //当用户主动去滑动页面时，所有页面的动画全部停止。
                for (int i = 0; i < guideViews.size(); i++) {
                    GifDrawable gifFromResource = (GifDrawable) guideViews.get(i).getDrawable();
                    gifFromResource.stop();
                }
            } else {
                // When no drag is in progress and the page has settled, a GIF that has not
                // finished resumes from where it stopped instead of restarting.
                if (positionOffsetPixels == 0 && !((GifDrawable) guideViews.get(position).getDrawable()).isAnimationCompleted()) {
                    //当页面停止，且页面动画未播放完成时，继续播放
                    GifDrawable gifFromResource = (GifDrawable) guideViews.get(position).getDrawable();
                    gifFromResource.start();
                }
            }
            // On the last page a drag cannot move the pager, so the offset stays 0 while dragging;
            // canJumpPage lets this call enter() only once.
            if (isLastPage && isScrolling && positionOffsetPixels == 0 && canJumpPage) {
                //在最后一页继续滑动时，进入下一步
                canJumpPage = false;
                enter();
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (guideViews == null) {
                return;
            }
            setCurDot(position);
            // The last page is judged against the number of built pages.
            isLastPage = position == guideViews.size() - 1;
            for (int i = 0; i < guideViews.size(); i++) {
                //选中页的动画重置，其余页面的动画停止。
                if (i == position) {
                    GifDrawable gifFromResource = (GifDrawable) guideViews.get(position).getDrawable();
                    // reset() restarts the selected GIF from its first frame, so returning to a
                    // page replays it.
                    gifFromResource.reset();
                } else {
                    GifDrawable gifFromResource = (GifDrawable) guideViews.get(i).getDrawable();
                    gifFromResource.stop();
                }
            }
            // The next button is the tap alternative to dragging past the last page.
            if (isLastPage) {
                btn_next.setVisibility(View.VISIBLE);
            } else {
                btn_next.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only a finger drag counts; settling and idle both clear the flag, which lets
            // onPageScrolled resume playback.
            isScrolling = state == ViewPager.SCROLL_STATE_DRAGGING;
        }
    }

    /**
     * Set only by onPageScrollStateChanged.
     */
    private boolean isScrolling;
    /**
     * Cleared once the swipe past the end has called enter(); nothing sets it back to true.
     */
    private boolean canJumpPage = true;
    /**
     * Set on each onPageSelected call.
     */
    private boolean isLastPage = false;

    /**
     * 引导页viewPager的适配器
     */
    private PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // Reports zero pages once enter() has nulled the list, which makes the pager drop its
            // views.
            return guideViews == null ? 0 : guideViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (guideViews == null) {
                return null;
            }
            // The prebuilt view is itself the page key, so isViewFromObject can compare by
            // identity.
            View v = guideViews.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            if (guideViews == null) {
                return;
            }
            container.removeView(guideViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    @Override
    public boolean onBackPressed() {
        // Back toggles the exit dialog and always reports the event as handled, so the back key
        // never leaves the guide.
        if (null != exitAppOrNaviDialog) {
            if (!exitAppOrNaviDialog.isShowing()) {
                exitAppOrNaviDialog.showDialog();
            } else {
                exitAppOrNaviDialog.dismissDialog();
            }
        }
        return true;
    }

    /**
     * 获取加载资源的密度缩放比例。
     */
    static float getDensityScale(@NonNull Resources res,
                                 @DrawableRes @RawRes int id) {
        // Returns the display dpi divided by the density of the folder the resource came from, or
        // 1.0 when either value is unknown.
        final TypedValue value = new TypedValue();
        res.getValue(id, value, true);

        int resourceDensity = value.density;
        // DENSITY_DEFAULT means the resource has no density qualifier and is treated as the 160
        // dpi baseline; DENSITY_NONE maps to 0 so the 1.0 fallback applies.
        if (resourceDensity == TypedValue.DENSITY_DEFAULT) {
            resourceDensity = DisplayMetrics.DENSITY_DEFAULT;
        } else if (resourceDensity == TypedValue.DENSITY_NONE) {
            resourceDensity = 0;
        }

        final int displayDensity = res.getDisplayMetrics().densityDpi;

        // Example: a drawable resolved from a 320 dpi folder on a 480 dpi display gives 480 / 320
        // = 1.5.
        if (resourceDensity > 0 && displayDensity > 0) {
            return (float) displayDensity / resourceDensity;
        }

        return 1.0f;
    }
}
