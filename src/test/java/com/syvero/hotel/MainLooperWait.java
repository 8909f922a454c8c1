package com.syvero.hotel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
