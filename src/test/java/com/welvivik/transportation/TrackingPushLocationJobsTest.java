package com.welvivik.transportation;

import static com.welvivik.transportation.FreightScreens.authenticate;
import static com.welvivik.transportation.FreightScreens.page;
import static com.welvivik.transportation.FreightScreens.record;
import static com.welvivik.transportation.FreightScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import androidx.test.platform.app.InstrumentationRegistry;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.welvivik.transportation.activity.MainActivity;
import com.welvivik.transportation.model.district.DistrictInfoBean;
import com.welvivik.transportation.modules.waybill.TransportItemFragment;
import com.welvivik.transportation.modules.waybill.UnloadUploadFragment;
import com.welvivik.transportation.modules.waybill.WayBillDetailFragment;
import com.welvivik.transportation.utils.Manager.ZHCityManger;
import com.welvivik.transportation.utils.Manager.ZHDistrictManger;
import com.welvivik.transportation.utils.Manager.ZHLocationManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/**
 * Track reporting while a waybill is in transport, a push message opening its waybill
 * and the district of the current position, through the app against the replacements.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TrackingPushLocationJobsTest {
    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    /** The fragment of {@code type} anywhere in the activity's fragments. */
    private static <T extends Fragment> T find(MainActivity home, Class<T> type) {
        java.util.ArrayDeque<Fragment> all = new java.util.ArrayDeque<>(home.getSupportFragmentManager().getFragments());
        while (!all.isEmpty()) {
            Fragment fragment = all.poll();
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            all.addAll(fragment.getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The driver's waybill in transport, as the waybill jobs leave it. */
    private static JsonObject inTransport(JsonObject driver, String sn) {
        JsonObject waybill = JsonParser.parseString("{\"id\":\"" + sn + "-id\",\"waybillOrderSn\":\"" + sn + "\","
                + "\"orderStatus\":\"2\",\"taskName\":\"Driver unloaded\",\"orderUnitName\":\"吨\",\"platformId\":\"p1\",\"vehId\":\"veh-7\","
                + "\"vehLicense\":\"冀A77777\",\"goodsName\":\"钢材\",\"pickUpAreaCode\":\"130000/130100/130102\","
                + "\"shippingAreaCode\":\"130000/130600/130602\",\"pickUpAddress\":\"石家庄市长安区\",\"shippingAddress\":\"保定市竞秀区\"}")
                .getAsJsonObject();
        waybill.addProperty("driverId", driver.get("id").getAsString());
        JsonArray waybills = new JsonArray();
        waybills.add(waybill);
        driver.add("waybills", waybills);
        return waybill;
    }

    /** Whether the regulatory reporting runs for the waybill {@code sn}. */
    private static boolean reporting(String sn) {
        for (ShippingNoteInfo note : LocationOpenApi.getStartedShippingNotes()) {
            if (sn.equals(note.getShippingNoteNumber())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The order list shows the district the vehicle is in, found in the district
     * list from the replacement; with a waybill in transport the tracking server receives its
     * points and the regulatory reporting starts for it; a push about that waybill, opened from the
     * notification, opens it.
     */
    @Test
    public void districtTrackingAndPush() throws Exception {
        MainActivity home = AppDriver.startToHome();
        AppDriver.registerAndLogin(home, "13844440001", "secret1");
        authenticate(home, "130102199001012222");
        JsonObject driver = record("13844440001");

        // the district of the current position
        AppDriver.tap(AppDriver.shown(home, R.id.ll_order));
        assertTrue("the location feed gives a position", AppDriver.waitFor(() -> ZHLocationManager.getInstance().getLocationInfo() != null, 30_000));
        TextView startCity = (TextView) AppDriver.shown(home, R.id.btn_start_city);
        assertTrue("the district shows", AppDriver.waitFor(() -> ZHCityManger.getInstance().getCurrentAreaInfo() != null
                && startCity.getText().length() > 0
                && startCity.getText().toString().equals(ZHCityManger.getInstance().getAreaName()), 30_000));
        boolean listed = false;
        for (DistrictInfoBean province : ZHDistrictManger.getInstance().getDistrictList()) {
            listed |= "蓝山省".equals(province.getFullname());
        }
        assertTrue("the district list is the replacement's", listed);

        // track reporting while a waybill is in transport
        JsonObject waybill = inTransport(driver, "YD20261216101");
        AppDriver.tap(AppDriver.shown(home, R.id.ll_waybill));
        AppDriver.tap(AppDriver.shown(home, R.id.btn_status_transport));
        assertTrue("the tracking server receives points", AppDriver.waitFor(() -> driver.has("trackPoints")
                && driver.getAsJsonArray("trackPoints").size() >= 2, 30_000));
        JsonObject point = driver.getAsJsonArray("trackPoints").get(0).getAsJsonObject();
        assertEquals("YD20261216101", point.get("trackingNumber").getAsString());
        assertEquals("冀A77777", point.get("plateNum").getAsString());
        assertEquals(String.valueOf(ZHLocationManager.getInstance().getLocationInfo().getLat()), point.get("lat").getAsString());
        assertTrue("the regulatory reporting runs for the waybill", AppDriver.waitFor(() -> reporting("YD20261216101"), 10_000));
        assertEquals("app-p1", LocationOpenApi.getAccount()[0]);

        // The waybill is unloaded (weight and photo): the regulatory reporting stops for it.
        FreightScreens.allowCamera();
        RecyclerView transport = find(home, TransportItemFragment.class).getView().findViewById(R.id.waybillRecyclerView);
        FreightScreens.waitForRows(transport, 1);
        // the status tabs' pager has slid to the transport page: the frame drawn at the end of its
        // slide (drawing doesn't run here) is stood in for by the pager's last scroll step
        AppDriver.shown(home, R.id.myViewPager).computeScroll();
        AppDriver.tap(FreightScreens.row(transport, 0).findViewById(R.id.btn_unload_upload));
        UnloadUploadFragment unload = page(home, UnloadUploadFragment.class);
        AppDriver.tap(unload.getView().findViewById(R.id.btn_camera));
        FreightScreens.takePicture(home, "unload-weight");
        assertTrue(AppDriver.waitFor(() -> unload.getView().findViewById(R.id.btn_dele_img).getVisibility() == View.VISIBLE, 20_000));
        AppDriver.type(unload.getView().findViewById(R.id.edit_suttle), "30");
        AppDriver.tap(unload.getView().findViewById(R.id.btn_upload));
        assertTrue(AppDriver.waitFor(() -> "3".equals(waybill.get("orderStatus").getAsString()), 20_000));
        assertTrue("the regulatory reporting stops for the waybill", AppDriver.waitFor(() -> !reporting("YD20261216101"), 10_000));

        // a push message opening its waybill
        JsonObject extras = new JsonObject();
        extras.addProperty("type", "2");
        extras.addProperty("orderID", waybill.get("id").getAsString());
        extras.addProperty("driverId", driver.get("id").getAsString());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_RECEIVE_MESSAGE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_TYPE, JPushInterface.TYPE_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_TITLE, "运单提醒")
                .putExtra(JPushInterface.EXTRA_EXTRA, extras.toString()));
        AppDriver.idle(500);
        // The notification launched the app, which comes to the front again.
        Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, launched.getAction());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        WayBillDetailFragment detail = page(home, WayBillDetailFragment.class);
        assertTrue(AppDriver.waitFor(() -> texts(detail.getView()).contains("YD20261216101"), 10_000));
    }
}
