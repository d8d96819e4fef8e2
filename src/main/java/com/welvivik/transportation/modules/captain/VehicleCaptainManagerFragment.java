/*
 * Hosts a two-segment captain screen. A search child and an add child share one container, and two
 * segment buttons switch between them through the data-bound ClickPresenter. A service-platform
 * picker reads its list and the current platform from the ZHVehicleCaptainManager singleton.
 * Confirming a choice writes the new platform back to that singleton and posts a
 * ZHVehicleCaptainEvent of type 10001. The fragment also listens for that event class on the main
 * thread: a successful type 10000 event returns to the search child and selects its first tab.
 * onCreateView must run before any click or event handler, because they all use the binding and
 * the mFragments array it fills.
 */
package com.welvivik.transportation.modules.captain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.welvivik.transportation.R;
import com.welvivik.transportation.base.ZHBaseFragment;
import com.welvivik.transportation.databinding.FragmentVehicleCaptainManagerBinding;
import com.welvivik.transportation.event.ZHVehicleCaptainEvent;
import com.welvivik.transportation.modules.captain.manager.ZHVehicleCaptainManager;
import com.welvivik.transportation.modules.captain.model.CaptainPlatformInfo;
import com.welvivik.transportation.utils.ZHGlobalUtil;
import com.welvivik.transportation.utils.ZHStringHelper;
import com.welvivik.transportation.view.AuthenticateItemView;
import com.welvivik.transportation.view.CaptainServicePlatformView;
import com.welvivik.transportation.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车队长管理页
 */
public class VehicleCaptainManagerFragment extends ZHBaseFragment {

    private final String TAG = "VehicleCaptainManage";
    /**
     * Created together with this fragment, but only used when no search child is already attached;
     * otherwise the existing children take their place in mFragments.
     */
    private final VehicleCaptainSearchFragment searchFragment =
            VehicleCaptainSearchFragment.newInstance();
    private final VehicleCaptainAddFragment addFragment =
            VehicleCaptainAddFragment.newInstance();
    /**
     * Indexed by Page_Type_Search (0) and Page_Type_Add (1), so a page type is also the slot of
     * the child to show.
     */
    private final SupportFragment[] mFragments = new SupportFragment[2];
    private FragmentVehicleCaptainManagerBinding binding;
    private static final int Page_Type_Search = 0;
    private static final int Page_Type_Add = 1;
    private int mPageType = Page_Type_Search;
    /**
     * Taken from the manager in updateServicePlatform. The confirm callback indexes into it with
     * the picker's index, which works because the picker names are built from this list in the
     * same order.
     */
    private List<CaptainPlatformInfo> mCaptainPlatformList;

    public static VehicleCaptainManagerFragment newInstance() {
        VehicleCaptainManagerFragment fragment = new VehicleCaptainManagerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusRegister();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vehicle_captain_manager, container, false);
        binding.setPresenter(new ClickPresenter());

        // A non-null result means children already exist, for example after state restore, so they
        // are reused instead of loading a second pair into fl_container.
        SupportFragment fragment = findChildFragment(VehicleCaptainSearchFragment.class);
        if (fragment == null) {
            mFragments[0] = searchFragment;
            mFragments[1] = addFragment;
            // Index 0 makes the search child the one shown, which matches the initial
            // Page_Type_Search; the add child starts hidden.
            loadMultipleRootFragment(R.id.fl_container, 0, mFragments[0], mFragments[1]);
        } else {
            mFragments[0] = fragment;
            mFragments[1] = findChildFragment(VehicleCaptainAddFragment.class);
        }
        initView();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    private void initView() {
        binding.titleBar.setTitleBarStyle(0);
        binding.titleBar.setTitle(null);
        binding.titleBar.setListener(titleBarListener);
        // 服务平台
        binding.viewServicePlatformName.setAccessoryHidden(false);
        binding.viewServicePlatformName.setClickEnable(true);
        binding.viewServicePlatformName.setOnVehicleAuthenticateItemListener(new AuthenticateItemView.OnAuthenticateItemViewListener() {
            @Override
            public void onAccessoryClicked(View view) {
                // Toggles the picker: if it is VISIBLE it is hidden, and if it is GONE or
                // INVISIBLE it is shown.
                boolean isShowing = (binding.viewServicePlatform.getVisibility() == View.VISIBLE);
                setServicePlatformView(!isShowing);
            }
        });
        binding.viewServicePlatform.setCaptainServicePlatformViewListener(new CaptainServicePlatformView.CaptainServicePlatformViewListener() {
            @Override
            public void onConfirmClick(int index, String platformName) {
                // 设置车队长企业
                if (mCaptainPlatformList.size() > 0) {
                    // Together with the size check, this keeps get(index) in range. With an empty
                    // list or an index past the end, the confirm does nothing and no event is
                    // posted.
                    if (index < mCaptainPlatformList.size()) {
                        CaptainPlatformInfo info = mCaptainPlatformList.get(index);
                        ZHVehicleCaptainManager.getInstance().setCurCaptainPlatformInfo(info);
                        updateServicePlatformName();
                        // Only the accessory indicator is reset here; the picker's own visibility
                        // is left as it is.
                        binding.viewServicePlatformName.setAccessoryOpenStatus(false);
                        // 发出更新消息
                        ZHVehicleCaptainEvent Captainevent = new ZHVehicleCaptainEvent();
                        Captainevent.setType(10001);
                        // Posted after the singleton already holds the new platform, so
                        // subscribers handling type 10001 can read it from the manager.
                        EventBus.getDefault().post(Captainevent);
                    }
                }
            }
        });

        // Resets to the search segment to match the child that loadMultipleRootFragment shows
        // first.
        mPageType = Page_Type_Search;
        updateSegButtonState(mPageType);
        updateServicePlatformName();
        // Must run during view setup: it fills mCaptainPlatformList, which the confirm callback
        // reads.
        updateServicePlatform();
    }

