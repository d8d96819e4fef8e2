package com.welvivik.transportation.modules.order;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvivik.transportation.AppDriver;
import com.welvivik.transportation.R;
import com.welvivik.transportation.activity.MainActivity;

import org.robolectric.shadows.ShadowDialog;

/** What the order and waybill job tests read and tap on the freight app's screens. */
public final class Screens {
    public static final String PHONE = "13800000001";
    public static final String LICENSE = "蓝A12345";

    private Screens() {
    }

    /**
     * The app started from its launcher with a new driver registered and logged in through its own
     * screens. The platform's review of the driver's papers and of the vehicle (the
     * authentication and vehicle jobs) is taken as passed as soon as the driver's record exists.
     */
    public static MainActivity loggedInDriver() throws Exception {
        MainActivity home = AppDriver.startToHome();
        Thread review = new Thread(() -> {
            while (!AppDriver.platform.users.containsKey(PHONE)) {
                Thread.yield();
            }
            JsonObject user = AppDriver.platform.users.get(PHONE);
            user.getAsJsonObject("authInfo").addProperty("userStatus", 3);
            giveVehicle(user);
        });
        review.setDaemon(true);
        review.start();
        AppDriver.registerAndLogin(home, PHONE, "abc12345");
        AppDriver.tap(AppDriver.shown(home, R.id.ll_order));
        // the order tab lists the orders (tapped again as a user would while it still shows none)
        for (int i = 0; i < 4; i++) {
            AppDriver.idle(2000);
            AppDriver.tap(shown(home, R.id.btn_order_taking));
            if (AppDriver.waitFor(() -> {
                RecyclerView list = shown(home, R.id.rv_list);
                return list != null && list.getAdapter().getItemCount() > 0 && row(list, 0) != null;
            }, 5000)) {
                return home;
            }
        }
        throw new AssertionError("the order tab lists no orders");
    }

    /** The driver's vehicle, as the vehicle screens leave it on the driver's record. */
    private static void giveVehicle(JsonObject user) {
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("id", "V1");
        vehicle.addProperty("license", LICENSE);
        vehicle.addProperty("isHead", "是");
        vehicle.addProperty("auditingStatus", 2);
        vehicle.addProperty("vehType", "重型半挂牵引车");
        vehicle.addProperty("vehLength", 13000.0);
        vehicle.addProperty("vehWidth", 2550.0);
        vehicle.addProperty("vehHeight", 4000.0);
        vehicle.addProperty("vehLoad", 32.0);
        com.google.gson.JsonArray vehicles = new com.google.gson.JsonArray();
        vehicles.add(vehicle);
        user.add("vehicles", vehicles);
    }

    /** A shipper's order in the replacement's state. */
    public static JsonObject order(String id) {
        for (JsonElement e : AppDriver.platform.data.getAsJsonArray("orders")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + id);
    }

    /**
     * Grabs a shipper's order from the order tab's list with the driver's vehicle, as a driver
     * does, and goes back to the list; the driver's new waybill waits in the waybill tab.
     */
    public static void grab(MainActivity home, String orderId) throws InterruptedException {
        RecyclerView list = shown(home, R.id.rv_list);
        int position = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (orderId.equals(((com.welvivik.transportation.modules.order.adapter.OrderTakingItemAdapter) list.getAdapter()).getData().get(i).getId())) {
                position = i;
            }
        }
        list.scrollToPosition(position);
        AppDriver.idle(200);
        AppDriver.tap(row(list, position).findViewById(R.id.btn_take_order));
        chooseVehicle(home);
        if (shown(home, R.id.et_waybill_price) != null) {
            AppDriver.type(shown(home, R.id.et_waybill_price), "80");
        }
        AppDriver.tap(shown(home, R.id.btn_order_grabbing_confirm));
        assertTrue(AppDriver.waitFor(() -> shown(home, R.id.btn_return_order) != null, 10000));
        AppDriver.tap(shown(home, R.id.btn_return_order));
        assertTrue(AppDriver.waitFor(() -> shown(home, R.id.rv_list) != null, 10000));
    }

    /** On the grab page: the driver's vehicle chosen in the vehicle dialog. */
    public static void chooseVehicle(MainActivity home) throws InterruptedException {
        AppDriver.tap(shown(home, R.id.btn_choose_vehicle));
        assertTrue(AppDriver.waitFor(() -> dialogView(R.id.dialog_btn_ok) != null, 10000));
        AppDriver.tap(dialogView(R.id.dialog_btn_ok));
    }

    /** The driver's waybill made from an order, in the replacement's state. */
    public static JsonObject waybillOf(String orderId) {
        for (JsonElement e : AppDriver.platform.users.get(PHONE).getAsJsonArray("waybills")) {
            if (orderId.equals(e.getAsJsonObject().get("waybillGrabId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no waybill of order " + orderId);
    }

    /** The view with this id that shows (hidden tabs hold views with the same ids). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T shown(Activity activity, int id) {
        return (T) shown(activity.getWindow().getDecorView(), id);
    }

    public static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown text view under a view with this text. */
    public static View withText(View root, String text) {
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row at a position of a list, laid out. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** A finger drawn up over a view, from its lower part to its upper part, and lifted. */
    public static void dragUp(View view) throws InterruptedException {
        long down = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float from = view.getHeight() * 0.8f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 20; i++) {
            AppDriver.idle(20);
            long now = android.os.SystemClock.uptimeMillis();
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, now, android.view.MotionEvent.ACTION_MOVE, x, from - i * view.getHeight() * 0.03f, 0));
        }
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, now, android.view.MotionEvent.ACTION_UP, x, from - 20 * view.getHeight() * 0.03f, 0));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A view of the dialog on top. */
    public static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
    }
}
