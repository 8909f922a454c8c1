// Stand-in for the NetEase NIM IM SDK (not served by any registry; no IM server here): the service OPPO push hands its messages to; no OPPO push here, so nothing arrives.
package com.netease.nimlib.sdk.mixpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class OppoPushMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
