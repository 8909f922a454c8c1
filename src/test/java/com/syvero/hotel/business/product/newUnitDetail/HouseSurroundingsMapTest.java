/*
 * Starts a stub server backed by an in-memory store, seeds a house and two nearby places, opens
 * the house map through the houseDetailMap route, and checks the order and distance text of the
 * bottom list. The store and server are shared by every test in the class and must be ready before
 * any activity asks for data.
 */
package com.syvero.hotel.business.product.newUnitDetail;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.hotel.R;
import com.syvero.hotel.business.product.newUnitDetail.bean.HousePositionModelResponse.HousePositionModel.HouseGeoPositionSubModel;
import com.syvero.hotel.business.product.newUnitDetail.view.HouseDetailMapBottomView;
import com.syvero.libs.base.config.EnvironmentProvider;

import java.time.Duration;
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

/** The house map (route houseDetailMap) lists the places near the house, nearest first, with their distance. */
@RunWith(RobolectricTestRunner.class)
public class HouseSurroundingsMapTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        // Set before any activity is built so the app's requests go to this server, and cleared
        // after the class so later classes do not reach a stopped one.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    /**
     * Adds a place under the unit's id with a fixed group 1 and group name, so only the title and
     * position vary between places.
     */
    private static void place(Store.Unit unit, String title, double latitude, double longitude) {
        Store.Place place = new Store.Place();
        place.unitId = unit.unitId;
        place.groupType = 1;
        place.groupName = "交通";
        place.title = title;
        place.latitude = latitude;
        place.longitude = longitude;
        store.places.add(place);
    }

    @Test
    public void thePlacesNearTheHouseAreListedNearestFirst() throws Exception {
        Store.Unit unit = store.addUnit("西湖边小楼", 520f);
        unit.latitude = 30.25;
        unit.longitude = 120.15;
        // The farther place is added first: 0.01° of latitude north is about 1.1 km and 0.002° is
        // about 222 m, so the list must reorder them to put the bus stop first.
        place(unit, "龙翔桥地铁站", 30.26, 120.15);
        place(unit, "湖滨公交站", 30.252, 120.15);

        HouseDetailMapActivity map = Robolectric.buildActivity(HouseDetailMapActivity.class, Routers.resolve(RuntimeEnvironment.getApplication(),
                Uri.parse("syvero://houseDetailMap?houseId=" + unit.unitId + "&latitude=30.25&longitude=120.15&hasChange=1"))).setup().get();
        HouseDetailMapBottomView bottom = map.findViewById(R.id.house_detail_map_bottom_view);
        // The list fills once the server answers, and waiting for both items keeps the assertions
        // off a half-filled adapter.
        waitUntil(Duration.ofSeconds(30), () -> bottom.getHouseMapAddressAdapter().getItemCount() == 2);
        List<HouseGeoPositionSubModel> listed = bottom.getHouseMapAddressAdapter().getData();
        assertEquals("湖滨公交站", listed.get(0).title);
        assertEquals("222米", listed.get(0).distance);
        assertEquals("1.1公里", listed.get(1).distance);
    }
}
