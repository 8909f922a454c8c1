/*
 * Checks the Application the test runner creates. It must be the same object
 * SyveRoApplication.getInstance returns, have no user logged in, and HostConfig2 must resolve the
 * PASSPORT and CLIENT hosts to the local host property.
 */
package com.syvero.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.project.config.HostConfig2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application's set-up, as the process start runs it. */
@RunWith(RobolectricTestRunner.class)
public class SyveRoApplicationTest {

    @After
    public void tearDown() {
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    @Test
    public void theStartPointsEveryHostAtTheSettingAndNobodyIsLoggedIn() {
        // The property is set inside the case and cleared in tearDown; both hosts must return
        // exactly this value.
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, "http://127.0.0.1:9");
        SyveRoApplication app = (SyveRoApplication) RuntimeEnvironment.getApplication();
        assertSame(app, SyveRoApplication.getInstance());
        assertFalse(app.isLogin());
        assertEquals("http://127.0.0.1:9", HostConfig2.getHost("PASSPORT"));
        assertEquals("http://127.0.0.1:9", HostConfig2.getHost("CLIENT"));
    }
}
