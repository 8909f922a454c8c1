/*
 * Checks how the room-status grid and the order detail handle an offline stay, against a stub
 * store shared by the class. It covers checking in and out from the stay's cell, opening the order
 * of a future stay, contact actions by phone number, a lock password made and sent, rating a
 * checked-out stay, the cleaning entry, and an order whose guest has no name. offlineStay seeds a
 * merchant, unit, order, stay and payment straight into the store and logs the merchant in. The
 * screens are then opened and driven by clicks. openStay, cell and panel locate the stay's grid
 * cell and its dialog panel, and datesIn reads the grid's load states.
 */
package com.syvero.pms.order;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.pms.order.activity.OrderCommentActivity;
import com.syvero.pms.order.activity.OrderViewActivity;
import com.syvero.pms.order.activity.RoomLockActivity;
import com.syvero.pms.order.activity.RoomStatusActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;
import stubserver.StubServer;
import unnamed.R;
import unnamed.RoomStatusModel;

/**
 * An offline stay checked in and out from its room-status cell
 * (getpmsorderbriefinfo, pmsordercheckin, pmsordercheckout), and the door password of a room with a
 * smart lock made and sent from the order detail (generatelockpassword, getlockpassword, sendlockpassword).
 */
@RunWith(RobolectricTestRunner.class)
public class PmsStayTest {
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
     * A fresh list for each test, since JUnit creates a new instance per test method; closeScreens
     * then destroys only this test's screens.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Opens a screen; each is closed after its test, so a late reply lays out no window at the next test's start. */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so it may already be
        // requesting data when returned.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
    }

    /** A merchant's offline order for room 1 of a new unit from the day that many days after today, the room charge paid. */
    private static Store.Order offlineStay(String mobile, int fromToday) {
        Store.User merchant = store.addUser(mobile, "secret1");
        Store.Unit unit = store.addUnit("溪畔", 260f);
        store.host(merchant, unit);
        Store.PmsOrder order = store.newPmsOrder(merchant);
        order.linkmanName = "周九";
        order.linkmanMobile = "13900000161";
        order.channelName = "上门客";
        LocalDate in = LocalDate.now().plusDays(fromToday);
        // The stay is put in room 1 of the unit (unitId * 100 + 1, e.g. 901 for unit 9) for one
        // night from the given day, at the unit's price.
        Store.Order stay = store.addStay(order, unit, unit.unitId * 100 + 1, in.toString(), in.plusDays(1).toString(), 260f);
        stay.mobile = order.linkmanMobile;
        stay.guests.add("周九");
        // This payment covers the one night's 260 in full.
        com.google.gson.JsonObject paid = new com.google.gson.JsonObject();
        paid.addProperty("budgetCategory", 2);
        paid.addProperty("amount", 260);
        order.payments.add(paid);
        // The merchant is logged in only after the store holds the order, so any screen opened
        // afterwards loads this merchant's data.
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
        return stay;
    }

    /** Taps the stay's cell (room 1) on that day of the grid and returns the status panel once loaded. */
    private static View openStay(RoomStatusActivity activity, int fromToday) throws InterruptedException {
        RecyclerView grid = activity.findViewById(R.id.statusList);
        // Each poll binds a fresh holder, so the wait ends only once the day's data carries the
        // contact name; tapping earlier would hit an unfilled cell.
        waitUntil(() -> cell(grid, fromToday) != null && "周九".equals(cell(grid, fromToday).getText().toString()));
        cell(grid, fromToday).performClick();
        // The panel appears asynchronously; it counts as loaded once its lly_container is visible.
        waitUntil(() -> panel(activity) != null && panel(activity).findViewById(R.id.lly_container).getVisibility() == View.VISIBLE);
        return panel(activity);
    }

    private static TextView cell(RecyclerView grid, int fromToday) {
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(holder, 30 + fromToday);
        // Only room 1 is read, and the child is cast without a bounds check; day 0 is position 30,
        // tomorrow 31.
        return (TextView) ((ViewGroup) holder.itemView).getChildAt(0);
    }

    private static View panel(RoomStatusActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The first dialog fragment whose view holds the check-in/out button is taken as the
            // stay panel; any other fragment is skipped.
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(R.id.tv_check_in_or_out) != null) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void anOfflineStayChecksInAndOutFromItsCell() throws Exception {
        // The stay starts today, so its panel offers check-in.
        Store.Order stay = offlineStay("13800000161", 0);
        RoomStatusActivity activity = open(RoomStatusActivity.class, null);

        View panel = openStay(activity, 0);
        assertEquals("已预订", ((TextView) panel.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("办理入住", ((TextView) panel.findViewById(R.id.tv_check_in_or_out)).getText().toString());
        panel.findViewById(R.id.tv_check_in_or_out).performClick();
        waitUntil(() -> "办理入住成功".equals(ShadowToast.getTextOfLatestToast()));
        // The store is expected to hold status 4 after check-in and 6 after check-out below.
        assertEquals(4, stay.status);

        // A second grid is opened to read the status after check-in, since the first screen's
        // panel was loaded before it.
        RoomStatusActivity reloaded = open(RoomStatusActivity.class, null);
        View again = openStay(reloaded, 0);
        assertEquals("已入住", ((TextView) again.findViewById(R.id.tv_status)).getText().toString());
        again.findViewById(R.id.tv_check_in_or_out).performClick();
        waitUntil(() -> "办理离店成功".equals(ShadowToast.getTextOfLatestToast()));
        // each check reloads the stay's dates on its screen
        waitUntil(() -> datesIn(activity) && datesIn(reloaded));
        assertEquals(6, stay.status);
    }

    @Test
    public void aStayFromTomorrowIsNotCheckedInButOpensItsOrder() throws Exception {
        // The stay starts tomorrow, so the panel's button opens the order instead of checking in.
        Store.Order stay = offlineStay("13800000162", 1);
        RoomStatusActivity activity = open(RoomStatusActivity.class, null);

        View panel = openStay(activity, 1);
        assertEquals("订单详情", ((TextView) panel.findViewById(R.id.tv_check_in_or_out)).getText().toString());
        panel.findViewById(R.id.tv_check_in_or_out).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderViewActivity.class.getName(), started.getComponent().getClassName());
        // The status is still expected to be 3, so the click changed nothing in the store.
        assertEquals(3, stay.status);
    }

    @Test
    public void anOrderOpenedFromItsCellOffersTheContactsCallAndSmsByItsNumber() throws Exception {
        // The three contacts are an 11-digit number, a short number and text with no digits; row i
        // of shown gives the expected visibility of call, SMS and the no-number marker for
        // numbers[i].
        String[] numbers = {"13900000166", "12345", "无电话"};
        boolean[][] shown = {{true, true, false}, {false, false, false}, {false, false, true}}; // call, SMS, no-number
        for (int i = 0; i < numbers.length; i++) {
            // Each pass seeds its own merchant; the suffix 6 + i gives three mobiles the other
            // tests do not use.
            Store.Order stay = offlineStay("1380000016" + (6 + i), 1);
            store.pmsOrderOf(stay).linkmanMobile = numbers[i];
            RoomStatusActivity activity = open(RoomStatusActivity.class, null);
            openStay(activity, 1).findViewById(R.id.tv_check_in_or_out).performClick();
            // The detail is opened from the intent the panel click started, so it receives the
            // same order id.
            OrderViewActivity detail = open(OrderViewActivity.class, shadowOf(activity).getNextStartedActivity());
            TextView booker = detail.findViewById(R.id.pms_order_booker).findViewById(R.id.pms_uc_form_value);
            // Waiting for the booker's name shows the order reply has been bound before visibility
            // is checked.
            waitUntil(() -> "周九".equals(booker.getText().toString()));
            // numbers[i] is the assertion message, naming the number whose case failed.
            assertEquals(numbers[i], shown[i][0], detail.findViewById(R.id.pms_order_contact_call).isShown());
            assertEquals(numbers[i], shown[i][1], detail.findViewById(R.id.pms_order_contact_message).isShown());
            assertEquals(numbers[i], shown[i][2], detail.findViewById(R.id.pms_order_no_phone_number).isShown());
        }
    }

    @Test
    public void aLockPasswordIsMadeAndSentToTheGuest() throws Exception {
        Store.Order stay = offlineStay("13800000163", 0);
        // stayRooms maps the stay's order id to its room; adding that room to lockRooms gives it a
        // smart lock.
        long room = store.stayRooms.get(stay.orderId);
        store.lockRooms.add(room);
        String pmsOrderId = String.valueOf(store.pmsOrderOf(stay).pmsOrderId);
        Intent view = new Intent(SyveRoApplication.getInstance(), OrderViewActivity.class).putExtra("pms_order_id", pmsOrderId);
        OrderViewActivity detail = open(OrderViewActivity.class, view);
        // Waits until the password button has loaded and shows the send label, expected while no
        // password exists yet.
        waitUntil(() -> detail.findViewById(R.id.pms_instance_password_view) != null
                && "发送".equals(((TextView) detail.findViewById(R.id.pms_instance_password_view)).getText().toString()));
        detail.findViewById(R.id.pms_instance_password_view).performClick();
        waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The store keys lock passwords by stay order id * 100 + the room's last two digits; for
        // stay 12 in room 901 the key is 1201.
        String key = String.valueOf(stay.orderId * 100 + room % 100);
        String password = store.lockPasswords.get(key).get("password").getAsString();
        // Exactly one SMS, to the contact's mobile and carrying the generated password.
        assertEquals(1, store.sentSms.size());
        assertTrue(store.sentSms.get(0).startsWith("13900000161: 门锁密码 " + password));

        // Reopened with the same intent, the button now shows the view label, and tapping it
        // starts RoomLockActivity.
        OrderViewActivity reopened = open(OrderViewActivity.class, view);
        waitUntil(() -> reopened.findViewById(R.id.pms_instance_password_view) != null
                && "查看".equals(((TextView) reopened.findViewById(R.id.pms_instance_password_view)).getText().toString()));
        reopened.findViewById(R.id.pms_instance_password_view).performClick();
        Intent started = shadowOf(reopened).getNextStartedActivity();
        assertEquals(RoomLockActivity.class.getName(), started.getComponent().getClassName());
        RoomLockActivity lock = open(RoomLockActivity.class, started);
        TextView shown = lock.findViewById(R.id.tv_password);
        // The lock screen shows the stored password and its status; sending again from there adds
        // a second SMS.
        waitUntil(() -> password.equals(shown.getText().toString()));
        assertEquals("已启用", ((TextView) lock.findViewById(R.id.tv_password_status)).getText().toString());
        lock.findViewById(R.id.btn_send_password).performClick();
        waitUntil(() -> "密码发送中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, store.sentSms.size());
    }

    @Test
    public void aCheckedOutStayIsRatedFromItsOrder() throws Exception {
        // The stay was yesterday and is set to status 6, so the detail offers rating.
        Store.Order stay = offlineStay("13800000165", -1);
        stay.status = 6; // checked out
        long pmsOrderId = store.pmsOrderOf(stay).pmsOrderId;
        Intent view = new Intent(SyveRoApplication.getInstance(), OrderViewActivity.class).putExtra("pms_order_id", String.valueOf(pmsOrderId));
        // Built with its own controllers rather than open, and torn down at the end through pause,
        // stop and destroy.
        org.robolectric.android.controller.ActivityController<OrderViewActivity> shown = Robolectric.buildActivity(OrderViewActivity.class, view).setup();
        OrderViewActivity detail = shown.get();
        waitUntil(() -> detail.findViewById(R.id.pms_btn_comment) != null && detail.findViewById(R.id.pms_btn_comment).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pms_btn_comment).getVisibility());
        detail.findViewById(R.id.pms_btn_comment).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderCommentActivity.class.getName(), started.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<OrderCommentActivity> rating = Robolectric.buildActivity(OrderCommentActivity.class, started).setup();
        OrderCommentActivity comment = rating.get();
        waitUntil(() -> comment.findViewById(R.id.edit_view).getVisibility() == View.VISIBLE);
        ((RatingBar) comment.findViewById(R.id.rating_view)).setRating(2);
        ((EditText) comment.findViewById(R.id.edit_view)).setText("太吵");
        // The first, two-character comment is refused with the toast; the longer one below is
        // accepted.
        comment.findViewById(R.id.button_submit).performClick();
        waitUntil(() -> "请填写评分和评价原因".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请填写评分和评价原因", ShadowToast.getTextOfLatestToast());

        ((EditText) comment.findViewById(R.id.edit_view)).setText("夜里很吵，退房也晚");
        comment.findViewById(R.id.button_submit).performClick();
        waitUntil(comment::isFinishing);
        // The rating of 2 is stored as totalScore 2.0 together with the comment, keyed by the
        // order id.
        assertEquals(2f, store.pmsOrderComments.get(pmsOrderId).get("totalScore").getAsFloat(), 0f);
        assertEquals("夜里很吵，退房也晚", store.pmsOrderComments.get(pmsOrderId).get("comment").getAsString());
        rating.pause().stop().destroy();
        shown.pause().stop().destroy();
    }

    @Test
    public void aRoomOfferedCleaningShowsTheBookingEntry() throws Exception {
        // The store is given a cleaning URL before the screen loads, so the room's reply offers
        // cleaning.
        store.cleanUrl = "https://clean.example/book";
        offlineStay("13800000164", 0);
        RoomStatusActivity activity = open(RoomStatusActivity.class, null);
        RecyclerView tabs = activity.findViewById(R.id.unitInstanceTabs);
        waitUntil(() -> tabs.getAdapter().getItemCount() > 0);
        // The first tab's holder is created with that item's view type and bound to position 0,
        // then clicked to open the room's panel.
        RecyclerView.ViewHolder holder = tabs.getAdapter().createViewHolder(tabs, tabs.getAdapter().getItemViewType(0));
        tabs.getAdapter().bindViewHolder(holder, 0);
        holder.itemView.performClick();
        // The room's panel fills in when its reply comes.
        waitUntil(() -> reservation(activity) != null && reservation(activity).getVisibility() == View.VISIBLE);
        View reservation = reservation(activity);
        assertEquals(View.VISIBLE, reservation.getVisibility());
        // the dates the grid shows past the first window load on
        waitUntil(() -> datesIn(activity));
    }

    /** Every date the screen asked the status of has its reply (none still loading). */
    private static boolean datesIn(RoomStatusActivity activity) {
        // Reads the screen's private statusModel by reflection, since the load states are not
        // exposed; a value of 0 counts as pending.
        return !ReflectionHelpers.<RoomStatusModel>getField(activity, "statusModel").dateLoadStates.containsValue(0);
    }

    private static View reservation(RoomStatusActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Any fragment whose view contains tv_reservation qualifies, dialog or not, and that
            // inner view is returned.
            if (f.getView() != null && f.getView().findViewById(R.id.tv_reservation) != null) {
                return f.getView().findViewById(R.id.tv_reservation);
            }
        }
        return null;
    }

    @Test
    public void anOrderWhoseGuestHasNoNameOpensWithItsRoom() throws Exception {
        Store.Order stay = offlineStay("13800000169", 1);
        // The first guest name is set to null in the store, so the reply carries no name for it.
        stay.guests.set(0, null); // no guest name recorded
        String pmsOrderId = String.valueOf(store.pmsOrderOf(stay).pmsOrderId);
        Intent view = new Intent(SyveRoApplication.getInstance(), OrderViewActivity.class).putExtra("pms_order_id", pmsOrderId);
        OrderViewActivity detail = open(OrderViewActivity.class, view);
        ViewGroup units = detail.findViewById(R.id.pms_order_unit_container);
        waitUntil(() -> units.getChildCount() > 0);

        // The order still lists its single unit row.
        assertEquals(1, units.getChildCount());
    }
}
