package ctrip.android.reactnative;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

/**
 * Hooks the app gives CRN pages (CRNConfig.CRNContextConfig.getCRNActivityShadow): the CRN host
 * activity calls each one from its own lifecycle method. The base hooks do nothing; onKeyDown
 * returns false (key not handled).
 */
public abstract class CRNActivityShadow {

    public void onCreate(CtripBaseActivity hostActivity, Bundle savedInstanceState) {
    }

    public void onStart(CtripBaseActivity hostActivity) {
    }

    public void onResume(CtripBaseActivity hostActivity) {
    }

    public void onPause(CtripBaseActivity hostActivity) {
    }

    public void onStop(CtripBaseActivity hostActivity) {
    }

    public void onDestory(CtripBaseActivity hostActivity) {
    }

    public void onActivityResult(CtripBaseActivity hostActivity, int requestCode, int resultCode, Intent data) {
    }

    public boolean onKeyDown(CtripBaseActivity hostActivity, int keyCode, KeyEvent event) {
        return false;
    }

    public void onWindowFocusChanged(CtripBaseActivity hostActivity, boolean hasFocus) {
    }

    public void finish(CtripBaseActivity hostActivity) {
    }
}
