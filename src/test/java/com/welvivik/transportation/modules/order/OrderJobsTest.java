package com.welvivik.transportation.modules.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.ellaza.android.LocationJobsTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welvivik.transportation.AppDriver;
import com.welvivik.transportation.R;
import com.welvivik.transportation.activity.MainActivity;
import com.welvivik.transportation.modules.order.adapter.OrderTakingItemAdapter;
import com.welvivik.transportation.modules.photo.QRCodePictureTest;
import com.welvivik.transportation.utils.ZHBarUtils;
import com.welvivik.transportation.utils.ZHGlobalUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The grab-order jobs through the app's order tab against the platform replacement, as a newly
 * registered driver: the seeded orders listed (first those of the driver's district), paged and
 * filtered by goods and by a favourite line; one order grabbed and another
 * bargained, with the empty price refused first; an order's QR code opening that order, an
 * unknown one refused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrderJobsTest {
    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void orderJobs() throws Exception {
        MainActivity home = Screens.loggedInDriver();
        grabListPagesAndFiltersByFavouriteLine(home);
        grabOneOrderAndBargainAnother(home);
        orderQrCodeOpensThatOrder(home);
    }

    /** The seeded orders, ten a page, filtered by the pickup district, the goods and a favourite line. */
    private static void grabListPagesAndFiltersByFavouriteLine(MainActivity home) throws Exception {
        // at first the orders picked up in the driver's district (found from the position)
        RecyclerView list = Screens.shown(home, R.id.rv_list);
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 7, 10000));
        for (int i = 0; i < 7; i++) {
            assertTrue(firstIdAt(list, i), Screens.order(firstIdAt(list, i)).get("orderAreaName").getAsString().endsWith("河源区"));
        }
        // the pickup filter opened and set to the whole country: all orders, ten a page
        AppDriver.tap(Screens.shown(home, R.id.group_start_city));
        for (int i = 0; i < 4 && Screens.withText(Screens.shown(home, R.id.regionBar), "全国") == null; i++) {
            AppDriver.tap(Screens.shown(home, R.id.group_back));
        }
        AppDriver.tap(Screens.withText(Screens.shown(home, R.id.regionBar), "全国"));
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 10, 10000));
        assertEquals("青枫煤业有限公司", Screens.text(Screens.row(list, 0), R.id.txt_enterpriseName));

        // the second page comes when the list is pulled past its end
        SmartRefreshLayout refresh = Screens.shown(home, R.id.refreshLayout);
        list.scrollToPosition(9);
        AppDriver.idle(200);
        Screens.dragUp(refresh);
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 12, 10000));
        // the app left and returned to: the list reloaded, no order in it twice
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "onPostResume");
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() != 12, 10000));
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ids.add(firstIdAt(list, i));
        }
        assertEquals(list.getAdapter().getItemCount(), ids.size());
        list.scrollToPosition(0);
        AppDriver.idle(200);

        // the goods filter set to steel, then back to any goods
        AppDriver.tap(Screens.shown(home, R.id.group_filter));
        assertTrue(AppDriver.waitFor(() -> Screens.withText(Screens.shown(home, R.id.regionBar), "钢材") != null, 10000));
        View steel = Screens.withText(Screens.shown(home, R.id.regionBar), "钢材");
        AppDriver.tap(steel);
        AppDriver.tap(Screens.shown(home, R.id.group_back));
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 3 && Screens.row(list, 2) != null, 10000));
        for (int i = 0; i < 3; i++) {
            assertEquals("钢材", Screens.text(Screens.row(list, i), R.id.txt_name));
        }
        AppDriver.tap(Screens.shown(home, R.id.group_filter));
        assertTrue(AppDriver.waitFor(() -> Screens.withText(Screens.shown(home, R.id.regionBar), "钢材") != null, 10000));
        steel = Screens.withText(Screens.shown(home, R.id.regionBar), "钢材");
        AppDriver.tap(((android.view.ViewGroup) steel.getParent()).getChildAt(0));
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 10 && Screens.row(list, 0) != null, 10000));

        // the first order's line becomes a favourite; the favourite tab lists only that line's orders
        AppDriver.tap(Screens.row(list, 0).findViewById(R.id.btn_favorite));
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 10
                && Screens.row(list, 0).findViewById(R.id.btn_favorite).isSelected(), 10000));
        AppDriver.tap(Screens.shown(home, R.id.btn_favorite_route));
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getItemCount() == 3, 10000));
        for (int i = 0; i < 3; i++) {
            assertTrue(Screens.text(Screens.row(list, i), R.id.txt_order_taking_address).endsWith("河源区石桥街12号"));
        }
        assertEquals(1, AppDriver.platform.users.get(Screens.PHONE).getAsJsonArray("lines").size());
    }

    /**
     * An order's detail opened from the list, its more information shown; one order grabbed
     * (its waybill made, the order gone from the list), another bargained; that order's grab page
     * (from its detail) lays its words apart, each band on its panel.
     */
    private static void grabOneOrderAndBargainAnother(MainActivity home) throws Exception {
        RecyclerView list = Screens.shown(home, R.id.rv_list);

        // the first order's detail: its more-information row opens the pickup address
        String pickup = Screens.order(firstId(list)).getAsJsonObject("carrierOrderEntity").get("pickUpAddress").getAsString();
        AppDriver.tap(Screens.row(list, 0));
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.lay_more_info) != null, 10000));
        AppDriver.tap(Screens.shown(home, R.id.lay_more_info));
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.txt_pickup_addr) != null
                && pickup.equals(((TextView) Screens.shown(home, R.id.txt_pickup_addr)).getText().toString()), 10000));
        home.onBackPressed();
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.rv_list) != null, 10000));

        // grab: the first order (a fixed price), with the driver's vehicle
        AppDriver.tap(Screens.row(list, 0).findViewById(R.id.btn_take_order));
        chooseVehicle(home);
        AppDriver.tap(Screens.shown(home, R.id.btn_order_grabbing_confirm));
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.btn_check_waybill) != null, 10000));
        JsonArray waybills = AppDriver.platform.users.get(Screens.PHONE).getAsJsonArray("waybills");
        assertEquals(1, waybills.size());
        assertEquals("GO202600001", waybills.get(0).getAsJsonObject().get("waybillGrabId").getAsString());
        assertEquals("1", waybills.get(0).getAsJsonObject().get("orderStatus").getAsString());
        AppDriver.tap(Screens.shown(home, R.id.btn_return_order));
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.rv_list) != null
                && !"GO202600001".equals(firstId(list)), 10000));

        // the next order's grab page, from its detail, asks for a price: the goods name lies clear of
        // the pickup title, each band of words on its own panel, the map between them
        AppDriver.tap(Screens.row(list, 0));
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.btn_waybill_rob) != null, 10000));
        AppDriver.tap(Screens.shown(home, R.id.btn_waybill_rob));
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.group_price) != null
                && "煤炭".equals(((TextView) Screens.shown(home, R.id.txt_goods_name)).getText().toString()), 10000));
        LocationJobsTest.apart(Screens.shown(home, R.id.txt_goods_name), Screens.shown(home, R.id.txt_pickup_title));
        for (int id : new int[] {R.id.txt_scope, R.id.txt_goods_name, R.id.txt_pickup_title}) {
            AppDriver.onPanel(Screens.shown(home, id));
        }
        // a price typed, then cleared with the field's clear button
        AppDriver.type(Screens.shown(home, R.id.et_waybill_price), "5");
        AppDriver.tap(Screens.shown(home, R.id.btn_clear));
        assertEquals("", ((TextView) Screens.shown(home, R.id.et_waybill_price)).getText().toString());
        home.onBackPressed();
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.btn_waybill_rob) != null, 10000));
        home.onBackPressed();
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.rv_list) != null, 10000));

        // bargain: the next order asks for a price; an empty one is refused with the app's message
        AppDriver.tap(Screens.row(list, 0).findViewById(R.id.btn_take_order));
        chooseVehicle(home);
        AppDriver.tap(Screens.shown(home, R.id.btn_order_grabbing_confirm));
        assertEquals(ZHGlobalUtil.getString(R.string.txt_order_grab_input_price), AppDriver.toast());
        AppDriver.type(Screens.shown(home, R.id.et_waybill_price), "78");
        AppDriver.tap(Screens.shown(home, R.id.btn_order_grabbing_confirm));
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.btn_check_waybill) != null, 10000));
        JsonObject offer = Screens.order("GO202600002").getAsJsonArray("bargains").get(0).getAsJsonObject();
        assertEquals(78.0, offer.get("orderPrice").getAsDouble(), 0.001);
        AppDriver.tap(Screens.shown(home, R.id.btn_return_order));
    }

    /**
     * A picture of an order's QR code, picked in the QR tab, opens that order; then the code
     * of an order the platform doesn't hold shows the platform's word and goes back, no offer made.
     */
    private static void orderQrCodeOpensThatOrder(MainActivity home) throws Exception {
        // the scanner's back and album lie below the status bar (the page draws under it), and back leaves
        openScanner(home);
        View back = AppDriver.shown(home, R.id.btn_back), album = AppDriver.shown(home, R.id.btn_photo_album);
        AppDriver.draw(back, "qr-scanner");
        belowStatusBar(back);
        belowStatusBar(album);
        AppDriver.tap(back);
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.btn_photo_album) == null, 10000));

        // the order's code as the shipper prints it: its id with "zh" after the ninth character
        scan(home, "GO2026000zh04");
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.txt_start_name) != null
                && "松岭货运站".equals(((TextView) Screens.shown(home, R.id.txt_start_name)).getText().toString()), 15000));
        assertEquals("河源物流园", ((TextView) Screens.shown(home, R.id.txt_end_name)).getText().toString());

        home.onBackPressed();
        scan(home, "GO2026000zh99");
        AppDriver.waitForToast("订单不存在", 15000);
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.btn_order_grabbing_confirm) == null
                && Screens.shown(home, R.id.ll_quick_order) != null, 10000));
        assertEquals(1, AppDriver.platform.users.get(Screens.PHONE).getAsJsonArray("waybills").size());
        assertEquals(0, Screens.order("GO202600004").get("becomeNumber").getAsInt());
    }

    /** From the home tab: the QR tab's button, the permissions it asks granted, until its scanner page shows. */
    private static void openScanner(MainActivity home) throws Exception {
        AppDriver.tap(AppDriver.shown(home, R.id.ll_quick_order));
        AppDriver.grantAsked(home);
        AppDriver.idle(500);
        assertTrue(AppDriver.waitFor(() -> Screens.shown(home, R.id.btn_photo_album) != null, 10000));
    }

    /** From the home tab: the QR tab, its album button, and the picture of {@code code} picked. */
    private static void scan(MainActivity home, String code) throws Exception {
        File picture = QRCodePictureTest.picture(code);
        openScanner(home);
        AppDriver.tap(Screens.shown(home, R.id.btn_photo_album));
        AppDriver.grantAsked(home);
        AppDriver.idle(500);
        AppDriver.pick(home, picture);
    }

    /** {@code view} a finger gets, its top at least the status bar's height (as EmptyStatusBar reads it) down the display. */
    private static void belowStatusBar(View view) throws InterruptedException {
        AppDriver.reach(view);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int bar = ZHBarUtils.getStatusBarHeight();
        assertTrue(view.getResources().getResourceEntryName(view.getId()) + " at " + at[1] + " under the status bar", at[1] >= bar);
    }

    private static String firstId(RecyclerView list) {
        return firstIdAt(list, 0);
    }

    private static String firstIdAt(RecyclerView list, int position) {
        return ((OrderTakingItemAdapter) list.getAdapter()).getData().get(position).getId();
    }

    private static void chooseVehicle(MainActivity home) throws InterruptedException {
        Screens.chooseVehicle(home);
        assertEquals(Screens.LICENSE, ((TextView) Screens.shown(home, R.id.txt_vehicle)).getText().toString());
    }
}
