/*
 * Drives the driver's authentication and vehicle screens through the shared helpers and checks the
 * result in the platform replacement's user record. The record fetched once after login is polled
 * as the app submits, and `certificate` and `picture` look up its entries by type number. Steps
 * depend on order: the servers start before any test, the driver registers and logs in before
 * authenticating, and each vehicle add expects the vehicle count reached so far. Results from
 * camera pages that the test builds itself are handed back to the main screen by hand.
 */
package com.welvivik.transportation;

import static com.welvivik.transportation.FreightScreens.allowCamera;
import static com.welvivik.transportation.FreightScreens.assertWhole;
import static com.welvivik.transportation.FreightScreens.page;
import static com.welvivik.transportation.FreightScreens.record;
import static com.welvivik.transportation.FreightScreens.row;
import static com.welvivik.transportation.FreightScreens.takePicture;
import static com.welvivik.transportation.FreightScreens.texts;
import static com.welvivik.transportation.FreightScreens.type;
import static com.welvivik.transportation.FreightScreens.waitForRows;
import static com.welvivik.transportation.FreightScreens.tapForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvivik.transportation.activity.MainActivity;
import com.welvivik.transportation.activity.ZHCameraActivity;
import com.welvivik.transportation.modules.driver.DriverAuthenticateFragment;
import com.welvivik.transportation.modules.vehicle.VehicleAuthenticateFragment;
import com.welvivik.transportation.modules.vehicle.VehicleManagerFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


