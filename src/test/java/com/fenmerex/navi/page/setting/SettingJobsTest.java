package com.fenmerex.navi.page.setting;

import static com.ellaza.android.jobs.NaviPages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellaza.android.Configs;
import com.ellaza.android.MapPoiJobsTest;
import com.ellaza.android.jobs.CloudJobsTest;
import com.ellaza.android.jobs.NaviPages;
import com.ellaza.android.controller.NaviStatusController;
import com.ellaza.android.manager.NaviRouteManager;
import com.ellaza.android.query.bean.Poi;
import com.ellaza.android.controller.TruckListController;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.manager.NaviSkinManager;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.preferences.FDUserPreference;
import com.ellaza.navi.CameraSystem;
import com.ellaza.naviserver.FDNaviApi;
import com.fenmerex.fdnavimanager.FDNavimanager;
import com.fenmerex.navi.model.SimpleUserInfo;
import com.fenmerex.navi.page.login.PersonalPage;
import com.fenmerex.navi.presenter.CommonPresenterListener;
import com.fenmerex.navi.presenter.login.PersonalPresenter;
import com.fenmerex.navi.presenter.navisetting.NaviSettingPresenter;
import com.fenmerex.navi.page.schedule.ScheduleManagementPage;
import com.fenmerex.navi.model.TruckBrand;
import com.fenmerex.navi.utils.CarBrandUtils;
import com.fenmerex.navi.utils.CarLogoUtils;
import com.fenmerex.navi.utils.CarsUtils;
import com.fenmerex.navi.utils.UserUtils;
import com.fenmerex.navi.util.customrecyclerview.SwipeMenuView;
import com.welvivik.transportation.AppDriver;

import fi.iki.elonen.NanoHTTPD;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;


