/*
 * Shows a four-page onboarding pager. Each page is a SplashView built from the drawable in
 * picArray and the title and subtitle in titleArray at the same index. onCreateView inflates the
 * layout, wires the pager, the four dot indicators and the go button, then builds the pages and
 * highlights the first dot. Selecting a page moves the blue dot and shows the go button only on
 * the last page, and tapping that button calls the listener's onDismiss. splashViewList is shared
 * by the adapter and the page listener and is nulled in onDestroyView, so both check it for null
 * before use.
 */
package com.welvivik.transportation.modules.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.view.SplashView;

import java.util.ArrayList;

public class SplashFragment extends ZHBaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Row i gives page i its title at index 0 and its body text at index 1. The loop in
     * initSplashViewData runs over picArray.length, so this array needs at least that many rows or
     * it throws ArrayIndexOutOfBoundsException.
     */
    private static final String[][] titleArray = new String[][]{
            new String[]{"标准化","符合国家交通部网络货运规范"},
            new String[]{"优质运力","平台提供最优质的运力，更安全更放心"},
            new String[]{"货车导航","专业的货车导航为您提供运输助力" } ,
            new String[]{"更多货源","每天都有大量货源等您来选"}};

    /**
     * Attaches an empty arguments Bundle, and nothing in this class reads it.
     */
    public static SplashFragment newInstance() {
        Bundle args = new Bundle();
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the black status-bar style once the host activity exists. The constant and the
        // setter are inherited from ZHBaseFragment.
        setStatusBarColorStyle(StatusBarColorStyle_Black);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passes false for attachToRoot because the framework adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_splash, container, false);
        // Must run before initSplashViewData, because that method calls setCurDot, which
        // dereferences the dot ImageViews assigned here.
        initView(rootView);
        initSplashViewData();
        return rootView;
    }

    private void initView(View rootView) {
        viewPager = rootView.findViewById(R.id.view_splash);
        guide_point = rootView.findViewById(R.id.guide_point);
        btn_go = rootView.findViewById(R.id.btn_go);
        imageViewPoint1 = rootView.findViewById(R.id.imageViewPoint1);
        imageViewPoint2 = rootView.findViewById(R.id.imageViewPoint2);
        imageViewPoint3 = rootView.findViewById(R.id.imageViewPoint3);
        imageViewPoint4 = rootView.findViewById(R.id.imageViewPoint4);
        // The adapter is created by a field initializer, so it already exists here. It reads
        // splashViewList on demand, so the list may still be empty at this point.
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current page attached. Pages further away are
        // released through destroyItem.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(this);
        btn_go.setOnClickListener(this);
        // Starts INVISIBLE, which keeps its layout space. onPageSelected later switches it between
        // VISIBLE and GONE, and GONE does not keep that space.
        btn_go.setVisibility(View.INVISIBLE);
    }


    private void initSplashViewData() {
        // The list is null after onDestroyView, so a recreated view needs a fresh list.
        if (splashViewList == null) {
            splashViewList = new ArrayList<>();
        }
        // Clearing first stops pages from being duplicated if this method runs again on an
        // existing list.
        splashViewList.clear();

        // One params instance is shared by every page, and each page fills the whole pager.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < picArray.length; i++) {
            SplashView splashView = new SplashView(_mActivity);
            splashView.setImageView(ZHGlobalUtil.getDrawable(picArray[i]));
            splashView.setTitle(titleArray[i][0]);
            splashView.setContent(titleArray[i][1]);
            splashView.setLayoutParams(params);
            splashViewList.add(splashView);
        }
        // Makes the pager re-read getCount, which is now picArray.length (4), so that it
        // instantiates the new pages.
        adapter.notifyDataSetChanged();
        // Resets the indicator to the first page. setCurDot stores the index again.
        currentIndex = 0;
        setCurDot(currentIndex);

    }


    private static final int[] picArray = new int[]{R.drawable.zh_pic_page1, R.drawable.zh_pic_page2,
            R.drawable.zh_pic_page3, R.drawable.zh_pic_page4};
    private ViewPager viewPager;
    private LinearLayout guide_point;
    private Button btn_go;
    /**
     * Shared with the adapter. It is nulled in onDestroyView and recreated by initSplashViewData.
     */
    private ArrayList<SplashView> splashViewList = new ArrayList<>();
    private ImageView[] points;
    /**
     * The position of the highlighted dot, updated only through setCurDot.
     */
    private int currentIndex = 0;

    /**
     * 监听器对象
     */
    private SplashFragmentListener mListener;

    /**
     * If no listener has been set when the user taps the go button on the last page, the tap is
     * ignored.
     */
    public void setSplashFragmentListener(SplashFragmentListener listener) {
        this.mListener = listener;
    }

    /**
     * 自定义的监听接口<br>
     * 请做出相应处理
     */
    public interface SplashFragmentListener {
        /**
         * 结束事件
         */
        void onDismiss();
    }



    /**
     * The pages are the prebuilt SplashView instances themselves, so each view also serves as the
     * key object that instantiateItem returns.
     */
    private PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return splashViewList == null ? 0 : splashViewList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // An identity comparison is enough because instantiateItem returns the view itself.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (splashViewList == null) {
                // The list is null only after onDestroyView, and then there is no page to add.
                return null;
            }
            View view = splashViewList.get(position);
            // Each SplashView is reused and must have no parent when it is added, otherwise
            // addView throws IllegalStateException. destroyItem detaches it before it can be added
            // again.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (splashViewList == null) {
                return;
            }
            // Looks the view up by position instead of using object. Both refer to the same
            // SplashView.
            container.removeView(splashViewList.get(position));
        }
    };

    private ImageView imageViewPoint1,imageViewPoint2,imageViewPoint3,imageViewPoint4;

    /**
     * Turns all four dots gray, then makes the dot for the given position blue. For example,
     * position 2 turns imageViewPoint3 blue. A negative position leaves every dot gray and keeps
     * currentIndex unchanged. A position above 3 updates currentIndex but highlights no dot.
     */
    private void setCurDot(int position) {
        imageViewPoint1.setBackground(ZHGlobalUtil.getDrawable(R.drawable.shape_circle_point_gray));
        imageViewPoint2.setBackground(ZHGlobalUtil.getDrawable(R.drawable.shape_circle_point_gray));
        imageViewPoint3.setBackground(ZHGlobalUtil.getDrawable(R.drawable.shape_circle_point_gray));
        imageViewPoint4.setBackground(ZHGlobalUtil.getDrawable(R.drawable.shape_circle_point_gray));
        if (position < 0) {
            return;
        }
        currentIndex = position;
        if (currentIndex == 0){
            imageViewPoint1.setBackground(ZHGlobalUtil.getDrawable(R.drawable.shape_circle_point_blue));
        }else if (currentIndex == 1){
            imageViewPoint2.setBackground(ZHGlobalUtil.getDrawable(R.drawable.shape_circle_point_blue));
        }else if (currentIndex == 2 ){
            imageViewPoint3.setBackground(ZHGlobalUtil.getDrawable(R.drawable.shape_circle_point_blue));
        }else if (currentIndex == 3){
            imageViewPoint4.setBackground(ZHGlobalUtil.getDrawable(R.drawable.shape_circle_point_blue));
        }

    }

    @Override
    public void onClick(View v) {
        // btn_go is the only view that registers this listener. The id check keeps any other view
        // from triggering dismissal.
        if (v.getId() == R.id.btn_go) {
            goNext();
        }
    }

    /**
     * 结束向导页面
     */
    private void goNext() {
        // Dismissal is left to the listener, and this fragment does not remove itself.
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears and drops the page list, so the fragment stops holding the page views and the
        // adapter reports zero pages after the view is gone.
        splashViewList.clear();
        splashViewList = null;
        points = null;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Returns early once onDestroyView has nulled the list.
        if (splashViewList == null) {
            return;
        }
        setCurDot(position);
        // With 4 pages, only position 3 shows the go button. Any earlier page hides it with GONE.
        if (position == splashViewList.size() - 1) {
            btn_go.setVisibility(View.VISIBLE);
        } else {
            btn_go.setVisibility(View.GONE);
        }
    }
}
