package com.welvivik.transportation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The host's part of starting the app, run by the README's start command (the normal test run
 * leaves it out): Robolectric creates the application and the MAIN/LAUNCHER activity, the
 * permission requests are answered as granted, and the main looper runs along with the clock while
 * the app's background start-up goes on. A started activity is created in turn; the first-run
 * privacy step is agreed to, and a first-run screen that waits for its go button gets it tapped
 * (after paging to its end) as a user would. It prints
 * which activity and fragments show and saves the screen as start-screen.png in the build dir.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static final long STEP_MS = 20;
    private static final long QUIET_MS = 3000;
    private static final long LIMIT_MS = 120_000;

    @BeforeClass
    public static void startServers() throws Exception {
        // the servers' replacements on this machine, with the settings pointing at them, first
        AppDriver.startServers();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app, launcher.activityInfo.name);
        System.out.println("start: application " + app.getClass().getName() + ", launcher " + launcher.activityInfo.name);
        Activity activity = create(launch);

        String shown = "";
        long quietSince = System.currentTimeMillis();
        long end = quietSince + LIMIT_MS;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(STEP_MS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                // the system's permission dialog: the user allows all
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                System.out.println("start: permissions granted " + Arrays.toString(request.requestedPermissions));
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            } else if (next != null) {
                activity = create(next);
            }
            String now = describe(activity);
            if (!now.equals(shown)) {
                shown = now;
                quietSince = System.currentTimeMillis();
                System.out.println("start: shows " + shown);
            } else if (tapGo(activity)) {
                quietSince = System.currentTimeMillis();
            } else if (activity.getClass() != Class.forName(launcher.activityInfo.name)
                    && System.currentTimeMillis() - quietSince > QUIET_MS) {
                break;
            }
        }
        System.out.println("start: on screen " + shown);
        save(activity.getWindow().getDecorView());
    }

    private static Activity create(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("start: creating " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity and its shown fragments, nested ones in brackets. */
    private static String describe(Activity activity) {
        String s = activity.getClass().getSimpleName();
        if (activity instanceof FragmentActivity) {
            s += fragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments());
        }
        return s;
    }

    private static String fragments(List<Fragment> list) {
        StringBuilder b = new StringBuilder();
        for (Fragment f : list) {
            if (f.isAdded() && !f.isHidden()) {
                b.append(" > ").append(f.getClass().getSimpleName());
                List<Fragment> children = f.getChildFragmentManager().getFragments();
                if (!children.isEmpty()) {
                    b.append(" [").append(fragments(children).substring(3)).append("]");
                }
            }
        }
        return b.toString();
    }

    /**
     * A shown page waits for the user: the privacy policy and the user declaration get their agree
     * button tapped; a page with a go button is paged to the end of its pager and the button tapped.
     */
    private static boolean tapGo(Activity activity) {
        View root = activity.getWindow().getDecorView();
        for (int agree : new int[] {R.id.bottom_view_btn2, R.id.user_declaration_accept}) {
            View button = root.findViewById(agree);
            if (button != null && button.isShown()) {
                System.out.println("start: user agrees, taps " + button.getResources().getResourceEntryName(agree));
                button.performClick();
                return true;
            }
        }
        View go = root.findViewById(R.id.btn_go);
        if (go == null || !go.isShown()) {
            ViewPager pager = root.findViewById(R.id.view_splash);
            if (go != null && pager != null && pager.getAdapter() != null
                    && pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
                System.out.println("start: user swipes to page " + (pager.getCurrentItem() + 2));
                pager.setCurrentItem(pager.getCurrentItem() + 1);
                return true;
            }
            return false;
        }
        System.out.println("start: user taps " + go.getResources().getResourceEntryName(go.getId()));
        go.performClick();
        return true;
    }

    private static void save(View view) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // into the build dir, beside test-classes
        File dir = new File(StartApp.class.getResource("StartApp.class").toURI());
        while (!dir.getName().equals("test-classes")) {
            dir = dir.getParentFile();
        }
        File png = new File(dir.getParentFile(), "start-screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: screen saved to " + png.getAbsolutePath());
    }
}
