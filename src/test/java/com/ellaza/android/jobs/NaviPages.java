package com.ellaza.android.jobs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.fenmerex.fdnavimanager.FDNavimanager;
import com.welvivik.transportation.AppDriver;
import com.welvivik.transportation.activity.MainActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the navigation library's pages for the job tests: the library's map screen is opened from
 * the freight app as the host opens it (its navi tab, or the host API FDNavimanager), and a page's
 * views are found in the page on top.
 */
public final class NaviPages {
    private NaviPages() {
    }


    /** Waits for the library's start (FDNavimanager.init from the freight app) to finish. */
    static void awaitLibrary() throws InterruptedException {
        if (!AppDriver.waitFor(() -> FDNavimanager.getInstance().isInited(), 120_000)) {
            throw new AssertionError("the navigation library never finished its start");
        }
    }

    /** The navi tab of the home screen opens the library's map. */
    static com.ellaza.android.MainActivity openMap(MainActivity home) throws Exception {
        awaitLibrary();
        AppDriver.tap(home.findViewById(com.welvivik.transportation.R.id.ll_navi));
        return AppDriver.openMap(home, com.fenmerex.navi.page.map.BrowseMapPage.class).get();
    }

    /** The host opens the library's settings (FDNavimanager.presentSettingsViewWithOptions). */
    public static ActivityController<com.ellaza.android.MainActivity> openSettings(MainActivity home) throws Exception {
        awaitLibrary();
        FDNavimanager.getInstance().presentSettingsViewWithOptions(home, null);
        return AppDriver.openMap(home, com.fenmerex.navi.page.setting.SettingMainPage.class);
    }

    static void await(Class<? extends BasePage> page) throws InterruptedException {
        if (!AppDriver.waitFor(() -> page.isInstance(PageManager.getTarget()) && PageManager.getTarget().getViewer() != null
                && PageManager.getTarget().getViewer().getContentView() != null, 30_000)) {
            throw new AssertionError("expected page " + page.getSimpleName() + " but " + PageManager.getTarget() + " shows");
        }
        AppDriver.idle(100);
    }

    /** The view with {@code id} in the page on top. */
    @SuppressWarnings("unchecked")
    public static <V extends View> V view(int id) {
        View v = PageManager.getTarget().getViewer().getContentView().findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + id + " on " + PageManager.getTarget());
        }
        return (V) v;
    }

    /**
     * Lets the map screen draw its frames for {@code ms} as a device's screen would (views that
     * animate by scrolling, like the tools drawer, move only while drawn).
     */
    public static void frames(long ms) throws InterruptedException {
        View decor = com.ellaza.android.MainActivity.getInstance().getWindow().getDecorView();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, decor.getWidth()),
                Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        for (long t = 0; t < ms; t += 20) {
            decor.draw(canvas);
            AppDriver.idle(20);
        }
    }

    /** A shown view with {@code id} anywhere in the map screen's window (views over the map). */
    public static View shown(int id) {
        View found = shown(com.ellaza.android.MainActivity.getInstance().getWindow().getDecorView(), id);
        if (found == null) {
            throw new AssertionError("no shown view " + id + " on the map screen");
        }
        return found;
    }

    /** The first shown view with {@code id} under {@code v}, or null. */
    static View shown(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The map's tools (the shown ones), then their report entry. */
    public static void openReports() throws InterruptedException {
        AppDriver.tap(shown(R.id.btn_tool));
        frames(1000);
        AppDriver.tap(shown(R.id.btn_other_3));
        frames(1000);
    }

    /** Taps as a user would: not within the library's double-tap guard (FDUtils.isFastClick) of the last tap. */
    static void tap(int id) throws InterruptedException {
        AppDriver.idle(450);
        AppDriver.tap(view(id));
    }

    static void type(int id, String text) throws InterruptedException {
        EditText edit = view(id);
        edit.setText(text);
        AppDriver.idle(50);
    }

    /** Idles until {@code page} is on top. */
    static void tapTo(int id, Class<? extends BasePage> page) throws InterruptedException {
        tap(id);
        await(page);
    }

    /**
     * The row of the list {@code listId} whose view {@code textId} shows {@code text}, or null; the
     * list, laid out in its window, is scrolled through.
     */
    public static View row(int listId, int textId, String text) {
        androidx.recyclerview.widget.RecyclerView list = view(listId);
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int position = 0; position < count; position++) {
            list.scrollToPosition(position);
            AppDriver.layout(list.getRootView());
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(textId);
                if (t != null && text.equals(t.getText().toString())) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The first row of the list {@code listId}, laid out. */
    public static View firstRow(int listId) {
        androidx.recyclerview.widget.RecyclerView list = view(listId);
        list.scrollToPosition(0);
        AppDriver.layout(list.getRootView());
        return list.getChildAt(0);
    }

    /** The text of the last toast the library showed (its DToast: the text in a view of its own), or null. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        TextView text = toast.getView().findViewById(R.id.tv_content_default);
        return text == null ? null : text.getText().toString();
    }

    /** All the texts shown in the page on top, one string. */
    static String texts() {
        StringBuilder out = new StringBuilder();
        texts(PageManager.getTarget().getViewer().getContentView(), out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView && v.isShown()) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
