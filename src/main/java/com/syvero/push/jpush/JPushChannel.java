/*
 * Registers the JPush channel with PushManager2 when the init callback runs, adding an initializer
 * and an ID-update listener, unless the static $flashChange is set, in which case the call is
 * forwarded to it instead.
 */
package com.syvero.push.jpush;

import android.content.Context;

import app.push.registry.PushAction;

import jpush.JPushIdUpdater;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.push.core.PushManager2;
import com.syvero.push.core.callback.PushInitCallback;

public class JPushChannel implements PushInitCallback
{
    /**
     * When non-null, every onInit call goes to this object and the two registrations are skipped.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 8487853921282831771L;

    @Override
    @PushAction(key = "JPushChannel")
    public void onInit(Context context)
    {
        FlashChange change = $flashChange;
        if (change == null) {
            // The initializer comes from the jpush package's own JPushChannel class, not a new
            // instance of this class.
            PushManager2.addInitializer(new jpush.JPushChannel());
            PushManager2.addListener(new JPushIdUpdater());
        } else {
            change._access$dispatch("a.(Landroid/content/Context;)V", this, context);
        }
    }
}
