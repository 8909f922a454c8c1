/*
 * Opens OrderCalendarBridgeActivity for a unit with a booked night, reads the house status
 * calendar dialog it shows and checks each night's text. The dialog's statusTexts field is
 * private, so the test reads it by reflection and waits for the stub server's calendar data to
 * fill it.
 */
package com.syvero.hotel.ctrip.router;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.syvero.project.view.houseStatusCalendar.HouseStatusCalendarDialog;
import com.syvero.libs.base.config.EnvironmentProvider;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** Route createOrder/calendar's bridge shows the house calendar with each night's state from getHouseCalendar. */
@RunWith(RobolectricTestRunner.class)
public class OrderCalendarBridgeTest {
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
    @SuppressWarnings("unchecked")
    public void aNightAlreadyBookedShowsNoRoom() throws Exception {
        Store.Unit unit = store.addUnit("山间木屋", 420f);
        Store.User guest = store.addUser("13800000221", "secret1");
        // The order covers the single night from tomorrow to the day after.
        store.addOrder(guest, unit, LocalDate.now().plusDays(1).toString(), LocalDate.now().plusDays(2).toString(), 1, 2);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCalendarBridgeActivity.class).putExtra("houseid", unit.unitId)
                .putExtra("startDate", LocalDate.now().plusDays(5).toString()).putExtra("endDate", LocalDate.now().plusDays(7).toString());
        FragmentActivity bridge = Robolectric.buildActivity(OrderCalendarBridgeActivity.class, intent).setup().get();
        // The dialog is found by its tag, spelled HouseStausCalendar, so this string must match
        // exactly.
        HouseStatusCalendarDialog dialog = (HouseStatusCalendarDialog) bridge.getSupportFragmentManager().findFragmentByTag("HouseStausCalendar");
        Field texts = HouseStatusCalendarDialog.class.getDeclaredField("statusTexts");
        texts.setAccessible(true);
        List<String> days = (List<String>) texts.get(dialog);
        // The list reference is read only once, so the wait relies on the dialog filling that same
        // list in place rather than replacing the field.
        waitUntil(() -> !days.isEmpty());
        assertEquals("", days.get(0));
        // Only the entry at index 1 reads 无房, and the entries on either side are empty strings, so
        // the booking marks exactly one night.
        assertEquals("无房", days.get(1));
        assertEquals("", days.get(2));
    }
}
