package com.syvero.hotel.ctrip.bus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.WritableMap;

import com.syvero.project.modle.AppInsntance;
import com.syvero.project.modle.User;

import ctrip.android.bus.BusManager;
import ctrip.android.bus.BusObject;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.android.reactnative.preloadv2.CRNBaseActivityV2;

/**
 * The app's modules for the ctrip Bus: "login" answers the logged-in user's id and ticket (token);
 * "reactnative" opens a CRN page in the CRN container and hands a page event to the page's scripts;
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
        if ("reactnative".equals(host)) {
            return new BusObject(host) {
                @Override
                public Object doDataJob(Context context, String bizName, Object... params) {
                    if ("reactnative/START_CRN_ACTIVITY".equals(bizName) && params.length > 0 && params[0] instanceof CRNURL) {
                        Intent intent = new Intent(context, CRNBaseActivity.class);
                        intent.putExtra("ComponentName", (CRNURL) params[0]);
                        if (!(context instanceof Activity)) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent);
                        return true;
                    }
                    // The page's container gets the event as its own pop-back event (CRNBaseActivityV2.onPopBack).
                    if ("reactnative/crnPageEvent".equals(bizName) && params.length > 1 && params[0] instanceof CRNBaseActivityV2) {
                        ReactInstanceManager manager = ((CRNBaseActivityV2) params[0]).getReactInstanceManager();
                        return manager != null && CRNInstanceManager.emitDeviceEventMessage(manager, "crn_inner_page_event", (WritableMap) params[1]);
                    }
                    return null;
                }
            };
        }
        return null;
    }
}
