/*
 * Robolectric test of the facility step that the listing hub opens, run against a stub server that
 * is started once per class and whose store is seeded before any activity starts. The sheet is
 * filled in everything the test sets except facilities. The hub is launched, and the intent it
 * starts by itself is captured and replayed into HousePostStepActivity. A facility row is clicked
 * and the header's right title is tapped to save; the test then waits until the store holds the
 * facility and the step is finishing.
 */
package com.syvero.house.publish.post;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.house.publish.post.v.activity.HousePostNavActivity;
import com.syvero.house.publish.post.v.activity.HousePostStepActivity;
import com.syvero.house.publish.post.v.fragment.HousePostFacilityFragment;
import com.syvero.libs.base.config.EnvironmentProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

/** A draft with no facilities: the hub opens the facility step; the facility picked there is saved. */
@RunWith(RobolectricTestRunner.class)
public class HouseFacilityStepTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server's address is published through the property the app's environment reads. It
        // is set after start so that the chosen port is known.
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
    public void theFacilityPickedOnTheStepIsStored() throws Exception {
        Store.User merchant = store.addUser("13800000073", "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        house.name = "江景Loft";
        merchant.houses.add(house);
        // The sheet reference is kept so its facilities can be read after the save request changes
        // them.
        Store.HouseSheet sheet = store.sheetOf(house);
        sheet.cityId = 10;
        sheet.address = "滨江路8号";
        sheet.doorplate = "3-501";
        // The details give an area and one house type, and facilities stay empty. The hub is
        // expected to send this house to the step checked below.
        sheet.details = JsonParser.parseString("{\"grossArea\":60,\"houseTypeEnumGroup\":"
                + "[{\"enumName\":\"enumHouseType\",\"enumLabel\":\"公寓\",\"enumValue\":1}]}").getAsJsonObject();
        sheet.introduction = "临江两居";
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));

        Intent hubIntent = new Intent(RuntimeEnvironment.getApplication(), HousePostNavActivity.class)
                .putExtra("base_in_data", house.unitGuid);
        HousePostNavActivity hub = Robolectric.buildActivity(HousePostNavActivity.class, hubIntent).setup().get();
        // The hub starts the next step on its own, so the test waits for that started intent
        // instead of clicking anything.
        waitUntil(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent step = shadowOf(hub).getNextStartedActivity();
        // 0 is returned when the extra is absent, so a missing step index also fails this check.
        assertEquals(4, step.getIntExtra("IN_DATA_INDEX", 0));

        // Robolectric only records the started intent. Building the step activity from it is what
        // actually opens the page.
        HousePostStepActivity activity = Robolectric.buildActivity(HousePostStepActivity.class, step).setup().get();
        // The facility list is filled from the server reply, so the test waits until it exists and
        // has at least one row.
        waitUntil(() -> activity.findViewById(com.syvero.hotel.R.id.lv_house_facility) != null
                && ((ListView) activity.findViewById(com.syvero.hotel.R.id.lv_house_facility)).getCount() > 0);
        ListView list = activity.findViewById(com.syvero.hotel.R.id.lv_house_facility);
        // The list is not laid out, so the row view for position 1 is built from the adapter and
        // passed along with id 1. The value stored for this choice is checked below as 2.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1); // 空调
        // The save action is the header's right title view, which is reached through the fragment.
        facilityFragment(activity).getHolderHeader().getRightTitleView().performClick();
        // Both conditions are awaited: the store is written by the save request, and the page
        // finishes once that request's reply arrives.
        waitUntil(() -> !sheet.facilities.isEmpty() && activity.isFinishing());
        assertEquals(List.of(2), sheet.facilities);
        assertTrue(activity.isFinishing());
    }

    /**
     * Searches the top-level fragments for the facility step. It throws AssertionError instead of
     * returning null, so a missing fragment fails with a clear message.
     */
    private static HousePostFacilityFragment facilityFragment(HousePostStepActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HousePostFacilityFragment) {
                return (HousePostFacilityFragment) f;
            }
        }
        throw new AssertionError("no facility step");
    }
}
