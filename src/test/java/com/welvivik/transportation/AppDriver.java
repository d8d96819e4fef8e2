package com.welvivik.transportation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.ellaza.android.jobs.SearchJobTest;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.naviserver.NaviServer;
import com.welvivik.platformserver.PlatformServer;
import com.welvivik.platformserver.UserApi;
import com.welvivik.transportation.activity.MainActivity;
import com.welvivik.transportation.modules.appcenter.HomeTabFragment;
import com.welvivik.transportation.modules.platform.manager.ZHServicePlatformManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Drives the freight app for a job test as a user would, the way the README's start command does:
 * the servers' replacements are started on this machine first (call {@link #startServers()} from a
 * {@code @BeforeClass}, before the application is created), then the app starts from its launcher
 * and the first-run screens are tapped through to the home tabs.
 */
public final class AppDriver {
    public static PlatformServer platform;
    public static NaviServer navi;

    private AppDriver() {
    }

    /**
     * Starts both replacements and points the settings at them (once per test JVM). The app's
     * Retrofit calls answer on the main thread on a device (Retrofit picks its Android platform by
     * the VM's name): this JVM says so before the app starts.
     */
    public static synchronized void startServers() throws Exception {
        System.setProperty("java.vm.name", "Dalvik");
        if (platform == null) {
            platform = PlatformServer.startLocal();
            navi = NaviServer.startLocal();
        }
    }

    /** Runs the main looper along with the clock for {@code ms} while background work goes on. */
    public static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Idles until {@code done} holds; false if it still doesn't after {@code limitMs}. */
    public static boolean waitFor(BooleanSupplier done, long limitMs) throws InterruptedException {
        for (long t = 0; t < limitMs; t += 20) {
            if (done.getAsBoolean()) {
                return true;
            }
            idle(20);
        }
        return done.getAsBoolean();
    }

