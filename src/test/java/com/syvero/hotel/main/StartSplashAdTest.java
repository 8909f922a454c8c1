package com.syvero.hotel.main;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.business.product.home.model.AdvertisingVo;
import com.syvero.hotel.main.ad.HomeAdView;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.project.modle.AppInsntance;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.util.PrefUtils;

import stubserver.Store;
import stubserver.StubServer;

/**
 * The start-up tasks fetch the live splash ad from the server, and the next start of the
 * guest app picks it for the splash screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSplashAdTest {
    private static StubServer server;
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = new Store();
        long now = System.currentTimeMillis();
        // An ad that ended yesterday, then the live one.
        store.ads.add(JsonParser.parseString("{cityId:0, endTime:" + (now - 86_400_000L)
                + ", bannerModule:{banners:[{title:'old', pictureUrl:'http://127.0.0.1/old.png'}]}}"));
        store.ads.add(JsonParser.parseString("{cityId:0, startTime:" + (now - 60_000L)
                + ", bannerModule:{banners:[{title:'summer', pictureUrl:'http://127.0.0.1/summer.png'}]}}"));
        server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        HomeAdView.setSplashModel(null);
        HomeAdView.isHomeAdReady = false;
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void theLiveAdIsFetchedAtStartAndShownOnTheNextStart() throws Exception {
        // A new process: AppInsntance and HomeAdView's statics outlive the other tests of this JVM
        // (a started app skips the start-up tasks; a ready ad skips the saved one).
        AppInsntance.getInstance().setStarted(false);
        AppInsntance.getInstance().mInitConfig = false;
        HomeAdView.isHomeAdReady = false;
        HomeAdView.setSplashModel(null);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(com.syvero.messagemodule.R.id.tv_yes).performClick();
        waitUntil(() -> shadowOf(start).peekNextStartedActivity() != null);

        // The services the start screen asked for run as the system would run them.
        Intent task;
        while ((task = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(SyveRoService.class, task).create().startCommand(0, 1);
        }
        waitUntil(() -> PrefUtils.getObject("splash_new_cover_url_type_tag", "splash_new_cover_key_tag_v85", AdvertisingVo.class) != null);
        // The guest app (the merchant app skips the ad) starts again.
        AppInsntance.getInstance().setIsolatedMerchantApp(false);
        Robolectric.buildActivity(StartActivity.class).setup();
        waitUntil(() -> HomeAdView.getSplashModel() != null);

        assertNotNull(HomeAdView.getSplashModel());
        assertEquals("http://127.0.0.1/summer.png", HomeAdView.getSplashModel().pictureUrl);
    }
}
