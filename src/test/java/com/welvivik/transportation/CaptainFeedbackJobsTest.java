/*
 * Drives the app's fleet captain and feedback screens under Robolectric on a 360x640dp screen,
 * against servers started once for the class, and checks each UI step against the platform's
 * per-user JSON records read through record(phone). The one test is a single ordered scenario: a
 * driver applies to a captain and backs out, a second user authenticates and becomes a captain,
 * two drivers apply and get different answers, then the first driver files a feedback ticket and
 * reads a reply the test posts on the platform side. Each step expects the page the previous step
 * left open, so steps cannot be reordered without adjusting the back taps and user switches. The
 * helpers open the captain management page, switch the logged-in user, and find the all-statuses
 * relations list and its rows.
 */
package com.welvivik.transportation;

import static com.welvivik.transportation.FreightScreens.assertPanel;
import static com.welvivik.transportation.FreightScreens.assertReadable;
import static com.welvivik.transportation.FreightScreens.assertWhole;
import static com.welvivik.transportation.FreightScreens.authenticate;
import static com.welvivik.transportation.FreightScreens.page;
import static com.welvivik.transportation.FreightScreens.record;
import static com.welvivik.transportation.FreightScreens.row;
import static com.welvivik.transportation.FreightScreens.texts;
import static com.welvivik.transportation.FreightScreens.waitForRows;
import static com.welvivik.transportation.FreightScreens.tapForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvivik.platformserver.FeedbackApi;
import com.welvivik.transportation.activity.MainActivity;
import com.welvivik.transportation.modules.captain.VehicleCaptainAuthFragment;
import com.welvivik.transportation.modules.captain.VehicleCaptainListFragment;
import com.welvivik.transportation.modules.captain.VehicleCaptainManagerFragment;
import com.welvivik.transportation.modules.captain.VehicleCaptainSearchFragment;
import com.welvivik.transportation.modules.feedback.FeedbackListFragment;
import com.welvivik.transportation.modules.feedback.FeedbackMessageFragment;
import com.welvivik.transportation.modules.feedback.FillInFeedbackFragment;
import com.welvivik.transportation.modules.login.LoginJobsTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The fleet captain and feedback tickets through the app's own screens against the
 * platform's replacement.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CaptainFeedbackJobsTest {
    /**
     * Phone of the user who becomes the captain; it is also the search text drivers type and the
     * text used to find rows in relation lists.
     */
    private static final String CAPTAIN = "13833330010";

    /**
     * Starts the servers once, before any test of the class runs.
     */
    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    /**
     * The driver finds a captain by name, applies to join the fleet and backs out. A
     * second user authenticates as a captain; the driver and a third user apply to that captain, who
     * signs the first and rejects the second, and each driver's list shows the answer. Once
     * authenticated, the driver opens a feedback ticket, reads the platform's reply and it is marked read.
     */
    @Test
    public void captainThenFeedback() throws Exception {
        MainActivity home = AppDriver.startToHome();
        AppDriver.registerAndLogin(home, "13833330001", "secret1");
        // This record is read again inside the polling checks below, which rely on it reflecting
        // the platform's later changes.
        JsonObject driver = record("13833330001");
        VehicleCaptainManagerFragment manager = applyTo(home, "王建国");
        // The first application sits at index 0 of captainDrivers and must have status 0 right
        // after applying.
        assertEquals(0, driver.getAsJsonArray("captainDrivers").get(0).getAsJsonObject().get("status").getAsInt());

        RecyclerView relations = relations(manager, 1);
        String backOut = home.getString(R.string.zh_txt_captain_back_out);
        TextView right = row(relations, 0).findViewById(R.id.btn_right);
        assertEquals(backOut, right.getText().toString());
        assertTrue(texts(row(relations, 0)).contains(home.getString(R.string.zh_txt_captain_to_be_reviewed)));
        AppDriver.tap(right);
        // The back-out tap must move that stored status from 0 to 4 within ten seconds, before the
        // row's text is checked.
        assertTrue(AppDriver.waitFor(() -> driver.getAsJsonArray("captainDrivers").get(0).getAsJsonObject().get("status").getAsInt() == 4, 10_000));
        String withdrawn = home.getString(R.string.zh_txt_captain_withdrawn);
        // The row is fetched again on every poll, and a null row counts as not yet updated.
        assertTrue(AppDriver.waitFor(() -> row(relations, 0) != null && texts(row(relations, 0)).contains(withdrawn), 10_000));

        // The captain's side (the captain's bank card bound, as the wallet job leaves it)
        AppDriver.tap(manager.getView().findViewById(R.id.btn_title_back));
        switchTo(home, CAPTAIN);
        authenticate(home, "130102199001010010");
        // Written straight into the captain's record, so it is in place before the captain auth
        // page is submitted.
        record(CAPTAIN).add("bankCards", JsonParser.parseString("{\"p1\":{\"bankCardNo\":\"6222021234567890123\"}}"));
        AppDriver.tap(AppDriver.shown(home, R.id.list_item_vehicle_captain));
        tapForToast(page(home, VehicleCaptainAuthFragment.class).getView().findViewById(R.id.btn_submit), "操作成功");
        // isCaptain must read 2 once the submit's success toast has appeared.
        assertEquals(2, record(CAPTAIN).getAsJsonObject("authInfo").get("isCaptain").getAsInt());
        // Order matters: index 0 is signed and index 1 rejected below, and the second phone is
        // unknown to the platform, so switchTo registers it on first use.
        String[] drivers = {"13833330001", "13833330002"};
        for (String phone : drivers) {
            switchTo(home, phone);
            // Each driver searches for the captain by phone, applies, then backs out of management
            // so the next switchTo starts from My center.
            AppDriver.tap(applyTo(home, CAPTAIN).getView().findViewById(R.id.btn_title_back));
        }
        switchTo(home, CAPTAIN);
        // Both applications must be listed before either is answered.
        RecyclerView applications = relations(manage(home), 2);
        String[] answers = {home.getString(R.string.zh_txt_captain_signed), home.getString(R.string.zh_txt_captain_rejected)};
        for (int i = 0; i < 2; i++) {
            String phone = drivers[i];
            String answer = answers[i];
            assertTrue(texts(rowOf(applications, phone)).contains(home.getString(R.string.zh_txt_captain_to_be_reviewed) + "（队长）"));
            // For i = 0 the left button signs 13833330001; for i = 1 the right button rejects
            // 13833330002.
            AppDriver.tap(rowOf(applications, phone).findViewById(i == 0 ? R.id.btn_left : R.id.btn_right));
            assertTrue(AppDriver.waitFor(() -> rowOf(applications, phone) != null && texts(rowOf(applications, phone)).contains(answer), 10_000));
        }
        // The first driver now has two relations: index 0 is the withdrawn one and index 1 the
        // signed one, with status 1; the second driver's only relation has status 3.
        assertEquals(1, driver.getAsJsonArray("captainDrivers").get(1).getAsJsonObject().get("status").getAsInt());
        assertEquals(3, record(drivers[1]).getAsJsonArray("captainDrivers").get(0).getAsJsonObject().get("status").getAsInt());
        // Runs from index 1 down to 0 so it ends logged in as the first driver, whose manager page
        // the feedback part reuses; 2 - i gives the expected row count, one for the second driver
        // and two for the first.
        for (int i = 1; i >= 0; i--) {
            AppDriver.tap(AppDriver.shown(home, R.id.btn_title_back));
            switchTo(home, drivers[i]);
            manager = manage(home);
            RecyclerView own = relations(manager, 2 - i);
            assertTrue(texts(rowOf(own, CAPTAIN)).contains(answers[i]));
        }

        // feedback tickets
        AppDriver.tap(manager.getView().findViewById(R.id.btn_title_back));
        authenticate(home, "130102199001019999");
        AppDriver.tap(AppDriver.shown(home, R.id.list_item_feedback));
        FeedbackListFragment list = page(home, FeedbackListFragment.class);
        AppDriver.tap(list.getView().findViewById(R.id.btn_title_right));

        FillInFeedbackFragment form = page(home, FillInFeedbackFragment.class);
        AppDriver.tap(form.getView().findViewById(R.id.lay_expend));
        // The type picker opened by lay_expend is the latest dialog; confirming it keeps whatever
        // type it offers first.
        Dialog types = ShadowDialog.getLatestDialog();
        assertPanel(types);
        AppDriver.tap(types.findViewById(R.id.dialog_btn_ok));
        EditText title = form.getView().findViewById(R.id.et_input_title);
        AppDriver.type(title, "运费");
        // lay_clear must empty the title before the real title is typed.
        AppDriver.tap(form.getView().findViewById(R.id.lay_clear));
        assertEquals("", title.getText().toString());
        AppDriver.type(title, "运费到账慢");
        AppDriver.type(form.getView().findViewById(R.id.et_input_content), "上周完成的运单运费还没有到账");
        AppDriver.tap(form.getView().findViewById(R.id.btn_feedback_submit));
        // Submitting must return to the list page; the same list fragment instance is then read,
        // so it must be the one shown again.
        assertTrue(AppDriver.waitFor(() -> home.getTopFragment() instanceof FeedbackListFragment, 10_000));
        RecyclerView tickets = list.getView().findViewById(R.id.feedbackRecyclerView);
        waitForRows(tickets, 1);
        assertTrue(texts(row(tickets, 0)).contains("运费到账慢"));

        // The platform's service answers (the operator's part).
        String id = driver.getAsJsonArray("feedback").get(0).getAsJsonObject().get("id").getAsString();
        FeedbackApi.reply(AppDriver.platform, "13833330001", id, "已转财务核实，今天内到账");
        // Switching to the unread messages view reloads the list, which must again hold the one
        // ticket.
        AppDriver.tap(list.getView().findViewById(R.id.lay_unread_message));
        waitForRows(tickets, 1);
        View unread = list.getView().findViewById(R.id.img_red);
        // A layout pass gives the dot a real size; isShown alone would pass for a zero-width view.
        AppDriver.layout(unread.getRootView());
        assertTrue("the red dot marks the unread reply", unread.isShown() && unread.getWidth() > 0);
        AppDriver.tap(row(tickets, 0));

        FeedbackMessageFragment thread = page(home, FeedbackMessageFragment.class);
        RecyclerView messages = thread.getView().findViewById(R.id.messageRecyclerView);
        assertTrue(AppDriver.waitFor(() -> row(messages, 0) != null && texts(messages).contains("已转财务核实，今天内到账"), 10_000));
        // Opening the thread must mark the reply as read on the platform; the checked reply is the
        // second entry of replies.
        assertTrue(AppDriver.waitFor(() -> driver.getAsJsonArray("feedback").get(0).getAsJsonObject()
                .getAsJsonArray("replies").get(1).getAsJsonObject().get("read").getAsBoolean(), 10_000));
    }

    /** From My center, the fleet captain management: a captain found by name and applied to. */
    private static VehicleCaptainManagerFragment applyTo(MainActivity home, String captain) throws Exception {
        // Returns the management page so callers can read its lists or tap its back button.
        VehicleCaptainManagerFragment manager = manage(home);
        assertReadable(manager.getView().findViewById(R.id.btn_add_captain));
        AppDriver.tap(manager.getView().findViewById(R.id.btn_add_captain));
        assertReadable(manager.getView().findViewById(R.id.btn_search_captain));
        EditText search = (EditText) AppDriver.shown(home, R.id.edit_search_bar);
        assertWhole(search);
        AppDriver.type(search, captain);
        // The search action is sent straight to the field, since no keyboard exists to press it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView captains = (RecyclerView) AppDriver.shown(home, R.id.rv_addCaptain);
        waitForRows(captains, 1);
        assertTrue(texts(row(captains, 0)).contains(captain));
        // Applies to the first result, which must contain the searched text, and waits for the
        // success toast.
        tapForToast(row(captains, 0).findViewById(R.id.btn_binding), "操作成功");
        return manager;
    }

    /** From My center: logs out and logs in as another user, registering first a phone the platform doesn't know. */
    private static void switchTo(MainActivity home, String phone) throws Exception {
        LoginJobsTest.logOut(home);
        // Every user in this scenario shares the password secret1; a known phone logs in and then
        // waits until that driver's data has loaded.
        if (AppDriver.platform.users.containsKey(phone)) {
            AppDriver.logIn(home, phone, "secret1");
            AppDriver.awaitDriver(home, phone);
        } else {
            // An unknown phone leaves the login page first, so that registration can start from
            // the page before it.
            home.onBackPressed();
            AppDriver.idle(1000);
            AppDriver.registerAndLogin(home, phone, "secret1");
        }
    }

    /** My center's fleet captain management, opened. */
    private static VehicleCaptainManagerFragment manage(MainActivity home) throws Exception {
        AppDriver.tap(AppDriver.shown(home, R.id.list_item_vehicle_captain_manage));
        return page(home, VehicleCaptainManagerFragment.class);
    }

    /** The relations list of the fleet captain management's first tab (all statuses), once it shows {@code count} rows. */
    private static RecyclerView relations(VehicleCaptainManagerFragment manager, int count) throws Exception {
        AppDriver.tap(manager.getView().findViewById(R.id.btn_search_captain));
        // A one-element array lets the lambda store the found list, because captured locals must
        // be effectively final.
        RecyclerView[] all = new RecyclerView[1];
        // The all-statuses tab may not exist yet when the search button is tapped, so allTab is
        // polled until it returns a list.
        assertTrue(AppDriver.waitFor(() -> (all[0] = allTab(manager)) != null, 10_000));
        waitForRows(all[0], count);
        return all[0];
    }

    /** The list of the first tab; the pager's other tabs hold lists with the same id. */
    private static RecyclerView allTab(VehicleCaptainManagerFragment manager) {
        // Searching by id on the manager's view could return another tab's list, so the child
        // fragments are walked two levels down instead.
        for (Fragment search : manager.getChildFragmentManager().getFragments()) {
            if (search instanceof VehicleCaptainSearchFragment) {
                for (Fragment list : search.getChildFragmentManager().getFragments()) {
                    // Only children with a created view and the all-statuses page type qualify;
                    // requireArguments throws for any child created without arguments.
                    if (list.getView() != null && list.requireArguments().getInt("Fragment_type") == VehicleCaptainListFragment.PageType_All) {
                        return list.getView().findViewById(R.id.list_vehicle_captain);
                    }
                }
            }
        }
        // Null until the all-statuses tab has been created with its view; relations keeps polling
        // in that case.
        return null;
    }

    /** The row of a relation list that shows a phone (its driver's or its captain's), or null. */
    private static View rowOf(RecyclerView list, String phone) {
        // Positions are scanned by the adapter's count; row may return null for a position with no
        // view, and such positions are skipped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row != null && texts(row).contains(phone)) {
                // The first row whose text contains the phone wins, so a list showing the phone
                // twice yields its earliest row.
                return row;
            }
        }
        return null;
    }
}
