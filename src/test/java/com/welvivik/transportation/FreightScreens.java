package com.welvivik.transportation;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welvivik.transportation.activity.MainActivity;
import com.welvivik.transportation.modules.driver.DriverAuthenticateFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * What the wallet, driver, vehicle, captain, feedback and tracking job tests do on the freight
 * app's screens: wait for a page, type into a form row, tap a list row's button, read a toast.
 */
final class FreightScreens {
    private FreightScreens() {
    }


    /** Waits until the page on top of the main screen is a {@code type} with its views, and returns it. */
    static <T extends ISupportFragment> T page(MainActivity activity, Class<T> type) throws InterruptedException {
        boolean shown = AppDriver.waitFor(() -> type.isInstance(activity.getTopFragment())
                && ((androidx.fragment.app.Fragment) activity.getTopFragment()).getView() != null, 30_000);
        assertTrue("the page " + type.getSimpleName() + " shows (top: " + activity.getTopFragment() + ")", shown);
        AppDriver.idle(600);
        return type.cast(activity.getTopFragment());
    }

    /** Types into the input of a form row (AuthenticateItemView) as the user would. */
    static void type(View row, String text) throws InterruptedException {
        EditText input = row.findViewById(R.id.edit_input);
        input.requestFocus();
        input.setText(text);
        AppDriver.idle(100);
    }

    /** Taps a view and waits for the toast with {@code text} that answers the tap. */
    static void tapForToast(View view, String text) throws InterruptedException {
        ShadowToast.reset();
        AppDriver.tap(view);
        AppDriver.waitForToast(text, 20_000);
    }

    /** A dialog's window is transparent: its content has an opaque panel of its own behind its words. */
    static void assertPanel(Dialog dialog) {
        AppDriver.onPanel(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0));
    }

    /**
     * A text reads on what is drawn behind it: its colour against the window's pixel above its
     * letters (a fifth of its height down, mid-width) has a contrast of 3:1 at least.
     */
    static void assertReadable(TextView text) {
        int behind = AppDriver.pixel(text, text.getWidth() / 2, text.getHeight() / 5);
        double a = Color.luminance(text.getCurrentTextColor()) + 0.05, b = Color.luminance(behind | 0xFF000000) + 0.05;
        assertTrue(text.getText() + " reads on its background (contrast " + Math.max(a, b) / Math.min(a, b) + ")", Math.max(a, b) / Math.min(a, b) >= 3);
    }

    /** A field shows its words whole: a line of text fits its height, and while empty its hint fits one line. */
    static void assertWhole(TextView field) {
        AppDriver.layout(field.getRootView());
        int width = field.getWidth() - field.getCompoundPaddingLeft() - field.getCompoundPaddingRight();
        int height = field.getHeight() - field.getCompoundPaddingTop() - field.getCompoundPaddingBottom();
        assertTrue("a line (" + field.getLineHeight() + " px) fits the field (" + height + " px)", field.getLineHeight() <= height);
        if (field.length() == 0 && field.getHint() != null) {
            float hint = field.getPaint().measureText(field.getHint().toString());
            assertTrue("the hint " + field.getHint() + " (" + hint + " px) fits the field (" + width + " px)", hint <= width);
        }
    }

    /** Scrolls a list to the row at {@code position}, lays out its window as the screen would and returns the row, or null. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppDriver.layout(list.getRootView());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Waits until a list has {@code count} rows. */
    static void waitForRows(RecyclerView list, int count) throws InterruptedException {
        boolean filled = AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count, 20_000);
        assertTrue("the list shows " + count + " rows (has " + (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()) + ")", filled);
        AppDriver.idle(200);
    }

    /** The texts of a view and all its children, to look for what a row shows. */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The signed-in driver's record in the platform replacement. */
    static JsonObject record(String phone) {
        return AppDriver.platform.users.get(phone);
    }

    /**
     * Answers the camera page the app opened with a picture made for the run, as the camera would
     * after the shot.
     */
    static void takePicture(MainActivity activity, String name) throws Exception {
        ShadowActivity screen = Shadows.shadowOf(activity);
        boolean opened = AppDriver.waitFor(() -> screen.peekNextStartedActivityForResult() != null, 10_000);
        assertTrue("the camera page opens", opened);
        ShadowActivity.IntentForResult camera = screen.getNextStartedActivityForResult();
        File picture = new File(activity.getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.receiveResult(camera.intent, 1001, new Intent().putExtra("IMAGE_PATH", picture.getAbsolutePath())
                .putExtra("IMAGE_TIME", System.currentTimeMillis()));
        AppDriver.idle(300);
    }

    /** The camera may be used (the driver allowed it when the app asked). */
    static void allowCamera() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * From My center, the driver submits the qualification number on the authentication page and
     * the platform approves it; returns to My center.
     */
    static void authenticate(MainActivity home, String employmentNo) throws Exception {
        AppDriver.tap(AppDriver.shown(home, R.id.btn_authenticate));
        DriverAuthenticateFragment page = page(home, DriverAuthenticateFragment.class);
        type(page.getView().findViewById(R.id.view_driver_qualification_certificate), employmentNo);
        tapForToast(page.getView().findViewById(R.id.btn_submit), "操作成功");
        AppDriver.waitFor(() -> !(home.getTopFragment() instanceof DriverAuthenticateFragment), 10_000);
        AppDriver.idle(1000);
    }
}
