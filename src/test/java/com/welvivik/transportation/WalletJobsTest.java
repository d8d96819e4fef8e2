/*
 * Drives the wallet pages of MainActivity end to end under Robolectric, using AppDriver to start
 * the replacement servers and tap views, and FreightScreens helpers to find pages, rows and
 * toasts. Each test reads and edits the driver's record on the replacement through the JsonObject
 * that record returns. Waybills or bank cards added to it show up in what the app loads next, and
 * the asserts read back what the app sent. The steps keep the order the screens need: the wallet
 * list, then income, then the cash page, then the confirm page, whose SMS code only exists once
 * its send button has been tapped.
 */
package com.welvivik.transportation;

import static com.welvivik.transportation.FreightScreens.assertPanel;
import static com.welvivik.transportation.FreightScreens.assertReadable;
import static com.welvivik.transportation.FreightScreens.page;
import static com.welvivik.transportation.FreightScreens.record;
import static com.welvivik.transportation.FreightScreens.row;
import static com.welvivik.transportation.FreightScreens.texts;
import static com.welvivik.transportation.FreightScreens.type;
import static com.welvivik.transportation.FreightScreens.waitForRows;
import static com.welvivik.transportation.FreightScreens.tapForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvivik.transportation.activity.MainActivity;
import com.welvivik.transportation.modules.bankcard.BankCardAuthenticateFragment;
import com.welvivik.transportation.modules.income.MyIncomeCashFragment;
import com.welvivik.transportation.modules.income.MyIncomeConfirmFragment;
import com.welvivik.transportation.modules.income.MyIncomeFragment;
import com.welvivik.transportation.modules.income.MyWalletFragment;
import com.welvivik.transportation.modules.login.manager.ZHLoginManager;
import com.fenmerex.navi.util.EasyPickerView;

