package com.syvero.hotel.main;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.project.router.UrlRouter;

import im.foreground.ForegroundActivityChecker;
import push.receiver.PushClickHandler;

/**
 * The tap of a notice that NotificationHelper or SyveRoHmsMessageService posts: the link in the intent's data is handed
 * on as PushClickHandler does for a tapped push (a cold start carries it to StartActivity, a running home routes it).
 */
public class HwPushClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (!ForegroundActivityChecker.isMainActivityRunning(this)) {
            PushClickHandler.getInstance().startAppWithUri(this, uri);
        } else if (uri != null && !TextUtils.isEmpty(uri.toString())) {
            UrlRouter.openUrl(this, uri.toString());
        }
        finish();
    }
}