    /**
     * Starts the app from its launcher as a user would (privacy step agreed to, permissions granted,
     * first-run pages paged through and their go buttons tapped) and returns the main screen once its home tabs show.
     */
    public static MainActivity startToHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(app, launcher.activityInfo.name);
        Activity activity = create(launch);
        for (long t = 0; t < 120_000; t += 20) {
            idle(20);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                grant(activity);
            } else if (next != null && next.getComponent() != null) {
                activity = create(next);
            }
            if (activity instanceof MainActivity) {
                HomeTabFragment home = ((MainActivity) activity).findFragment(HomeTabFragment.class);
                if (home != null && home.getView() != null && home.getView().isShown()) {
                    return (MainActivity) activity;
                }
            }
            tapGo(activity);
        }
        throw new AssertionError("the home tabs never showed");
    }

    /** A permission the app asks for is granted as the user would, if it asks. */
    public static void grantAsked(Activity activity) {
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            shadowOf(activity).getNextStartedActivity();
            grant(activity);
        }
    }

    /** Answers the activity's last permission request as the user would: all granted. */
    private static void grant(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private static Activity create(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * A first-run page waits for the user: the privacy policy and the user declaration get their
     * agree button tapped; a page with a go button is paged to its end and the button tapped.
     */
    private static void tapGo(Activity activity) {
        View root = activity.getWindow().getDecorView();
        for (int agree : new int[] {R.id.bottom_view_btn2, R.id.user_declaration_accept}) {
            View button = root.findViewById(agree);
            if (button != null && button.isShown()) {
                button.performClick();
                return;
            }
        }
        View go = root.findViewById(R.id.btn_go);
        if (go != null && go.isShown()) {
            go.performClick();
            return;
        }
        ViewPager pager = root.findViewById(R.id.view_splash);
        if (go != null && pager != null && pager.getAdapter() != null
                && pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }

    /**
     * Builds the navigation library's map screen the freight app has just started from {@code home}
     * (its navi tab, or a host call of FDNavimanager) and returns it once {@code page} shows on it.
     */
    public static ActivityController<com.ellaza.android.MainActivity> openMap(Activity home, Class<? extends BasePage> page) throws Exception {
        Intent[] next = new Intent[1];
        if (!waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null, 15_000)) {
            throw new AssertionError("the map screen wasn't started");
        }
        if (!com.ellaza.android.MainActivity.class.getName().equals(next[0].getComponent().getClassName())) {
            throw new AssertionError("not the map screen but " + next[0].getComponent().getClassName() + " was started");
        }
        ActivityController<com.ellaza.android.MainActivity> map = Robolectric.buildActivity(com.ellaza.android.MainActivity.class, next[0]).setup();
        if (!waitFor(() -> page.isInstance(PageManager.getTarget()) && PageManager.getTarget().getViewer() != null
                && PageManager.getTarget().getViewer().getContentView() != null, 30_000)) {
            throw new AssertionError("expected page " + page.getSimpleName() + " but " + PageManager.getTarget() + " shows");
        }
        idle(1000);
        return map;
    }

    /** Taps a view as the user would (where a finger gets it, see {@link #reach}), then lets the app answer. */
    public static void tap(View view) throws InterruptedException {
        reach(view);
        view.performClick();
        idle(100);
    }

    /**
     * Lays the view's window out as a frame does (its size, EXACTLY), scrolls a scrolling parent to
     * the view, and fails where no finger gets it: laid out less than 10 dp wide or high, off the
     * window, in a window placed off the display, or under another view that takes the touch at its
     * centre.
     */
    public static void reach(View view) throws InterruptedException {
        reach(view, 0);
    }

    private static void reach(View view, int guides) throws InterruptedException {
        View root = view.getRootView();
        layout(root);
        Rect shown = new Rect();
        if (!view.getGlobalVisibleRect(shown) || shown.width() < view.getWidth() || shown.height() < view.getHeight()) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            layout(root);
        }
        int least = Math.round(10 * view.getResources().getDisplayMetrics().density);
        String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName() + "@" + Integer.toHexString(view.hashCode())
                : view.getResources().getResourceEntryName(view.getId());
        if (!view.isShown() || !view.getGlobalVisibleRect(shown) || shown.width() < least || shown.height() < least) {
            throw new AssertionError(name + " can't be tapped: shows " + shown + " of " + view.getWidth() + "x" + view.getHeight()
                    + " in a window of " + root.getWidth() + "x" + root.getHeight() + ", drawn to " + drawn(root, name));
        }
        // the window itself lies on the display (a window placed past its edge shows nothing)
        int[] inWindow = new int[2], onScreen = new int[2];
        view.getLocationInWindow(inWindow);
        view.getLocationOnScreen(onScreen);
        android.util.DisplayMetrics display = view.getResources().getDisplayMetrics();
        int x = (int) shown.exactCenterX() + onScreen[0] - inWindow[0], y = (int) shown.exactCenterY() + onScreen[1] - inWindow[1];
        if (!new Rect(0, 0, display.widthPixels, display.heightPixels).contains(x, y)) {
            throw new AssertionError(name + " lies off the display: its centre at (" + x + ", " + y + ") of a display of "
                    + display.widthPixels + "x" + display.heightPixels + ", drawn to " + drawn(root, name));
        }
        View taker = touched(root, shown.exactCenterX(), shown.exactCenterY());
        for (View v = taker; v != null && guides < 5; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getClass().getName().startsWith("com.app.hubert.guide.")) {
                // a first-use guide lies over the screen: the user reads it and taps it away (its button, or anywhere)
                View button = listening(v);
                button.performClick();
                idle(100);
                reach(view, guides + 1);
                return;
            }
        }
        for (View v = taker; v != view; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == null) {
                throw new AssertionError(name + " " + shown + " is under " + (taker == null ? "nothing that takes a touch"
                        : taker.getId() == View.NO_ID ? taker : taker.getResources().getResourceEntryName(taker.getId()) + " " + taker)
                        + ", drawn to " + drawn(root, name));
            }
        }
    }

    /** A finger put down at (x, y) of the window, moved by (dx, dy) in 10 steps of 16 ms and lifted, as the window gets it. */
    public static void drag(View root, float x, float y, float dx, float dy) throws InterruptedException {
        long down = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle(200);
    }

    /** The shown view under {@code v} (itself included) that has a click listener, else {@code v}. */
    private static View listening(View v) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = listening(((ViewGroup) v).getChildAt(i));
                if (found.hasOnClickListeners() && found.isShown()) {
                    return found;
                }
            }
        }
        return v;
    }

    /** The window laid out at its size: the screen's where it fills the screen (an activity's), else the size it was given. */
    public static void layout(View root) {
        android.util.DisplayMetrics screen = root.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams window = root.getLayoutParams();
        boolean wide = window == null || window.width == ViewGroup.LayoutParams.MATCH_PARENT || root.getWidth() == 0;
        boolean high = window == null || window.height == ViewGroup.LayoutParams.MATCH_PARENT || root.getHeight() == 0;
        int w = wide ? screen.widthPixels : root.getWidth(), h = high ? screen.heightPixels : root.getHeight();
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
    }

    /** The choice of {@code dialog} that shows {@code text}: the view holding the words that takes the tap. */
    public static View choice(android.app.Dialog dialog, String text) {
        View v = SearchJobTest.findText(dialog.getWindow().getDecorView(), text);
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("no choice \"" + text + "\" in " + dialog);
        }
        return v;
    }

    /**
     * The picture {@code activity} asked for, picked from the gallery (ACTION_PICK) and then cropped
     * where the crop request asks for its output, as the system's pages hand them back.
     */
    public static void pickAndCrop(Activity activity) throws Exception {
        pickAndCrop(activity, new Intent());
    }

    /** As above, the crop page handing back {@code cropData} (null: no Intent, as many crop apps do). */
    public static void pickAndCrop(Activity activity, Intent cropData) throws Exception {
        ShadowActivity screen = shadowOf(activity);
        File picture = com.welvivik.transportation.modules.photo.QRCodePictureTest.picture(null);
        pick(activity, picture);
        Intent crop = screen.getNextStartedActivity();
        shadowOf(activity.getContentResolver()).registerInputStream(
                crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT), new java.io.FileInputStream(picture));
        screen.receiveResult(crop, Activity.RESULT_OK, cropData);
    }

    /** {@code picture} picked from the gallery (ACTION_PICK) that {@code activity} opened, as the system's page hands it back. */
    public static void pick(Activity activity, File picture) {
        Intent pick = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
    }

    /** The view that takes a finger's touch at (x, y) of the window, as the window hands it on; null if none does. */
    private static View touched(View root, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        boolean taken = root.dispatchTouchEvent(down);
        View taker = taken ? root : null;
        try {
            Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            while (taker instanceof ViewGroup && first.get(taker) != null) {
                Object target = first.get(taker);
                Field child = target.getClass().getDeclaredField("child");
                child.setAccessible(true);
                taker = (View) child.get(target);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        } finally {
            MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, x, y, 0);
            root.dispatchTouchEvent(cancel);
            down.recycle();
            cancel.recycle();
        }
        return taker;
    }

    private static File drawn(View root, String name) {
        try {
            return draw(root, "unreachable-" + name);
        } catch (Exception e) {
            return null;
        }
    }

    /** Draws the view's window, laid out as {@link #reach} lays it, to target/screens/{@code name}.png, to be looked at. */
    public static File draw(View view, String name) throws Exception {
        android.graphics.Bitmap bitmap = picture(view.getRootView());
        File dir = new File(AppDriver.class.getResource("AppDriver.class").toURI());
        while (!dir.getName().equals("test-classes")) {
            dir = dir.getParentFile();
        }
        File png = new File(dir.getParentFile(), "screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (java.io.OutputStream out = new java.io.FileOutputStream(png)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** The window, laid out as {@link #reach} lays it, drawn. */
    private static android.graphics.Bitmap picture(View root) {
        layout(root);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /** The colour of {@code view}'s window, laid out and drawn, at ({@code x}, {@code y}) of the view. */
    public static int pixel(View view, int x, int y) {
        android.graphics.Bitmap window = picture(view.getRootView());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return window.getPixel(at[0] + x, at[1] + y);
    }

    /** {@code inner} shows, and inside {@code outer}, in the laid-out window. */
    public static boolean within(View inner, View outer) {
        layout(inner.getRootView());
        Rect in = new Rect(), out = new Rect();
        return inner.getGlobalVisibleRect(in) && outer.getGlobalVisibleRect(out) && out.contains(in);
    }

    /**
     * Fails unless {@code view} lies on an opaque panel between it and its window's background: a
     * dialog's panel (the dialog styles are transparent windows) or a first-use guide's (the guide
     * lies over the page); without one the words show straight over the screen under them.
     */
    public static void onPanel(View view) {
        for (View v = view; v != null && v != view.getRootView(); v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getBackground() != null && v.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE) {
                return;
            }
        }
        throw new AssertionError((view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId()))
                + " has no opaque panel behind it, drawn to " + drawn(view.getRootView(), "no-panel"));
    }

    /**
     * Registers a new driver through the app's own screens (My center's login button, "new user",
     * the SMS code the platform's replacement issued, the agreement tick) and logs in with the
     * phone and password; returns once My center shows the driver.
     */
    public static void registerAndLogin(MainActivity home, String phone, String password) throws Exception {
        openRegistration(home);
        registerAndLoginHere(home, phone, password);
    }

    /** Opens the registration screen once the platform has loaded: My center's login button, "new user". */
    public static void openRegistration(MainActivity home) throws Exception {
        if (!waitFor(() -> ZHServicePlatformManager.getInstance().isServicePlatformInitSuccess(), 30_000)) {
            throw new AssertionError("the platform never loaded");
        }
        tap(shown(home, R.id.ll_my_center));
        tap(shown(home, R.id.btn_authenticate));
        tap(shown(home, R.id.txt_rgt_new));
    }

    /** On the registration screen: registers as {@link #registerAndLogin} does and logs in. */
    public static void registerAndLoginHere(MainActivity home, String phone, String password) throws Exception {
        type(shown(home, R.id.edt_input_phone), phone);
        UserApi.codes.remove(phone);
        tap(shown(home, R.id.btn_snd_msg));
        if (!waitFor(() -> UserApi.codes.containsKey(phone), 10_000)) {
            throw new AssertionError("no SMS code was issued for " + phone);
        }
        type(shown(home, R.id.edt_input_msg), UserApi.codes.get(phone));
        type(shown(home, R.id.edt_input_pwd), password);
        type(shown(home, R.id.edt_reset_pwd), password);
        tap(shown(home, R.id.ll_agree));
        tap(shown(home, R.id.btn_register));
        if (!waitFor(() -> find(home, R.id.edt_input_account) != null, 10_000)) {
            throw new AssertionError("registration did not return to the login screen");
        }
        logIn(home, phone, password);
        awaitDriver(home, phone);
    }

    /** Waits until My center shows the driver logged in (up to 10 s). */
    public static void awaitDriver(MainActivity home, String phone) throws InterruptedException {
        if (!waitFor(() -> find(home, R.id.text_person_name) != null
                && phone.equals(((TextView) find(home, R.id.text_person_name)).getText().toString()), 10_000)) {
            throw new AssertionError("My center does not show the driver " + phone);
        }
    }

    /** On the login screen: types phone and password and taps the login button. */
    public static void logIn(MainActivity home, String phone, String password) throws Exception {
        type(shown(home, R.id.edt_input_account), phone);
        type(shown(home, R.id.edt_input_pwd), password);
        tap(shown(home, R.id.btn_login));
    }

    /** Types into a field as the user would (the field gets the focus first). */
    public static void type(View field, String text) throws InterruptedException {
        field.requestFocus();
        ((EditText) field).setText(text);
        idle(50);
    }

    /** The text of the toast shown last (the app's toasts show it in a text view of their own), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null || !(toast.getView() instanceof TextView) ? null : ((TextView) toast.getView()).getText().toString();
    }

    /** Waits up to {@code limitMs} until the toast shown last is {@code text}. */
    public static void waitForToast(String text, long limitMs) throws InterruptedException {
        if (!waitFor(() -> text.equals(toast()), limitMs)) {
            throw new AssertionError("the toast \"" + text + "\" shows (last: " + toast() + ")");
        }
    }

    /** The view with this id that shows on the activity's screen, waiting for it up to 10 s. */
    public static View shown(Activity activity, int id) throws InterruptedException {
        if (!waitFor(() -> find(activity, id) != null, 10_000)) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id) + " shows");
        }
        return find(activity, id);
    }

    /** The view with this id that shows on the activity's screen, or null. */
    public static View find(Activity activity, int id) {
        return find(activity.getWindow().getDecorView(), id);
    }

    private static View find(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
