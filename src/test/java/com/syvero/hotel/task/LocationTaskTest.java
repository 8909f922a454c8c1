package com.syvero.hotel.task;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.syvero.hotel.SyveRoService;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.project.modle.AppInsntance;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** CONTAINERS-12: the start's location task takes the device's fix and keeps the city the server finds for it. */
@RunWith(RobolectricTestRunner.class)
public class LocationTaskTest {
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
        AppInsntance.getInstance().setLocalCityID(0);
        AppInsntance.getInstance().setLocalCityNae(null);
        com.baidu.location.LocationClient.setAgreePrivacy(false);
        com.syvero.hotel.SyveRoApplication.mLatitude = null;
        com.syvero.hotel.SyveRoApplication.mLongitude = null;
        AppInsntance.getInstance().setLatLon(null, null);
    }

    @Test
    public void theFixOfTheDeviceGivesTheCityItIsIn() throws Exception {
        Store.City hangzhou = store.addCity(15, "杭州", "hangzhou", false);
        hangzhou.latitude = 30.27;
        hangzhou.longitude = 120.15;
        Store.City beijing = store.addCity(1, "北京", "beijing", false);
        beijing.latitude = 39.90;
        beijing.longitude = 116.40;

        Context app = RuntimeEnvironment.getApplication();
        com.baidu.location.LocationClient.setAgreePrivacy(true); // as the privacy consent does
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The device's network fix (the app's location option asks for no GPS).
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.25);
        fix.setLongitude(120.17);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        Robolectric.buildService(SyveRoService.class, new Intent(app, SyveRoService.class)
                .putExtra("taskId", SyveRoService.EnumTaskValueType.RequestGPSInfo.getValue())).create().startCommand(0, 1);
        waitUntil(() -> AppInsntance.getInstance().getLocalCityID() == 15);
        assertEquals("杭州", AppInsntance.getInstance().getLocalCityNae());
        assertTrue(AppInsntance.getInstance().isLatLonValid());
    }
}

