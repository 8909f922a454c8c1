/*
 * Sends one request through NetAgentBuilder to a fresh stub server per test and blocks until its
 * callback fires. The callback stores the result in content or the error in failure, and the test
 * thread polls those fields while idling the main looper. Setup points the environment's local
 * host at the server and initialises TJNetworkManager before the request, and teardown undoes
 * both.
 */
package com.syvero.project.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.project.config.HostConfig2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

/**
 * A screen's NetAgentBuilder call: host + controller + API name, its bare parameter sent inside the
 * envelope. Pending until unnamed.SessionManager (login) is in the build: NetAgent reaches it
 * through ParamRequest.
 */
@RunWith(RobolectricTestRunner.class)
public class NetAgentStubServerTest {
    private StubServer server;
    private Context context;
    /**
     * Written only by the callback, on success, and left null otherwise.
     */
    private Map<String, Object> content;
    private TJError failure;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0, new Store());
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        // Initialised with the application before each test, ahead of any builder call.
        TJNetworkManager.getInstence().init(context);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void bareParameterIsWrappedAndTheContentComesBack() throws Exception {
        // Host, controller path and API name together form the endpoint; the response type wraps
        // the content map in SimpleResponse, and sendW sends the request.
        NetAgentBuilder.init().addParam("version", "1").setHostName(HostConfig2.getHost("CLIENT"))
                .setControlerName("bingo/app/config").setApiName("getcommonconfig4bc")
                .setResponseType(new TypeToken<SimpleResponse<Map<String, Object>>>() {}.getType())
                .setContext(context).setCallBack(new NetCallback<Map<String, Object>>() {
                    @Override
                    public void onNetSuccess(Map<String, Object> reply, Object tag) {
                        content = reply;
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        failure = error;
                    }
                }).sendW();
        // Polls up to 250 times at 20 ms, about five seconds, idling the main looper each round so
        // posted callbacks run; it stops as soon as either field is set.
        for (int i = 0; i < 250 && content == null && failure == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A timeout or an error leaves content null, so the test fails here.
        assertNotNull(content);
        // The server read parameter.version: the app's privacy version is the current one.
        assertEquals(Boolean.FALSE, ((Map<?, ?>) content.get("commonConfig4Bc")).get("privacySwitch"));
    }
}
