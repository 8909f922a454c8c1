/*
 * Drives the merchant room-status screen against an in-process stub server that is seeded through
 * a shared Store. The seed is one unit with two rooms, a guest order starting today and a
 * logged-in merchant. Grid cells are read by binding adapter rows directly, not by scrolling. The
 * test then enters edit mode, selects a room-day and closes it, and checks the store, the toast
 * and the redrawn cells. The server and store are static and started once per class, and the
 * local-host system property points the app at the server until teardown.
 */
package com.syvero.pms.order;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.pms.order.activity.RoomStatusActivity;

import java.time.LocalDate;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import unnamed.AmountFormatter;
import unnamed.R;

/** The merchant's room-status grid (RoomStatusActivity over getunitlist, getroomstatus) and closing a room-day (setinstancestatus). */
@RunWith(RobolectricTestRunner.class)
public class RoomStatusTest {
    /**
     * Shared by every test in the class, so each test adds its own users and units rather than
     * resetting the store.
     */
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        // Port 0 lets the server pick a free port, which baseUrl then carries.
        server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared after the stop so the property does not outlive the server it names.
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    /** The grid row of the day that many days after today (rows start 30 days back), bound as the screen binds it. */
    private static ViewGroup row(RoomStatusActivity activity, int fromToday) {
        RecyclerView grid = activity.findViewById(R.id.statusList);
        RecyclerView.Adapter adapter = grid.getAdapter();
        // A fresh holder of view type 0 is bound at position 30 plus the offset, so any day's row
        // can be read without layout; for example, tomorrow is position 31.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, 0);
        adapter.bindViewHolder(holder, 30 + fromToday);
        return (ViewGroup) holder.itemView;
    }

    private static String cell(RoomStatusActivity activity, int fromToday, int room) {
        ViewGroup row = row(activity, fromToday);
        // Returns null when the row has fewer children than the room index, so waitUntil's equals
        // check stays false instead of throwing; index 0 is the first room.
        return row.getChildCount() > room ? ((TextView) row.getChildAt(room)).getText().toString() : null;
    }

    @Test
    public void theGridShowsTheStaysAndAClosedRoomDayAfterClosingIt() throws Exception {
        Store.User merchant = store.addUser("13800000101", "secret1");
        Store.User guest = store.addUser("13800000102", "secret1");
        Store.Unit unit = store.addUnit("山居", 300f);
        // Stock 2 gives each row a second room cell, the one the test later closes.
        unit.stock = 2;
        store.host(merchant, unit);
        LocalDate today = LocalDate.now();
        // The stay runs from today for two days, so the guest name added next appears in the first
        // room on both today's and tomorrow's rows.
        Store.Order order = store.addOrder(guest, unit, today.toString(), today.plusDays(2).toString(), 1, 2);
        order.guests.add("李四");
        // Both the session user and the cached UserInfo carry the merchant's id.
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);

        RoomStatusActivity activity = Robolectric.buildActivity(RoomStatusActivity.class).setup().get();
        // Polls until the asynchronous load has filled today's first cell.
        waitUntil(() -> "李四".equals(cell(activity, 0, 0)));
        assertEquals("李四", cell(activity, 0, 0));
        // The second room has no stay, so it shows the unit price formatted by AmountFormatter.
        assertEquals(AmountFormatter.format(300f), cell(activity, 0, 1));

        // Opening the more menu and then the edit item makes the cells selectable.
        activity.findViewById(R.id.more).performClick();
        activity.findViewById(R.id.editRoomStatusItem).performClick();
        row(activity, 1).getChildAt(1).performClick(); // room 2, tomorrow
        TextView action = activity.findViewById(R.id.createOrderBtn);
        // Once a room-day is selected, the bottom button reads the close-house string.
        assertEquals(activity.getString(R.string.pms_order_close_house), action.getText().toString());
        action.performClick();
        waitUntil(() -> "关".equals(cell(activity, 1, 1)));

        // Closed days are keyed as room id, where the room id is unitId times 100 plus the room
        // number, then a bar and the ISO date; unitId 7 would give 702 followed by tomorrow's
        // date.
        assertTrue(store.closedRoomDays.contains((unit.unitId * 100 + 2) + "|" + today.plusDays(1)));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals("关", cell(activity, 1, 1));
        // Closing the second room leaves the first room's stay on that day untouched.
        assertEquals("李四", cell(activity, 1, 0));
    }
}
