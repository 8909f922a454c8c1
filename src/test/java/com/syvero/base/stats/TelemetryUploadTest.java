package com.syvero.base.stats;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.syvero.hotel.main.PrivacyInitializer;
import com.syvero.libs.base.config.EnvironmentProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** After consent the recorded events, and a request's start and end, go up to TRACE_LOG with the common parameters. */
@RunWith(RobolectricTestRunner.class)
public class TelemetryUploadTest {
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
        StatsReporter.setEnabled(false);
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void recordedEventsAreUploadedWithTheDevicesParameters() throws Exception {
        PrivacyInitializer.initSdks();
        StatsReporter.report("{\"action\":\"scanpageclick\"}");
        // Uploaded again until a pack holds it: an upload that meets a concurrent insert sends nothing and keeps the events.
        waitUntil(() -> {
            StatsReporter.report();
            return packs().contains("scanpageclick");
        });
        JsonObject pack = null;
        synchronized (store) {
            for (JsonObject kept : store.traceLogs) {
                pack = kept.toString().contains("scanpageclick") ? kept : pack;
            }
        }
        assertTrue(pack.getAsJsonArray("events").toString().contains("scanpageclick"));
        assertEquals(2, pack.getAsJsonObject("commonParams").get("devType").getAsInt());
    }

    /** The packs kept so far (the server's thread adds to them under the store's lock). */
    private static String packs() {
        synchronized (store) {
            return store.traceLogs.toString();
        }
    }

    @Test
    public void aRequestsStartAndEndGoUpWithTheOtherEvents() throws Exception {
        PrivacyInitializer.initSdks();
        PrivacyInitializer.sendVisitorIdRequest(0);
        SharedPreferences env = RuntimeEnvironment.getApplication().getSharedPreferences("app_env", Context.MODE_PRIVATE);
        waitUntil(() -> env.getBoolean("temp_visitor_id_requested", false));
        assertTrue(env.getBoolean("temp_visitor_id_requested", false));
        // Sent again until a pack goes: an upload that meets a concurrent insert (StatsDatabaseHelper
        // closes its database after each) sends nothing and keeps the events for the next one.
        waitUntil(() -> {
            StatsReporter.report();
            return packs().contains("requestEnd");
        });
        String events = packs();
        assertTrue(events, events.contains("\"evtName\":\"requestStart\"") && events.contains("\"evtName\":\"requestEnd\""));
        assertTrue(events, events.contains("/tmsv4/TempVisitorId"));
        synchronized (store) {
            store.traceLogs.clear();
        }
    }
}
