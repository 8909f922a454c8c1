/*
 * Opens the message center when this activity is started with a non-empty router raw URL, then
 * finishes itself. Only the URL's presence matters; its contents are never read.
 */
package com.syvero.hotel.ctrip.router;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.base.core.BaseActivity;
import com.syvero.flash.core.runtime.FlashChange;

import app.nav.MessageCenter;

public class MessageCenterBridgeActivity extends BaseActivity {
    public transient static volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2166024356745452890L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the $flashChange hook is set, the call is handed to it and the body, including
        // finish(), is skipped.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String mUrl = intent.getStringExtra(Routers.KEY_RAW_URL);
        // A launch without Routers.KEY_RAW_URL, or with an empty one, opens nothing and just
        // closes.
        if (!TextUtils.isEmpty(mUrl)) {
            MessageCenter.openMessageCenter(this);
        }
        finish();
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
