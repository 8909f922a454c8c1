/*
 * Checks the business reports' home page against figures the stub server computes from stays. A
 * loft and a villa get this month's stays of 600 for two nights and 450 for one night. The loft
 * also has a 350 stay last month. After logging in the test waits for both house rows and the
 * overall income. It then checks this month's income, the month-on-month change and the night
 * count. It ends with the first house row's name, income and nights.
 */
package com.syvero.merchantcenter.report;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.report.v.activity.ReportIndexActivity;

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

/** The business reports' home: the store's month and each house's figures, computed by stubs/server from stays. */
@RunWith(RobolectricTestRunner.class)
public class ReportIndexTest {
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
    public void theReportHomeShowsTheMonthsIncomeAndEachHouseFromTheStaysBooked() throws Exception {
        Store.User merchant = store.addUser("13800000031", "secret1");
        merchant.shiftUser = 1;
        Store.ReportUnit loft = store.addReportUnit(merchant, "江景Loft");
        Store.ReportUnit villa = store.addReportUnit(merchant, "山间别墅");
        // The stays start on the first of this month, so they count as this month's whatever
        // today's date is.
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        // This month: two nights in the loft (600) and one in the villa (450); last month one night (350).
        store.addStay(loft, "张三", first.toString(), first.plusDays(2).toString(), 600);
        store.addStay(villa, "李四", first.toString(), first.plusDays(1).toString(), 450);
        // Last month's 350 is the base for the month-on-month figure checked below.
        store.addStay(loft, "王五", first.minusMonths(1).toString(), first.minusMonths(1).plusDays(1).toString(), 350);
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        ReportIndexActivity activity = Robolectric.buildActivity(ReportIndexActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportIndexActivity.class)).setup().get();
        TextView allIncome = activity.findViewById(R.id.view_text_money);
        // The adapter count and the overall text come from separate asynchronous updates, so both
        // are awaited.
        waitUntil(() -> activity.adapter.getCount() == 2 && "1,400.00".equals(allIncome.getText().toString()));
        // The overall figure is 600 + 450 + 350 = 1,400.00, so it includes last month's stay.
        assertEquals("1,400.00", allIncome.getText().toString());
        // This month alone gives 600 + 450 = 1,050.00.
        assertEquals("1,050.00", ((TextView) activity.findViewById(R.id.text_order_all)).getText().toString());
        // The change is (1050 − 350) / 350 = 2, shown as "+200.00%".
        assertEquals("环比 +200.00%", ((TextView) activity.findViewById(R.id.management_order_all)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.text_day_count)).getText().toString());

        assertEquals(2, activity.adapter.getCount());
        // Rows are built straight from the adapter; the assertions expect the loft first.
        View row = activity.adapter.getView(0, null, activity.listView);
        assertEquals("江景Loft", ((TextView) row.findViewById(R.id.text_house_name)).getText().toString());
        assertEquals("600.00", ((TextView) row.findViewById(R.id.text_total)).getText().toString());
        // The loft's two nights this month; last month's loft night is not counted here.
        assertEquals("2", ((TextView) row.findViewById(R.id.text_day_count)).getText().toString());
    }
}
