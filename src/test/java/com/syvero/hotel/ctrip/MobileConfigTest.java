/*
 * Stores a share config on a local stub server, runs the app's base-library start with empty
 * callbacks, and waits until the mobile config manager returns that category. It then checks one
 * boolean in the config's JSON. The server and the host property are set up once for the class and
 * removed after it.
 */
package com.syvero.hotel.ctrip;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.syvero.libs.base.config.EnvironmentProvider;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** The CRN start (as StartActivity.initCRN runs it) fetches the stored mobile config for its readers. */
@RunWith(RobolectricTestRunner.class)
public class MobileConfigTest {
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
    public void theStartFetchesTheStoredConfig() throws Exception {
        store.mobileConfigs.put("shareConfig", "{\"systemShareOpenBrowser\":true}");
        // initApplication runs before init, the order the app's start uses.
        BaseLibInit.initApplication(RuntimeEnvironment.getApplication());
        // a fresh start: an earlier class's start in this JVM would hold the next fetch back for five minutes
        CtripMobileConfigManager.cleanLocalMCDConfig();
        // Both listener methods are empty because the test waits only for the fetched config, not
        // for CRN init.
        BaseLibInit.init(RuntimeEnvironment.getApplication(), new BaseLibInit.OnCRNInitListener() {
            @Override public void onInitFailure() { }
            @Override public void onInitSucceed() { }
        });

        // The fetch completes later, so the test waits until the category can be read.
        waitUntil(() -> CtripMobileConfigManager.getMobileConfigModelByCategory("shareConfig") != null);
        CtripMobileConfigManager.CtripMobileConfigModel config = CtripMobileConfigManager.getMobileConfigModelByCategory("shareConfig");
        assertNotNull(config);
        // The store held true for this key, so a true here shows the manager holds the store's
        // entry.
        assertEquals(true, config.configJSON().optBoolean("systemShareOpenBrowser"));
    }
}
