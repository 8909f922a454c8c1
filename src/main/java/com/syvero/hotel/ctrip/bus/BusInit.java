package com.syvero.hotel.ctrip.bus;

import android.content.Context;

import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.User;

import ctrip.android.bus.BusManager;
import ctrip.android.bus.BusObject;

/**
 * The app's modules for the ctrip Bus: "login" answers the logged-in user's id and ticket (token);
 * the app has no other Bus module, so other hosts find none.
 */
public class BusInit implements BusManager.BusObjectProvider {

    @Override
    public BusObject findBusObject(String host) {
        if ("login".equals(host)) {
            return new BusObject(host) {
                @Override
                public Object doDataJob(Context context, String bizName, Object... params) {
                    User user = AppInsntance.getInstance().getUser();
                    if ("login/getUserID".equals(bizName)) {
                        return user == null ? "" : String.valueOf(user.userID);
                    }
                    if ("login/getLoginTicket".equals(bizName)) {
                        return user == null ? "" : user.userToken;
                    }
                    return null;
                }
            };
        }
        return null;
    }
}
