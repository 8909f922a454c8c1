/*
 * Seeds a stub store with houses in two cities and a red-packet campaign for city 21, opens
 * B_MapSearchResultActivity through a list_map link carrying JSON selections, and checks the house
 * count text and the campaign title. Search conditions live in SearchConditionHolder's shared
 * instance, so each test clears them afterwards.
 */
package com.syvero.hotel.business.product.search_b.searchResult;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.libs.base.config.EnvironmentProvider;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.search.SearchConditionHolder;
import stubserver.Store;
import stubserver.StubServer;

/** The map search (route list_map with its selections) searches the city's houses and shows the city's red-packet tag. */
@RunWith(RobolectricTestRunner.class)
public class MapSearchRouteTest {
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

    @After
    public void clearSearch() {
        // Without this, the selections this route set would still be held when the next test
        // starts.
        SearchConditionHolder.getInstance().clear();
    }

    @Test
    public void theRouteSearchesTheCityOnTheMap() throws Exception {
        // Of the four houses, only the two city-21 ones at 300 and 180 fall inside both the city
        // 21 and the 0,1000 selections, so the expected count is 2; the 2000 one and the city-2
        // one must be left out.
        store.addUnit("鼓浪屿海景房", 300f).cityId = 21;
        store.addUnit("中山路小屋", 180f).cityId = 21;
        Store.Unit expensive = store.addUnit("曾厝垵别墅", 2000f);
        expensive.cityId = 21;
        store.addUnit("外滩公寓", 400f).cityId = 2;
        Store.CityRedPacket campaign = new Store.CityRedPacket();
        campaign.cityId = 21;
        campaign.condition = "满300减50";
        campaign.title = "厦门红包";
        store.cityRedPackets.add(campaign);

        // The JSON is URL-encoded whole and passed as the selections parameter.
        String selections = "{\"cityId\":21,\"selections\":[{\"type\":42,\"value\":\"21\"},{\"type\":21,\"value\":\"0,1000\"}]}";
        B_MapSearchResultActivity map = Robolectric.buildActivity(B_MapSearchResultActivity.class, Routers.resolve(RuntimeEnvironment.getApplication(),
                Uri.parse("syvero://list_map?selections=" + URLEncoder.encode(selections, StandardCharsets.UTF_8)))).setup().get();
        TextView count = map.findViewById(2131301035);
        TextView redPacket = map.findViewById(2131300775);
        // Both texts arrive after the search answers. The wait needs the count text's prefix and a
        // non-empty tag, so neither assertion reads a placeholder.
        waitUntil(Duration.ofSeconds(30), () -> count.getText().toString().startsWith("当前范围") && redPacket.getText().length() > 0);
        assertEquals("当前范围有2套房屋", count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("厦门红包", redPacket.getText().toString());
        assertEquals(View.VISIBLE, redPacket.getVisibility());
    }
}
