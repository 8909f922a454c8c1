/*
 * Static helper that opens HouseLocationActivity from any Context and keeps no state of its own.
 * When the $flashChange hook is set, the call is passed to the hook and no activity is started
 * here.
 */
package com.syvero.publishhouse.publishhouse.activity.houseguide;

import android.content.Context;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.house.publish.post.v.activity.HouseLocationActivity;

public class RentStyleActivity {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4531178932772886054L;

    public static void openHouseLocation(Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Landroid/content/Context;)V", context);
            return;
        }
        HouseLocationActivity.startMe(context, "");
    }
}
