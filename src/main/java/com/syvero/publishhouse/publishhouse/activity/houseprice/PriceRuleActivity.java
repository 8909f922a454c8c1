/*
 * Launch helpers put a unit's guid, id, city, draft and overseas flags and one further option into
 * an Intent for PriceRuleActivity, then start it for a result. When the activity is created, it
 * reads back only the guid and a request tag and passes them to
 * HouseNavigator.openHousePriceByUid. Every method checks the static $flashChange hook first and
 * runs its own body only when that hook is null.
 */
package com.syvero.publishhouse.publishhouse.activity.houseprice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.BaseActivity;

import com.syvero.publishhouse.utils.HouseNavigator;

public class PriceRuleActivity extends BaseActivity {
    // Hot-patch hook: when set, calls are dispatched to the patched implementation.
    public static volatile transient FlashChange $flashChange;
    public static final long serialVersionUID = -5210481631980135286L;
    /**
     * Filled from the "requestTag" extra and 0 when that extra is absent; none of the start
     * methods in this class put it.
     */
    private int requestTag;
    /**
     * Stays null when there is no intent or no "unitGuid" extra, and is then forwarded as null.
     */
    private String unitGuid;

    /**
     * Has to run before the forward in onCreate, or both fields still hold their defaults of null
     * and 0.
     */
    private void loadIntentExtras() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        Intent intent = this.getIntent();
        // When there is no intent, both fields keep their defaults instead of failing.
        if (intent != null) {
            this.unitGuid = intent.getStringExtra("unitGuid");
            this.requestTag = intent.getIntExtra("requestTag", 0);
        }

    }

    public static void start(Activity activity, String unitGuid, String unitId, int cityId, boolean isDraft, boolean isOverSea, int requestCode) {
        FlashChange change = $flashChange;
        if(change != null) {
            change._access$dispatch("a.(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;IZZI)V", new Object[]{activity, unitGuid, unitId, new Integer(cityId), new Boolean(isDraft), new Boolean(isOverSea), new Integer(requestCode)});
        } else {
            // Calls the scroll variant with scrollBottom false, so start(a, g, u, 5, false, false,
            // 7) sends the same extras as startWithScrollBottom(..., 7, false).
            startWithScrollBottom(activity, unitGuid, unitId, cityId, isDraft, isOverSea, requestCode, false);
        }

    }

    public static void startComingOther(Activity activity, String unitGuid, String unitId, int cityId, boolean isDraft, boolean isOverSea, int requestCode, int comingOther) {
        FlashChange change = $flashChange;
        if(change != null) {
            change._access$dispatch("a.(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;IZZII)V", new Object[]{activity, unitGuid, unitId, new Integer(cityId), new Boolean(isDraft), new Boolean(isOverSea), new Integer(requestCode), new Integer(comingOther)});
        } else {
            // Puts an int "is_coming_other" in place of the boolean "scroll_bottom"; all other
            // extras match startWithScrollBottom.
            Intent intent = new Intent(activity, PriceRuleActivity.class);
            intent.putExtra("unitGuid", unitGuid);
            intent.putExtra("house_unitid", unitId);
            intent.putExtra("isDraft", isDraft);
            intent.putExtra("isOverSea", isOverSea);
            intent.putExtra("cityId", cityId);
            intent.putExtra("is_coming_other", comingOther);
            activity.startActivityForResult(intent, requestCode);
        }

    }

    public static void startWithScrollBottom(Activity activity, String unitGuid, String unitId, int cityId, boolean isDraft, boolean isOverSea, int requestCode, boolean scrollBottom) {
        FlashChange change = $flashChange;
        if(change != null) {
            change._access$dispatch("a.(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;IZZIZ)V", new Object[]{activity, unitGuid, unitId, new Integer(cityId), new Boolean(isDraft), new Boolean(isOverSea), new Integer(requestCode), new Boolean(scrollBottom)});
        } else {
            Intent intent = new Intent(activity, PriceRuleActivity.class);
            intent.putExtra("unitGuid", unitGuid);
            intent.putExtra("house_unitid", unitId);
            intent.putExtra("isDraft", isDraft);
            intent.putExtra("isOverSea", isOverSea);
            intent.putExtra("cityId", cityId);
            intent.putExtra("scroll_bottom", scrollBottom);
            // The caller receives any result under requestCode in its own onActivityResult.
            activity.startActivityForResult(intent, requestCode);
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        FlashChange change = $flashChange;
        if(change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
        } else {
            // Android requires the super.onCreate call; leaving it out raises
            // SuperNotCalledException.
            super.onCreate(bundle);
            this.loadIntentExtras();
            // This activity only forwards: it hands the guid and tag to HouseNavigator, then
            // finishes at once so it never stays on the back stack.
            HouseNavigator.openHousePriceByUid(this, this.unitGuid, this.requestTag);
            this.finish();
        }

    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
