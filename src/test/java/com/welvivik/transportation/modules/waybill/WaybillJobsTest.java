package com.welvivik.transportation.modules.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ellaza.android.MapPoiJobsTest;
import com.ellaza.android.controller.AnnotationPanelController;
import com.ellaza.android.intermediate.map.MapManager;
import com.fenmerex.fdnavimanager.FDMapViewManager;
import com.fenmerex.navi.page.route.RouteMethodPage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvivik.transportation.AppDriver;
import com.welvivik.transportation.R;
import com.welvivik.transportation.activity.MainActivity;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.welvivik.transportation.modules.order.Screens;
import com.welvivik.transportation.modules.waybill.adapter.WayBillListItemAdapter;
import com.welvivik.transportation.modules.waybill.model.WayBillListInfo;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * The waybill jobs through the app's waybill tab against the platform replacement, on the waybills
 * of three grabbed orders: confirmed and taken into transport from the detail and the list;
 * one charged back with its cause, then navigation from the waybill in transport and back to
 * the waybill tab; one loaded and unloaded with weights and photos until
 * completed; the short-haul one's trips added, edited, deleted and the waybill completed; a
 * complaint filed on a completed waybill and listed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WaybillJobsTest {
    private static final String NORMAL = "GO202600001";
    private static final String CHARGEBACK = "GO202600006";
    private static final String SHORT_HAUL = "GO202600003";

    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void waybillJobs() throws Exception {
        MainActivity home = Screens.loggedInDriver();
        Screens.grab(home, NORMAL);
        Screens.grab(home, CHARGEBACK);
        Screens.grab(home, SHORT_HAUL);
        confirmIntoTransport(home);
        chargeBackThenNavigate(home);
        loadAndUnload(home);
        // after the embedded maps of loading and unloading, the library's map takes a long press again
        MapPoiJobsTest.longPress(new Point(11634500, 3987200));
        assertTrue(AnnotationPanelController.InstanceHolder.annotationPanelController.getAnnotationPanelState());
        tripRecords(home);
        complain(home);
    }

    /** The confirmed tab lists the three; one is taken from its detail, two from the list. */
    private static void confirmIntoTransport(MainActivity home) throws Exception {
        AppDriver.tap(Screens.shown(home, R.id.ll_waybill));
        AppDriver.tap(Screens.shown(home, R.id.btn_status_confirmed));
        assertTrue(AppDriver.waitFor(() -> rows(home) == 3, 10000));
        // the search box: the waybill's number finds it alone; its clear button empties the box and all show again
        String sn = Screens.waybillOf(NORMAL).get("waybillOrderSn").getAsString();
        AppDriver.type(Screens.shown(home, R.id.edit_addr), sn);
        assertTrue(AppDriver.waitFor(() -> rows(home) == 1, 10000));
        AppDriver.tap(Screens.shown(home, R.id.btn_clear));
        assertEquals("", ((TextView) Screens.shown(home, R.id.edit_addr)).getText().toString());
        assertTrue(AppDriver.waitFor(() -> rows(home) == 3, 10000));

        tapRow(row(home, NORMAL));
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.btn_order) != null, 10000));
        assertEquals(sn, ((TextView) Screens.shown(home, R.id.txt_order_sn)).getText().toString());
        // its more information (addresses and contacts) opens from its row
        assertTrue(Screens.shown(home, R.id.txt_pickup_addr) == null);
        AppDriver.tap(Screens.shown(home, R.id.lay_more_info));
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.txt_pickup_addr) != null, 10000));
        AppDriver.tap(Screens.shown(home, R.id.btn_order));
        AppDriver.tap(Screens.dialogView(R.id.dialog_btn2));
        assertTrue(AppDriver.waitFor(() -> "2".equals(status(NORMAL)), 10000));

        for (String order : new String[]{CHARGEBACK, SHORT_HAUL}) {
            AppDriver.tap(Screens.shown(home, R.id.btn_status_confirmed));
            assertTrue(AppDriver.waitFor(() -> row(home, order) != null, 10000));
            tapRow(row(home, order).findViewById(R.id.btn_dispatch_vehicle));
            AppDriver.tap(Screens.dialogView(R.id.dialog_btn2));
            assertTrue(AppDriver.waitFor(() -> "2".equals(status(order)), 10000));
        }
        AppDriver.tap(Screens.shown(home, R.id.btn_status_transport));
        assertTrue(AppDriver.waitFor(() -> rows(home) == 3, 10000));
        assertEquals("Driver loaded", Screens.waybillOf(NORMAL).get("taskName").getAsString());
    }

    /**
     * A waybill in transport is charged back with a cause (its id and cause reach the
     * platform in their fields); the app then shows the order tab. Navigation from the waybill in
     * transport plans the route to its pickup, and the map's waybill button brings the app back to
     * the waybill tab.
     */
    private static void chargeBackThenNavigate(MainActivity home) throws Exception {
        tapRow(row(home, CHARGEBACK));
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.btn_abnormal_chargeback) != null, 10000));
        AppDriver.tap(Screens.shown(home, R.id.btn_abnormal_chargeback));
        ViewGroup causes = (ViewGroup) Screens.dialogView(R.id.group_cause_layout);
        String cause = ((TextView) causes.getChildAt(0)).getText().toString();
        AppDriver.tap(causes.getChildAt(0));
        AppDriver.tap(Screens.dialogView(R.id.dialog_btn2));
        assertTrue(AppDriver.waitFor(() -> "4".equals(status(CHARGEBACK)), 10000));
        assertEquals(cause, Screens.waybillOf(CHARGEBACK).get("remark").getAsString());
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.btn_return_order) != null, 10000));
        AppDriver.tap(Screens.shown(home, R.id.btn_return_order));
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.rv_list) != null, 10000));

        AppDriver.tap(Screens.shown(home, R.id.ll_navi));
        Activity navi = AppDriver.openMap(home, RouteMethodPage.class).get();
        assertTrue(AppDriver.waitFor(() -> Screens.shown(navi, R.id.btn_waybill_info) != null, 30000));
        AppDriver.tap(Screens.shown(navi, R.id.btn_waybill_info));
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.btn_status_transport) != null, 10000));
    }

    /** At pickup the contract, weight and photo; at delivery weight and photo; completed. */
    private static void loadAndUnload(MainActivity home) throws Exception {
        File picture = picture(home, "goods.jpg");
        AppDriver.tap(Screens.shown(home, R.id.btn_status_transport));
        assertTrue(AppDriver.waitFor(() -> row(home, NORMAL) != null, 10000));
        tapRow(row(home, NORMAL).findViewById(R.id.btn_loading_upload));
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.edit_suttle) != null, 10000));
        // the embedded map shows the pickup; its locate button brings it to the truck
        AppDriver.tap(Screens.shown(home, R.id.btn_position));
        assertEquals(FDMapViewManager.getInstance().getPosition(), MapManager.getInstance().getMapView().getMapRenderer().getWorldCenter());
        // the contract: no account yet with the platform's contract service, so one is opened
        AppDriver.tap(Screens.shown(home, R.id.lay_check));
        assertTrue(AppDriver.waitFor(() -> Screens.dialogView(R.id.dialog_btn2) != null, 10000));
        AppDriver.tap(Screens.dialogView(R.id.dialog_btn2));
        assertTrue(AppDriver.waitFor(() -> ((android.widget.CheckBox) Screens.shown(home, R.id.btn_check)).isChecked(), 10000));
        photo(home, R.id.lay_camera, picture);
        AppDriver.type(Screens.shown(home, R.id.edit_suttle), "31.5");
        AppDriver.tap(Screens.shown(home, R.id.btn_upload));
        assertTrue(AppDriver.waitFor(() -> "Driver unloaded".equals(Screens.waybillOf(NORMAL).get("taskName").getAsString()), 10000));
        JsonObject loading = Screens.waybillOf(NORMAL).getAsJsonArray("fileEntityList").get(0).getAsJsonObject();
        assertEquals(31.5, loading.get("suttle").getAsDouble(), 0.001);
        assertTrue(new File(android.net.Uri.parse(loading.get("fileUrl").getAsString()).getPath()).isFile());

        assertTrue(AppDriver.waitFor(() -> row(home, NORMAL) != null && row(home, NORMAL).findViewById(R.id.btn_unload_upload).isEnabled(), 10000));
        tapRow(row(home, NORMAL).findViewById(R.id.btn_unload_upload));
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.edit_suttle) != null, 10000));
        // back to the list with the page's back button, and in again
        AppDriver.tap(Screens.shown(home, R.id.btn_back));
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.edit_suttle) == null && row(home, NORMAL) != null, 10000));
        tapRow(row(home, NORMAL).findViewById(R.id.btn_unload_upload));
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.edit_suttle) != null, 10000));
        photo(home, R.id.lay_camera, picture);
        AppDriver.type(Screens.shown(home, R.id.edit_suttle), "31");
        AppDriver.tap(Screens.shown(home, R.id.btn_upload));
        assertTrue(AppDriver.waitFor(() -> "3".equals(status(NORMAL)), 10000));

        AppDriver.tap(Screens.shown(home, R.id.btn_status_completed));
        assertTrue(AppDriver.waitFor(() -> row(home, NORMAL) != null, 10000));
        tapRow(row(home, NORMAL));
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.txt_unload_weight) != null, 10000));
        assertTrue(((TextView) Screens.shown(home, R.id.txt_loading_weight)).getText().toString().contains("31.5"));
        assertTrue(((TextView) Screens.shown(home, R.id.txt_unload_weight)).getText().toString().contains("31"));
        home.onBackPressed();
        AppDriver.idle(500);
    }

    /** The short-haul waybill's trips: started, one added, edited, one deleted, then completed. */
    private static void tripRecords(MainActivity home) throws Exception {
        AppDriver.tap(Screens.shown(home, R.id.btn_status_transport));
        assertTrue(AppDriver.waitFor(() -> row(home, SHORT_HAUL) != null, 10000));
        tapRow(row(home, SHORT_HAUL).findViewById(R.id.btn_short_transport_start));
        AppDriver.tap(Screens.dialogView(R.id.dialog_btn2));
        assertTrue(AppDriver.waitFor(() -> "Driver unloaded".equals(Screens.waybillOf(SHORT_HAUL).get("taskName").getAsString()), 10000));
        assertTrue(AppDriver.waitFor(() -> row(home, SHORT_HAUL) != null, 10000));
        tapRow(row(home, SHORT_HAUL).findViewById(R.id.btn_short_transport_start));
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.btn_add) != null, 10000));

        for (String weight : new String[]{"10", "12"}) {
            AppDriver.tap(Screens.shown(home, R.id.btn_add));
            AppDriver.type(Screens.shown(home, R.id.edit_load_weight), weight);
            AppDriver.type(Screens.shown(home, R.id.edit_unload_weight), weight);
            AppDriver.tap(Screens.shown(home, R.id.btn_submit));
            int count = weight.equals("10") ? 1 : 2;
            assertTrue(AppDriver.waitFor(() -> trips().size() == count, 10000));
        }
        RecyclerView records = Screens.shown(home, R.id.list_transport_record_list);
        assertTrue(refreshed(home, records, 2));
        AppDriver.tap(Screens.row(records, 0).findViewById(R.id.btn_edit));
        AppDriver.type(Screens.shown(home, R.id.edit_unload_weight), "9.5");
        AppDriver.tap(Screens.shown(home, R.id.btn_submit));
        assertTrue(AppDriver.waitFor(() -> trips().toString().contains("\"orderActualNumber\":9.5"), 10000));
        assertTrue(refreshed(home, records, 2));
        AppDriver.tap(Screens.row(records, 1).findViewById(R.id.btn_delete));
        AppDriver.tap(Screens.dialogView(R.id.dialog_btn2));
        assertTrue(AppDriver.waitFor(() -> trips().size() == 1, 10000));
        assertTrue(refreshed(home, records, 1));

        AppDriver.tap(Screens.shown(home, R.id.btn_complete));
        AppDriver.tap(Screens.dialogView(R.id.dialog_btn2));
        assertTrue(AppDriver.waitFor(() -> "3".equals(status(SHORT_HAUL)), 10000));
        assertEquals(trips().get(0).getAsJsonObject().get("orderActualNumber").getAsDouble(),
                Screens.waybillOf(SHORT_HAUL).get("orderActualNumber").getAsDouble(), 0.001);
    }

    /** My center's complaints list the completed waybills with their weights; one gets a complaint and shows it. */
    private static void complain(MainActivity home) throws Exception {
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.ll_my_center) != null, 10000));
        AppDriver.tap(Screens.shown(home, R.id.ll_my_center));
        AppDriver.tap(Screens.shown(home, R.id.list_item_complain));
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(AppDriver.waitFor(() -> (list[0] = Screens.shown(home, R.id.rv_list)) != null
                && list[0].getAdapter().getItemCount() == 2 && Screens.row(list[0], 1) != null, 10000));
        // the weights unloaded, as stored: the short-haul trip's 9.5 and the other's 31
        assertEquals("9.5吨", Screens.text(Screens.row(list[0], 0), R.id.txt_goodsNumber));
        assertEquals("31.0吨", Screens.text(Screens.row(list[0], 1), R.id.txt_goodsNumber));
        AppDriver.tap(Screens.row(list[0], 0).findViewById(R.id.btn_complain));
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.et_complain_content) != null, 10000));
        AppDriver.type(Screens.shown(home, R.id.et_complain_content), "卸货等待超过三小时");
        AppDriver.tap(Screens.shown(home, R.id.btn_confirm));
        assertTrue(AppDriver.waitFor(() -> Screens.waybillOf(SHORT_HAUL).has("complainContent"), 10000));
        assertTrue(AppDriver.waitFor(() -> (list[0] = Screens.shown(home, R.id.rv_list)) != null && Screens.row(list[0], 0) != null
                && Screens.text(Screens.row(list[0], 0), R.id.btn_complain).equals(
                com.welvivik.transportation.utils.ZHGlobalUtil.getString(R.string.zh_txt_waybill_complain_check)), 10000));
    }

    /** The waybill list on the screen: the one of the status tab the pager shows. */
    private static RecyclerView list(MainActivity home) {
        androidx.viewpager.widget.ViewPager pager = Screens.shown(home, R.id.myViewPager);
        if (pager == null) {
            return null;
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // the page of the current item (the pager's scroll is left to drawing, which doesn't run here)
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                View list = Screens.shown(page, R.id.waybillRecyclerView);
                return list == null ? null : (RecyclerView) list;
            }
        }
        return null;
    }

    private static int rows(MainActivity home) {
        RecyclerView list = list(home);
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The row of the waybill made from an order, in the list on the screen. */
    private static View row(MainActivity home, String orderId) {
        RecyclerView list = list(home);
        if (list == null) {
            return null;
        }
        String sn = Screens.waybillOf(orderId).get("waybillOrderSn").getAsString();
        java.util.List<WayBillListInfo> data = ((WayBillListItemAdapter) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (sn.equals(data.get(i).getWaybillOrderSn())) {
                return Screens.row(list, i);
            }
        }
        return null;
    }

    /**
     * A tap on a list row or its button, after the pause the lists ask between taps (300 ms). The
     * status tabs' pager has slid to the row's page by then: the frame drawn at the end of its slide
     * (drawing doesn't run here) is stood in for by the pager's last scroll step.
     */
    private static void tapRow(View view) throws InterruptedException {
        AppDriver.idle(400);
        for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v instanceof androidx.viewpager.widget.ViewPager) {
                v.computeScroll();
            }
        }
        AppDriver.tap(view);
    }

    /** Whether the record list comes to show {@code count} rows. */
    private static boolean refreshed(MainActivity home, RecyclerView records, int count) throws InterruptedException {
        return AppDriver.waitFor(() -> records.getAdapter().getItemCount() == count && Screens.row(records, count - 1) != null, 10000);
    }

    private static String status(String orderId) {
        return Screens.waybillOf(orderId).get("orderStatus").getAsString();
    }

    private static JsonArray trips() {
        JsonObject w = Screens.waybillOf(SHORT_HAUL);
        return w.has("cartageOrders") ? w.getAsJsonArray("cartageOrders") : new JsonArray();
    }

    /** A photo taken with the camera screen the app opens (the picture handed back as the camera does). */
    private static void photo(MainActivity home, int button, File picture) throws Exception {
        AppDriver.tap(Screens.shown(home, button));
        AppDriver.grantAsked(home);
        AppDriver.idle(500);
        Intent camera = shadowOf(home).getNextStartedActivity();
        assertNotNull(camera);
        shadowOf(home).receiveResult(camera, 1001, new Intent().putExtra("IMAGE_PATH", picture.getPath())
                .putExtra("IMAGE_TIME", System.currentTimeMillis()));
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.btn_dele_img) != null, 10000));
    }

    private static File picture(Activity activity, String name) throws Exception {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, (x * 4) << 16 | (y * 5) << 8 | 0x40);
            }
        }
        File file = new File(activity.getCacheDir(), name);
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /**
     * The completed tab opened on the waybill tab while logged out (after a logout), then a login
     * from the waybill tab: when the tab shows again (from the transport tab beside it) it lists
     * the driver's completed waybill.
     */
    @Test
    public void completedTabListsTheWaybillsAfterALogin() throws Exception {
        String phone = "13800000024";
        MainActivity home = AppDriver.startToHome();
        AppDriver.registerAndLogin(home, phone, "abc12345");
        completedWaybill(phone, "");
        AppDriver.tap(Screens.shown(home, R.id.ll_waybill));
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.tv_no_result) != null, 10000));
        AppDriver.tap(Screens.shown(home, R.id.ll_my_center));
        AppDriver.tap(AppDriver.shown(home, R.id.btn_exit));
        AppDriver.tap(Screens.dialogView(R.id.dialog_btn2));
        AppDriver.shown(home, R.id.edt_input_account);
        home.onBackPressed();
        AppDriver.tap(AppDriver.shown(home, R.id.ll_waybill));
        AppDriver.tap(Screens.shown(home, R.id.btn_status_completed));
        AppDriver.tap(AppDriver.shown(home, R.id.btn_no_login_login));
        AppDriver.logIn(home, phone, "abc12345");
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.myViewPager) != null, 10000));
        AppDriver.tap(Screens.shown(home, R.id.btn_status_transport));
        AppDriver.tap(Screens.shown(home, R.id.btn_status_completed));
        assertTrue(AppDriver.waitFor(() -> rows(home) == 1, 10000));
    }

    /**
     * A completed waybill whose carrier order holds an await entry, opened from the completed tab:
     * the app's state with its detail page is written to a parcel, as the system keeps it when the
     * app goes to the background.
     */
    @Test
    public void waybillWithAnAwaitEntryIsKeptWithTheAppsState() throws Exception {
        String phone = "13800000025";
        MainActivity home = AppDriver.startToHome();
        AppDriver.registerAndLogin(home, phone, "abc12345");
        completedWaybill(phone, ",\"carrierOrderEntity\":{\"id\":\"C0025\",\"carrierOrderSn\":\"CY20260025\",\"isShowPrice\":1,"
                + "\"awaitList\":[{\"id\":\"A0025\",\"carrierOrderSn\":\"CY20260025\",\"goodsName\":\"煤炭\",\"goodsNumber\":30}]}");
        AppDriver.tap(Screens.shown(home, R.id.ll_waybill));
        AppDriver.tap(Screens.shown(home, R.id.btn_status_completed));
        assertTrue(AppDriver.waitFor(() -> rows(home) == 1 && Screens.row(list(home), 0) != null, 10000));
        tapRow(Screens.row(list(home), 0));
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.txt_order_sn) != null, 10000));
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(home, state);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        assertTrue(parcel.dataSize() > 0);
        parcel.recycle();
    }

    /** A completed waybill of the driver's in the platform's state, as the waybill jobs leave one. */
    private static void completedWaybill(String phone, String more) {
        JsonArray waybills = new JsonArray();
        waybills.add(JsonParser.parseString("{\"id\":\"W" + phone + "\",\"waybillOrderSn\":\"YD" + phone + "\",\"orderStatus\":\"3\","
                + "\"taskName\":\"Taskname type manager\","
                + "\"vehLicense\":\"蓝A12345\",\"goodsName\":\"煤炭\",\"orderPrice\":85.0,\"orderUnitName\":\"吨\"" + more + "}"));
        AppDriver.platform.users.get(phone).add("waybills", waybills);
    }

    /** The next case starts as a new process of the app does, with nobody logged in (the login is kept in memory). */
    @After
    public void forgetTheLogin() {
        ZHLoginManager.getInstance().clearUserInfo();
    }
}
