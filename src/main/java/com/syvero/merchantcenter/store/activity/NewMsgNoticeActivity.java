package com.syvero.merchantcenter.store.activity;

import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.BaseActivity;

import com.syvero.hy.browser.BrowserOpener;

/**
 * Opens the Flutter notification settings page and closes itself, so it never shows a screen of
 * its own.
 */
public class NewMsgNoticeActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -3888238733737307219L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (null != $flashChange) {
            $flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);

        BrowserOpener.createBuilder(this).open("https://app.syvero.com/go/tjflutter?container=flutter/notification_setting_page");

        // Finished right after routing so back returns past this activity.
        finish();
    }
}
