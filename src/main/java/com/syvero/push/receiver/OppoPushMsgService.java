/*
 * Registers a push message service whose bind requests get no binder back, because onBind returns
 * null unless $flashChange takes the call.
 */
package com.syvero.push.receiver;

import android.content.Intent;
import android.os.IBinder;

import com.netease.nimlib.sdk.mixpush.OppoPushMessageService;
import com.syvero.flash.core.runtime.FlashChange;

public class OppoPushMsgService extends OppoPushMessageService {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6324678695525036030L;

    @Override
    public IBinder onBind(Intent intent) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (IBinder) flashChange._access$dispatch("onBind.(Landroid/content/Intent;)Landroid/os/IBinder;", this, intent);
        }
        return null;
    }
}
