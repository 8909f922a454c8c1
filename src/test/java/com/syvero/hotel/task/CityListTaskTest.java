/*
 * Checks that the city-list task started through SyveRoService writes the server's cities into the
 * local city database, split into a domestic and an overseas list. A stub server is started once
 * for the class, and its base URL goes into the environment's local-host property so the app's
 * requests reach it; both are undone after the class. The test seeds the store, empties both local
 * lists, starts the task by intent and polls the database until the overseas list has entries.
 */
package com.syvero.hotel.task;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.model.CityModel;
import com.syvero.libs.base.config.EnvironmentProvider;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import database.CityDatabaseService;
import stubserver.Store;
import stubserver.StubServer;

/** The start-up city list task (SyveRoService GetCityList) fills the local city database from the server's cities. */
@RunWith(RobolectricTestRunner.class)
public class CityListTaskTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        server = StubServer.start(0, store);
        // Set before any test starts a task, so the requests the task makes resolve to this
        // server.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void theCitiesOfTheServerReachTheLocalDatabase() throws Exception {
        // The last argument marks the city as overseas: 清迈 should land in the overseas list, and
        // 北京, marked hot, in the domestic one.
        store.addCity(1, "北京", "beijing", false).hot = true;
        store.addCity(5001, "清迈", "qingmai", true);
        // The device's city lists start empty, whatever an earlier test stored in the shared database.
        CityDatabaseService cities = CityDatabaseService.getInstance(RuntimeEnvironment.getApplication());
        cities.saveCities(Collections.emptyList(), true);
        cities.saveCities(Collections.emptyList(), false);
        Intent task = new Intent(RuntimeEnvironment.getApplication(), SyveRoService.class)
                .putExtra("taskId", SyveRoService.EnumTaskValueType.GetCityList.getValue());
        Robolectric.buildService(SyveRoService.class, task).create().startCommand(0, 1);

        waitUntil(Duration.ofSeconds(30), () -> !cities.getCityList(true).isEmpty());
        List<CityModel> overseas = cities.getCityList(true);
        assertEquals(1, overseas.size());
        assertEquals("清迈", overseas.get(0).getName());
        assertEquals("北京", cities.getCityList(false).get(0).getName());
    }
}
