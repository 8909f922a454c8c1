/*
 * Opens the points screen through the app's URL router against a stub server and checks three
 * things: the points still to use, the records list and the hidden error message. The static
 * server and store are shared by both tests. Each test seeds point records for its own guest, logs
 * in as that guest and builds MyIntegralActivity from the intent the router started. The helpers
 * build records and find a fragment's list view by the fragment's class.
 */
package com.syvero.hotel.business.profile;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.profile.fragment.BalancePayRecordFragment;
import com.syvero.hotel.business.profile.fragment.IntegralFragment;
import com.syvero.hotel.model.user;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

/** The points screen (route myintergral?tabId): the points still to use and the records. */
@RunWith(RobolectricTestRunner.class)
public class MyIntegralTest {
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

    /**
     * Builds a stored point record; the first test uses type 1 for points with an expiry date, and
     * type 2 with no date for the spend that shows as -40.
     */
    private static Store.PointRecord record(int score, int type, String reason, LocalDate validity) {
        Store.PointRecord record = new Store.PointRecord();
        record.score = score;
        record.recordType = type;
        record.reason = reason;
        record.validity = validity;
        return record;
    }

    /**
     * Returns the listView of the first fragment of the given class whose view exists, or null
     * before that; both tabs use the same id, so the class decides which tab is read.
     */
    private static <T extends Fragment> ListView listOf(MyIntegralActivity activity, Class<T> kind) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.listView);
            }
        }
        return null;
    }

    @Test
    public void theSpendComesOffThePointsThatExpireFirst() throws Exception {
        Store.User guest = store.addUser("13800000201", "secret1");
        List<Store.PointRecord> records = new ArrayList<>();
        LocalDate soon = LocalDate.now().plusMonths(1);
        // 300 points expire in a year, 100 expire in a month and 40 are spent. Taking the spend
        // from the earliest expiry leaves 100 - 40 = 60 due soon and the 300 untouched, so the
        // first row reads 60 with the nearer date.
        records.add(record(300, 1, "入住奖励", LocalDate.now().plusYears(1)));
        records.add(record(100, 1, "评价奖励", soon));
        records.add(record(40, 2, "抵扣房费", null));
        store.pointRecords.put(guest.userID, records);
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));

        Application app = RuntimeEnvironment.getApplication();
        UrlRouter.open(app, "syvero://myintergral?tabId=1");
        MyIntegralActivity activity = Robolectric.buildActivity(MyIntegralActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Waits for both tabs at once: the points list must be visible and the records list must
        // hold rows.
        waitUntil(() -> listOf(activity, IntegralFragment.class) != null && listOf(activity, IntegralFragment.class).getVisibility() == View.VISIBLE
                && listOf(activity, BalancePayRecordFragment.class) != null && !listOf(activity, BalancePayRecordFragment.class).getAdapter().isEmpty());

        ListView left = listOf(activity, IntegralFragment.class);
        // Builds row 0 straight from the adapter, with no convert view, instead of waiting for the
        // ListView to lay it out.
        View first = left.getAdapter().getView(0, null, left);
        assertEquals("60", ((TextView) first.findViewById(R.id.score_text)).getText().toString());
        assertEquals(soon + " 到期", ((TextView) first.findViewById(R.id.validity_text)).getText().toString());
        ListView log = listOf(activity, BalancePayRecordFragment.class);
        View newest = log.getAdapter().getView(0, null, log);
        assertEquals("抵扣房费", ((TextView) newest.findViewById(android.R.id.text1)).getText().toString());
        // The records row joins the signed amount and the date with two spaces; the date expected
        // is today's.
        assertEquals("-40  " + LocalDate.now(), ((TextView) newest.findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void aLoadedListHidesTheErrorMessage() throws Exception {
        Store.User guest = store.addUser("13800000202", "secret1");
        List<Store.PointRecord> records = new ArrayList<>();
        records.add(record(80, 1, "入住奖励", LocalDate.now().plusYears(1)));
        store.pointRecords.put(guest.userID, records);
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));

        Application app = RuntimeEnvironment.getApplication();
        UrlRouter.open(app, "syvero://myintergral?tabId=1");
        MyIntegralActivity activity = Robolectric.buildActivity(MyIntegralActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitUntil(() -> listOf(activity, IntegralFragment.class) != null && listOf(activity, IntegralFragment.class).getVisibility() == View.VISIBLE);
        // The list's parent holds the page's error message, which must stay hidden once the list
        // has loaded.
        View page = (View) listOf(activity, IntegralFragment.class).getParent();
        assertEquals(View.GONE, page.findViewById(R.id.error_msg).getVisibility());
    }
}
