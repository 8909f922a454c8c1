/*
 * Drives the booking flow under Robolectric against an in-process stub server, whose Store the
 * tests seed beforehand and read afterwards to check what the app sent. Each test adds its own
 * user and unit to the store, signs in through login, and opens the form through openBooking.
 * openBooking follows the route URL to the dispatcher and then to the form, and waits until the
 * form shows the expected price. From there the test works the form: the house dialog, the guest
 * picker and submit. The server and store are static, started once for the class and shared by all
 * three tests, so each test uses its own mobile numbers and its own unit to keep its records
 * apart.
 */
package com.syvero.hotel.business.neworder;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.neworder.view.HouseDetailDialog;
import com.syvero.hotel.business.neworder.view.HouseDetailDialogTopGallery;
import com.syvero.hotel.business.order.OrderRedirect;
import com.syvero.hotel.business.product.newUnitDetail.PhotoListActivity;
import com.syvero.hotel.common.net.response.QueryContactListResponse;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.router.UrlRouter;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.hotel.model.user;
import com.syvero.lib.model.UserInfo;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ctrip.foundation.FoundationContextHolder;
import stubserver.Store;
import stubserver.StubServer;

/** Booking a house from the booking route: the form priced from the stored unit, a guest picked, the order sent. */
@RunWith(RobolectricTestRunner.class)
public class BookHouseTest {
    /**
     * One server and one store for the whole class, created in startServer; records added by one
     * test stay visible to the tests that follow.
     */
    private static StubServer server;
    private static Store store;

    /**
     * A start run earlier in this JVM pins the app's shared date format to GMT+8 with the default zone, and
     * Robolectric puts the default zone back after each test while the format keeps its pin: match them again.
     */
    @Before
    public void dateFormatInTheDefaultZone() {
        SyveRoApplication.mDateFormat.setTimeZone(TimeZone.getDefault());
    }

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        // The app finds the stub only through this property, so it has to be set before any screen
        // sends a request.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Cleared so that test classes run later in the same JVM do not send requests to a server
        // that has stopped.
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    /**
     * Signs in the way the app does: the session user with the token the store issues, and a
     * cached UserInfo holding the mobile, which the first test expects to find on the stored
     * order.
     */
    private static void login(Store.User guest) {
        // As the launch does (StartActivity -> BaseLibInit.initApplication): local preferences reach the app here.
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        SyveRoApplication.getInstance().setUser(new user(guest.userID, store.login(guest)));
        UserInfo info = new UserInfo();
        info.setUserID(guest.userID);
        info.setMobile(guest.mobile);
        FavoriteConfig.save(EnumConfigType.UserInfoCache, info);
    }

    /** Opens the booking screen for the stay through the booking route (as the web pages' booking call does), and waits for its form. */
    private static NewCreateOrderActivity openBooking(Store.Unit unit, String in, String out, String shownPrice) throws Exception {
        // The route carries only ids and dates in yyyy-MM-dd form; the form then fetches the unit
        // and price from the stub.
        UrlRouter.open(RuntimeEnvironment.getApplication(), "syvero://order/booking?unitID=" + unit.unitId + "&productId="
                + unit.productId + "&checkInDate=" + in + "&checkOutDate=" + out);
        // Started from the application context, the route is recorded on the application's shadow
        // and not run, so the test builds each activity in the chain itself.
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity dispatcher = Robolectric.buildActivity(CreateOrderRouterDispatchActivity.class, route).setup().get();
        Intent next = shadowOf(dispatcher).getNextStartedActivity();
        // Confirms the dispatcher forwarded to the new form and not to another booking screen.
        assertEquals(NewCreateOrderActivity.class.getName(), next.getComponent().getClassName());
        NewCreateOrderActivity activity = Robolectric.buildActivity(NewCreateOrderActivity.class, next).setup().get();
        TextView price = activity.findViewById(R.id.price);
        // The price arrives from the stub after the form opens, so the test waits up to 30 s; the
        // assertion that follows reports both texts if they differ.
        waitUntil(Duration.ofSeconds(30), () -> shownPrice.equals(price.getText().toString()));
        assertEquals(shownPrice, price.getText().toString());
        return activity;
    }

    /** Picks one guest in the check-in people list the screen opens, then submits. */
    private static void pickGuestAndSubmit(NewCreateOrderActivity activity, String name) throws InterruptedException {
        // The add-contact row starts the picker for a result; the test never runs the picker and
        // answers the recorded request directly.
        activity.findViewById(R.id.add_contact_layout).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Built by hand with only the fields set here: an id derived from the name, so different
        // names give different ids, the name, and an ID number.
        QueryContactListResponse.ContactDetailData contact = new QueryContactListResponse.ContactDetailData();
        contact.contactId = "c-" + name;
        contact.name = name;
        contact.idTypeInfo = new QueryContactListResponse.IDTypeInfoVo();
        contact.idTypeInfo.idNumber = "110101199001011234";
        ArrayList<QueryContactListResponse.ContactDetailData> picked = new ArrayList<>();
        picked.add(contact);
        // Delivered as RESULT_OK under the list key the form reads, against the same intent the
        // form started, so the form treats it as the picker's answer.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("extra_check_in_man_info_list", picked));
        // The screen drops a tap within 500 ms (wall clock) of the last one anywhere (ClickUtils.isFastClick, a static):
        // in a warm JVM the other test's submit can be that close.
        Thread.sleep(500);
        activity.findViewById(R.id.submitLayout).performClick();
    }

