package com.syvero.house.publish.post;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.model.user;
import com.syvero.house.publish.post.v.activity.HousePostNavActivity;
import com.syvero.house.publish.post.v.activity.HousePostStepActivity;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.publishhouse.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** LISTINGS-7: a draft with its place and basics given: the hub opens the title-and-text step, which shows the stored title. */
@RunWith(RobolectricTestRunner.class)
public class HouseDescriptionStepTest {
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
    public void theTitleStepShowsTheStoredTitle() throws Exception {
        Store.User merchant = store.addUser("13800000073", "secret1");
        merchant.shiftUser = 1;
        Store.House house = new Store.House();
        house.name = "江景两居";
        merchant.houses.add(house);
        Store.HouseSheet sheet = store.sheetOf(house);
        sheet.cityId = 10;
        sheet.address = "滨江路8号";
        sheet.doorplate = "3-501";
        sheet.details = JsonParser.parseString("{\"enumHouseType\":1,\"instanceCount\":1,\"grossArea\":80,\"houseTypeEnumGroup\":"
                + "[{\"enumName\":\"bedroomCount\",\"enumLabel\":\"1室\",\"enumValue\":1}]}").getAsJsonObject();
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));

        // The hub sends a draft with unfinished steps on to the first of them.
        Intent hubIntent = new Intent(RuntimeEnvironment.getApplication(), HousePostNavActivity.class)
                .putExtra("base_in_data", house.unitGuid);
        HousePostNavActivity hub = Robolectric.buildActivity(HousePostNavActivity.class, hubIntent).setup().get();
        waitUntil(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent step = shadowOf(hub).getNextStartedActivity();
        assertEquals(HousePostStepActivity.class.getName(), step.getComponent().getClassName());
        assertEquals(3, step.getIntExtra("IN_DATA_INDEX", 0));

        HousePostStepActivity activity = Robolectric.buildActivity(HousePostStepActivity.class, step).setup().get();
        waitUntil(() -> activity.findViewById(R.id.post_house_name_et) != null);
        assertEquals("江景两居", ((EditText) activity.findViewById(R.id.post_house_name_et)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.post_house_introduction_content)).getText().toString());
    }
}
