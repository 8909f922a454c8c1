/*
 * Checks the revenue report page against figures the stub server computes from booked stays. Two
 * report units get this month's stays, a loft for two nights at 600 and a villa for one night at
 * 450. A stay from last month must be left out. After logging in and caching the home info, the
 * test waits for the totals and the house list. It then checks income, nights and an occupancy
 * rate derived from the current month's length. It also checks the loft's row text.
 */
package com.syvero.merchantcenter.report;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import app.config.ConfigCache;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.merchantcenter.R;
import com.syvero.merchantcenter.report.activity.ReportActivity;
import com.syvero.project.modle.config.StoreHomeInfo;

import java.text.DecimalFormat;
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

/** The legacy revenue report: the month's store totals and each house, computed by stubs/server from stays. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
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
    public void theRevenueReportShowsTheMonthsTotalsAndEachHouse() throws Exception {
        Store.User merchant = store.addUser("13800000032", "secret1");
        merchant.shiftUser = 1;
        // Report units are separate from the Unit type used by the money box tests and are tied to
        // the merchant when created.
        Store.ReportUnit loft = store.addReportUnit(merchant, "江景Loft");
        Store.ReportUnit villa = store.addReportUnit(merchant, "山间别墅");
        // Stays start on the first of the current month, so they fall in this month whatever
        // today's date is.
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        // This month: two nights in the loft (600) and one in the villa (450); last month's stay is left out.
        store.addStay(loft, "张三", first.toString(), first.plusDays(2).toString(), 600);
        store.addStay(villa, "李四", first.toString(), first.plusDays(1).toString(), 450);
        // One night starting a month earlier; the totals below only add up if it is excluded.
        store.addStay(loft, "王五", first.minusMonths(1).toString(), first.minusMonths(1).plusDays(1).toString(), 350);
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        // StoreProfileFragment, which opens the report, has cached the store's home info by then.
        ConfigCache.saveStoreHomeInfo(new StoreHomeInfo());
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)).setup().get();
        TextView income = activity.findViewById(R.id.pms_center_total_income);
        ListView list = activity.findViewById(R.id.pms_center_report_list);
        // Both the total and the list are filled asynchronously; more than two items means the two
        // headers plus at least one house row.
        waitUntil(() -> "1050.0".equals(income.getText().toString()) && list.getAdapter().getCount() > 2);
        // 600 + 450 = 1050, shown with one decimal as "1050.0"; last month's 350 is absent.
        assertEquals("1050.0", income.getText().toString());
        // 2 loft nights + 1 villa night = 3.
        assertEquals("3", ((TextView) activity.findViewById(R.id.pms_center_total_nights)).getText().toString());
        int days = first.lengthOfMonth();
        // Occupancy is 3 nights out of 2 houses × days, as a percent, 300 / (2 × days). A 30-day
        // month gives 5 → "5%" and a 31-day month gives 4.84 → "4.8%". The pattern "0.#" keeps at
        // most one decimal and drops a trailing zero.
        assertEquals(new DecimalFormat("0.#").format(300.0 / (2 * days)) + "%",
                ((TextView) activity.findViewById(R.id.pms_center_rate)).getText().toString());
        // The "房屋统计" tab lists each house after the two headers.
        String loftRow = ((TextView) list.getAdapter().getView(2, null, list)).getText().toString();
        // Index 2 skips the two header rows. The loft's rate is 2 nights out of days, 200 / days,
        // so a 30-day month gives 6.67 → "6.7%".
        assertEquals("江景Loft\n收入 600  间夜 2  入住率 " + new DecimalFormat("0.#").format(200.0 / days) + "%", loftRow);
    }
}
