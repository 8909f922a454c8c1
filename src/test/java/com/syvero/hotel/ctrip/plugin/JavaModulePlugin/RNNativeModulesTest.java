/*
 * Checks that a CRN page's React instance carries the app's SyveRoABTesting module and that the
 * module answers from the bucket stored at start-up. First, SyveRoService runs its bucket task
 * against the stub server, and the test waits for the bucket to appear in ABPrefStore. Then CRN is
 * initialised and a page instance is obtained the way the start and a page's root view do. Finally
 * the module is fetched by name from that instance and queried synchronously.
 */
package com.syvero.hotel.ctrip.plugin.JavaModulePlugin;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.ctrip.BaseLibInit;
import com.syvero.libs.base.config.EnvironmentProvider;

import com.facebook.react.ReactInstanceManager;

import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.crn.instance.CRNPageInfo;
import ctrip.foundation.FoundationContextHolder;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.ABPrefStore;
import stubserver.Store;
import stubserver.StubServer;

/** The instance a CRN page takes carries the app's native modules; SyveRoABTesting answers the bucket the start kept. */
@RunWith(RobolectricTestRunner.class)
public class RNNativeModulesTest {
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
    public void theAbModuleOfTheCrnPageAnswersTheKeptBucket() throws Exception {
        // The stub serves bucket c for this experiment; the wait below expects it to be stored as
        // C.
        store.experiments.put("rn_order_list_style", Arrays.asList("c"));
        // The taskId extra selects the bucket task, and startCommand runs it as if the system had
        // delivered the intent.
        Robolectric.buildService(SyveRoService.class, new Intent(RuntimeEnvironment.getApplication(), SyveRoService.class)
                .putExtra("taskId", SyveRoService.EnumTaskValueType.GetBucketinfo.getValue())).create().startCommand(0, 1);
        waitUntil(() -> "C".equals(ABPrefStore.readPref("rn_order_list_style", "")));

        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app); // as BaseLibInit.initApplication does first
        FoundationContextHolder.setApplication(app);
        BaseLibInit.initCRN(app);
        CRNInstanceManager.preLoadCRNCommon(); // as the start does
        ReactInstanceManager page = CRNInstanceManager.getReactInstance(new CRNURL("/rn_b_me/main.js?CRNModuleName=SyveRoApp&CRNType=1&initialPage=OrderList"),
                CRNPageInfo.create("CRNRootView"), null, null); // as a CRN page's root view takes it

        // The module is looked up by its registered name and cast to the app class, so a different
        // module under that name fails with a ClassCastException.
        SyveroRNABTest ab = (SyveroRNABTest) page.getCatalystInstance().getNativeModule("SyveRoABTesting");
        // The stored C wins over the fallback A passed in.
        assertEquals("C", ab.getABTestingSync("rn_order_list_style", "A"));
    }
}
