/*
 * Starts the in-process stub server on a free port for each case and points the local host
 * property at it. It also initializes the network manager on the test application. send builds a
 * request with RequestConfig.Builder for the URL of an EnumRequestType and records whichever
 * callback fires into a field, which the cases then check. The expired-session case also listens
 * on the default EventBus.
 */
package com.syvero.base.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.stats.StatsBundleHolder;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.upgrader.model.response.GetUpgradeInfoResponse;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

/** A request sent through RequestConfig.Builder as a screen sends it, to stubs/server in-process. */
@RunWith(RobolectricTestRunner.class)
public class RequestConfigStubServerTest {
    private StubServer server;
    private Context context;
    private Object success;
    private TJError failure;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; baseUrl then gives the address the property
        // points at.
        server = StubServer.start(0, new Store());
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        TJNetworkManager.getInstence().init(context);
    }

    @After
    public void tearDown() {
        server.stop();
        // The property is cleared so later tests do not send to a stopped server.
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    private void send(EnumRequestType type, Map<String, Object> body) throws InterruptedException {
        // Every request sent here declares GetUpgradeInfoResponse as its response type, the
        // user-info one included; that case reads only the error.
        new RequestConfig.Builder<GetUpgradeInfoResponse>().setParams(body)
                .setResponseType(new TypeToken<GetUpgradeInfoResponse>() {}.getType())
                .setUrl(ApiHelper.getFunctionUrl(type)).create(context, new NetCallback<Object>() {
                    @Override
                    public void onNetSuccess(Object content, Object tag) {
                        success = content;
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        failure = error;
                    }
                });
        // Polls up to 250 times at 20 ms, about 5 s in all, idling the main looper each time so a
        // callback posted there can run. The loop ends early once either field is set.
        for (int i = 0; i < 250 && success == null && failure == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Wraps one key and value as {"parameter": {key: value}}, the body shape the upgrade request
     * sends.
     */
    private static Map<String, Object> parameter(String key, Object value) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put(key, value);
        Map<String, Object> body = new HashMap<>();
        body.put("parameter", parameter);
        return body;
    }

    @Test
    public void upgradeCheckGetsTheReleaseOnOffer() throws Exception {
        // The seeded upgrade entry offers versionCode 900, above the code 50 the request sends,
        // and its versionName 9.0.0 comes back as data.version.
        server.store().seed("{\"upgrade\":{\"versionCode\":900,\"minVersionCode\":100,\"versionName\":\"9.0.0\"}}");
        send(EnumRequestType.GetUpgradeInfoNew, parameter("vCode", "50"));
        GetUpgradeInfoResponse.GetUpgradeInfoContent content = (GetUpgradeInfoResponse.GetUpgradeInfoContent) success;
        assertNotNull(content);
        assertEquals("9.0.0", content.data.version);
    }

    @Test
    public void staleSessionReachesTheLoginExpiredPath() throws Exception {
        // The subscriber is registered only around the send, so it sees just what this request
        // posts.
        ExpiryRecorder subscriber = new ExpiryRecorder();
        EventBus.getDefault().register(subscriber);
        Map<String, Object> user = new HashMap<>();
        // The request carries the user token "gone". The case expects the code 55004 both on the
        // error callback and on the StatsBundleHolder posted to the bus.
        user.put("userToken", "gone");
        Map<String, Object> body = new HashMap<>();
        body.put("user", user);
        send(EnumRequestType.GetUserInfo, body);
        EventBus.getDefault().unregister(subscriber);
        assertEquals(55004, failure.errorCode);
        assertEquals(55004, subscriber.posted.getCode());
    }

    /** EventBus 2 calls onEvent by reflection: the subscriber's class must be public. */
    public static class ExpiryRecorder {
        /**
         * Set on delivery; it stays null if no event arrives, and the check on its code then
         * throws.
         */
        StatsBundleHolder posted;

        public void onEvent(StatsBundleHolder holder) {
            posted = holder;
        }
    }
}
