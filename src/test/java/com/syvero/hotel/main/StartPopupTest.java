package com.syvero.hotel.main;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.syvero.hotel.config.FavoriteConfig;
import com.syvero.hotel.model.EnumConfigType;
import com.syvero.libs.base.config.EnvironmentProvider;

import app.util.PrefUtils;
import com.syvero.hotel.ctrip.plugin.CRNPlugins.CRNToNative;
import ctrip.foundation.FoundationContextHolder;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** The guest home's operation pop-up shows its picture once the picture is in the image cache. */
@RunWith(RobolectricTestRunner.class)
public class StartPopupTest {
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
    public void forgetThePopup() {
        FavoriteConfig.setConfigValue(EnumConfigType.StartPopupJson, "");
        PrefUtils.remove("config_start_popup", "OPERATION_POPUP_RECORD");
        com.bumptech.glide.Glide.tearDown();
        FoundationContextHolder.setContext(null);
    }

    @Test
    public void theOperationPopupShowsItsPicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        store.uploads.put("popup/1.png", png.toByteArray());
        JsonObject main = new JsonObject();
        main.addProperty("pictureUrl", server.baseUrl() + "/uploadfiles/popup/1.png");
        JsonObject popup = new JsonObject();
        popup.addProperty("position", "inPage");
        popup.addProperty("businessPoint", "operation");
        popup.addProperty("id", "spring");
        popup.addProperty("beginDate", System.currentTimeMillis() - 86_400_000L);
        popup.addProperty("endDate", System.currentTimeMillis() + 86_400_000L);
        popup.addProperty("popupTimesType", 1);
        popup.add("popupMainVo", main);
        store.popups.add(popup);

        // Glide is one per process: an earlier class's cache folder is gone.
        com.bumptech.glide.Glide.tearDown();
        // Set at the start after consent (BaseLibInit); the RN home tab's package paths read it.
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        NewHomeMenuActivity home = Robolectric.buildActivity(NewHomeMenuActivity.class).setup().get();
        // The RN home hands over its portal config, with the pop-up request, before the window gets focus.
        com.facebook.react.bridge.WritableNativeMap config = new com.facebook.react.bridge.WritableNativeMap();
        config.putString("popupUpJson", "{\"position\":\"home\"}");
        new CRNToNative().showOtherConfig(home, "", config, null);
        home.onWindowFocusChanged(true);
        // A start loads the picture from the image cache only; the first finds nothing there and downloads it, so a
        // later start shows the pop-up.
        long[] lastStart = {0};
        waitUntil(Duration.ofSeconds(30), () -> {
            if (shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null) {
                return true;
            }
            if (lastStart[0] == 0) {
                lastStart[0] = System.currentTimeMillis();
            }
            if (System.currentTimeMillis() - lastStart[0] > 3000) {
                lastStart[0] = System.currentTimeMillis();
                new StartPopupManager(home).requestStartPopups();
            }
            return false;
        });
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(shown);
        assertTrue(shown.isShowing());
        // The showing is kept for the day.
        assertTrue(PrefUtils.getStringOrDefault("config_start_popup", "OPERATION_POPUP_RECORD", "").contains("spring"));
    }
}
