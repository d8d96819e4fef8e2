/*
 * Drives the login screen's platform switch through its QR scanner, using pictures the test draws.
 * An all-white picture makes the scanner show a failure toast and stay open. A picture encoding
 * the url of the second listed platform switches to that platform, and the test checks the
 * manager's base url and platform id against that entry. Each picture is saved as a PNG in the
 * app's cache dir and handed back as the album pick's result.
 */
package com.welvivik.transportation.modules.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welvivik.transportation.AppDriver;
import com.welvivik.transportation.R;
import com.welvivik.transportation.activity.MainActivity;
import com.welvivik.transportation.modules.platform.ServicePlatformFragment;
import com.welvivik.transportation.modules.platform.manager.ZHServicePlatformManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A QR code read from a picked picture: the platform screen's scanner (login screen, "switch
 * platform") and its album button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodePictureTest {

    /**
     * Runs once for the whole class, so the servers are up before any test starts the app.
     */
    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void aPictureOfAPlatformAddressGoesOnToThePlatformSwitchAndABlankOneIsNotRead() throws Exception {
        // the user allows the camera when the scanner asks
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = AppDriver.startToHome();
        AppDriver.tap(AppDriver.shown(main, R.id.btn_no_login_login));
        AppDriver.tap(AppDriver.shown(main, R.id.txt_swch_plat));
        AppDriver.tap(AppDriver.shown(main, R.id.btn_scan_code));
        // The scanner is found by its class, and its visibility proves the scan button opened it.
        QRCodeFragment scanner = main.findFragment(QRCodeFragment.class);
        assertTrue(scanner.isVisible());

        // With no code drawn the picture is plain white, so decoding fails.
        pick(main, picture(null));
        assertTrue("the code's failure message shows",
                AppDriver.waitFor(() -> "识别失败".equals(AppDriver.toast()), 10_000));
        assertTrue("the scanner stays after a picture without a code", scanner.isVisible());
        // back from the scanner to the platform screen, and into the scanner again
        AppDriver.tap(AppDriver.shown(main, R.id.btn_back));
        // Waits for the scanner fragment to be removed before tapping scan again, so the next pick
        // goes to a newly opened scanner.
        assertTrue(AppDriver.waitFor(() -> main.findFragment(QRCodeFragment.class) == null, 10_000));
        AppDriver.tap(AppDriver.shown(main, R.id.btn_scan_code));
        assertTrue(AppDriver.waitFor(() -> main.findFragment(QRCodeFragment.class) != null, 10_000));

        // the second platform of the operator's list: its published address
        String address = AppDriver.platform.data.getAsJsonArray("platforms").get(1).getAsJsonObject().get("url").getAsString();
        // The entry's info object holds the profile whose id the platform id must equal after the
        // switch.
        JsonObject info = AppDriver.platform.data.getAsJsonArray("platforms").get(1).getAsJsonObject().getAsJsonObject("info");
        // Waits up to 30 s for the platform load at start to succeed before the coded picture is
        // picked.
        assertTrue(AppDriver.waitFor(() -> ZHServicePlatformManager.getInstance().isServicePlatformInitSuccess(), 30_000));
        pick(main, picture(address));
        assertTrue(AppDriver.waitFor(() -> main.findFragment(QRCodeFragment.class) == null, 10_000));
        // the switch: the platform's profile comes from that address, and the platform screen closes
        assertTrue("the switch succeeds", AppDriver.waitFor(() -> "平台设置成功".equals(AppDriver.toast()), 10_000));
        assertEquals(address, ZHServicePlatformManager.getInstance().getCurrentBaseUrl());
        assertEquals(info.get("id").getAsString(), ZHServicePlatformManager.getInstance().getPlatformId());
        assertTrue(AppDriver.waitFor(() -> main.findFragment(ServicePlatformFragment.class) == null, 10_000));
        // Looks up the login screen's switch link again once the platform screen has closed.
        AppDriver.shown(main, R.id.txt_swch_plat);
    }

    /** Taps the album button and answers the picker with the picture, as the gallery would. */
    private static void pick(MainActivity main, File picture) throws Exception {
        AppDriver.tap(AppDriver.shown(main, R.id.btn_photo_album));
        // The album button must have started an activity for a result, and its intent must be a
        // PICK.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        // Answering with the request's own intent sends the result back to the request that asked
        // for it; the file uri is the picked picture.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Idles briefly so the app can handle the delivered result.
        AppDriver.idle(100);
    }

    /** A white picture, with the QR code of {@code text} on it unless that is null. */
    public static File picture(String text) throws Exception {
        // Bitmap and QR matrix share one size, so each matrix cell maps to exactly one pixel at
        // the same x and y.
        int size = 400;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // Every cell the matrix leaves unset stays white, so only dark modules are painted.
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // A set bit in the matrix marks a dark module.
                    if (code.get(x, y)) {
                        bitmap.setPixel(x, y, Color.BLACK);
                    }
                }
            }
        }
        // createTempFile gives each call a unique name, so the blank picture and the coded picture
        // never overwrite each other.
        File file = File.createTempFile("picked", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the code's pixels reach the decoder exactly as drawn; the
            // quality value is ignored for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
