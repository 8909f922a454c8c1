package com.syvero.hotel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The tests' wait for a screen: runs the main looper's clock on until the condition holds or the time is up (network replies come on other threads). */
public final class MainLooperWait {
    private MainLooperWait() {
    }

    /** Waits up to 10 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        waitUntil(Duration.ofSeconds(10), condition);
    }

    public static void waitUntil(Duration timeout, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + timeout.toMillis();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            reviveEventBusPoster();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * The event bus sends its main-thread poster one looper message and sends no other until that one has run. A post
     * still queued when an earlier test ended was dropped with that test's looper queue, so the bus would deliver no
     * main-thread event again in this JVM; this sends the poster its message once more.
     */
    private static void reviveEventBusPoster() {
        try {
            Field field = EventBus.class.getDeclaredField("mainThreadPoster");
            field.setAccessible(true);
            Handler poster = (Handler) field.get(EventBus.getDefault());
            Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            synchronized (poster) {
                if (active.getBoolean(poster) && !poster.hasMessages(0)) {
                    poster.sendMessage(poster.obtainMessage());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
