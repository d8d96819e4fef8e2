/*
 * Hosts the waybill screen: a title bar, a search field, four status buttons and a pager over four
 * status list fragments, plus a panel shown instead of the pager when nobody is logged in. The
 * child fragments are created in onCreateView, while the pager adapter is attached in
 * onLazyInitView. Text typed in the search field is pushed to each child through setInputText. The
 * buttons pick pager pages by index, and each page change re-marks which button is selected. Login
 * events toggle the no-login panel, and ZHWayBillMessageEvent messages move the pager to a given
 * status page.
 */
package com.welvivik.transportation.modules.waybill;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.BaseTableChildFragment;
import com.welvivik.transportation.event.ZHLoginEvent;
import com.welvivik.transportation.event.ZHMessageTypeConfig;
import com.welvivik.transportation.event.ZHWayBillMessageEvent;
import com.welvivik.transportation.modules.login.LoginMainFragment;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.waybill.adapter.TabFragmentPagerAdapter;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.view.TitleBar;
import com.welvivik.transportation.view.ZHNoLoginView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WayBillMainFragment extends BaseTableChildFragment implements View.OnClickListener, TitleBar.OnTitleBarListener, View.OnTouchListener, ZHNoLoginView.ZHNoLoginViewListener {

    private TitleBar titleBar;
    private EditText edit_addr;
    private ImageView btn_clear;
    private Button btn_status_confirmed;
    private Button btn_status_transport;
    private Button btn_status_completed;
    private Button btn_status_rejected;
    /**
     * Page indices 0 to 3 match the order of fragmentList and the button cases in onClick and
     * onPageSelected.
     */
    private NoScrollViewPager myViewPager;
    private ZHNoLoginView view_no_login;
    private ConfirmedItemFragment confirmedItemFragment;
    private TransportItemFragment transportItemFragment;
    private CompletedItemFragment completedItemFragment;
    private RejectedItemFragment rejectedItemFragment;

    private TabFragmentPagerAdapter adapter;
    /**
     * Order matters: index 0 is confirmed, 1 transport, 2 completed and 3 rejected.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Holds the login state read by the last updateNoLoginView call.
     */
    private boolean bLogin = false;


    public static WayBillMainFragment newInstance() {
        Bundle args = new Bundle();
        WayBillMainFragment fragment = new WayBillMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusRegister();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_waybill_main, container, false);
        initView(rootView);
        initTitleBar();
        initFragmentList();
        // Runs after initFragmentList, so the children exist when text arrives, and after
        // initView, so the setText("") there fires no search.
        initEditText();
        updateNoLoginView();
        return rootView;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Pager setup waits for this lazy init callback rather than running in onCreateView.
        initViewPager();
    }

    private void initView(View rootView) {
        titleBar = (TitleBar) rootView.findViewById(R.id.titleBar);
        edit_addr = (EditText) rootView.findViewById(R.id.edit_addr);
        btn_clear = (ImageView) rootView.findViewById(R.id.btn_clear);
        btn_status_confirmed = (Button) rootView.findViewById(R.id.btn_status_confirmed);
        btn_status_transport = (Button) rootView.findViewById(R.id.btn_status_transport);
        btn_status_completed = (Button) rootView.findViewById(R.id.btn_status_completed);
        btn_status_rejected = (Button) rootView.findViewById(R.id.btn_status_rejected);
        myViewPager = (NoScrollViewPager) rootView.findViewById(R.id.myViewPager);
        view_no_login = (ZHNoLoginView) rootView.findViewById(R.id.view_no_login);
        view_no_login.setListener(this);

        btn_clear.setOnClickListener(this);
        btn_status_confirmed.setOnClickListener(this);
        btn_status_transport.setOnClickListener(this);
        btn_status_completed.setOnClickListener(this);
        btn_status_rejected.setOnClickListener(this);
        myViewPager.setOnTouchListener(this);

        // No TextWatcher is attached yet at this point, so this clear does not reach the child
        // lists.
        edit_addr.setText("");
    }

    private void initEditText() {
        edit_addr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // Empty text, including a tap on btn_clear, still goes to every child below, so
                // clearing the field restarts each list at page 1 without a filter.
                if (ZHStringHelper.isNullOrEmpty(text)) {
                    btn_clear.setVisibility(View.GONE);
                    // 输入清空后隐藏输入法
                    hideSoftInput();
                } else {
                    btn_clear.setVisibility(View.VISIBLE);
                }

                // The children are null only before initFragmentList has run. Each setInputText
                // resets that child to page 1 and sends a request, so one keystroke sends up to
                // four requests.
                if (confirmedItemFragment != null) {
                    confirmedItemFragment.setInputText(text);
                }

                if (transportItemFragment != null) {
                    transportItemFragment.setInputText(text);
                }

                if (completedItemFragment != null) {
                    completedItemFragment.setInputText(text);
                }

                if (rejectedItemFragment != null) {
                    rejectedItemFragment.setInputText(text);
                }
            }
        });
    }


    private void initTitleBar() {
        titleBar.setTitleBarStyle(0);
        titleBar.setBackHidden(true);
        titleBar.setTitle(ZHGlobalUtil.getString(R.string.txt_waybill_title));
        titleBar.setListener(this);
    }

    private void initFragmentList() {
        // New child instances are made each time the view is created. The list is cleared first,
        // so it never holds more than these four.
        confirmedItemFragment = ConfirmedItemFragment.newInstance();
        transportItemFragment = TransportItemFragment.newInstance();
        completedItemFragment = CompletedItemFragment.newInstance();
        rejectedItemFragment = RejectedItemFragment.newInstance();

        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        }
        fragmentList.clear();
        fragmentList.add(confirmedItemFragment);
        fragmentList.add(transportItemFragment);
        fragmentList.add(completedItemFragment);
        fragmentList.add(rejectedItemFragment);
    }

    private void initViewPager() {
        // getChildFragmentManager needs the fragment to be attached, so setup is skipped when it
        // is not.
        if (!isAdded()) {
            return;
        }
        adapter = new TabFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        myViewPager.setAdapter(adapter);
        myViewPager.setOnPageChangeListener(new MyPagerChangeListener());
        myViewPager.setCurrentItem(0);
        // The first button is marked selected directly here rather than left to the page-change
        // listener.
        btn_status_confirmed.setSelected(true);
    }

    /**
     * Re-reads the login state on each call: when logged in it shows the pager, otherwise the
     * no-login panel.
     */
    private void updateNoLoginView() {
        bLogin = ZHLoginManager.getInstance().isLogin();
        if (bLogin) {
            view_no_login.setVisibility(View.GONE);
            myViewPager.setVisibility(View.VISIBLE);
        } else {
            view_no_login.setVisibility(View.VISIBLE);
            myViewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Each status button maps to its page index. btn_clear empties the field, which the
        // watcher turns into an unfiltered reload of every child.
        switch (view.getId()) {
            case R.id.btn_clear:
                edit_addr.setText("");
                break;
            case R.id.btn_status_confirmed:
                myViewPager.setCurrentItem(0);
                break;
            case R.id.btn_status_transport:
                myViewPager.setCurrentItem(1);
                break;
            case R.id.btn_status_completed:
                myViewPager.setCurrentItem(2);
                break;
            case R.id.btn_status_rejected:
                myViewPager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }


    /**
     * Keeps the four buttons in step with the pager, so that for each handled page exactly one
     * button is selected.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int pageNum) {
            // The parameter is the page index, not a list page number. An index outside 0 to 3
            // leaves the buttons as they are.
            switch (pageNum) {
                case 0:
                    btn_status_confirmed.setSelected(true);
                    btn_status_transport.setSelected(false);
                    btn_status_completed.setSelected(false);
                    btn_status_rejected.setSelected(false);
                    break;
                case 1:
                    btn_status_confirmed.setSelected(false);
                    btn_status_transport.setSelected(true);
                    btn_status_completed.setSelected(false);
                    btn_status_rejected.setSelected(false);
                    break;
                case 2:
                    btn_status_confirmed.setSelected(false);
                    btn_status_transport.setSelected(false);
                    btn_status_completed.setSelected(true);
                    btn_status_rejected.setSelected(false);
                    break;
                case 3:
                    btn_status_confirmed.setSelected(false);
                    btn_status_transport.setSelected(false);
                    btn_status_completed.setSelected(false);
                    btn_status_rejected.setSelected(true);
                    break;
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Returns false, so the touch is not consumed and goes on to the pager's own handling. The
        // keyboard is hidden on any touch of the pager.
        hideSoftInput();
        return false;
    }

    @Override
    public void onTitleBarClicked(View view, int type) {

    }

    @Override
    public void onLoginClicked() {
        // Opens the login screen through the tab host. The panel here changes only when a login
        // event arrives.
        startFromTab(LoginMainFragment.newInstance());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginResult(ZHLoginEvent event) {
        int type = event.getType();
        // Success, unauthorized and logout all lead to the same refresh of the no-login panel from
        // the current login state.
        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGIN_SUCCESS) {
            updateNoLoginView();
        }

        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_UNAUTHORIZED || type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_LOGOUT_SUCCESS) {
            updateNoLoginView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GoToPage(ZHWayBillMessageEvent event) {
        int type = event.getType();
        // When page 1 is already shown, setCurrentItem(1) would not change pages, so the transport
        // list is asked to fetch again through againGetData instead.
        if (type == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GO_TRANSPORT_PAGE || event.getType() == ZHMessageTypeConfig.ZH_MESSAGE_TYPE_GO_WAYBILL_PAGE_TRANS) {
            if (myViewPager.getCurrentItem() == 1) {
                transportItemFragment.againGetData();
            } else {
                myViewPager.setCurrentItem(1);
            }
        }

        // A type of 4004 switches to page 2, the completed list.
        if (type == 4004) {
            myViewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
