package com.syvero.hotel.main;

import static com.syvero.hotel.MainLooperWait.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.syvero.tav.R;
import com.syvero.hotel.SyveRoService;
import com.syvero.libs.base.config.EnvironmentProvider;
import com.syvero.project.modle.AppInsntance;

import com.syvero.base.util.AppEnvUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;

/** The privacy dialogs' policy link shows the local policy page; consenting asks for a visitor id and beats. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyLinksTest {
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

    private static Dialog launch() throws InterruptedException {
        // A first start: no earlier "browse without agreeing" choice (another test's may still be kept).
        AppEnvUtils.setVisitorMode(false);
        // A new process: the start's SDK set-up (and its heartbeat) runs once per process, and an earlier class's start took it.
        AppInsntance.getInstance().mInitConfig = false;
        Robolectric.buildActivity(StartActivity.class).setup();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PermissionDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void thePolicyLinkShowsTheLocalPolicy() throws Exception {
        launch().findViewById(com.syvero.messagemodule.R.id.tv_no).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        Spanned text = (Spanned) message.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PrivacyTextActivity.class.getName(), next.getComponent().getClassName());
        PrivacyTextActivity page = Robolectric.buildActivity(PrivacyTextActivity.class, next).setup().get();
        // A known address is shown here, not handed to a browser.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        assertFalse(((TextView) page.findViewById(R.id.htmlview)).getText().toString().trim().isEmpty());
    }

    /** CheckRegister: a new install with no device-id SDK registers its device once; the SDK set-up beats. */
    @Test
    public void consentingAsksForAVisitorIdRegistersTheInstallAndSendsAHeartbeat() throws Exception {
        // The OAID helper's report state is one per process (an earlier class's start took it).
        com.syvero.tools.OaidHelper.setReported(false);
        launch().findViewById(com.syvero.messagemodule.R.id.tv_yes).performClick();
        // The start tasks it asks for run as the service would run them.
        waitUntil(() -> {
            for (Intent task; (task = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (SyveRoService.class.getName().equals(task.getComponent().getClassName())) {
                    Robolectric.buildService(SyveRoService.class, task).create().startCommand(0, 1);
                }
            }
            return !store.visitorKeys.isEmpty() && !store.clientRegistrations.isEmpty() && !store.heartbeatSalts.isEmpty();
        });
        assertTrue(store.visitorKeys.toString(), store.visitorKeys.get(0).has("tpv"));
        assertEquals(1, store.clientRegistrations.size());
        assertEquals(1, store.heartbeatSalts.size());
        // The framework's requests send the UBT visitor id, the client id the framework's start made.
        waitUntil(() -> !ctrip.android.service.clientinfo.ClientID.getClientID().isEmpty());
        assertEquals(ctrip.android.service.clientinfo.ClientID.getClientID(),
                ctrip.foundation.util.UBTLogPrivateUtil.getCurrentPageInfo().get("vid"));
        // Location starts on the SDK thread: the location manager takes its pre-location handler.
        waitUntil(() -> ctrip.foundation.FoundationContextHolder.getContext() != null
                && ctrip.android.location.CTLocationManager.getInstance().preLocationHandler != null);
    }
}
