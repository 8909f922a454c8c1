/*
 * Runs the system notices screen and the notice delete request against a stub server, checking
 * results in the stub store's own notice objects. The static server and store are shared, so each
 * test adds its own users and notices and logs in as one of them. Another user's notice shows that
 * only the logged-in user's notices are listed or changed. The screen tests build NoticeActivity
 * directly, while the delete test sends its request through SyveRoJobService.
 */
package com.syvero.hotel.business.profile;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoJobService;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.dal.DeleteNoticeRequest;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import ctrip.foundation.FoundationContextHolder;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** The system notices screen (route msg/notice/sys) against stubs/server: the user's notices, and a tap reads one. */
@RunWith(RobolectricTestRunner.class)
public class NoticeListTest {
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
    public void theUsersNoticesAreListedNewestFirstAndATapMarksOneRead() throws Exception {
        Store.User guest = store.addUser("13800000031", "secret1");
        Store.User other = store.addUser("13800000032", "secret1");
        Store.Notice older = store.addNotice(guest, "订单已确认", "您的订单已确认", "2026-12-01 10:00");
        Store.Notice newer = store.addNotice(guest, "入住提醒", "明天入住", "2026-12-02 10:00");
        // Belongs to a second user and has the latest time of all, so it would sit in row 0 if it
        // leaked into the list.
        store.addNotice(other, "别人的通知", "不应出现", "2026-12-03 10:00");
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        UserInfo info = new UserInfo();
        info.setUserID(guest.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.lv_notice_list);
        waitUntil(() -> list.getAdapter() != null);
        // Asks for at least two rows, enough for the two rows read below, rather than an exact
        // count.
        assertTrue(list.getAdapter().getCount() >= 2);
        View first = list.getAdapter().getView(0, null, list);
        // Rows come newest first, so the notice with the later time is row 0.
        assertEquals(newer.title, ((TextView) first.findViewById(R.id.tv_notice_title)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals(older.title, ((TextView) second.findViewById(R.id.tv_notice_title)).getText().toString());

        // Taps row 0, the newer notice, then waits until the stub store marks that notice read;
        // the older one must stay unread.
        list.performItemClick(first, 0, 0);
        waitUntil(() -> newer.read);
        assertTrue(newer.read);
        assertFalse(older.read);
    }

    @Test
    public void markAllReadReadsEveryNoticeOfTheUserOnly() throws Exception {
        Store.User guest = store.addUser("13800000033", "secret1");
        Store.User other = store.addUser("13800000034", "secret1");
        Store.Notice first = store.addNotice(guest, "优惠券到账", "一张优惠券已到账", "2026-12-01 10:00");
        Store.Notice second = store.addNotice(guest, "订单已完成", "欢迎再次入住", "2026-12-02 10:00");
        Store.Notice others = store.addNotice(other, "别人的通知", "不应被读", "2026-12-03 10:00");
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));

        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.lv_notice_list);
        waitUntil(() -> list.getAdapter() != null);
        // The mark-all button is the header's right title, found through the com.syvero.tav
        // resource ids rather than this package's R.
        TextView markAll = activity.findViewById(com.syvero.tav.R.id.head_right_title);
        // Enabled while the user has unread notices, and expected to be disabled once they are all
        // read.
        assertTrue(markAll.isEnabled());
        markAll.performClick();
        waitUntil(() -> first.read && second.read);
        assertTrue(first.read && second.read);
        // The other user's notice stays unread, so mark-all reaches only the logged-in user's
        // notices.
        assertFalse(others.read);
        assertFalse(markAll.isEnabled());
    }

    @Test
    public void aDeleteNoticeRequestDropsTheListedNoticeAndReadsNone() throws Exception {
        Store.User guest = store.addUser("13800000035", "secret1");
        Store.Notice gone = store.addNotice(guest, "旧通知", "可删除", "2026-12-01 10:00");
        Store.Notice kept = store.addNotice(guest, "新通知", "保留", "2026-12-02 10:00");
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        // No activity is built in this test, so the foundation context is set to the application
        // here.
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());

        DeleteNoticeRequest request = new DeleteNoticeRequest();
        request.parameter.noticeIdList = java.util.Collections.singletonList(gone.id);
        // Sends the request from a freshly created service with empty callbacks and an Object
        // response type; the outcome is checked in the store, not in the reply.
        Robolectric.buildService(SyveRoJobService.class).create().get().sendRequest(request, Object.class, response -> { }, error -> { }, null);
        // Waits until the stub drops the notice from its list; the other notice must remain, and
        // the deleted one must not have been marked read.
        waitUntil(() -> !store.notices.contains(gone));
        assertFalse(store.notices.contains(gone));
        assertTrue(store.notices.contains(kept));
        assertFalse(gone.read);
    }
}
