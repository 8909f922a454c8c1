/*
 * Exercises the offline order flow in Robolectric against a stub server whose store is shared by
 * every test in the class. Helpers read the room-status grid by binding a fresh view holder for a
 * given day, type into form rows, build the room choice the order form expects, and log a merchant
 * in. Each test either goes through the room-status screen or starts the order form directly from
 * a bare caller activity. It then taps save and checks the toast, whether the form finishes, and
 * what the store holds. Each test creates its own merchant with a distinct mobile, so their data
 * stay apart in the shared store.
 */
package com.syvero.pms.order;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.pms.model.RoomStatusChooseInfo;
import com.syvero.pms.order.activity.OrderCreateActivity;
import com.syvero.pms.order.activity.OrderViewActivity;
import com.syvero.pms.order.activity.RoomStatusActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import unnamed.R;

/**
 * An offline order keyed in from the room status (OrderCreateActivity over savepmsorder) is stored, takes its room in
 * the grid, and opens in OrderViewActivity (getpmsorderdetail).
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineOrderTest {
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

    /** The grid cell of the room on the day that many days after today (rows start 30 days back), bound as the screen binds it. */
    private static TextView cell(RoomStatusActivity activity, int fromToday, int room) {
        RecyclerView grid = activity.findViewById(R.id.statusList);
        // A new holder of view type 0 is created and bound to the day's adapter position instead
        // of reading an on-screen child, so any day can be read whether or not it is laid out; for
        // tomorrow the position is 30 + 1 = 31.
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(holder, 30 + fromToday);
        ViewGroup row = (ViewGroup) holder.itemView;
        // Child i of a row is room i + 1, so index 1 is room 2; a row with too few children yields
        // null, which lets callers poll before the rooms are loaded.
        return row.getChildCount() > room ? (TextView) row.getChildAt(room) : null;
    }

    private static String text(RoomStatusActivity activity, int fromToday, int room) {
        TextView cell = cell(activity, fromToday, room);
        // The null passes through, so waitUntil predicates such as "300".equals(...) stay false
        // instead of throwing.
        return cell == null ? null : cell.getText().toString();
    }

    /**
     * Form rows are compound views; the editable text sits in the inner pms_uc_form_edit of the
     * row with the given id.
     */
    private static void type(Activity activity, int formId, String text) {
        ((EditText) activity.findViewById(formId).findViewById(R.id.pms_uc_form_edit)).setText(text);
    }

    /** The unit's first room (named roomName) as the room status screen hands a picked stay to the order form. */
    private static RoomStatusChooseInfo room(Store.Unit unit, String roomName, String checkInDate, String checkOutDate, float roomRate) {
        RoomStatusChooseInfo room = new RoomStatusChooseInfo();
        // Room ids are unitId * 100 + room number, so for unit 7 the first room is 701; the room
        // type is the unit itself.
        room.roomId = String.valueOf(unit.unitId * 100 + 1);
        room.roomName = roomName;
        room.roomTypeId = String.valueOf(unit.unitId);
        room.roomTypeName = unit.name;
        room.checkInDate = checkInDate;
        room.checkOutDate = checkOutDate;
        room.roomRate = roomRate;
        return room;
    }

    private static void login(Store.User merchant) {
        // Screens are opened only after this, so they load data for this merchant.
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        UserInfo info = new UserInfo();
        info.setUserID(merchant.userID);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
    }

    /**
     * Depth-first search of the view tree: a TextView matches only on exactly equal text, a
     * ViewGroup matches if any descendant does, and any other view never matches.
     */
    private static boolean shows(android.view.View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aKeyedInOrderTakesItsRoomAndOpensInTheDetail() throws Exception {
        Store.User merchant = store.addUser("13800000131", "secret1");
        Store.Unit unit = store.addUnit("山居", 300f);
        // A stock of 2 gives the unit two rooms in the grid, so the cell at index 1 (room 2)
        // exists.
        unit.stock = 2;
        store.host(merchant, unit);
        login(merchant);

        RoomStatusActivity roomStatus = Robolectric.buildActivity(RoomStatusActivity.class).setup().get();
        waitUntil(() -> "300".equals(text(roomStatus, 1, 1))); // tomorrow's window is loaded: the room's price
        assertEquals("300", text(roomStatus, 1, 1));
        cell(roomStatus, 1, 1).performClick(); // room 2, tomorrow night
        roomStatus.findViewById(R.id.createOrderBtn).performClick();
        // The form is started for a result, and this same record is reused below to send RESULT_OK
        // back to the grid.
        ShadowActivity.IntentForResult started = shadowOf(roomStatus).getNextStartedActivityForResult();
        assertEquals(OrderCreateActivity.class.getName(), started.intent.getComponent().getClassName());

        // The form is built from the exact intent the grid sent, so it receives the picked room
        // and night.
        OrderCreateActivity create = Robolectric.buildActivity(OrderCreateActivity.class, started.intent).setup().get();
        type(create, R.id.pms_order_contact_name, "赵六");
        type(create, R.id.pms_order_contact_phone, "13900000131");
        ((CheckBox) create.findViewById(R.id.pms_instance_same_with_contacter)).setChecked(true);
        ViewGroup accounts = create.findViewById(R.id.pms_order_account_container);
        waitUntil(() -> accounts.getChildCount() > 0); // the room charge, paid in full
        create.findViewById(R.id.head_right_title).performClick(); // 保存
        waitUntil(create::isFinishing);

        // This counts the whole shared store, so it holds only because the other tests store no
        // order or remove the one they save.
        assertEquals(1, store.pmsOrders.size());
        Store.PmsOrder order = store.pmsOrders.values().iterator().next();
        assertEquals("赵六", order.linkmanName);
        // One night at the unit's price of 300 gives a single room-charge payment of 300.
        assertEquals("房费", order.payments.get(0).getAsJsonObject().get("budgetItemName").getAsString());
        assertEquals(300.0, order.payments.get(0).getAsJsonObject().get("amount").getAsDouble(), 0.001);
        Store.Order stay = order.stays.get(0);
        String tomorrow = LocalDate.now().plusDays(1).toString();
        assertEquals(tomorrow, stay.checkInDate);
        // The stay must sit in room 2, unitId * 100 + 2, the cell clicked in the grid.
        assertEquals(Long.valueOf(unit.unitId * 100 + 2), store.stayRooms.get(stay.orderId));

        // The grid is expected to reload on RESULT_OK, after which the same cell shows the
        // contact's name instead of the price.
        shadowOf(roomStatus).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitUntil(() -> "赵六".equals(text(roomStatus, 1, 1)));
        assertEquals("赵六", text(roomStatus, 1, 1));

        // The detail screen takes the order id as a string extra named pms_order_id.
        Intent view = new Intent(roomStatus, OrderViewActivity.class).putExtra("pms_order_id", String.valueOf(order.pmsOrderId));
        OrderViewActivity detail = Robolectric.buildActivity(OrderViewActivity.class, view).setup().get();
        waitUntil(() -> detail.findViewById(R.id.pms_order_unit_container) != null
                && ((ViewGroup) detail.findViewById(R.id.pms_order_unit_container)).getChildCount() > 0);
        // The order's one stay gives exactly one unit row.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.pms_order_unit_container)).getChildCount());
        assertTrue(shows(detail.findViewById(R.id.pms_order_booker), "赵六"));
    }

    /** The brief's checks: no contact name, then a phone "12", are refused. */
    @Test
    public void aMissingNameOrAWrongPhoneIsRefused() throws Exception {
        Store.User merchant = store.addUser("13800000135", "secret1");
        Store.Unit unit = store.addUnit("竹林", 200f);
        store.host(merchant, unit);
        login(merchant);
        // A choice for tomorrow night only, built by hand so the form can be opened without the
        // grid.
        RoomStatusChooseInfo room = room(unit, "竹林1号", LocalDate.now().plusDays(1).toString(), LocalDate.now().plusDays(2).toString(), 200f);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start launches the form for a result from a plain caller; the intent is taken from the
        // caller's shadow and used to build the real form.
        OrderCreateActivity.start(caller, new ArrayList<>(List.of(room)), new ArrayList<>());
        OrderCreateActivity create = Robolectric.buildActivity(OrderCreateActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        type(create, R.id.pms_order_contact_phone, "13900000135");
        ((CheckBox) create.findViewById(R.id.pms_instance_same_with_contacter)).setChecked(true);
        // The phone is valid but the name empty, so the refusal must be for the name; both toasts
        // are read right after the click without waiting, so the checks are made on the spot.
        create.findViewById(R.id.head_right_title).performClick();
        assertEquals("联系人不能为空", ShadowToast.getTextOfLatestToast());

        type(create, R.id.pms_order_contact_name, "周九");
        type(create, R.id.pms_order_contact_phone, "12");
        create.findViewById(R.id.head_right_title).performClick();
        assertEquals("联系电话格式不正确", ShadowToast.getTextOfLatestToast());
        // The form stays open after a refusal.
        assertFalse(create.isFinishing());
    }

    @Test
    public void aNightTakenMeanwhileIsRefusedWithTheServersReason() throws Exception {
        Store.User merchant = store.addUser("13800000133", "secret1");
        Store.User guest = store.addUser("13800000134", "secret1");
        Store.Unit unit = store.addUnit("松风", 200f);
        store.host(merchant, unit);
        login(merchant);
        String tomorrow = LocalDate.now().plusDays(1).toString();
        RoomStatusChooseInfo room = room(unit, "松风1号", tomorrow, LocalDate.now().plusDays(2).toString(), 200f);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        OrderCreateActivity.start(caller, new ArrayList<>(List.of(room)), new ArrayList<>());
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        // The guest's order is added after the intent is built but before save, so the night is
        // free when picked and taken when the server checks it.
        store.addOrder(guest, unit, tomorrow, room.checkOutDate, 1, 1); // a guest books the night first

        OrderCreateActivity create = Robolectric.buildActivity(OrderCreateActivity.class, intent).setup().get();
        type(create, R.id.pms_order_contact_name, "孙八");
        type(create, R.id.pms_order_contact_phone, "13900000133");
        ((CheckBox) create.findViewById(R.id.pms_instance_same_with_contacter)).setChecked(true);
        create.findViewById(R.id.head_right_title).performClick();
        // The expected reason is the room name, then tomorrow's ISO date, then the server's fixed
        // text, with no separators.
        String reason = "松风1号" + tomorrow + "已关房或已有预订";
        waitUntil(() -> reason.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(reason, ShadowToast.getTextOfLatestToast());
        // Nothing is stored when the save is refused, which also keeps the count in the first test
        // valid.
        assertTrue(store.pmsOrders.isEmpty());
        assertFalse(create.isFinishing());
    }

    /** Two stays of one room where one checks out on the day the other checks in share no night and are saved. */
    @Test
    public void backToBackStaysInOneRoomAreSaved() throws Exception {
        Store.User merchant = store.addUser("13800000136", "secret1");
        Store.Unit unit = store.addUnit("梅园", 180f);
        store.host(merchant, unit);
        login(merchant);
        ArrayList<RoomStatusChooseInfo> rooms = new ArrayList<>();
        for (int night = 1; night <= 2; night++) {
            // Night 1 checks out on day 2 and night 2 checks in on day 2, so the stays meet on one
            // date but share no night.
            rooms.add(room(unit, "梅园1号", LocalDate.now().plusDays(night).toString(), LocalDate.now().plusDays(night + 1).toString(), 180f));
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        OrderCreateActivity.start(caller, rooms, new ArrayList<>());
        OrderCreateActivity create = Robolectric.buildActivity(OrderCreateActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        type(create, R.id.pms_order_contact_name, "吴十");
        type(create, R.id.pms_order_contact_phone, "13900000136");
        ViewGroup units = create.findViewById(R.id.pms_order_unit_container);
        // Every unit row has its own same-as-contact box, and each one is ticked.
        for (int i = 0; i < units.getChildCount(); i++) {
            ((CheckBox) units.getChildAt(i).findViewById(R.id.pms_instance_same_with_contacter)).setChecked(true);
        }
        create.findViewById(R.id.head_right_title).performClick();
        waitUntil(create::isFinishing);
        // Found by contact name, since the shared store may hold orders from the other tests.
        Store.PmsOrder order = store.pmsOrders.values().stream().filter(o -> "吴十".equals(o.linkmanName)).findFirst().orElse(null);
        store.pmsOrders.values().remove(order); // the other cases count the orders they save

        assertTrue(create.isFinishing());
        // Both stays are kept in the one order.
        assertEquals(2, order.stays.size());
    }
}
