/*
 * Builds PMSEvent records from an ID, page, refer value and option tag, stamps them with the
 * current time and queues them in one static queue. logHolder feeds logEvent, which calls
 * createEvent and then addEvent. addEvent drops events without a GroupID, creates the queue on
 * first use and calls flush once 100 or more events are pending. Each public method first reads
 * $flashChange and, when it is set, hands its arguments to that object instead of running its own
 * body.
 */
package com.syvero.publishhouse.pmsstat;

import com.syvero.flash.core.runtime.FlashChange;

import logging.Logger;

import java.util.Date;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * PMS日志记录入口类
 */
public class PMSStat {
    public static transient volatile FlashChange $flashChange;

    /**
     * Null until the first accepted event reaches addEvent.
     */
    private static ConcurrentLinkedQueue<PMSEvent> pendingEvents;

    public static final long serialVersionUID = -7634950000212740009L;

    public PMSStat() {
    }

    public static PMSEvent createEvent(String uuid, String url, String referUrl, String optionTag) {
        FlashChange change = $flashChange;
        if (change != null) {
            // Returns the dispatcher's result, cast to PMSEvent, instead of building an event
            // here.
            return (PMSEvent) change._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Lcom/syvero/publishhouse/pmsstat/PMSEvent;",
                    uuid, url, referUrl, optionTag);
        }
        PMSEvent event = new PMSEvent();
        event.GroupID = uuid;
        event.PageName = url;
        // referUrl is stored as the operation name, which matches the holder's getOperationName
        // value that logHolder passes in this position.
        event.OperateName = referUrl;
        event.PointName = optionTag;
        // Milliseconds since the epoch, taken when the event is created.
        event.TrigerTime = new Date().getTime();
        return event;
    }

    public static void logHolder(PMSEventHolder holder) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/publishhouse/pmsstat/a;)V", holder);
            return;
        }
        // The option tag defaults to "start".
        logHolder(holder, "start");

    }

    public static void logHolder(PMSEventHolder holder, String optionTag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/publishhouse/pmsstat/a;Ljava/lang/String;)V", holder, optionTag);
            return;
        }
        if (holder == null) {
            Logger.warn("PMSstat", "PMSStat LogEvent recived an invalid parameter,holder cannot be null");
            return;
        }
        logEvent(holder.getEventID(), holder.getPageName(), holder.getOperationName(), optionTag);

    }

    public static void logEvent(String uuid, String url, String referUrl, String optionTag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", uuid,
                    url, referUrl, optionTag);
            return;
        }
        addEvent(createEvent(uuid, url, referUrl, optionTag));
    }

    public static void addEvent(PMSEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/publishhouse/pmsstat/PMSEvent;)V", event);
            return;
        }
        // Null events and null or empty GroupIDs are warned about and dropped, so every queued
        // event has a non-empty GroupID.
        if (event == null || event.GroupID == null || event.GroupID.isEmpty()) {
            Logger.warn("PMSstat", "PMSStat LogEvent recived an invalid parameter,uuid cannot be empty");
            return;
        }
        if (pendingEvents == null) {
            pendingEvents = new ConcurrentLinkedQueue<PMSEvent>();
        }
        pendingEvents.add(event);
        Logger.debugFormat("PMSstat", "[%d]Event Added==>[%s]", pendingEvents.size(), event.toString());
        // With 99 events queued, adding one makes the size 100, so flush runs.
        if (pendingEvents.size() >= 100) {
            flush();
        }
    }

    public static void flush() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V");
            return;
        }
    }
}
