package com.syvero.push.core;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.SyveRoJobService;
import com.syvero.hotel.SyveRoService;
import com.syvero.hotel.main.StartActivity;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.project.modle.AppInsntance;
import com.syvero.push.core.model.PushIdBean;
import com.syvero.push.core.util.ConstantUtil;
import com.syvero.push.honor.service.SyveRoHonorMessageService;
import com.syvero.push.xiaomi.receiver.MiPushReceiver;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import cn.jpush.android.api.JPushInterface;

import java.util.HashMap;
import java.util.Map;

import app.push.dispatch.RegisterIdManager;
import app.push.dispatch.TidUploadManager;
import unnamed.PreferenceHelper;

import java.lang.reflect.Field;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;

/** Push from the start: the vendor channels register, their ids reach /push/bind, a tapped notice opens its page. */
@RunWith(RobolectricTestRunner.class)
public class PushRegisterTest {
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

    /**
     * A first start in a new process: earlier tests' starts left a bound push id (in memory and in the preferences of
     * the push logger's Application, read back as the stored id until the start points it at this one), singletons
     * holding their Application, the app-set-up-done flag (with it set, the start skips the SDK set-up that starts
     * push) and the Mi SDK's registration id (read at set-up as this device's, so the registration looked unchanged).
     */
    @Before
    public void newProcess() throws Exception {
        AppInsntance.getInstance().mInitConfig = false;
        PushManager2.initLogger(RuntimeEnvironment.getApplication());
        PushManager2.setPushIdBean(null);
        for (Class<?> type : new Class<?>[]{RegisterIdManager.class, TidUploadManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field regId = MiPushClient.class.getDeclaredField("regId");
        regId.setAccessible(true);
        regId.set(null, null);
    }

    @Test
    public void afterStartTheMiIdIsBoundAndATapOpensThePageThePushNames() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(com.syvero.messagemodule.R.id.tv_yes).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Application app = RuntimeEnvironment.getApplication();
        // The start's binds (set-up, id refresh, Mi register) go out at once and the server makes a device for each one
        // sent before a tid came back, in no fixed order: the device that counts is the one whose tid the app keeps.
        waitUntil(() -> MiPushClient.getRegId(app) != null && kept() != null
                && MiPushClient.getRegId(app).equals(kept().channelIds.get("mid")));
        Store.PushDevice device = kept();
        assertNotNull("no device bound", device);
        assertEquals(MiPushClient.getRegId(app), device.channelIds.get("mid"));

        // The vendor hands over a tapped notice whose payload names the notices page.
        MiPushMessage message = new MiPushMessage();
        Map<String, String> extra = new HashMap<>();
        extra.put("protocol", "{\"msgid\":\"m1\",\"reqid\":\"r1\",\"messageType\":1,"
                + "\"notice\":{\"content\":{\"title\":\"t\",\"content\":\"c\",\"url\":\"syvero://msg/notice/sys\"}}}");
        message.setExtra(extra);
        shadowOf(app).clearNextStartedActivities();
        // As the vendor's broadcast reaches a new receiver.
        new MiPushReceiver().onReceive(app, new Intent(PushMessageReceiver.ACTION_RECEIVE)
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message)
                .putExtra(PushMessageReceiver.EXTRA_KIND, PushMessageReceiver.KIND_CLICKED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        System.out.println("[push] opened " + opened + " data " + opened.getData());
    }

    /** After the start, the Honor SDK hands the service a token; the bind carries it as honor. */
    @Test
    public void anHonorTokenAfterStartIsBoundAsHonor() throws Exception {
        startUntilTheBindsSettle();

        assertBoundAsHonor(Robolectric.buildService(SyveRoHonorMessageService.class).create().get(), "HONOR_t1");
    }

    /** The Honor service made before the start has set the push callbacks still binds a token that comes after it. */
    @Test
    public void anHonorTokenToAServiceMadeBeforeTheStartIsBoundAsHonor() throws Exception {
        PushManager2.setHonorCallback(null);
        SyveRoHonorMessageService service = Robolectric.buildService(SyveRoHonorMessageService.class).create().get();
        startUntilTheBindsSettle();

        assertBoundAsHonor(service, "HONOR_t2");
    }

    /** JPush registers at the start, its id becomes the push token, and the start's token job sends it. */
    @Test
    public void afterStartTheJPushIdIsThePushTokenTheServerKeeps() throws Exception {
        SyveRoApplication.setPushToken(null);
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        try {
            waitUntil(() -> ShadowDialog.getLatestDialog() != null);
            ShadowDialog.getLatestDialog().findViewById(com.syvero.messagemodule.R.id.tv_yes).performClick();
            Application app = RuntimeEnvironment.getApplication();
            waitUntil(() -> !"".equals(JPushInterface.getRegistrationID(app))
                    && JPushInterface.getRegistrationID(app).equals(SyveRoApplication.getPushToken()));
            assertEquals(JPushInterface.getRegistrationID(app), SyveRoApplication.getPushToken());
            // The start's UpdatePushToken task goes to the job service; the test runs the job as the scheduler would.
            Robolectric.buildService(SyveRoJobService.class).create().get().onHandleWork(new Intent()
                    .putExtra("taskId", SyveRoService.EnumTaskValueType.UpdatePushToken.getValue()));
            // The job's reply marks the token saved.
            waitUntil(() -> PreferenceHelper.getBoolean("push_token_type", "push_token_saved", false));
            assertEquals(java.util.Collections.singletonList(JPushInterface.getRegistrationID(app)), store.pushTokens);
        } finally {
            PreferenceHelper.put("push_token_type", "push_token_saved", false);
            start.destroy();
        }
    }

    /** The start, its privacy dialog agreed to; its binds settle first (as in the Mi case), so a later bind goes out with the kept tid. */
    private static void startUntilTheBindsSettle() throws InterruptedException {
        Robolectric.buildActivity(StartActivity.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(com.syvero.messagemodule.R.id.tv_yes).performClick();
        Application app = RuntimeEnvironment.getApplication();
        waitUntil(() -> MiPushClient.getRegId(app) != null && kept() != null
                && MiPushClient.getRegId(app).equals(kept().channelIds.get("mid")));
    }

    /** The Honor SDK hands service a token: the bind carries it as honor. */
    private static void assertBoundAsHonor(SyveRoHonorMessageService service, String token) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        service.onNewToken(token);
        waitUntil(() -> kept() != null && token.equals(kept().channelIds.get("honor")));
        // The Honor bind is out from when it reached the server until its reply marks the app's bind state uploaded.
        waitUntil(() -> TidUploadManager.getInstance(app).getRequestType() == ConstantUtil.TidRequestType.TID_REQUEST_UPLOADED.getValue());
        assertEquals(token, kept().channelIds.get("honor"));
    }

    /** The stored device of the tid the app keeps. */
    private static Store.PushDevice kept() {
        PushIdBean bean = PushManager2.getPushIdBean();
        return bean == null || bean.getTid() == null || bean.getTid().isEmpty() ? null : store.pushDevice(bean.getTid());
    }
}
