/*
 * Checks that applying a login state twice leaves only the second user on the application. A stub
 * server with an empty store is started for the class and its address set as the local-host
 * property. Two bundles are built by login() and passed in order to
 * LoginStateHandler.applyLoginState, then the user id, token and string id are read back.
 */
package com.syvero.hotel.base;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.libs.base.config.EnvironmentProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/** The login state handed in by the setUserMethod route (LoginStateHandler.applyLoginState). */
@RunWith(RobolectricTestRunner.class)
public class LoginStateHandlerTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0, new Store());
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    /**
     * The keys "user_id_key" and "user_token_key" are the ones applyLoginState is expected to
     * read; a bundle with other keys would not log anyone in.
     */
    private static Bundle login(int userId, String token) {
        Bundle bundle = new Bundle();
        bundle.putInt("user_id_key", userId);
        bundle.putString("user_token_key", token);
        return bundle;
    }

    @Test
    public void aSecondLoginReplacesTheFirstUser() {
        LoginStateHandler.applyLoginState(RuntimeEnvironment.getApplication(), login(1001, "token-a"));
        LoginStateHandler.applyLoginState(RuntimeEnvironment.getApplication(), login(1002, "token-b"));

        // 1002 and "token-b" come from the second call, so any left-over state from the first call
        // would fail here.
        assertEquals(1002, SyveRoApplication.getInstance().mUser.userID);
        assertEquals("token-b", SyveRoApplication.getInstance().mUser.userToken);
        // mUserId is held as a string, so user 1002 is checked as "1002".
        assertEquals("1002", SyveRoApplication.getInstance().mUserId);
    }
}
