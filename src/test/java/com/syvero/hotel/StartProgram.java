/*
 * Runs the app from its launcher once, with no assertions. It starts the stub server, seeded from
 * a file when asked, points the local host property at it, and then follows each started activity
 * through up to five seconds of looper time. The server is stopped in finally, whatever screen is
 * reached.
 */
package com.syvero.hotel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.syvero.hotel.main.StartActivity;
import com.syvero.libs.base.config.EnvironmentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.Store;
import stubserver.StubServer;

/**
 * The README's start command: starts stubs/server, then the launcher under Robolectric, and
 * prints the screen it reached (a dialog on top of it is named too). `-Dsyvero.seed=FILE` seeds
 * the server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {
    @Test
    public void start() throws Exception {
        Store store = new Store();
        String seed = System.getProperty("syvero.seed");
        if (seed != null) {
            // The seed file is read whole and decoded as UTF-8 before it seeds the store.
            store.seed(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(seed)), "UTF-8"));
        }
        StubServer server = StubServer.start(0, store);
        System.setProperty(EnvironmentProvider.LOCAL_HOST_PROPERTY, server.baseUrl());
        try {
            Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
            // Five rounds of one second each. After each round, the intent started next, if any,
            // is built and set up as the current screen, so up to five hops are followed.
            for (int i = 0; i < 5; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next == null) {
                    // No activity was started this round, so the same screen is idled again.
                    continue;
                }
                screen = (Activity) Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            // The latest dialog is named only if it is still showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("[start] reached " + screen.getClass().getName()
                    + (dialog != null && dialog.isShowing() ? " with " + dialog.getClass().getSimpleName() + " showing" : ""));
        } finally {
            server.stop();
        }
    }
}
