/*
 * Bundles a non-blocking FIFO queue of Runnables, an executor backed by a single thread, and an
 * AtomicBoolean running flag that starts false; AppStartLogManager creates a new one on each
 * initTrackLog.
 */
package com.syvero.hotel.task;

import com.syvero.flash.core.runtime.FlashChange;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class TaskQueue {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3698683657110090633L;


    private final Queue<Runnable> taskQueue = new ConcurrentLinkedQueue<>();
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final AtomicBoolean running = new AtomicBoolean(false);

}
