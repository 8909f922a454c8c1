/*
 * Runs the SMS login against a stub server started per test on a free port, with the network
 * manager pointed at it through the local host property. Both steps share one callback that stores
 * either the content or the error in fields. await polls the main looper until one of them is set.
 * Callers reset those fields between steps so the next wait does not return at once. sendCode
 * stores the smsToken, and the test reads the issued code back from the server. It sends a code
 * that surely differs and expects error 30023, then sends the real code and expects a non-empty
 * user token.
 */
package loginutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.base.net.TJNetworkManager;
import com.syvero.hotel.business.login.model.response.LoginMobileResponse;
import com.syvero.lib.business.login.model.response.SendSMSCodeResponse;
import com.syvero.libs.base.config.EnvironmentProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;
import stubserver.StubServer;

/**
 * The SMS login of the login screens: SendSMSCode, then CodeLoginV2 with {token: smsToken, value}.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsCodeLoginStubServerTest {
    private static final String MOBILE = "13800138000";
    private StubServer server;
    private Context context;
    /**
     * Set by the callback on success and cleared by the test before the next request.
     */
    private Object success;
    private TJError failure;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl then reports the one chosen.
        server = StubServer.start(0, new Store());
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        // The manager is initialised after the property is set, so its requests go to the stub
        // server.
        TJNetworkManager.getInstence().init(context);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY);
    }

    private final NetCallback<Object> callback = new NetCallback<Object>() {
        @Override
        public void onNetSuccess(Object content, Object tag) {
            success = content;
        }

        @Override
        public void onNetError(TJError error, Object tag) {
            failure = error;
        }
    };

    private void await() throws InterruptedException {
        // Polls up to 250 times at 20 ms each, about 5 seconds, and stops as soon as either field
        // is set.
        for (int i = 0; i < 250 && success == null && failure == null; i++) {
            Thread.sleep(20);
            // The network callbacks are posted to the main looper, so it must be run for success
            // or failure to be set.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String sendCode() throws InterruptedException {
        SmsCodeRequester.requestSmsCode(context, 0, MOBILE, "86", null, null, 1, 1, callback);
        await();
        String smsToken = ((SendSMSCodeResponse.SendSMSCodeContent) success).smsToken;
        // Cleared so the next await waits for the verify reply instead of returning at once.
        success = null;
        return smsToken;
    }

    @Test
    public void wrongCodeIsRefusedAndTheRightOneLogsIn() throws Exception {
        String smsToken = sendCode();
        // The stub keeps the last code it issued per number, so the test can enter the right one.
        String code = server.lastCodeFor(MOBILE);

        // Picks a code that surely differs from the issued one: "1111" if the real code is "0000",
        // otherwise "0000".
        SmsCodeRequester.sendVerifyCode(context, 0, MOBILE, code.equals("0000") ? "1111" : "0000", "86", smsToken, 2, callback);
        await();
        assertNotNull(failure);
        assertEquals(30023, failure.errorCode);

        // Reset so the second await waits for the new reply and does not see the old error.
        failure = null;
        SmsCodeRequester.sendVerifyCode(context, 0, MOBILE, code, "86", smsToken, 2, callback);
        await();
        LoginMobileResponse.LoginMobileContent content = (LoginMobileResponse.LoginMobileContent) success;
        assertNotNull(content);
        assertTrue(content.userToken != null && !content.userToken.isEmpty());
    }
}