    private void updateServicePlatformName() {
        CaptainPlatformInfo platformInfo = ZHVehicleCaptainManager.getInstance().getCurCaptainPlatformInfo();
        // When there is no current platform or its name is empty, both the content and the hint
        // are cleared.
        if (platformInfo != null && !ZHStringHelper.isNullOrEmpty(platformInfo.getPlatformName())) {
            binding.viewServicePlatformName.setContent(platformInfo.getPlatformName(), ZHGlobalUtil.getColor(R.color.zh_color_4C5053));
        } else {
            binding.viewServicePlatformName.setContent(null);
            binding.viewServicePlatformName.setEditInputHint(null);
        }
    }

    private void updateServicePlatform() {
        mCaptainPlatformList = ZHVehicleCaptainManager.getInstance().getCaptainPlatformList();
        ArrayList<String> platformNames = new ArrayList<>();
        // Names are added in list order, so picker index i corresponds to
        // mCaptainPlatformList.get(i).
        for (CaptainPlatformInfo info : mCaptainPlatformList) {
            platformNames.add(info.getPlatformName());
        }
        binding.viewServicePlatform.setPlatform(platformNames);

        // 选中当前车队长所属企业
        CaptainPlatformInfo platformInfo = ZHVehicleCaptainManager.getInstance().getCurCaptainPlatformInfo();
        // Stays 0 when there is no current platform, its name is empty, or no entry matches. For
        // current "B" in [A, B, C] the loop stops at i = 1. With duplicate names, the first match
        // wins.
        int selectIndex = 0;
        for (int i = 0; i < mCaptainPlatformList.size(); i++) {
            if (platformInfo != null && !ZHStringHelper.isNullOrEmpty(platformInfo.getPlatformName())) {
                if (platformInfo.getPlatformName().equals(mCaptainPlatformList.get(i).getPlatformName())) {
                    selectIndex = i;
                    break;
                }
            }
        }
        binding.viewServicePlatform.setSelectedIndex(selectIndex);
    }

    /**
     * Keeps the name row's accessory indicator in step with the picker's visibility.
     */
    public void setServicePlatformView(boolean isShow) {
        if (isShow) {
            binding.viewServicePlatform.setVisibility(View.VISIBLE);
            binding.viewServicePlatformName.setAccessoryOpenStatus(true);
        } else {
            binding.viewServicePlatform.setVisibility(View.GONE);
            binding.viewServicePlatformName.setAccessoryOpenStatus(false);
        }
    }


    private void updateSegButtonState(int pageType) {
        if (pageType == Page_Type_Search) {
            binding.btnSearchCaptain.setSelected(true);
            binding.btnAddCaptain.setSelected(false);
            binding.btnSearchCaptain.setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_blue));
            binding.btnAddCaptain.setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_white));
        } else {
            binding.btnSearchCaptain.setSelected(false);
            binding.btnAddCaptain.setSelected(true);
            binding.btnSearchCaptain.setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_white));
            binding.btnAddCaptain.setTextColor(ZHGlobalUtil.getColor(R.color.zh_txt_color_blue));
        }
        // Every segment switch, including the one in initView, closes the picker and the soft
        // keyboard.
        setServicePlatformView(false);
        hideSoftInput();
    }

    private void showHideFragment(int showPosition, int hidePosition) {
        // Calls with a position beyond either array slot are dropped without switching.
        if (showPosition < mFragments.length && hidePosition < mFragments.length) {
            showHideFragment(mFragments[showPosition], mFragments[hidePosition]);
        }
    }

    private void clickSearchCaptain() {
        mPageType = Page_Type_Search;
        updateSegButtonState(mPageType);
        int showPosition = Page_Type_Search;
        int hidePosition = Page_Type_Add;
        showHideFragment(showPosition, hidePosition);
    }

    private void clickAddCaptain() {
        mPageType = Page_Type_Add;
        updateSegButtonState(mPageType);
        int showPosition = Page_Type_Add;
        int hidePosition = Page_Type_Search;
        showHideFragment(showPosition, hidePosition);
    }

    private final TitleBar.OnTitleBarListener titleBarListener = new TitleBar.OnTitleBarListener() {
        @Override
        public void onTitleBarClicked(View v, int id) {
            // Only id 1 pops this fragment; clicks with other ids are ignored.
            if (id == 1) {
                pop();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVehicleCaptainEvent(final ZHVehicleCaptainEvent event) {
        // Only type 10000 with success set does anything; a failed event or any other type leaves
        // the page unchanged.
        switch (event.getType()) {
            case 10000:
                if (event.isSuccess()) {
                    // Switches segments first. Then mFragments[0], which holds the search child in
                    // both onCreateView branches, is cast and moved to its first tab.
                    clickSearchCaptain();
                    ((VehicleCaptainSearchFragment) mFragments[0]).setCurrentFragment(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set as the layout presenter in onCreateView; its two methods are the click targets of the
     * segment buttons.
     */
    public class ClickPresenter {
        public void onClickSearchCaptain() {
            clickSearchCaptain();
        }

        public void onClickAddCaptain() {
            clickAddCaptain();
        }
    }

}
