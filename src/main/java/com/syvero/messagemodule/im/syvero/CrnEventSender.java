package com.syvero.messagemodule.im.syvero;

import android.text.TextUtils;

import com.syvero.flash.core.runtime.FlashChange;

import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Sends events to CRN by name, so this module has no compile-time link to the event class.
 */
public class CrnEventSender {
    public static transient volatile FlashChange $flashChange;
    /**
     * 序列号
     */
    public static final long serialVersionUID = -4270432896177438042L;

    /**
     * Sends an event to CRN through SyveRoCRNBaseMessageEvent, looked up by reflection.
     *
     * @param eventName The event name to be sent; must not be empty.
     * @param params    The event content to be sent
     * @return true if the event was sent, false on any failure
     */
    public static boolean sendEvent(String eventName, JSONObject params) {

        try {
            // An empty or null name is thrown here and caught below, so the caller sees only
            // false.
            if (TextUtils.isEmpty(eventName))
                throw new NullPointerException("eventName can not be null value");
            // Class.forName throws when the class is not in the build; that is also reported as
            // false.
            Class<?> eventClass = Class.forName("com.syvero.hotel.ctrip.event.SyveRoCRNBaseMessageEvent");
            Object eventObject = eventClass.newInstance();

            Method sendEventMethod = eventClass.getMethod("sendCRNMessageEvent", String.class, JSONObject.class);
            sendEventMethod.invoke(eventObject, eventName, params);
        } catch (Exception e) {
            // Every reflection or invoke failure is only printed, never rethrown.
            e.printStackTrace();
            return false;
        }
        return true;

    }

}
