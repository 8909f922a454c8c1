/*
 * Null arguments are ignored. The registration checks make a repeated register, or an unregister
 * of an unknown subscriber, do nothing, so callers need not track registration themselves.
 */
package ctrip.android.basebusiness.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The framework's typed events, on the shared EventBus; subscribers use @Subscribe methods.
 */
public class CtripEventBus {

    public static void register(Object subscriber) {
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }
}
