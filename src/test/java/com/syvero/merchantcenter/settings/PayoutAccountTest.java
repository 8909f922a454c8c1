/*
 * Drives the two payout-account screens as a merchant would, against a stub server whose Store
 * both answers the app's requests and records what they save. Each test logs in a fresh merchant
 * through merchant() and fills a form. It then answers the SMS dialog with the code the Store
 * recorded for that mobile and reads the saved account back from store.payoutAccounts. The server
 * and Store are static and shared by every test in the class, so each test uses its own mobile,
 * and province and branch rows one test seeds stay visible to later tests. The helpers poll
 * fragments and dialogs because lists and dialogs appear only after server answers arrive.
 */
package com.syvero.merchantcenter.settings;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.payment.activity.AddAlipayInfoActivity;
import com.syvero.merchantcenter.payment.activity.AddAlipyInfoActivity;
import com.syvero.merchantcenter.payment.activity.AddBankInfoActivity;
import com.syvero.merchantcenter.payment.dialog.BankWithSearchDialog;
import com.syvero.merchantcenter.widget.cityselectview.ChildSelectFragment;
import com.syvero.merchantcenter.widget.cityselectview.CitySelectDialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import okvolley.OkVolley;
import stubserver.Store;
import stubserver.StubServer;

/** Adding the Alipay account or bank card payouts go to: the holder's name from the server, an SMS check, the account stored. */
@RunWith(RobolectricTestRunner.class)
public class PayoutAccountTest {
    /**
     * One stub server for the whole class, started before the first test and stopped after the
     * last.
     */
    private static StubServer server;
    /**
     * Shared state behind the server: tests seed provinces, cities and branches here, and read
     * back sent codes and stored accounts.
     */
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        // Built on the shared Store, so the requests the app sends and the assertions the tests
        // make see the same data.
        server = StubServer.start(0, store);
        // Stays set for every test of the class; stopServer clears it after the server is stopped.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    /** The showing SMS-code dialog (a loading dialog may have been shown after it). */
    private static Dialog smsDialog() {
        // Only dialogs still showing count, so an SMS dialog already dismissed is skipped, and the
        // first match wins. The result is null until the dialog appears, which is why callers wait
        // for it to be non-null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.edit_sms_edit) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void anAlipayAccountIsStoredAfterTheSmsCheck() throws Exception {
        // No other test uses mobile 13800000071, so the Store's code and account lookups for it
        // see only this test's data.
        Store.User merchant = merchant("13800000071");
        // A null code makes submit type the code the Store recorded, so the SMS check passes.
        AddAlipayInfoActivity activity = submit(merchant, null);
        // Finishing is the screen's sign of success; the account is read from the Store only after
        // it.
        waitUntil(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
        JsonObject account = store.payoutAccounts.get(merchant.userID);
        // type is 1 here but 2 in the bank card test; settlementType 1 is the extra that submit
        // put on the intent.
        assertEquals(1, account.get("type").getAsInt());
        assertEquals("张三", account.get("accountName").getAsString());
        assertEquals("zhangsan@example.com", account.get("accountNumber").getAsString());
        assertEquals(1, account.get("settlementType").getAsInt());
    }

    @Test
    public void aWrongSmsCodeShowsTheServersMessageAndStoresNothing() throws Exception {
        Store.User merchant = merchant("13800000072");
        // "x" is not the code the Store sent, so the server refuses the check.
        AddAlipayInfoActivity activity = submit(merchant, "x");
        // The toast is compared with the server's own wrong-code text, exactly as sent.
        waitUntil(() -> "手机验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("手机验证码不正确", ShadowToast.getTextOfLatestToast());
        // On refusal the screen stays open and nothing is stored under this merchant's ID.
        assertFalse(activity.isFinishing());
        assertNull(store.payoutAccounts.get(merchant.userID));
    }

    /** The older Alipay form sent with a blank field says so, and its loading dialog does not stay over the screen. */
    @Test
    public void theOlderAlipayFormSentWithABlankFieldLeavesNoLoadingDialog() throws Exception {
        Store.User merchant = merchant("13800000076");
        // Built without an intent, so there is no settlementType extra, and the form is left
        // blank.
        AddAlipyInfoActivity activity = Robolectric.buildActivity(AddAlipyInfoActivity.class).setup().get();
        activity.findViewById(R.id.btn_save).performClick();
        // Saving the blank form still reaches the SMS step; the blank field is reported only after
        // the code is confirmed.
        waitUntil(() -> store.lastCodeFor(merchant.mobile) != null && smsDialog() != null);
        Dialog sms = smsDialog();
        ((EditText) sms.findViewById(R.id.edit_sms_edit)).setText(store.lastCodeFor(merchant.mobile));
        sms.findViewById(R.id.ok).performClick();
        // Runs the main-looper work the OK click queued, so the form's check and the dialog's
        // removal have happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.pms_center_not_fill_whole_info), ShadowToast.getTextOfLatestToast());
        // The loading dialog is a fragment tagged with activity.toString(); finding none means it
        // was taken down along with the blank-field toast.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(activity.toString()));
    }

    @Test
    public void aBankCardIsStoredWithItsBankCityAndBranch() throws Exception {
        // The seed rows chain by ID: city 383 is in province 31, and branch 11 belongs to bank 1
        // in city 383. With them, row 0 of the city and branch pickers leads to the cityId 383 and
        // branchBankId 11 asserted below.
        store.provinces.put(31, "浙江省");
        store.provinceCities.add(new Object[]{383, 31, "杭州市"});
        store.bankBranches.add(new Object[]{11, 1, 383, "中国工商银行杭州西湖支行"});
        Store.User merchant = merchant("13800000073");
        // settlementType 1 on the intent, as in submit.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddBankInfoActivity.class).putExtra("settlementType", 1);
        AddBankInfoActivity activity = Robolectric.buildActivity(AddBankInfoActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.edit_user_name);
        // The holder's name is the merchant's realName from the server; waiting for it makes sure
        // that answer has come before any picker is opened.
        waitUntil(() -> "张三".equals(name.getText().toString()));

        // Each picker shows its list only after the server answers, which pick waits for.
        activity.findViewById(R.id.rl_bank_name).performClick();
        pick(activity, () -> dialogList(activity, BankWithSearchDialog.class.getName(), R.id.lv_bank_list), 0);
        activity.findViewById(R.id.rl_bank_city).performClick();
        // The city dialog lists provinces first; picking one adds a child page holding that
        // province's cities.
        pick(activity, () -> dialogList(activity, CitySelectDialog.class.getName(), R.id.lv_city_list), 0);
        // Row 0 of the child page is the one seeded city, 383.
        pick(activity, () -> childCityList(activity), 0);
        activity.findViewById(R.id.rl_bank_branch).performClick();
        // The branch picker uses the same BankWithSearchDialog tag, now listing the branches of
        // bank 1 in city 383.
        pick(activity, () -> dialogList(activity, BankWithSearchDialog.class.getName(), R.id.lv_bank_list), 0);
        assertEquals("中国工商银行", ((TextView) activity.findViewById(R.id.tv_bank)).getText().toString());
        assertEquals("杭州市", ((TextView) activity.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("中国工商银行杭州西湖支行", ((TextView) activity.findViewById(R.id.tv_branch)).getText().toString());

        ((EditText) activity.findViewById(R.id.edit_user_account)).setText("6222020200112233445");
        activity.findViewById(R.id.btn_save).performClick();
        // As in submit, the code sent to the merchant's mobile and the SMS dialog must both be
        // there before the code is typed.
        waitUntil(() -> store.lastCodeFor(merchant.mobile) != null && smsDialog() != null);
        Dialog sms = smsDialog();
        ((EditText) sms.findViewById(R.id.edit_sms_edit)).setText(store.lastCodeFor(merchant.mobile));
        sms.findViewById(R.id.ok).performClick();
        waitUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        JsonObject account = store.payoutAccounts.get(merchant.userID);
        // type 2 marks a bank card; each ID below is the seeded row that the matching picker's row
        // 0 chose.
        assertEquals(2, account.get("type").getAsInt());
        assertEquals("张三", account.get("accountName").getAsString());
        assertEquals("6222020200112233445", account.get("accountNumber").getAsString());
        assertEquals(1, account.get("bankId").getAsInt());
        assertEquals("浙江省", account.get("provinceName").getAsString());
        assertEquals(383, account.get("cityId").getAsInt());
        assertEquals(11, account.get("branchBankId").getAsInt());
    }

    @Test
    public void aCityWithoutABranchOfTheBankIsToldToChooseAgain() throws Exception {
        // Province 44 has city 152 but no branch row for any bank, so the branch lookup finds
        // nothing.
        store.provinces.put(44, "广东省");
        store.provinceCities.add(new Object[]{152, 44, "深圳市"});
        merchant("13800000074");
        // No name wait here: only the pickers are used, and no intent extra is given.
        AddBankInfoActivity activity = Robolectric.buildActivity(AddBankInfoActivity.class).setup().get();
        activity.findViewById(R.id.rl_bank_name).performClick();
        // Row 2 of the bank list; any bank fits, since city 152 has no branches at all.
        pick(activity, () -> dialogList(activity, BankWithSearchDialog.class.getName(), R.id.lv_bank_list), 2);
        activity.findViewById(R.id.rl_bank_city).performClick();
        // 广东省, listed after 浙江省 of the other test.
        pick(activity, () -> dialogList(activity, CitySelectDialog.class.getName(), R.id.lv_city_list), store.provinces.size() - 1);
        pick(activity, () -> childCityList(activity), 0);
        assertEquals("深圳市", ((TextView) activity.findViewById(R.id.tv_city)).getText().toString());
        activity.findViewById(R.id.rl_bank_branch).performClick();
        // With no branch for the bank in that city, tapping the branch row gives this toast
        // instead of a picker.
        waitUntil(() -> "所选城市无该银行支行，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("所选城市无该银行支行，请重新选择", ShadowToast.getTextOfLatestToast());
        // No branch is filled in.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_branch)).getText().toString());
    }

    @Test
    public void aBankListComingAfterTheScreenStoppedOpensNoPickerAndATapOnReturnDoes() throws Exception {
        merchant("13800000075");
        ActivityController<AddBankInfoActivity> screen = Robolectric.buildActivity(AddBankInfoActivity.class).setup();
        AddBankInfoActivity activity = screen.get();
        EditText name = activity.findViewById(R.id.edit_user_name);
        waitUntil(() -> "张三".equals(name.getText().toString()));
        // Set from the listener lambda, which cannot assign a local variable, once the bank list
        // request is done.
        AtomicBoolean answered = new AtomicBoolean();
        // Called for every finished request on the queue; only the bank list URL sets the flag.
        RequestQueue.RequestFinishedListener<Object> banks = request -> {
            if (request.getUrl().endsWith("/v1/getpaytypebanks")) answered.set(true);
        };
        // The queue is shared by the app, so the listener is removed in finally and never stays
        // for later tests.
        RequestQueue queue = OkVolley.getInstance().getRequestQueue();
        queue.addRequestFinishedListener(banks);
        try {
            // The user leaves the screen right after the tap: the bank list comes while it is stopped.
            screen.pause().stop();
            activity.findViewById(R.id.rl_bank_name).performClick();
            // The wait ends when the request is done, not when a dialog shows, so the assertion
            // below looks at the state after the answer came.
            waitUntil(answered::get);
            assertTrue(answered.get());
            // No picker fragment was added while the screen was stopped.
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(BankWithSearchDialog.class.getName()));
        } finally {
            queue.removeRequestFinishedListener(banks);
        }
        // Back in the foreground, a new tap must still open the picker, which shows the stopped
        // case left nothing in its way.
        screen.restart().resume();
        activity.findViewById(R.id.rl_bank_name).performClick();
        waitUntil(() -> dialogList(activity, BankWithSearchDialog.class.getName(), R.id.lv_bank_list) != null);
        assertNotNull(dialogList(activity, BankWithSearchDialog.class.getName(), R.id.lv_bank_list));
    }

    /** Waits for a list the server filled, then clicks its row. */
    private static void pick(AddBankInfoActivity activity, java.util.function.Supplier<ListView> list, int row) throws InterruptedException {
        // getCount() > row needs at least row + 1 items, e.g. three for row 2. list.get() is
        // called again on each check because the dialog and its adapter appear only after the
        // server answers.
        waitUntil(() -> list.get() != null && list.get().getAdapter() != null && list.get().getAdapter().getCount() > row);
        ListView view = list.get();
        assertNotNull(view);
        // The row's view comes from the adapter, and the row index is passed as both position and
        // id.
        view.performItemClick(view.getAdapter().getView(row, null, view), row, row);
    }

    private static ListView dialogList(AddBankInfoActivity activity, String tag, int id) {
        // Each dialog is found by the tag it was shown with, which callers pass as its class name.
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Null until the fragment is a DialogFragment that is added and has its view; pick treats
        // null as not ready yet.
        return dialog instanceof DialogFragment && dialog.isAdded() && dialog.getView() != null ? dialog.getView().findViewById(id) : null;
    }

    /** The city page the city dialog adds after a province is picked. */
    private static ListView childCityList(AddBankInfoActivity activity) {
        // The province list and the city page both use lv_city_list, so the city list is looked up
        // inside the child page rather than in the dialog's whole view.
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(CitySelectDialog.class.getName());
        if (dialog == null || !dialog.isAdded()) return null;
        // The first child page that is a ChildSelectFragment with a view is used; if there is none
        // yet, the result is null.
        for (Fragment page : dialog.getChildFragmentManager().getFragments()) {
            if (page instanceof ChildSelectFragment && page.getView() != null) return page.getView().findViewById(R.id.lv_city_list);
        }
        return null;
    }

    private static Store.User merchant(String mobile) {
        // Every merchant gets the same password and realName, so the holder name the screens show
        // is the same in every test.
        Store.User merchant = store.addUser(mobile, "secret1");
        merchant.shiftUser = 1;
        merchant.realName = "张三";
        // The app's user carries the Store's login for this merchant, so the app's requests are
        // made as them.
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        // The cached UserInfo holds only the user ID.
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        return merchant;
    }

    /** Fills the form, passes the account check and answers the SMS dialog with code (null: the code sent). */
    private static AddAlipayInfoActivity submit(Store.User merchant, String code) throws InterruptedException {
        // This settlementType is the value the stored account's settlementType is checked against.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddAlipayInfoActivity.class).putExtra("settlementType", 1);
        AddAlipayInfoActivity activity = Robolectric.buildActivity(AddAlipayInfoActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.edit_user_name);
        // The name comes from the server, so nothing is typed until it is filled.
        waitUntil(() -> "张三".equals(name.getText().toString()));
        assertEquals("张三", name.getText().toString());
        ((EditText) activity.findViewById(R.id.edit_user_account)).setText("zhangsan@example.com");
        ((EditText) activity.findViewById(R.id.edit_phone)).setText(merchant.mobile);
        // The phone typed above is the merchant's mobile, which is the key the Store's sent code
        // is looked up by.
        activity.findViewById(R.id.btn_save).performClick();

        // The name and account pass the check, then a code goes to the merchant's mobile.
        waitUntil(() -> store.lastCodeFor(merchant.mobile) != null && smsDialog() != null);
        Dialog sms = smsDialog();
        ((EditText) sms.findViewById(R.id.edit_sms_edit)).setText(code != null ? code : store.lastCodeFor(merchant.mobile));
        // Returns right after OK; each caller waits for the outcome it expects.
        sms.findViewById(R.id.ok).performClick();
        return activity;
    }
}
