/*
 * Runs MapCustomActivity against a stub server. One test seeds a route with two nodes and reads
 * the first node's text; the other asks for a route the store lacks and expects the not-found
 * toast and a finish. Both open the screen as a link would, through the mapcustom route.
 */
package com.syvero.hotel.business.product.search;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.JsonObject;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.tav.R;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** The landlord's check-in route (route mapcustom, as a chat's route card opens it) shows its nodes; an unknown route closes. */
@RunWith(RobolectricTestRunner.class)
public class HouseRouteMapTest {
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
     * Resolves the mapcustom link to the intent the router would send, then drives the activity
     * through create, start and resume.
     */
    private static MapCustomActivity open(long wayId) {
        return Robolectric.buildActivity(MapCustomActivity.class, Routers.resolve(RuntimeEnvironment.getApplication(),
                Uri.parse("syvero://mapcustom?wayId=" + wayId))).setup().get();
    }

    @Test
    public void theRouteShowsItsNodes() throws Exception {
        Store.HouseWay way = new Store.HouseWay();
        way.wayId = 71;
        // Each node carries a description and a picture URL; only the first description is checked
        // later.
        for (String text : new String[]{"地铁2号线A口出站", "右转200米到小区南门"}) {
            JsonObject node = new JsonObject();
            node.addProperty("description", text);
            node.addProperty("pictureUrl", "http://127.0.0.1/way.png");
            way.nodes.add(node);
        }
        store.houseWays.add(way);

        MapCustomActivity map = open(71);
        // tv_introduce is looked up until it exists, since it is only found after the route's data
        // comes back.
        waitUntil(Duration.ofSeconds(30), () -> map.findViewById(R.id.tv_introduce) != null);
        assertEquals("地铁2号线A口出站", ((TextView) map.findViewById(R.id.tv_introduce)).getText().toString());
    }

    @Test
    public void anUnknownRouteSaysSoAndCloses() throws Exception {
        // No HouseWay with id 999 is in the store, so the server has nothing to return for it.
        MapCustomActivity map = open(999);
        waitUntil(Duration.ofSeconds(30), map::isFinishing);
        assertEquals("该路线不存在或已删除", ShadowToast.getTextOfLatestToast());
        assertTrue(map.isFinishing());
    }
}
