/*
 * Checks the money box's balance, pending credit, month income, credit list and withdraw button
 * against orders the stub server holds. The first test books three same-day stays in one unit. Two
 * are checked out and credited (600 and 300), and one is booked and still pending (300). It
 * expects no payout account to leave the manual withdraw button disabled. The second test puts
 * last month's 450 stay and a payout account in place. The balance then holds it while this
 * month's income is zero, and the button is enabled. open logs the merchant in and waits for the
 * expected balance.
 */
package com.syvero.merchantcenter.settings;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.report.v.activity.MoneyBalancesActivity;

import java.time.LocalDate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** The merchant's money box: balance, pending credit and the latest credits, from the orders in their units. */
@RunWith(RobolectricTestRunner.class)
public class MoneyBalancesTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void theMoneyBoxCreditsCheckedOutStaysAndShowsTheBookedOnesAsPending() throws Exception {
        Store.User merchant = store.addUser("13800000041", "secret1");
        merchant.shiftUser = 1;
        Store.User guest = store.addUser("13800000042", "secret1");
        Store.Unit loft = store.addUnit("江景Loft", 300);
        // Stock is raised to 3 to match the three orders booked from the same first night.
        loft.stock = 3;
        store.host(merchant, loft);
        // The first of this month, so these stays count toward this month's income.
        LocalDate day = LocalDate.now().withDayOfMonth(1);
        // Two stays checked out (600 + 300) are credited; a booked one (300) waits.
        store.addOrder(guest, loft, day.toString(), day.plusDays(2).toString(), 1, 1).status = 6;
        store.addOrder(guest, loft, day.toString(), day.plusDays(1).toString(), 1, 1).status = 6;
        // Status 3 is the booked stay; its 300 shows as pending, not in the balance.
        store.addOrder(guest, loft, day.toString(), day.plusDays(1).toString(), 1, 1).status = 3;
        // The balance is 600 + 300 = 900.00, and open waits until the label shows it.
        MoneyBalancesActivity activity = open(merchant, "900.00");
        assertEquals("300.00", ((TextView) activity.findViewById(R.id.tv_wait_account)).getText().toString());
        assertEquals("900.00", ((TextView) activity.findViewById(R.id.tv_month_account)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.pull_xlv);
        // Only the two credited stays appear in the list; the pending one is not listed.
        assertEquals(2, list.getAdapter().getItemCount());
        // No payout account yet: the manual withdraw button is disabled.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_withdraw_manual).getVisibility());
        // No payout account is in the Store for this merchant, so the button is visible but
        // disabled.
        assertEquals(false, activity.findViewById(R.id.tv_withdraw_manual).isEnabled());
    }

    @Test
    public void withAPayoutAccountTheBalanceCanBeWithdrawn() throws Exception {
        Store.User merchant = store.addUser("13800000043", "secret1");
        merchant.shiftUser = 1;
        Store.Unit villa = store.addUnit("山间别墅", 450);
        store.host(merchant, villa);
        // A month back, so the stay is credited to the balance but falls outside this month.
        LocalDate day = LocalDate.now().minusMonths(1);
        store.addOrder(store.addUser("13800000044", "secret1"), villa, day.toString(), day.plusDays(1).toString(), 1, 1).status = 6;
        JsonObject alipay = new JsonObject();
        alipay.addProperty("type", 1);
        // An account that carries only a type is enough to enable the button.
        store.payoutAccounts.put(merchant.userID, alipay);

        MoneyBalancesActivity activity = open(merchant, "450.00");
        // Last month's stay is in the balance, not in this month's income.
        assertEquals("0.00", ((TextView) activity.findViewById(R.id.tv_month_account)).getText().toString());
        assertTrue(activity.findViewById(R.id.tv_withdraw_manual).isEnabled());
    }

    private static MoneyBalancesActivity open(Store.User merchant, String balance) throws InterruptedException {
        // Done before the activity is built, so its first request already carries this merchant's
        // session.
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        MoneyBalancesActivity activity = Robolectric.buildActivity(MoneyBalancesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoneyBalancesActivity.class)).setup().get();
        TextView money = activity.findViewById(R.id.tv_money);
        // The balance arrives in an asynchronous reply; each caller passes the exact formatted
        // text it expects, for example "900.00".
        waitUntil(() -> balance.equals(money.getText().toString()));
        assertEquals(balance, money.getText().toString());
        return activity;
    }
}
