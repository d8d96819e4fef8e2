package com.welvivik.transportation;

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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.welvivik.platformserver.FeedbackApi;
import com.welvivik.transportation.activity.MainActivity;
import com.welvivik.transportation.modules.captain.VehicleCaptainManagerFragment;
import com.welvivik.transportation.modules.feedback.FeedbackListFragment;
import com.welvivik.transportation.modules.feedback.FeedbackMessageFragment;
import com.welvivik.transportation.modules.feedback.FillInFeedbackFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The fleet captain (T22) and feedback tickets (T23) through the app's own screens against the
 * platform's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptainFeedbackJobsTest {
    @BeforeClass
    public static void servers() throws Exception {
        AppDriver.startServers();
    }

    /**
     * T22 then T23: the driver finds a captain by name, applies to join the fleet and backs out;
     * once authenticated, opens a feedback ticket, reads the platform's reply and it is marked read.
     */
    @Test
    public void captainThenFeedback() throws Exception {
        MainActivity home = AppDriver.startToHome();
        AppDriver.registerAndLogin(home, "13833330001", "secret1");
        JsonObject driver = record("13833330001");
        AppDriver.tap(AppDriver.shown(home, R.id.list_item_vehicle_captain_manage));
        VehicleCaptainManagerFragment manager = page(home, VehicleCaptainManagerFragment.class);

        AppDriver.tap(manager.getView().findViewById(R.id.btn_add_captain));
        EditText search = (EditText) AppDriver.shown(home, R.id.edit_search_bar);
        AppDriver.type(search, "王建国");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView captains = (RecyclerView) AppDriver.shown(home, R.id.rv_addCaptain);
        waitForRows(captains, 1);
        assertTrue(texts(row(captains, 0)).contains("王建国"));
        tapForToast(row(captains, 0).findViewById(R.id.btn_binding), "操作成功");
        assertEquals(0, driver.getAsJsonArray("captainDrivers").get(0).getAsJsonObject().get("status").getAsInt());

        AppDriver.tap(manager.getView().findViewById(R.id.btn_search_captain));
        RecyclerView relations = (RecyclerView) AppDriver.shown(home, R.id.list_vehicle_captain);
        waitForRows(relations, 1);
        String backOut = home.getString(R.string.zh_txt_captain_back_out);
        TextView right = row(relations, 0).findViewById(R.id.btn_right);
        assertEquals(backOut, right.getText().toString());
        assertTrue(texts(row(relations, 0)).contains(home.getString(R.string.zh_txt_captain_to_be_reviewed)));
        AppDriver.tap(right);
        assertTrue(AppDriver.waitFor(() -> driver.getAsJsonArray("captainDrivers").get(0).getAsJsonObject().get("status").getAsInt() == 4, 10_000));
        String withdrawn = home.getString(R.string.zh_txt_captain_withdrawn);
        assertTrue(AppDriver.waitFor(() -> row(relations, 0) != null && texts(row(relations, 0)).contains(withdrawn), 10_000));

        // T23
        AppDriver.tap(manager.getView().findViewById(R.id.btn_title_back));
        authenticate(home, "130102199001019999");
        AppDriver.tap(AppDriver.shown(home, R.id.list_item_feedback));
        FeedbackListFragment list = page(home, FeedbackListFragment.class);
        AppDriver.tap(list.getView().findViewById(R.id.btn_title_right));

        FillInFeedbackFragment form = page(home, FillInFeedbackFragment.class);
        AppDriver.tap(form.getView().findViewById(R.id.lay_feedback_type));
        Dialog types = ShadowDialog.getLatestDialog();
        AppDriver.tap(types.findViewById(R.id.dialog_btn_ok));
        AppDriver.type(form.getView().findViewById(R.id.et_input_title), "运费到账慢");
        AppDriver.type(form.getView().findViewById(R.id.et_input_content), "上周完成的运单运费还没有到账");
        AppDriver.tap(form.getView().findViewById(R.id.btn_feedback_submit));
        assertTrue(AppDriver.waitFor(() -> home.getTopFragment() instanceof FeedbackListFragment, 10_000));
        RecyclerView tickets = list.getView().findViewById(R.id.feedbackRecyclerView);
        waitForRows(tickets, 1);
        assertTrue(texts(row(tickets, 0)).contains("运费到账慢"));

        // The platform's service answers (the operator's part).
        String id = driver.getAsJsonArray("feedback").get(0).getAsJsonObject().get("id").getAsString();
        FeedbackApi.reply(AppDriver.platform, "13833330001", id, "已转财务核实，今天内到账");
        AppDriver.tap(list.getView().findViewById(R.id.lay_unread_message));
        waitForRows(tickets, 1);
        AppDriver.tap(row(tickets, 0));

        FeedbackMessageFragment thread = page(home, FeedbackMessageFragment.class);
        RecyclerView messages = thread.getView().findViewById(R.id.messageRecyclerView);
        assertTrue(AppDriver.waitFor(() -> row(messages, 0) != null && texts(messages).contains("已转财务核实，今天内到账"), 10_000));
        assertTrue(AppDriver.waitFor(() -> driver.getAsJsonArray("feedback").get(0).getAsJsonObject()
                .getAsJsonArray("replies").get(1).getAsJsonObject().get("read").getAsBoolean(), 10_000));
    }
}
