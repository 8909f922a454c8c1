/*
 * Acts as a pass-through screen: on creation it hands off to HouseNavigator.openHouseClone and
 * then finishes itself at once, and startMe launches it from any Context. Each method first checks
 * the static $flashChange hook and, when it is set, passes the call to it instead of running its
 * own body.
 */
package com.syvero.publishhouse.publishhouse.activity.houseguide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.BaseActivity;
import com.syvero.publishhouse.utils.HouseNavigator;

/**
 * 房源引导
 */
public class HouseGuideActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3782223632417300438L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the volatile field once, so the null check and the dispatch use the same object
        // even if the field changes in between.
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        HouseNavigator.openHouseClone(this);
        // Finishing right after the handoff keeps this activity off the back stack.
        finish();
    }

    public static void startMe(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/content/Context;)V", context);
            return;
        }
        Intent intent = new Intent(context, HouseGuideActivity.class);
        // NEW_TASK lets startMe work with a non-Activity Context, which Android otherwise rejects
        // in startActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Runs BaseActivity's onCreate directly, without the hook check or the handoff in the override
     * above.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