/**
 * The library's settings jobs as a user runs them: the app from its launcher, the navi tab, then
 * the settings pages as the host opens them (FDNavimanager.presentSettingsViewWithOptions) and
 * the library's own views.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingJobsTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    @After
    public void leaveTheMap() throws InterruptedException {
        new MapPoiJobsTest().leaveTheMap();
    }

    private static void tap(int id) throws InterruptedException {
        AppDriver.tap(view(id));
        AppDriver.idle(600);
    }

    /**
     * From the settings main page: the schedule entry is offered; an e-eye is added on a searched
     * place (the places holding the typed text suggested), edited from the menu its row shows when
     * swiped and deleted through manage's delete row; the truck tapped in the list becomes the
     * default; a new truck's brands come from the library server, and Add vehicle is reached with
     * three trucks in the list; a car logo chosen on its page becomes the car's, and a picked
     * picture is added as a logo; the map's large font and night mode are chosen in the
     * map settings, each shown chosen there, night mode turning guidance to night.
     */
    @Test
    public void settingsJobs() throws Exception {
        MapPoiJobsTest.openSettings();
        assertEquals(View.VISIBLE, view(R.id.lay_schedule_management).getVisibility());
        tap(R.id.lay_schedule_management);
        assertTrue(PageManager.getTarget() instanceof ScheduleManagementPage);
        PageManager.back();
        AppDriver.idle(300);

        tap(R.id.lay_electronic_eye);
        assertTrue(PageManager.getTarget() instanceof SettingElectronicEyeNullPage);
        tap(R.id.btn_add_ele_eye);
        // while a place is typed, the places whose name holds it are suggested
        for (String[] typed : new String[][] {{"加油", "河源加油站", "松岭加油站"}, {"柳溪货运停车场", "柳溪货运停车场"}}) {
            ((EditText) view(R.id.et_ele_eye_inputText)).setText(typed[0]);
            for (int i = 1; i < typed.length; i++) {
                String name = typed[i];
                assertTrue(name + " not suggested", AppDriver.waitFor(() -> NaviPages.row(R.id.historyRecyclerView, R.id.item_name, name) != null, 10_000));
            }
        }
        tap(R.id.btn_ele_eye_search);
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof SettingElectronicEyePoiSelectedPage, 10_000));
        tap(R.id.btn_set_ele_eye);
        assertTrue(PageManager.getTarget() instanceof SettingElectronicEyeMyLocationPage);
        tap(R.id.btn_finish);

        assertEquals("No error", NaviPages.lastToast());
        assertTrue(PageManager.getTarget() instanceof ElectronicEyeManagementPage);
        assertEquals(1, CameraSystem.getUserCameraNum());
        assertEquals("柳溪货运停车场", CameraSystem.getUserCamera(0).name);

        RecyclerView list = (RecyclerView) view(R.id.electronRecyclerView);
        AppDriver.tap(swipeOpen(list).getChildAt(0)); // edit
        assertTrue(PageManager.getTarget() instanceof SettingElectronicEyeMyLocationPage);
        ((EditText) view(R.id.et_name)).setText("停车场电子眼");
        tap(R.id.btn_finish);
        assertTrue(PageManager.getTarget() instanceof ElectronicEyeManagementPage);
        assertEquals("停车场电子眼", CameraSystem.getUserCamera(0).name);

        // manage, then its delete row: the camera chosen and deleted
        tap(R.id.btn_ele_manager);
        AppDriver.tap(AppDriver.choice(ShadowDialog.getLatestDialog(), list.getResources().getString(R.string.fdnavi_fd_favorite_delete)));
        tap(R.id.btn_eye_select);
        tap(R.id.btn_eye_delete);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2));
        AppDriver.idle(600);
        assertEquals(0, CameraSystem.getUserCameraNum());
        assertTrue(PageManager.getTarget() instanceof SettingElectronicEyeNullPage);
        trucks();
        settingsMain();
        // with a truck, the title the page colours as it scrolls lies in its title bar
        assertTrue(AppDriver.within(view(R.id.txt_setting_vehicle_management), view(R.id.lay_title)));
        brands();
        settingsMain();
        carLogo();
        settingsMain();
        nightMode();
    }

    /**
     * In the common navigation mode the over-weight allowance slid down to 0 shows 0 and stays 0
     * when the navigation settings are opened again.
     */
    @Test
    public void overWeightAllowanceOfZeroStays() throws Exception {
        MapPoiJobsTest.openSettings();
        tap(R.id.lay_navigation_settings);
        tap(R.id.btn_setting_common_navi);
        SeekBar bar = view(R.id.seekbar_allow_percent);
        AppDriver.reach(bar);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        AppDriver.drag(bar.getRootView(), at[0] + bar.getWidth() - bar.getPaddingRight(), at[1] + bar.getHeight() / 2f, -bar.getWidth(), 0);
        assertEquals(0, (int) FDUserPreference.Navi_OVER_WEIGHT.get());
        PageManager.back();
        AppDriver.idle(300);
        tap(R.id.lay_navigation_settings);
        assertEquals("0", ((TextView) view(R.id.txt_allow_percent)).getText().toString());
        assertEquals(0, (int) FDUserPreference.Navi_OVER_WEIGHT.get());
    }

    /** A truck whose weights have decimals (as a vehicle synced from the account may hold them) opens for editing, its weights shown. */
    @Test
    public void truckWithDecimalWeightsOpensForEditing() throws Exception {
        MapPoiJobsTest.openSettings();
        Information truck = truck("A12345", "18.5");
        truck.emptyWeight = "7.5";
        truck.loadWeight = "11";
        truck.axleNumber = "3轴";
        TruckListController.getInstance().addVehicle(truck);
        tap(R.id.lay_navigation_settings);
        settingsMain(); // the page shows the trucks it finds as it appears
        tap(R.id.btn_setting_vehicle_management);
        RecyclerView trucks = (RecyclerView) view(R.id.truck_info_list);
        laidOut(trucks);
        AppDriver.tap(trucks.getLayoutManager().findViewByPosition(0).findViewById(R.id.lay_edit_vehicle));
        AppDriver.idle(600);
        assertTrue(PageManager.getTarget() instanceof SettingVehicleAddPage);
        assertEquals("18.5", ((EditText) view(R.id.edit_input_vehicle_total_weight)).getText().toString());
        assertEquals("7.5", ((EditText) view(R.id.edit_input_vehicle_empty_weight)).getText().toString());
    }

    /**
     * A built-in car logo chosen on the car logo page, reached from the navigation settings,
     * becomes the car's logo; a picture of one's own added there becomes a logo too.
     */
    private static void carLogo() throws Exception {
        tap(R.id.lay_navigation_settings);
        tap(R.id.btn_car_logo);
        assertTrue(PageManager.getTarget() instanceof SettingCarLogoPage);
        RecyclerView logos = (RecyclerView) view(R.id.carLogoRecyclerView);
        laidOut(logos);
        AppDriver.tap(logos.getLayoutManager().findViewByPosition(2).findViewById(R.id.btn_car_logo_type));
        assertEquals("2", FDUserPreference.Navi_CAR_LOGO.get());
        // "+", Personal photo: a picture picked, then cropped where the page asks, becomes a logo of the list
        tap(R.id.btn_add_car_logo);
        View photo = AppDriver.choice(ShadowDialog.getLatestDialog(), logos.getResources().getString(R.string.fdnavi_fd_personal_photo));
        AppDriver.onPanel(photo);
        AppDriver.tap(photo);
        AppDriver.pickAndCrop(com.ellaza.android.MainActivity.getInstance());
        assertTrue(AppDriver.waitFor(() -> CarLogoUtils.getInstance().getCustomList(false).size() == 1, 5_000));
    }

    private static void settingsMain() throws InterruptedException {
        PageManager.go(new SettingMainPage());
        AppDriver.idle(300);
    }

    private static ViewGroup menu(RecyclerView list) throws InterruptedException {
        laidOut(list);
        return find((ViewGroup) list.getChildAt(0), SwipeMenuView.class);
    }

    /** A finger swipes the list's first row leftwards, as a user opens its menu; returns the menu. */
    private static ViewGroup swipeOpen(RecyclerView list) throws InterruptedException {
        ViewGroup menu = menu(list);
        View row = list.getChildAt(0);
        View root = row.getRootView();
        AppDriver.layout(root);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float x = at[0] + row.getWidth() * 0.9f, y = at[1] + row.getHeight() / 2f, dx = -row.getWidth() * 0.6f;
        AppDriver.drag(root, x, y, dx, 0);
        AppDriver.idle(200);
        return menu;
    }

    private static void laidOut(RecyclerView list) throws InterruptedException {
        assertTrue(AppDriver.waitFor(() -> list.getChildCount() > 0, 5_000));
    }

    private static ViewGroup find(ViewGroup root, Class<? extends ViewGroup> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (type.isInstance(child) && ((ViewGroup) child).getChildCount() > 0) {
                return (ViewGroup) child;
            }
            if (child instanceof ViewGroup) {
                ViewGroup found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A main truck of 京 with the given licence, 12 x 2.5 x 4 m, weighing the given tons. */
    private static Information truck(String licence, String weight) {
        Information truck = new Information();
        truck.city = "京";
        truck.licence = licence;
        truck.vehicleStatus = RuntimeEnvironment.getApplication().getString(R.string.fdnavi_fd_truck_main_car);
        truck.length = "12";
        truck.width = "2.5";
        truck.height = "4";
        truck.weight = weight;
        truck.currentWeight = weight;
        return truck;
    }

    private static void trucks() throws Exception {
        for (String licence : new String[] {"A12345", "B67890", "C24680"}) {
            TruckListController.getInstance().addVehicle(truck(licence, "30"));
            AppDriver.idle(200); // a truck's hash is its time in tenths of a second
        }
        Information last = CarsUtils.getInstance().getDefaultTruck();
        settingsMain(); // the page shows the trucks it finds as it appears
        tap(R.id.btn_setting_vehicle_management);
        RecyclerView trucks = (RecyclerView) view(R.id.truck_info_list);
        laidOut(trucks);
        int other = TruckListController.getInstance().getVehicle(0, 0).equals(last) ? 1 : 0;
        Information chosen = TruckListController.getInstance().getVehicle(0, other);
        trucks.scrollToPosition(other);
        assertTrue(AppDriver.waitFor(() -> trucks.getLayoutManager().findViewByPosition(other) != null, 5_000));
        AppDriver.tap(trucks.getLayoutManager().findViewByPosition(other));
        assertEquals(chosen.getPlateNumber(), CarsUtils.getInstance().getDefaultTruck().getPlateNumber());
    }

    /** A new truck's brand page lists the library server's truck brands (the shipped list is its fallback). */
    private static void brands() throws Exception {
        tap(R.id.btn_setting_vehicle_management);
        tap(R.id.btn_add_vehicle_info);
        assertTrue(PageManager.getTarget() instanceof SettingVehicleAddPage);
        tap(R.id.lay_veh_set_brand_model);
        assertTrue(PageManager.getTarget() instanceof SettingVehicleBrandModelsPage);
        assertTrue(AppDriver.waitFor(() -> CarBrandUtils.getInstance().getOnlineTruckBrand() != null, 10_000));
        ListView brands = view(R.id.brandListView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < brands.getCount(); i++) {
            TruckBrand.DataBean row = (TruckBrand.DataBean) brands.getItemAtPosition(i);
            if (row.getItem_type() == 1) {
                names.add(row.getName());
            }
        }
        assertEquals(Arrays.asList("东风", "福田", "解放", "陕汽", "重汽"), names);
    }

    private static void nightMode() throws Exception {
        tap(R.id.lay_map_settings);
        tap(R.id.btn_large_font_size);
        assertEquals(Configs.LARGE_FONT_SIZE, (int) FDUserPreference.MAP_FONT_SIZE.get());
        looksChosen(R.id.btn_large_font_size, R.id.btn_standard_font_size, R.id.btn_small_font_size);
        tap(R.id.btn_night_mode);
        looksChosen(R.id.btn_night_mode, R.id.btn_day_mode, R.id.btn_day_and_night_mode_auto);
        assertFalse(NaviSkinManager.getInstance().isNightMode());
        // a route planned and guided: night while the guidance runs, day after it ends
        NaviRouteManager routes = NaviRouteManager.getInstance();
        routes.getRoutePoisInfo().setStartPoi(poi("start", 11632000, 3987000));
        routes.getRoutePoisInfo().setEndPoi(poi("end", 11636000, 3994000));
        routes.navigationRoute(null);
        AppDriver.idle(1000);
        NaviStatusController status = NaviStatusController.InstanceHolder.naviStatusController;
        status.start(false);
        AppDriver.idle(500);
        assertTrue(NaviSkinManager.getInstance().isNightMode());
        status.exitNaviRun();
        AppDriver.idle(500);
        assertEquals(NaviSkinManager.NaviSkinType.NaviSkinType_DAY, NaviSkinManager.getInstance().getNaviSkinType());
    }

    /** The option {@code chosen} is drawn unlike the other options of its group (the choice shows). */
    private static void looksChosen(int chosen, int... others) {
        for (int other : others) {
            assertNotEquals(view(chosen).getResources().getResourceEntryName(chosen) + " looks as "
                    + view(other).getResources().getResourceEntryName(other) + " does", shade(view(chosen)), shade(view(other)));
        }
    }

    /** The colour a view is drawn in just inside its left edge, at half its height (its background there). */
    private static int shade(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap.getPixel(4, v.getHeight() / 2);
    }

    private static Poi poi(String name, int lon, int lat) {
        Poi poi = new Poi();
        poi.setName(name);
        poi.setPoint(new Point(lon, lat));
        return poi;
    }

    /**
     * A driver logged in by the host changes the account's picture: it shows on the settings page;
     * changed again to a picture that takes a moment to come, the personal page opened meanwhile
     * shows the new picture, not the old.
     */
    @Test
    public void newPortraitShowsOnThePersonalPage() throws Exception {
        AppDriver.navi.route("/portrait/red.png", x -> picture(Color.RED));
        AtomicBoolean first = new AtomicBoolean(true);
        CountDownLatch pageOpen = new CountDownLatch(1);
        AppDriver.navi.route("/portrait/blue.png", x -> {
            if (first.getAndSet(false)) {
                pageOpen.await(15, TimeUnit.SECONDS);
            }
            return picture(Color.BLUE);
        });
        MapPoiJobsTest.openSettings();
        CloudJobsTest.hostLogin();
        accountPicture("red.png");
        assertTrue(AppDriver.waitFor(() -> centre(view(R.id.iv_portrait)) == Color.RED, 10_000));
        accountPicture("blue.png");
        tap(R.id.tv_username);
        pageOpen.countDown();
        assertTrue(PageManager.getTarget() instanceof PersonalPage);
        assertTrue("the personal page shows " + Integer.toHexString(centre(view(R.id.iv_portrait))) + ", not the new picture",
                AppDriver.waitFor(() -> centre(view(R.id.iv_portrait)) == Color.BLUE, 15_000));
        FDNavimanager.getInstance().logout();
    }

    /** The navigation settings the account holds, reset through NaviSettingPresenter (no page offers the reset yet), are gone from it, and the caller hears that the reset was done. */
    @Test
    public void naviSettingResetIsHeard() throws Exception {
        MapPoiJobsTest.openSettings();
        CloudJobsTest.hostLogin();
        FDNaviApi.User user = AppDriver.navi.fdnavi.user("sdk", CloudJobsTest.DRIVER);
        assertTrue(AppDriver.waitFor(() -> user.naviSettings.containsKey(0), 5_000));
        List<String> heard = new ArrayList<>();
        new NaviSettingPresenter().resetNaviSetting(0, NaviSettingPresenter.NAVI_TYPE_PHONE, new CommonPresenterListener<Object>() {
            @Override
            public void onComplete(Object response) {
                heard.add("done");
            }

            @Override
            public void onFail(Object response) {
                heard.add("failed");
            }
        });
        assertTrue("the reset is never heard of", AppDriver.waitFor(() -> !heard.isEmpty(), 5_000));
        assertEquals("done", heard.get(0));
        assertFalse(user.naviSettings.containsKey(0));
        FDNavimanager.getInstance().logout();
    }

    /** The account's picture becomes the replacement's {@code picture} (the user-info update); then the settings main page shows again, from the navigation settings. */
    private static void accountPicture(String picture) throws InterruptedException {
        SimpleUserInfo.InfoBean info = UserUtils.getInstance().getSimpleUserInfoDetail();
        info.setIconUrl(AppDriver.navi.address() + "/portrait/" + picture);
        List<Object> done = new ArrayList<>();
        new PersonalPresenter().updateUserInfo(info, 0, new CommonPresenterListener<Object>() {
            @Override
            public void onComplete(Object response) {
                done.add(response);
            }

            @Override
            public void onFail(Object response) {
            }
        });
        assertTrue(AppDriver.waitFor(() -> !done.isEmpty(), 5_000));
        tap(R.id.lay_navigation_settings);
        settingsMain();
    }

    /** The colour {@code v} draws at its centre. */
    private static int centre(View v) {
        AppDriver.layout(v.getRootView());
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    /** The replacement's answer: a 48 x 48 PNG picture of one colour. */
    private static NanoHTTPD.Response picture(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "image/png",
                new ByteArrayInputStream(out.toByteArray()), out.size());
    }

    /**
     * On the new e-eye's page, the place's name deleted with the keyboard (not with the clear
     * button) turns Finish off, so no camera is added under the name that was deleted.
     */
    @Test
    public void eEyeNameDeletedByKeyboardTurnsFinishOff() throws Exception {
        MapPoiJobsTest.openSettings();
        tap(R.id.lay_electronic_eye);
        tap(R.id.btn_add_ele_eye);
        ((EditText) view(R.id.et_ele_eye_inputText)).setText("柳溪货运停车场");
        tap(R.id.btn_ele_eye_search);
        assertTrue(AppDriver.waitFor(() -> PageManager.getTarget() instanceof SettingElectronicEyePoiSelectedPage, 10_000));
        tap(R.id.btn_set_ele_eye);
        EditText name = view(R.id.et_name);
        assertTrue(view(R.id.btn_finish).isEnabled());
        name.getText().delete(0, name.length()); // as the keyboard's delete key takes the characters away
        assertFalse("Finish still on with the name deleted", view(R.id.btn_finish).isEnabled());
    }
}