/**
 * The driver's own papers through the app's screens against the platform's replacement: identity and
 * licence authentication, and the driver's vehicles: two added, one edited, the other unbound.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DriverVehicleJobsTest {
    /**
     * Runs once for the class, so both the servers and the settings pointing at them are in place
     * before any test opens the app.
     */
    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    /**
     * The driver photographs the licence's side page and the qualification
     * certificate, types its number and is authenticated; then adds two vehicles with their licence
     * photos, edits one's licence photos and plate and unbinds the other.
     */
    @Test
    public void authenticationThenVehicles() throws Exception {
        MainActivity home = AppDriver.startToHome();
        AppDriver.registerAndLogin(home, "13822220001", "secret1");
        // Grants the camera permission before any photo button is tapped, as a driver allowing it
        // would.
        allowCamera();
        AppDriver.tap(AppDriver.shown(home, R.id.btn_authenticate));
        DriverAuthenticateFragment page = page(home, DriverAuthenticateFragment.class);
        // The test keeps this object and waits on it for changes rather than fetching the record
        // again, so later checks see what the app submitted.
        JsonObject driver = record("13822220001");
        // Checks that the qualification number's input is tall enough for a line of text and that
        // its hint fits the width while the input is empty.
        assertWhole(page.getView().findViewById(R.id.view_driver_qualification_certificate).findViewById(R.id.edit_input));

        AppDriver.tap(page.getView().findViewById(R.id.btn_take_photo_driver_license_side_page));
        // Answers the pending camera request with a 64×48 grey PNG; the side-page photo is then
        // expected in the record as certificate type 2.
        takePicture(home, "licence-side-page");
        assertTrue(AppDriver.waitFor(() -> certificate(driver, 2) != null, 20_000));
        // The app's own camera page: its back closes it; opened again, the certificate is
        // picked from its album, cropped where the page asks, and comes back to the page
        AppDriver.tap(page.getView().findViewById(R.id.btn_take_photo_qualification_certificate));
        ZHCameraActivity camera = cameraPage(home);
        AppDriver.draw(camera.getWindow().getDecorView(), "camera-page");
        AppDriver.tap(camera.findViewById(R.id.rl_btn_back));
        // Back must finish the camera page without taking a picture; its result is still
        // delivered, so the page is ready for the next tap.
        assertTrue(camera.isFinishing());
        shadowOf(home).receiveResult(camera.getIntent(), shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        AppDriver.tap(page.getView().findViewById(R.id.btn_take_photo_qualification_certificate));
        camera = cameraPage(home);
        AppDriver.tap(camera.findViewById(R.id.btn_photo_album));
        AppDriver.grantAsked(camera);
        AppDriver.idle(300);
        AppDriver.pickAndCrop(camera);
        assertTrue(camera.isFinishing());
        shadowOf(home).receiveResult(camera.getIntent(), shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertTrue(AppDriver.waitFor(() -> certificate(driver, 5) != null, 20_000));
        // again, with a crop page that hands back no Intent (as many do): the picture still comes back
        JsonObject picked = certificate(driver, 5);
        AppDriver.tap(page.getView().findViewById(R.id.btn_take_photo_qualification_certificate));
        camera = cameraPage(home);
        AppDriver.tap(camera.findViewById(R.id.btn_photo_album));
        AppDriver.idle(300);
        // The null argument stands for a crop page that returns no result Intent; the picture must
        // still reach the record.
        AppDriver.pickAndCrop(camera, null);
        assertTrue(camera.isFinishing());
        shadowOf(home).receiveResult(camera.getIntent(), shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertTrue(AppDriver.waitFor(() -> certificate(driver, 5) != picked, 20_000));

        type(page.getView().findViewById(R.id.view_driver_qualification_certificate), "130102199001011234");
        // Taps submit and waits up to 20 s for the success toast with that text; the toast is
        // reset first, so an earlier toast cannot satisfy the wait.
        tapForToast(page.getView().findViewById(R.id.btn_submit), "操作成功");

        JsonObject auth = driver.getAsJsonObject("authInfo");
        assertEquals(3, auth.get("userStatus").getAsInt());
        assertEquals("130102199001011234", auth.get("employmentNo").getAsString());
        String authenticated = home.getString(R.string.zh_txt_my_center_authenticate_complete);
        // `find` can return null while My center is not yet shown, so it is checked before the
        // text is compared with the authenticated string resource.
        assertTrue("My center shows the driver authenticated", AppDriver.waitFor(() -> AppDriver.find(home, R.id.text_person_status) != null
                && authenticated.equals(((TextView) AppDriver.find(home, R.id.text_person_status)).getText().toString()), 10_000));

        // the driver's vehicles
        allowCamera();

        AppDriver.tap(AppDriver.shown(home, R.id.list_item_vehicle));
        VehicleManagerFragment manager = page(home, VehicleManagerFragment.class);
        // The order matters: the first call also checks the empty-list view, and each call asserts
        // that the record's vehicle count equals its `count` argument.
        addVehicle(home, manager, driver, "冀A10001", 1);
        addVehicle(home, manager, driver, "冀A10002", 2);
        RecyclerView list = manager.getView().findViewById(R.id.list_vehicle_manager);
        waitForRows(list, 2);

        // Edit the first: its page opens with what the platform keeps, both licence pages are
        // photographed again and the plate is corrected.
        JsonObject first = driver.getAsJsonArray("vehicles").get(0).getAsJsonObject();
        String[] before = {picture(first, 5), picture(first, 6)};
        AppDriver.tap(row(list, 0));
        VehicleAuthenticateFragment edit = page(home, VehicleAuthenticateFragment.class);
        View plate = edit.getView().findViewById(R.id.view_vehicle_plate);
        // The edit page fills the plate from the platform asynchronously, so the test waits for
        // the stored plate to appear before photographing or retyping.
        assertTrue(AppDriver.waitFor(() -> "冀A10001".equals(((TextView) plate.findViewById(R.id.edit_input)).getText().toString()), 10_000));
        AppDriver.tap(edit.getView().findViewById(R.id.btn_take_photo_driving_license));
        takePicture(home, "driving-licence-new");
        AppDriver.idle(3000);
        AppDriver.tap(edit.getView().findViewById(R.id.btn_take_photo_driving_license_side_page));
        takePicture(home, "driving-licence-side-new");
        AppDriver.idle(3000);
        type(plate, "冀A10009");
        AppDriver.tap(edit.getView().findViewById(R.id.btn_submit));
        // The edit counts as saved when the vehicle list is on top again; the last toast is added
        // to the message to explain a failure.
        assertTrue("the edit is saved (" + AppDriver.toast() + ")", AppDriver.waitFor(() -> home.getTopFragment() instanceof VehicleManagerFragment, 20_000));
        JsonArray vehicles = driver.getAsJsonArray("vehicles");
        assertEquals(2, vehicles.size());
        assertEquals("冀A10009", vehicles.get(0).getAsJsonObject().get("license").getAsString());
        // the new photos, not the ones kept before, are the vehicle's licence pictures now
        for (int type = 5; type <= 6; type++) {
            String now = picture(vehicles.get(0).getAsJsonObject(), type);
            // `before[type - 5]` maps type 5 to index 0 and type 6 to index 1. Each new path must
            // differ from the saved one and, parsed as a Uri, name a file that exists on disk.
            assertTrue(now + " is a new upload", !now.equals(before[type - 5]) && new java.io.File(android.net.Uri.parse(now).getPath()).isFile());
        }

        // Unbind the second.
        AppDriver.tap(row(list, 1).findViewById(R.id.btn_vehicle_unbind));
        // The unbind tap opens a confirmation dialog, which is the latest one shown; its second
        // button confirms.
        Dialog confirm = ShadowDialog.getLatestDialog();
        tapForToast(confirm.findViewById(R.id.dialog_btn2), "操作成功");
        assertEquals(1, driver.getAsJsonArray("vehicles").size());
        waitForRows(list, 1);
        // The single remaining row must be the edited vehicle, so the unbind removed the second
        // vehicle and not the first.
        assertTrue(texts(row(list, 0)).contains("冀A10009"));
    }

    /** The camera page the app asked for, as the system opens it. */
    private static ZHCameraActivity cameraPage(MainActivity home) throws InterruptedException {
        // `peek` waits without consuming the request; `get` on the next line takes it, so a later
        // call does not reopen the same request.
        assertTrue(AppDriver.waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null, 10_000));
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        // `setup` takes the activity through create, start and resume with the app's own request
        // Intent, as the system would.
        ZHCameraActivity camera = Robolectric.buildActivity(ZHCameraActivity.class, request).setup().get();
        AppDriver.idle(300);
        return camera;
    }

    /** On the vehicle list: add a vehicle with both licence photos and the plate typed. */
    private static void addVehicle(MainActivity home, VehicleManagerFragment manager, JsonObject driver, String plate, int count) throws Exception {
        // Only before the first add is the list empty. The window is laid out so that `isShown`
        // and a height above 0 prove the empty view really shows.
        if (count == 1) {
            View none = manager.getView().findViewById(R.id.lay_no_result);
            AppDriver.layout(none.getRootView());
            assertTrue("the empty list says so", none.isShown() && none.getHeight() > 0);
        }
        AppDriver.tap(manager.getView().findViewById(R.id.ll_add_vehicle));
        VehicleAuthenticateFragment add = page(home, VehicleAuthenticateFragment.class);
        assertWhole(add.getView().findViewById(R.id.view_vehicle_transport_certificate).findViewById(R.id.edit_input));
        AppDriver.tap(add.getView().findViewById(R.id.btn_take_photo_driving_license));
        takePicture(home, "driving-licence-" + count);
        AppDriver.idle(3000);
        AppDriver.tap(add.getView().findViewById(R.id.btn_take_photo_driving_license_side_page));
        takePicture(home, "driving-licence-side-" + count);
        AppDriver.idle(3000);
        type(add.getView().findViewById(R.id.view_vehicle_plate), plate);
        View submit = add.getView().findViewById(R.id.btn_submit);
        // Submit stays disabled until both licence photos are in, so the test waits for it rather
        // than tapping straight away.
        assertTrue("the licence photos are taken", AppDriver.waitFor(submit::isEnabled, 10_000));
        AppDriver.tap(submit);
        assertTrue(AppDriver.waitFor(() -> home.getTopFragment() instanceof VehicleManagerFragment, 20_000));
        assertEquals(count, driver.getAsJsonArray("vehicles").size());
    }

    /** The path of a vehicle's licence picture of a type (5 the main page, 6 the side page). */
    private static String picture(JsonObject vehicle, int type) {
        // Returns the path of the first entry with the wanted `vehCerType`; if no entry has that
        // type it throws, so a missing picture fails the test instead of yielding null.
        for (JsonElement e : vehicle.getAsJsonArray("vehicleCertificateEntityList")) {
            if (e.getAsJsonObject().get("vehCerType").getAsInt() == type) {
                return e.getAsJsonObject().get("vehCertificatePath").getAsString();
            }
        }
        throw new AssertionError("no picture of type " + type);
    }

    /**
     * Returns null while the record has no certificates array or no entry of that type. Callers
     * poll it through `waitFor`, so null means "not uploaded yet", and the first match is
     * returned.
     */
    private static JsonObject certificate(JsonObject driver, int type) {
        if (!driver.has("certificates")) {
            return null;
        }
        for (JsonElement e : driver.getAsJsonArray("certificates")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
