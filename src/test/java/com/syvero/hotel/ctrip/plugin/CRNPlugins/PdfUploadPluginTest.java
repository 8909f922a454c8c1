/*
 * Sends a temporary PDF through the TJPDFManager native call the way a CRN page would, and listens
 * on the CtripEventCenter for the upload result. The test logs a merchant in, writes the file and
 * registers a listener. It then initialises CRN against the Robolectric application and calls
 * native through a ReactApplicationContext whose current activity is a live Activity. The reported
 * address is matched against the bytes the stub Store kept. The stub server starts once for the
 * class, and teardown also clears the logged-in user.
 */
package com.syvero.hotel.ctrip.plugin.CRNPlugins;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.ctrip.BaseLibInit;
import com.syvero.hotel.model.user;
import com.syvero.libs.base.config.EnvironmentProvider;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.reactnative.packages.CRNNativeCall;
import ctrip.foundation.FoundationContextHolder;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;
import stubserver.StubServer;

/** An RN page's TJPDFManager.upload sends the merchant's PDF to UPLOAD /hybridUpload; the page hears its address. */
@RunWith(RobolectricTestRunner.class)
public class PdfUploadPluginTest {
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
        SyveRoApplication.getInstance().setUser((user) null);
    }

    @Test
    public void theUploadedPdfIsKeptAndThePageHearsItsAddress() throws Exception {
        Store.User merchant = store.addUser("13800000093", "secret1");
        SyveRoApplication.getInstance().setUser(new user(merchant.userID, store.login(merchant)));
        File pdf = File.createTempFile("licence", ".pdf");
        byte[] bytes = "%PDF-1.4 licence".getBytes("UTF-8");
        Files.write(pdf.toPath(), bytes);

        JSONObject[] done = new JSONObject[1];
        // This object only identifies the registration, so unregisterAll removes exactly this
        // listener.
        Object key = new Object();
        CtripEventCenter.getInstance().register(key, "SyveRoCRNUploadPDFFile", (name, data) -> {
            // Events with uploadState 2 are skipped; done keeps the latest event in any other
            // state, which the wait below looks for.
            if (data.optInt("uploadState") != 2) done[0] = data;
        });
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        BaseLibInit.initCRN(RuntimeEnvironment.getApplication());
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // The native call runs against this context, so it is given the live activity as its
        // current one.
        context.setCurrentActivity(controller.get());
        WritableNativeMap args = new WritableNativeMap();
        args.putString("localPath", pdf.getPath());
        new CRNNativeCall(context).callNative("TJPDFManager", "upload", args);

        waitUntil(() -> done[0] != null);
        // Unregistering before the assertions keeps the listener from outliving the test even when
        // an assertion fails.
        CtripEventCenter.getInstance().unregisterAll(key);
        // The event's JSON is the failure message, so a wrong state shows the whole payload.
        assertEquals(done[0].toString(), 0, done[0].getInt("uploadState"));
        String url = done[0].getString("pdfUrl");
        // The part of pdfUrl after /uploadfiles/ is the key into store.uploads; for example, a URL
        // ending in /uploadfiles/a1.pdf looks up a1.pdf.
        assertArrayEquals(bytes, store.uploads.get(url.substring(url.indexOf("/uploadfiles/") + "/uploadfiles/".length())));
        controller.pause().stop().destroy();
    }
}