    @Test
    public void theFormPricesTheStayAndSubmittingStoresTheOrder() throws Exception {
        Store.User guest = store.addUser("13800000031", "secret1");
        // Priced at 388 a night, so the three-night stay below shows ¥1164.00.
        Store.Unit unit = store.addUnit("湖景两居", 388f);
        unit.maxPeople = 4;
        unit.address = "西湖区北山路12号";
        // One surrounding place linked to the unit by unitId; the dialog's list must later show
        // exactly this one row.
        Store.Place place = new Store.Place();
        place.unitId = unit.unitId;
        place.groupName = "交通";
        place.title = "龙翔桥地铁站";
        store.places.add(place);
        login(guest);
        NewCreateOrderActivity activity = openBooking(unit, "2027-05-01", "2027-05-04", "¥1164.00"); // 3 nights x 388

        // The house row opens the house dialog (once the house has come) with the house and its surroundings.
        FragmentManager fragments = activity.getSupportFragmentManager();
        // The row opens the dialog only after the house has loaded, so each check taps it again
        // until a fragment tagged with the dialog's class name appears.
        waitUntil(Duration.ofSeconds(30), () -> {
            activity.findViewById(R.id.hoteldetail_order_rl_house_detail).performClick();
            return fragments.findFragmentByTag(HouseDetailDialog.class.getName()) != null;
        });
        View house = fragments.findFragmentByTag(HouseDetailDialog.class.getName()).getView();
        assertEquals("湖景两居", ((TextView) house.findViewById(R.id.tjtv_house_name_detail_dialog)).getText().toString());
        assertEquals(unit.address, ((TextView) house.findViewById(R.id.house_detail_dialog_address_text)).getText().toString());
        ListView near = house.findViewById(R.id.house_detail_dialog_geo_list);
        // The surroundings list fills in later than the dialog itself, so the wait covers both the
        // adapter being set and its count.
        waitUntil(() -> near.getAdapter() != null && near.getAdapter().getCount() == 1);
        assertEquals(1, near.getAdapter().getCount());

        pickGuestAndSubmit(activity, "王小明");
        // Waits for the order to reach the store and for the form to close, since the redirect is
        // read only after both have happened.
        waitUntil(Duration.ofSeconds(30), () -> !store.ordersOf(guest.userID).isEmpty() && activity.isFinishing());
        Store.Order order = store.ordersOf(guest.userID).get(0);
        // 3 nights at 388 gives 1164, the total the form showed before submitting.
        assertEquals(1164f, order.totalAmount, 0.001f);
        assertEquals("王小明", order.guests.get(0));
        assertEquals(guest.mobile, order.mobile);
        // After a successful submit the form starts the order redirect with the stored order's id
        // under "orderid"; 0 is only the default used when the extra is missing.
        Intent redirect = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderRedirect.class.getName(), redirect.getComponent().getClassName());
        assertEquals(order.orderId, redirect.getLongExtra("orderid", 0));
    }

    /** A picture picked in the house dialog's gallery opens the house's photo list. */
    @Test
    public void aPicturePickedInTheHouseDialogOpensThePhotoList() throws Exception {
        Store.User guest = store.addUser("13800000034", "secret1");
        Store.Unit unit = store.addUnit("山景一居", 300f);
        // Gives the unit a picture so the gallery has one at position 0 for the pick below.
        unit.picture = "http://127.0.0.1/p/1.jpg";
        login(guest);
        NewCreateOrderActivity activity = openBooking(unit, "2027-06-01", "2027-06-02", "¥300.00");

        FragmentManager fragments = activity.getSupportFragmentManager();
        waitUntil(Duration.ofSeconds(30), () -> {
            activity.findViewById(R.id.hoteldetail_order_rl_house_detail).performClick();
            return fragments.findFragmentByTag(HouseDetailDialog.class.getName()) != null;
        });
        HouseDetailDialogTopGallery gallery = fragments.findFragmentByTag(HouseDetailDialog.class.getName()).getView()
                .findViewById(R.id.house_detail_top_gallery);
        // Drops intents started earlier, such as the dialog's, so the next one read is the one the
        // pick starts.
        shadowOf(activity).clearNextStartedActivities();
        // Calls the gallery's pick handler directly for the first picture instead of tapping a
        // view.
        gallery.onPictureSelected(0, new int[2], 1, 1);
        Intent photos = shadowOf(activity).getNextStartedActivity();
        // A missing intent maps to null, so the assertion fails with a message instead of a
        // NullPointerException.
        assertEquals(PhotoListActivity.class.getName(), photos == null ? null : photos.getComponent().getClassName());
    }

    @Test
    public void aStayWithNoUnitLeftIsRefusedWithTheServersMessage() throws Exception {
        Store.User first = store.addUser("13800000032", "secret1");
        Store.User guest = store.addUser("13800000033", "secret1");
        Store.Unit unit = store.addUnit("老城独栋", 200f);
        // The other user's stay from 07-02 to 07-05 overlaps this guest's 07-01 to 07-03 on the
        // night of 07-02.
        store.addOrder(first, unit, "2027-07-02", "2027-07-05", 1, 2);
        login(guest);
        // The form still shows 2 nights at 200, ¥400.00; the stay is refused only when the order
        // is submitted.
        NewCreateOrderActivity activity = openBooking(unit, "2027-07-01", "2027-07-03", "¥400.00");

        pickGuestAndSubmit(activity, "李雷");
        // The toast carries the refusal text that comes back from the stub server.
        waitUntil(Duration.ofSeconds(30), () -> "所选日期已无房，请更换日期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("所选日期已无房，请更换日期", ShadowToast.getTextOfLatestToast());
        // A refused stay leaves no order in the store, and the form stays open so the guest can
        // change the dates.
        assertTrue(store.ordersOf(guest.userID).isEmpty());
        assertTrue(!activity.isFinishing());
    }
}
