package com.fenmerex.navi;

import static com.ellaza.android.jobs.NaviPages.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaza.android.LocationJobsTest;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.intermediate.map.MapManager;
import com.ellaza.android.manager.LockMapManager;
import com.ellaza.android.manager.LockMapMode;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.core.page.BasePage;
import com.ellaza.android.mapbarmap.core.page.PageManager;
import com.ellaza.android.preferences.PreferencesConfig;
import com.ellaza.android.task.DisclaimerTask;
import com.ellaza.android.task.TaskManager;
import com.fenmerex.navi.model.TruckBrand;
import com.fenmerex.navi.page.login.LoginPage;
import com.fenmerex.navi.page.login.RegisterPage;
import com.fenmerex.navi.page.map.BrowseMapPage;
import com.fenmerex.navi.page.map.MapPoiSelectedPage;
import com.fenmerex.navi.page.route.RouteManagerPage;
import com.fenmerex.navi.page.setting.SettingVehicleAddPage;
import com.fenmerex.navi.page.setting.SettingVehicleManagementPage;
import com.fenmerex.navi.page.system.SystemStartWarningPage;
import com.fenmerex.navi.util.RoutePlanEditText;
import com.fenmerex.navi.viewer.widget.routeplanwidget.RoutePlanWidget;
import com.ellaza.android.controller.TruckListController;
import com.welvivik.transportation.AppDriver;
import com.welvivik.transportation.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The navigation library's jobs that its layouts stopped, walked from the launcher as a
 * new user: through the navi tab to the map, where a drag pans the map and the location button takes
 * its own tap; a point picked on the map fills the focused slot of the route planner; a truck whose
 * province, type, oil kind and main car are chosen in the dialogs is saved and listed (an empty weight over
 * the total refused first, its words under its field); the
 * registration page opens with its two term links; the disclaimer is read to its end and agreed. Screens are saved as target/navi-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NaviLayoutJobsTest {

    private Activity navi;

    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    @Test
    public void aNewUserGetsThroughTheLibraryScreens() throws Exception {
        MainActivity home = AppDriver.startToHome();
        AppDriver.tap(home.findViewById(com.welvivik.transportation.R.id.ll_navi));
        navi = AppDriver.openMap(home, BrowseMapPage.class).get();
        screen("map");

        // a drag across the middle of the map pans it and leaves the page where it is
        View window = navi.getWindow().getDecorView();
        Point before = new Point(MapManager.getInstance().getMapRenderer().getWorldCenter());
        drag(window.getWidth() / 2f, window.getHeight() / 2f, -120, -90);
        assertNotEquals(before, MapManager.getInstance().getMapRenderer().getWorldCenter());
        assertTrue(target() instanceof BrowseMapPage);
        // the location button over the map takes its own tap
        LockMapMode mode = LockMapManager.getInstance().getMode();
        View location = view(R.id.btn_map_location);
        int[] spot = new int[2];
        location.getLocationInWindow(spot);
        drag(spot[0] + location.getWidth() / 2f, spot[1] + location.getHeight() / 2f, 0, 0);
        assertNotEquals(mode, LockMapManager.getInstance().getMode());

        // a point picked on the map fills the focused slot of the route planner
        AppDriver.tap(view(R.id.btn_route));
        assertTrue(target() instanceof RouteManagerPage);
        RoutePlanEditText start = (RoutePlanEditText) view(R.id.edt_route_point1);
        EditText startBox = (EditText) start.findViewById(R.id.edt_name);
        assertTrue("the edit box takes focus", startBox.requestFocus());
        assertEquals(0, widget(start).getFocusPos());
        startBox.setText(""); // the user clears the start to choose another one
        AppDriver.idle(300);
        AppDriver.tap(view(R.id.btn_map_choose));
        assertTrue(target() instanceof MapPoiSelectedPage);
        TextView picked = (TextView) view(R.id.tv_poi_name);
        assertTrue(AppDriver.waitFor(() -> picked.getText().length() > 0, 5000));
        String name = picked.getText().toString();
        screen("pick");
        AppDriver.tap(view(R.id.btn_poi_ok));
        AppDriver.idle(300);
        assertTrue(target() instanceof RouteManagerPage);
        screen("route");
        assertEquals(name, ((EditText) view(R.id.edt_route_point1).findViewById(R.id.edt_name)).getText().toString());
        AppDriver.tap(view(R.id.btn_route_back));
        assertTrue(target() instanceof BrowseMapPage);

        // a truck: province, type, oil kind and main car from the dialogs, saved and listed
        AppDriver.tap(view(R.id.btn_car_info));
        assertTrue(target() instanceof SettingVehicleManagementPage);
        AppDriver.tap(view(R.id.btn_add_vehicle_info));
        assertTrue(target() instanceof SettingVehicleAddPage);
        AppDriver.tap(view(R.id.btn_licence_plate));
        dialogTap(R.id.btn_lu);
        ShadowDialog.getLatestDialog().cancel();
        type(R.id.edit_input_number, "A12345");
        AppDriver.tap(view(R.id.lay_select_veh_type));
        dialogTap(R.id.btn_heavy_duty_truck);
        dialogTap(R.id.btn_veh_finish);
        AppDriver.tap(view(R.id.btn_veh_energy));
        dialogTap(R.id.btn_ok);
        AppDriver.tap(view(R.id.btn_veh_plate_color));
        dialogTap(R.id.btn_ok);
        AppDriver.tap(view(R.id.btn_main_car));
        AppDriver.tap(view(R.id.lay_select_main_car));
        type(R.id.edit_input_vehicle_length, "12");
        type(R.id.edit_input_vehicle_width, "2.5");
        type(R.id.edit_input_vehicle_height, "3.8");
        type(R.id.edit_input_vehicle_total_weight, "18");
        type(R.id.edit_input_vehicle_empty_weight, "1.5"); // whole tons: the field takes no point
        type(R.id.edit_input_vehicle_current_total_weight, "15");
        type(R.id.edit_input_vehicle_axle_weight, "9");
        AppDriver.tap(view(R.id.btn_veh_axle_number));
        dialogTap(R.id.btn_axleNumber_ok);
        AppDriver.tap(view(R.id.btn_vehicle_national));
        dialogTap(R.id.btn_nationalStandard_ok);
        AppDriver.tap(view(R.id.btn_vehicle_oil));
        dialogTap(R.id.btn_vehicle_oil_one);
        dialogTap(R.id.btn_oil_ok);
        // brand and model from the brand page, offline from the shipped brand list
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        AppDriver.tap(view(R.id.lay_veh_set_brand_model));
        pick((ListView) view(R.id.brandListView), "东风");
        pick((ListView) view(R.id.seriesListView), "天龙");
        shadowOf(network).setActiveNetworkInfo(online);
        assertTrue(target() instanceof SettingVehicleAddPage);
        // An empty weight over the total is refused, each tip right under its field
        ((EditText) view(R.id.edit_input_vehicle_empty_weight)).setText("");
        type(R.id.edit_input_vehicle_empty_weight, "95");
        AppDriver.tap(view(R.id.btn_truck_save));
        assertTrue(target() instanceof SettingVehicleAddPage);
        android.content.res.Resources words = navi.getResources();
        tipUnder(R.id.edit_input_vehicle_empty_weight, R.id.empty_weight_tip, String.format(words.getString(R.string.fdnavi_fd_vehicle_total_weight_prompt), words.getString(R.string.fdnavi_fd_vehicle_empty_weight)));
        tipUnder(R.id.edit_input_vehicle_load_weight, R.id.load_weight_tip, String.format(words.getString(R.string.fdnavi_fd_vehicle_prompt_0), words.getString(R.string.fdnavi_fd_vehicle_load_weight)));
        AppDriver.draw(view(R.id.empty_weight_tip), "navi-truck-refused");
        ((EditText) view(R.id.edit_input_vehicle_load_weight)).setText("");
        ((EditText) view(R.id.edit_input_vehicle_empty_weight)).setText("");
        type(R.id.edit_input_vehicle_empty_weight, "15");
        assertFalse(view(R.id.empty_weight_tip).isShown());
        screen("truck");
        AppDriver.tap(view(R.id.btn_truck_save));
        AppDriver.idle(300);
        assertTrue(target() instanceof SettingVehicleManagementPage);
        assertEquals("鲁A12345", ((TextView) view(R.id.txt_license_plate_number)).getText().toString());
        Information truck = null;
        for (Object o : TruckListController.getInstance().getTotalList()) {
            if (String.valueOf(((Information) o).licence).endsWith("A12345")) {
                truck = (Information) o;
            }
        }
        assertNotNull("the truck is stored", truck);
        assertEquals("鲁", truck.city);
        assertEquals("重型货车", truck.typeWeight);
        assertEquals("主车", truck.vehicleStatus);
        assertEquals("0# diesel", truck.commonOil);
        assertEquals("东风-天龙", truck.brandModelTxt);
        assertEquals("15", truck.emptyWeight);
        assertEquals("2.5", truck.width);
        screen("trucks");

        // the registration page opens, its terms with the two links where the code spans them
        AppDriver.tap(view(R.id.btn_back));
        assertTrue(target() instanceof BrowseMapPage);
        target().getViewer().onMsg(0, 0, null); // the map's "log in first" message
        AppDriver.idle(300);
        assertTrue(target() instanceof LoginPage);
        AppDriver.tap(view(R.id.btn_register));
        assertTrue(target() instanceof RegisterPage);
        Spanned terms = (Spanned) ((TextView) view(R.id.tv_terms)).getText();
        ClickableSpan[] links = terms.getSpans(0, terms.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals(8, terms.getSpanStart(links[0]));
        assertEquals(18, terms.getSpanEnd(links[0]));
        assertEquals(20, terms.getSpanStart(links[1]));
        assertEquals(30, terms.getSpanEnd(links[1]));
        screen("register");
        AppDriver.tap(view(R.id.btn_back));
        AppDriver.tap(view(R.id.btn_back));
        assertTrue(target() instanceof BrowseMapPage);

        // the disclaimer of a first start: agree only after reading to its end
        PreferencesConfig.FIRST_START_DISCLAIMER.set(true);
        TaskManager.getInstance().addTask(new DisclaimerTask()).next();
        AppDriver.idle(300);
        assertTrue(target() instanceof SystemStartWarningPage);
        assertFalse(view(R.id.lay_check).isEnabled());
        assertFalse(view(R.id.btn_go_map).isEnabled());
        screen("disclaimer");
        View scroll = view(R.id.scroll);
        int[] at = new int[2];
        scroll.getLocationInWindow(at);
        for (int i = 0; i < 5; i++) {
            drag(at[0] + scroll.getWidth() / 2f, at[1] + scroll.getHeight() - 10, 0, -(scroll.getHeight() - 20));
        }
        assertTrue("read to its end", view(R.id.lay_check).isEnabled());
        AppDriver.tap(view(R.id.lay_check));
        assertTrue(view(R.id.btn_go_map).isEnabled());
        AppDriver.tap(view(R.id.btn_go_map));
        assertFalse(PreferencesConfig.FIRST_START_DISCLAIMER.get());
        assertNull("the disclaimer task is complete", TaskManager.getInstance().getTask(DisclaimerTask.class));
    }

    private static BasePage target() {
        return PageManager.getTarget();
    }

    private static RoutePlanWidget widget(View v) {
        while (!(v instanceof RoutePlanWidget)) {
            v = (View) v.getParent();
        }
        return (RoutePlanWidget) v;
    }

    /** Taps the row of a list whose item has this name, as a finger does: the list scrolled to it, a touch at its centre. */
    private void pick(ListView list, String name) throws InterruptedException {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((TruckBrand.DataBean) list.getAdapter().getItem(i)).getName())) {
                AppDriver.reach(list);
                list.setSelection(i);
                AppDriver.layout(list.getRootView());
                View row = list.getChildAt(i - list.getFirstVisiblePosition());
                android.graphics.Rect shown = new android.graphics.Rect();
                assertTrue("row " + name + " doesn't show", row != null && row.getGlobalVisibleRect(shown)
                        && shown.height() >= 10 * row.getResources().getDisplayMetrics().density);
                drag(shown.exactCenterX(), shown.exactCenterY(), 0, 0);
                AppDriver.idle(300);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The words of a refusal show whole right under their field (the page scrolled to them), apart from it. */
    private static void tipUnder(int field, int tip, String words) {
        View box = view(field), shown = view(tip);
        assertEquals(words, ((TextView) shown).getText().toString());
        AppDriver.layout(shown.getRootView());
        shown.requestRectangleOnScreen(new Rect(0, 0, shown.getWidth(), shown.getHeight()), true);
        LocationJobsTest.apart(box, shown);
        Rect under = new Rect(), at = new Rect();
        box.getGlobalVisibleRect(under);
        shown.getGlobalVisibleRect(at);
        assertTrue(words + " at " + at + ", its field at " + under, at.top >= under.bottom && at.top - under.bottom < 10 * box.getResources().getDisplayMetrics().density);
    }

    private static void dialogTap(int id) throws InterruptedException {
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** Types into a field the user taps first, as a keyboard does: the field's input type takes what it admits. */
    private static void type(int id, String text) throws InterruptedException {
        AppDriver.tap(view(id));
        view(id).requestFocus();
        view(id).onCreateInputConnection(new EditorInfo()).commitText(text, 1);
        AppDriver.idle(50);
    }

    /** A finger put down at (x, y), moved by (dx, dy) and lifted, as the window gets it. */
    private void drag(float x, float y, float dx, float dy) throws InterruptedException {
        AppDriver.drag(navi.getWindow().getDecorView(), x, y, dx, dy);
    }

    private void screen(String name) throws Exception {
        View view = navi.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "navi-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
