/*
 * When onInit runs, hands an OPPO initializer to PushManager2.addInitializer and an
 * OppoPushIdUpdater to PushManager2.addListener, in that order.
 */
package com.syvero.push.oppo;

import android.content.Context;

import com.syvero.push.core.PushManager2;
import com.syvero.push.core.callback.PushInitCallback;

import oppo.OppoPushIdUpdater;
import app.push.registry.PushAction;

public class OppoPushChannel implements PushInitCallback {
    public static final long serialVersionUID = 4871322153178525844L;

    @Override
    @PushAction(key = "OppoPushChannel")
    public void onInit(Context context) {


        // Fully qualified because that class shares this class's simple name.
        PushManager2.addInitializer(new oppo.OppoPushChannel());
        PushManager2.addListener(new OppoPushIdUpdater());
    }

}
