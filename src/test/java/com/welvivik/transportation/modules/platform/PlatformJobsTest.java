package com.welvivik.transportation.modules.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvivik.platformserver.PlatformServer;
import com.welvivik.transportation.AppDriver;
import com.welvivik.transportation.R;
import com.welvivik.transportation.activity.MainActivity;
import com.welvivik.transportation.dialog.ZHAppDownloadingDialog;
import com.welvivik.transportation.dialog.ZHCustomDialog;
import com.welvivik.transportation.modules.platform.manager.ZHServicePlatformManager;
import com.welvivik.transportation.utils.Manager.ZHApkDownloadManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The start-up platform jobs through the app's own screens against the platform's replacement:
 * the platform lookup at start and its retry after a failure, the switch between the
 * platforms of the list, kept at the next start, and that start's update and its download.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlatformJobsTest {
    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    /**
     * With the platform out of reach the start offers a retry, which loads the platform;
     * the switch screen lists both platforms, the switch is confirmed and kept at the next
     * start; that start's update check gets the replacement's newer version and offers it; its
     * package downloads with its progress and the app asks to install it.
     */
    @Test
    public void platformAtStartSwitchAndUpdate() throws Exception {
        String server = System.getProperty(PlatformServer.SETTING);
        System.setProperty(PlatformServer.SETTING, "http://127.0.0.1:1");
        MainActivity home;
        try {
            home = AppDriver.startToHome();
            assertTrue("the retry dialog shows", AppDriver.waitFor(() -> "平台信息获取失败".equals(message(ShadowDialog.getLatestDialog())), 20_000));
            assertFalse(ZHServicePlatformManager.getInstance().isServicePlatformInitSuccess());
        } finally {
            System.setProperty(PlatformServer.SETTING, server);
        }
        AppDriver.onPanel(ShadowDialog.getLatestDialog().findViewById(R.id.txt_message));
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn1));
        assertTrue("the platform loads", AppDriver.waitFor(() -> ZHServicePlatformManager.getInstance().isServicePlatformInitSuccess(), 10_000));
        assertEquals("p1", ZHServicePlatformManager.getInstance().getPlatformId());

        // the switch between the platforms
        ViewGroup platforms = openPlatformChoice(home);
        assertEquals(2, platforms.getChildCount());
        assertEquals("青枫货运平台", ((TextView) platforms.getChildAt(0)).getText().toString());
        assertEquals("蓝山物流平台", ((TextView) platforms.getChildAt(1)).getText().toString());
        // a switch while the platform is out of reach fails and the current platform stays chosen
        System.setProperty(PlatformServer.SETTING, "http://127.0.0.1:1");
        try {
            AppDriver.tap(platforms.getChildAt(1));
            assertTrue(AppDriver.waitFor(() -> "平台设置失败".equals(AppDriver.toast()), 10_000));
        } finally {
            System.setProperty(PlatformServer.SETTING, server);
        }
        assertTrue("the current platform stays chosen", platforms.getChildAt(0).isSelected());
        assertFalse(platforms.getChildAt(1).isSelected());
        AppDriver.tap(platforms.getChildAt(1));
        assertTrue("the switch is confirmed", AppDriver.waitFor(() -> "平台设置成功".equals(AppDriver.toast()), 10_000));
        assertEquals("p2", ZHServicePlatformManager.getInstance().getPlatformId());

        // the next start: the app starts again from its launcher and loads the chosen platform
        MainActivity again = AppDriver.startToHome();
        // Its update check offers the replacement's newer version
        String description = AppDriver.platform.data.getAsJsonObject("appUpdate").get("versionDescrtiption").getAsString();
        assertTrue("the update dialog shows", AppDriver.waitFor(() -> description.equals(message(ShadowDialog.getLatestDialog())), 10_000));
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.txt_title);
        assertEquals("发现新版本", title.getText().toString());
        // "立即更新": the package downloads with its progress, then the app asks to install it
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn2));
        Dialog downloading = ShadowDialog.getLatestDialog();
        assertTrue(downloading instanceof ZHAppDownloadingDialog);
        AppDriver.onPanel(downloading.findViewById(R.id.progress_percent));
        Intent[] install = new Intent[1];
        assertTrue("the install request", AppDriver.waitFor(() -> (install[0] = shadowOf(again).getNextStartedActivity()) != null, 20_000));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("100%", ((TextView) downloading.findViewById(R.id.progress_percent)).getText().toString());
        assertFalse(downloading.isShowing());
        File apk = new File(ZHApkDownloadManager.getInstance().getDownloadDir(again), "ZHTransportation.apk");
        assertEquals(AppDriver.platform.data.getAsJsonObject("appUpdate").get("apkSize").getAsLong(), apk.length());

        ViewGroup choice = openPlatformChoice(again);
        assertTrue(choice.getChildAt(1).isSelected());
        assertFalse(choice.getChildAt(0).isSelected());
        assertEquals("p2", ZHServicePlatformManager.getInstance().getPlatformId());
    }

    /** My center, its login button, the login screen's platform switch, the choice mode: the list. */
    private static ViewGroup openPlatformChoice(MainActivity home) throws Exception {
        AppDriver.tap(AppDriver.shown(home, R.id.ll_my_center));
        AppDriver.tap(AppDriver.shown(home, R.id.btn_authenticate));
        AppDriver.tap(AppDriver.shown(home, R.id.txt_swch_plat));
        AppDriver.tap(AppDriver.shown(home, R.id.btn_platform_choice));
        ViewGroup platforms = (ViewGroup) AppDriver.shown(home, R.id.group_platform_choice);
        assertTrue("the platforms are listed", AppDriver.waitFor(() -> platforms.getChildCount() > 0, 10_000));
        return platforms;
    }

    private static String message(Dialog dialog) {
        if (!(dialog instanceof ZHCustomDialog) || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(R.id.txt_message);
        return message == null ? null : message.getText().toString();
    }
}
