/*
 * Takes the raw router URL, renames its openWXLaunchMiniProgram action to
 * openWXLaunchMiniProgram1, opens the result through UrlRouter and finishes. With no URL it only
 * finishes.
 */
package com.syvero.hotel.ctrip.router;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.mzule.activityrouter.router.Routers;
import com.syvero.base.core.BaseActivity;
import com.syvero.base.core.BaseApplication;
import com.syvero.flash.core.runtime.FlashChange;

import com.syvero.project.router.UrlRouter;

/**
 * 用此Activity启动微信小程序
 */

public class WechatMiniProgramActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -9144295245368097139L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String uri = intent.getStringExtra(Routers.KEY_RAW_URL);

        if (!TextUtils.isEmpty(uri)) {
            // Each occurrence is renamed, so a URL already using "openWXLaunchMiniProgram1" would
            // become "openWXLaunchMiniProgram11".
            String url = uri.replace("openWXLaunchMiniProgram", "openWXLaunchMiniProgram1");
            // The URL is opened with the application context rather than this activity, which
            // finishes on the next line.
            UrlRouter.openUri(BaseApplication.getContext(), Uri.parse(url));
        }
        finish();
    }

    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