import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The wallet jobs through the app's own screens against the platform's replacement: binding a bank
 * card with the SMS code the replacement issued, and the income, bills and cash-out of
 * completed waybills.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WalletJobsTest {
    @BeforeClass
    public static void servers() throws Exception {
        // Started once for the class, before any test builds an activity.
        AppDriver.startServers();
    }

    /**
     * The driver binds a bank card on the platform (sending the code before the city
     * is chosen is refused); after two completed waybills the driver sees their bills and the
     * income in the freight each earned, applies for all of it as a cash-out and sees it in the records.
     */
    @Test
    public void bindBankCardThenIncomeAndCashOut() throws Exception {
        MainActivity home = AppDriver.startToHome();
        // Registers a fresh driver; record then fetches that driver's record on the replacement
        // under the same phone number.
        AppDriver.registerAndLogin(home, "13811110001", "secret1");
        JsonObject driver = record("13811110001");
        AppDriver.tap(AppDriver.shown(home, R.id.list_item_wallet));
        MyWalletFragment wallet = page(home, MyWalletFragment.class);
        assertReadable(wallet.getView().findViewById(R.id.txt_title_bar_title));
        RecyclerView cards = wallet.getView().findViewById(R.id.list_wallets);
        // The rows come from a network call, so the test waits for two of them before it touches
        // row 0.
        waitForRows(cards, 2);
        AppDriver.tap(row(cards, 0).findViewById(R.id.ll_add_bankcard));

        BankCardAuthenticateFragment card = page(home, BankCardAuthenticateFragment.class);
        type(card.getView().findViewById(R.id.view_bank_card_id), "6222021234567890123");
        type(card.getView().findViewById(R.id.view_bank_name), "中国工商银行石家庄分行");
        // The card number and bank are typed but no account city is chosen yet, so sending the
        // code must be refused with this toast; the city picker below supplies the missing step.
        tapForToast(card.getView().findViewById(R.id.btn_snd_msg), "请选择开户地！");

        AppDriver.tap(card.getView().findViewById(R.id.view_bank_card_account_city).findViewById(R.id.rl_accessory));
        Dialog cities = ShadowDialog.getLatestDialog();
        assertPanel(cities);
        ((EasyPickerView) cities.findViewById(R.id.easyPickerView_province)).setScrollPosition(1);
        // Gives the province wheel, moved to position 1 just above, time to settle before the
        // right-hand button confirms the choice and fills the city field.
        AppDriver.idle(1500);
        AppDriver.tap(cities.findViewById(R.id.dialog_btn_right));
        assertTrue(((TextView) card.getView().findViewById(R.id.view_bank_card_account_city).findViewById(R.id.edit_input)).getText().length() > 0);

        // With a city chosen, the same button succeeds, and the replacement stores an application
        // under platform p1 that holds the code it issued.
        tapForToast(card.getView().findViewById(R.id.btn_snd_msg), "操作成功");
        JsonObject application = driver.getAsJsonObject("bankCardApplications").getAsJsonObject("p1");
        EditText smsCode = card.getView().findViewById(R.id.edt_input_msg);
        // A wrong code is typed first only to prove that the delete button empties the field; the
        // real code from the application is typed after it.
        AppDriver.type(smsCode, "000000");
        AppDriver.tap(card.getView().findViewById(R.id.btn_msg_del));
        assertEquals("", smsCode.getText().toString());
        AppDriver.type(smsCode, application.get("code").getAsString());
        AppDriver.tap(card.getView().findViewById(R.id.ll_agree));
        tapForToast(card.getView().findViewById(R.id.btn_submit), "操作成功");
        JsonObject opened = driver.getAsJsonObject("bankCards").getAsJsonObject("p1");
        assertEquals("6222021234567890123", opened.get("bankCardNo").getAsString());
        // Submitting moves the card into bankCards under p1 and sets the auth record's openStatus
        // to 3, which the wallet row later shows as opened.
        assertEquals(3, driver.getAsJsonObject("authInfo").get("openStatus").getAsInt());

        // What the waybill jobs leave: two completed waybills on the platform, each with its
        // price per ton, the weight unloaded and the freight the platform computed from them.
        JsonArray waybills = new JsonArray();
        // Freight is the price per ton times the weight unloaded: 90.0 × 29.2 = 2628.0 for wb-1
        // and 12.0 × 17.35 = 208.2 for wb-2, 2836.2 together. wb-1's unload time is one minute
        // before wb-2's.
        waybills.add(JsonParser.parseString("{\"id\":\"wb-1\",\"waybillOrderSn\":\"YD20261216001\",\"orderStatus\":\"3\","
                + "\"orderPrice\":90.0,\"orderActualNumber\":29.2,\"orderDriverPriceAll\":2628.0,\"platformId\":\"p1\","
                + "\"vehLicense\":\"冀A12345\",\"vehId\":\"veh-1\",\"goodsName\":\"煤炭\",\"driverUnLoadTime\":" + (System.currentTimeMillis() - 60_000) + "}"));
        // Only wb-2 carries businessType 2; both waybills belong to platform p1 and vehicle veh-1,
        // and both add up into the one usable amount checked later.
        waybills.add(JsonParser.parseString("{\"id\":\"wb-2\",\"waybillOrderSn\":\"YD20261216002\",\"orderStatus\":\"3\",\"businessType\":2,"
                + "\"orderPrice\":12.0,\"orderActualNumber\":17.35,\"orderDriverPriceAll\":208.2,\"platformId\":\"p1\","
                + "\"vehLicense\":\"冀A12345\",\"vehId\":\"veh-1\",\"goodsName\":\"砂石\",\"driverUnLoadTime\":" + System.currentTimeMillis() + "}"));
        // Written straight onto the record; the app sees the waybills only after it reloads, and
        // the back-and-reopen below forces that.
        driver.add("waybills", waybills);
        // Confirms the wallet page is still on top before leaving it with the title bar's back
        // button.
        page(home, MyWalletFragment.class);
        AppDriver.tap(wallet.getView().findViewById(R.id.btn_title_back));
        AppDriver.tap(AppDriver.shown(home, R.id.list_item_wallet));
        wallet = page(home, MyWalletFragment.class);
        RecyclerView accounts = wallet.getView().findViewById(R.id.list_wallets);
        waitForRows(accounts, 2);
        // The first account row now reads as opened, which comes from the openStatus set by the
        // card binding.
        assertTrue(texts(row(accounts, 0)).contains("已开通"));
        AppDriver.tap(row(accounts, 0));

        MyIncomeFragment income = page(home, MyIncomeFragment.class);
        RecyclerView list = income.getView().findViewById(R.id.rv_list);
        waitForRows(list, 2);
        // Each income row shows its waybill and the freight computed above, so the first row holds
        // wb-1's number and 2628.0.
        assertTrue(texts(row(list, 0)).contains("YD20261216001"));
        assertTrue(texts(row(list, 0)).contains("2628.0"));
        assertTrue(texts(row(list, 1)).contains("208.2"));

        // cashing out is on the account tab
        AppDriver.tap(income.getView().findViewById(R.id.btn_account_income));
        AppDriver.tap(income.getView().findViewById(R.id.btn_get_cash));
        MyIncomeCashFragment cash = page(home, MyIncomeCashFragment.class);
        TextView usable = cash.getView().findViewById(R.id.tv_cash_able);
        // Waits up to 10 s for the usable amount to load; 2836.2 is 2628.0 + 208.2 from the two
        // waybills.
        assertTrue(AppDriver.waitFor(() -> "2836.2".equals(usable.getText().toString()), 10_000));
        EditText amount = cash.getView().findViewById(R.id.et_cash_value);
        AppDriver.type(amount, "100");
        // Typing 100 and then clearing it proves the delete button empties the amount. The
        // all-cash button then fills in the whole usable amount, which enables the apply button.
        AppDriver.tap(cash.getView().findViewById(R.id.btn_cash_del));
        assertEquals("", amount.getText().toString());
        AppDriver.tap(cash.getView().findViewById(R.id.btn_all_cash));
        Button apply = cash.getView().findViewById(R.id.btn_get_cash);
        assertTrue(apply.isEnabled());
        AppDriver.tap(apply);

        MyIncomeConfirmFragment confirm = page(home, MyIncomeConfirmFragment.class);
        AppDriver.tap(confirm.getView().findViewById(R.id.btn_snd_msg));
        // The application and its SMS code reach the record only after the send request arrives,
        // so the code is read from the record after this wait, not before.
        assertTrue(AppDriver.waitFor(() -> driver.has("cashOutApplication"), 10_000));
        EditText code = confirm.getView().findViewById(R.id.edt_input_msg);
        AppDriver.type(code, driver.getAsJsonObject("cashOutApplication").get("smsCode").getAsString());
        AppDriver.tap(confirm.getView().findViewById(R.id.btn_get_cash));

        // A finished cash-out pops back to the income page. Its list then has three rows: the new
        // pending cash-out on top, and the 208.2 income second.
        assertTrue(AppDriver.waitFor(() -> home.getTopFragment() instanceof MyIncomeFragment, 20_000));
        waitForRows(list, 3);
        assertTrue(texts(row(list, 0)).contains("申请中"));
        assertTrue(texts(row(list, 1)).contains("收入") && texts(row(list, 1)).contains("208.2"));
        // The recorded cash-out equals the full usable amount that the all-cash button chose.
        assertEquals("2836.2", driver.getAsJsonArray("cashOuts").get(0).getAsJsonObject().get("totalAmount").getAsString());
    }

    /**
     * A confirm page opened without the cash-out's details: with a code typed, its submit button
     * sends nothing and the page stays.
     */
    @Test
    public void confirmPageWithoutCashInfoSubmitsNothing() throws Exception {
        MainActivity home = AppDriver.startToHome();
        // Opens the confirm page directly with platform p1 and no cash-out details, skipping the
        // wallet steps.
        home.start(MyIncomeConfirmFragment.newInstance("p1", null));
        MyIncomeConfirmFragment confirm = page(home, MyIncomeConfirmFragment.class);
        AppDriver.type(confirm.getView().findViewById(R.id.edt_input_msg), "123456");
        AppDriver.tap(confirm.getView().findViewById(R.id.btn_get_cash));
        // Idles half a second so that a page change, had the submit started one, would have run
        // before the check.
        AppDriver.idle(500);
        assertTrue(home.getTopFragment() == confirm);
    }

    /**
     * On a phone set to German the driver cashes out an amount with decimals, typed with a
     * point as the cash page takes it: the platform gets the amount typed, not one read by the
     * German number format (1505).
     */
    @Test
    public void cashOutOfDecimalAmountOnGermanPhone() throws Exception {
        Locale before = Locale.getDefault();
        // The default locale is switched before the app starts, so the number formats the app
        // creates follow German rules. The old locale is kept so the finally block can restore it.
        Locale.setDefault(Locale.GERMANY);
        // as a new process of the app starts, with nobody logged in (the login is kept in memory)
        ZHLoginManager.getInstance().clearUserInfo();
        try {
            MainActivity home = AppDriver.startToHome();
            AppDriver.registerAndLogin(home, "13811110003", "secret1");
            JsonObject driver = record("13811110003");
            JsonObject cards = new JsonObject();
            // The bank card is written straight onto the record, skipping the binding steps the
            // first test covers.
            cards.add("p1", JsonParser.parseString("{\"bankCardNo\":\"6222021234567890123\",\"ownerName\":\"13811110003\"}"));
            driver.add("bankCards", cards);
            JsonArray waybills = new JsonArray();
            // A single waybill with only its freight total, 2628.0, which becomes the usable
            // amount checked below.
            waybills.add(JsonParser.parseString("{\"id\":\"wb-1\",\"waybillOrderSn\":\"YD20261216001\",\"orderStatus\":\"3\","
                    + "\"orderDriverPriceAll\":2628.0,\"platformId\":\"p1\",\"driverUnLoadTime\":" + System.currentTimeMillis() + "}"));
            driver.add("waybills", waybills);
            AppDriver.tap(AppDriver.shown(home, R.id.list_item_wallet));
            RecyclerView accounts = page(home, MyWalletFragment.class).getView().findViewById(R.id.list_wallets);
            waitForRows(accounts, 2);
            AppDriver.tap(row(accounts, 0));
            MyIncomeFragment income = page(home, MyIncomeFragment.class);
            AppDriver.tap(income.getView().findViewById(R.id.btn_account_income));
            AppDriver.tap(income.getView().findViewById(R.id.btn_get_cash));
            MyIncomeCashFragment cash = page(home, MyIncomeCashFragment.class);
            TextView usable = cash.getView().findViewById(R.id.tv_cash_able);
            assertTrue(AppDriver.waitFor(() -> "2628.0".equals(usable.getText().toString()), 10_000));
            // The amount is typed with a point and applied for directly, without the all-cash
            // button.
            AppDriver.type(cash.getView().findViewById(R.id.et_cash_value), "150.5");
            AppDriver.tap(cash.getView().findViewById(R.id.btn_get_cash));

            MyIncomeConfirmFragment confirm = page(home, MyIncomeConfirmFragment.class);
            AppDriver.tap(confirm.getView().findViewById(R.id.btn_snd_msg));
            assertTrue(AppDriver.waitFor(() -> driver.has("cashOutApplication"), 10_000));
            // The amount is checked on the application before the code is typed, and again on the
            // finished cash-out below.
            assertEquals("150.5", driver.getAsJsonObject("cashOutApplication").get("totalAmount").getAsString());
            AppDriver.type(confirm.getView().findViewById(R.id.edt_input_msg), driver.getAsJsonObject("cashOutApplication").get("smsCode").getAsString());
            AppDriver.tap(confirm.getView().findViewById(R.id.btn_get_cash));
            assertTrue(AppDriver.waitFor(() -> home.getTopFragment() instanceof MyIncomeFragment, 20_000));
            assertEquals("150.5", driver.getAsJsonArray("cashOuts").get(0).getAsJsonObject().get("totalAmount").getAsString());
        } finally {
            // Restores the locale and clears the login whether the test passes or fails, so later
            // tests start without German formats or this driver's login.
            Locale.setDefault(before);
            ZHLoginManager.getInstance().clearUserInfo();
        }
    }
}
