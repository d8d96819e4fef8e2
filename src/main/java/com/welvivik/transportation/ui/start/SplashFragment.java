/*
 * Runs a four-page swipe guide. Each page is a SplashView built from the same index of an image
 * array and a title/subtitle array, a row of four dots marks the current page, and a button on the
 * last page tells the registered listener to dismiss. onCreateView first calls initView, which
 * finds the dots and attaches the adapter. It then calls initSplashViewData, which fills the page
 * list the adapter reads and highlights the first dot. The adapter and the lifecycle share that
 * list: onDestroyView nulls it, so the adapter and the page callback check for null.
 */
package com.welvivik.transportation.ui.start;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvivik.transportation.R;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.view.SplashView;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 启动页
 */

public class SplashFragment extends SupportFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private LinearLayout guide_point;
    private ImageView imageViewPoint1, imageViewPoint2, imageViewPoint3, imageViewPoint4;
    private Button btn_go;
    private ArrayList<SplashView> splashViewList = new ArrayList<>();
    private ImageView[] points;


    /**
     * Row i supplies the title and subtitle for page i, so this array needs at least as many rows
     * as picArray has entries.
     */
    private static final String titleArray[][] = {{"标准化", "符合国家交通部网络货运规范"}, {"优质运力", "平台提供最优质的运力，更安全更放心"}, {"货车导航", "专业的货车导航为您提供运输助力"}, {"更多货源", "每天都有大量货源等您来选"}};
    private static final int picArray[] = {
            R.drawable.zh_pic_page1,
            R.drawable.zh_pic_page2,
            R.drawable.zh_pic_page3,
            R.drawable.zh_pic_page4,
    };

    /**
     * Tracks the page whose dot is highlighted; setCurDot keeps it in step with the pager.
     */
    private int currentIndex = 0;

    private SplashFragmentListener mListener;


    public static SplashFragment newInstance() {
        Bundle args = new Bundle();
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        initView(view);
        initSplashViewData();
        return view;
    }

    private void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.view_splash);
        guide_point = (LinearLayout) view.findViewById(R.id.guide_point);
        btn_go = (Button) view.findViewById(R.id.btn_go);
        imageViewPoint1 = (ImageView) view.findViewById(R.id.imageViewPoint1);
        imageViewPoint2 = (ImageView) view.findViewById(R.id.imageViewPoint2);
        imageViewPoint3 = (ImageView) view.findViewById(R.id.imageViewPoint3);
        imageViewPoint4 = (ImageView) view.findViewById(R.id.imageViewPoint4);

        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current one attached; the adapter adds and removes
        // pages as they move beyond that range.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(this);
        btn_go.setOnClickListener(this);

        // The button stays hidden but keeps its space until a page is selected; after that, page
        // changes switch it between VISIBLE and GONE.
        btn_go.setVisibility(View.INVISIBLE);
    }

    /**
     * Pages are prebuilt views, so each view is its own page key. instantiateItem attaches the
     * view for a position and returns it, destroyItem detaches it, and isViewFromObject compares
     * by identity.
     */
    private PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            if (splashViewList == null) {
                return 0;
            }
            return splashViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (splashViewList == null) {
                return null;
            }
            SplashView splashView = splashViewList.get(position);
            container.addView(splashView);
            return splashView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (splashViewList == null) {
                return;
            }
            SplashView splashView = splashViewList.get(position);
            container.removeView(splashView);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    };

    private void initSplashViewData() {
        // The list is null after onDestroyView, so a recreated view needs a fresh list before it
        // is filled.
        if (splashViewList == null) {
            splashViewList = new ArrayList<>();
        }
        splashViewList.clear();
        // One params object is shared by every page, so each page fills the pager.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < picArray.length; i++) {
            SplashView splashView = new SplashView(_mActivity);
            splashView.setImageView(ZHGlobalUtil.getDrawable(picArray[i]));
            splashView.setTitle(titleArray[i][0]);
            splashView.setContent(titleArray[i][1]);
            splashView.setLayoutParams(layoutParams);

            splashViewList.add(splashView);
        }
        // The adapter was attached in initView before the list was filled, so it must be told the
        // list was refilled.
        adapter.notifyDataSetChanged();

        currentIndex = 0;
        setCurDot(currentIndex);
    }

    public void setSplashFragmentListener(SplashFragmentListener listener) {
        this.mListener = listener;
    }

    /**
     * Resets every dot to gray, then turns the matching one blue; for example, position 2 lights
     * imageViewPoint3. A negative position leaves all dots gray and leaves currentIndex unchanged.
     * A position above 3 also leaves all dots gray.
     */
    private void setCurDot(int position) {
        //全部复位为空心
        imageViewPoint1.setBackground(ZHGlobalUtil.getDrawable(R.drawable.shape_circle_point_gray));
        imageViewPoint2.setBackground(ZHGlobalUtil.getDrawable(R.drawable.shape_circle_point_gray));
        imageViewPoint3.setBackground(ZHGlobalUtil.getDrawable(R.drawable.shape_circle_point_gray));
        imageViewPoint4.setBackground(ZHGlobalUtil.getDrawable(R.drawable.shape_circle_point_gray));
        if (position < 0) {
            return;
        }

        //設置当前页的焦点为实心
        currentIndex = position;
        if (currentIndex == 0) {
            imageViewPoint1.setBackground(ZHGlobalUtil.getDrawable(R.drawable.shape_circle_point_blue));
        } else if (currentIndex == 1) {
            imageViewPoint2.setBackground(ZHGlobalUtil.getDrawable(R.drawable.shape_circle_point_blue));
        } else if (currentIndex == 2) {
            imageViewPoint3.setBackground(ZHGlobalUtil.getDrawable(R.drawable.shape_circle_point_blue));
        } else if (currentIndex == 3) {
            imageViewPoint4.setBackground(ZHGlobalUtil.getDrawable(R.drawable.shape_circle_point_blue));
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_go) {
            goNext();
        }
    }

    private void goNext() {
        // Without a registered listener the button does nothing.
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing and nulling the list drops the page views along with this fragment's view;
        // after that the adapter reports zero pages.
        splashViewList.clear();
        splashViewList = null;
        points = null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (splashViewList == null) {
            return;
        }

        setCurDot(position);

        // With four pages, selecting position 3 shows the button and any other position hides it.
        if (position == splashViewList.size() - 1) {
            btn_go.setVisibility(View.VISIBLE);
        } else {
            btn_go.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Implemented by whatever hosts the guide, to learn when the user taps the button on the last
     * page.
     */
    public interface SplashFragmentListener {
        void onDismiss();
    }
}
