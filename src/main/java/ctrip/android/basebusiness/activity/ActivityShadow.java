package ctrip.android.basebusiness.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * Lifecycle hooks that every CtripBaseActivity forwards to one shadow object, made from the
 * class given to CtripBaseActivity.setActivityShadowClz. This base class leaves the host as it is.
 */
public class ActivityShadow {

    public void onCreate(CtripBaseActivity hostActivity, Bundle savedInstanceState) {
    }

    public void onResume(CtripBaseActivity hostActivity) {
    }

    public void onPause(CtripBaseActivity hostActivity) {
    }

    public void onDestroy(CtripBaseActivity hostActivity) {
    }

    public void onActivityResult(CtripBaseActivity hostActivity, int requestCode, int resultCode, Intent data) {
    }
}
