/*
 * Shows a house-path introduction page once per entry source and then moves on through jumpImpl,
 * which logs a click, may open the merchant home and finishes with RESULT_OK. parseIntent reads
 * the source from the "from" extra and builds a preference key from it. If that key is already
 * true, the page skips itself at once; if not, it marks the key as shown and waits for the make
 * button. Every method first checks the static $flashChange hook and, when it is set, passes the
 * call to it in place of its own body. Callers start the page for a result with request code
 * page_id.
 */
package com.syvero.house.publish.path.v.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.libs.view.base.BaseActivity;
import com.syvero.publishhouse.R;

import app.ui.header.HeaderBar;
import merchant.home.HomeLauncher;
import app.pagestats.PageStatsInfo;
import app.cache2.PreferenceCache;
import app.statistics.UserActionLogger;

public class HousePathIntroductionActivity extends BaseActivity {
    /**
     * When non-null, each method here hands its call and arguments to this object through
     * _access$dispatch with a signature string, and returns without running its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8048461508222493402L;
    /**
     * Used as the request code in all three startMe overloads, so callers match the result against
     * 1.
     */
    public static final byte page_id = 1;
    public static final String in_data_from = "from";
    public static final byte from_banner = 1;
    public static final byte from_success = 2;
    public static final byte from_dialog = 3;
    /**
     * Source of the launch, taken from the "from" extra; 0 when the extra is absent.
     */
    private int fromType;
    /**
     * Preference key for "already shown"; it carries a fromType suffix only when fromType is
     * positive, so each source is remembered separately.
     */
    private String key;

    @Override
    public void parseIntent() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("parseIntent.()V", this);
            return;
        }
        super.parseIntent();
        fromType = getIntent().getIntExtra(in_data_from, 0);
        key = "house_path_introduction_has_show";
        // Example: from_dialog (3) gives "house_path_introduction_has_show3", while 0 or the -1
        // passed by startMeFromPost keeps the base key.
        if (fromType > 0) {
            key += fromType;
        }
        // A page already shown for this key jumps straight away, so jumpImpl runs here before
        // initialize has set up any views.
        if (PreferenceCache.getDefault().getBoolean(key, false)) {
            jumpImpl();
        } else {
            // Both the shared base key and the per-source key are set, so a later launch with no
            // source also counts as already shown.
            PreferenceCache.getDefault().putBoolean("house_path_introduction_has_show", true);
            PreferenceCache.getDefault().putBoolean(key, true);
        }
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // Sets the per-source key again on destroy, so leaving the page by any route keeps it
        // marked as shown.
        PreferenceCache.getDefault().putBoolean(key, true);
    }

    @Override
    public void initialize(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initialize.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        setContentView(R.layout.activity_house_path_introduction);
        HeaderBar<HousePathIntroductionActivity> headerBar = new HeaderBar<>(this);
        headerBar.attachView(findViewById(R.id.llProHeaderLayout));
        headerBar.setTitle("房屋路线介绍");
        findViewById(R.id.text_make).setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 494585010492055301L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                // Reports the click to the dispatcher before jumpImpl finishes the activity.
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                jumpImpl();
            }
        });
    }

    @Override
    public void onBackPressed(boolean isSystemBack) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onBackPressed.(Z)V", this, new Boolean(isSystemBack));
            return;
        }
        super.onBackPressed(isSystemBack);
        // Only a system back press logs event "1"; other back paths pass false and log nothing.
        if (isSystemBack) {
            UserActionLogger.logPageEvent((PageStatsInfo) this, "1", "返回");
        }
    }

    private void jumpImpl() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("jumpImpl.()V", this);
            return;
        }
        // Logs event "2" on every jump, including the automatic one from parseIntent, not only on
        // a real tap.
        UserActionLogger.logPageEvent((PageStatsInfo) this, "2", "立即制作");
        // The three named sources and 0 open the home screen, while any other value, such as -1
        // from startMeFromPost, skips it and only sets the result and finishes.
        switch (fromType) {
            case from_banner:
            case from_dialog:
            case from_success:
            case 0:
                HomeLauncher.openHome(this);
                break;
        }
        // -1 equals Activity.RESULT_OK, so the caller's onActivityResult sees success whether or
        // not home was opened.
        setResult(-1);
        finish();
    }

    /**
     * Passes -1 so the base key is used and jumpImpl closes the page without opening home.
     */
    public static void startMeFromPost(@NonNull BaseActivity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMeFromPost.(Lcom/syvero/libs/view/base/BaseActivity;)V", activity);
            return;
        }
        startMe(activity, -1);
    }

    public static void startMe(@NonNull BaseActivity activity, int from) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Lcom/syvero/libs/view/base/BaseActivity;I)V", activity, new Integer(from));
            return;
        }
        // buildIntent comes from this BaseActivity; the result goes back to the calling activity.
        activity.startActivityForResult(buildIntent(activity, HousePathIntroductionActivity.class).putExtra(in_data_from, from), page_id);
    }

    public static void startMe(@NonNull Fragment fragment, int from) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroidx/fragment/app/Fragment;I)V", fragment, new Integer(from));
            return;
        }
        // Uses the fragment's host activity as the Intent context, but starts through the fragment
        // so its own onActivityResult gets the result.
        Intent mIntent = new Intent(fragment.getActivity(), HousePathIntroductionActivity.class);
        mIntent.putExtra(in_data_from, from);
        fragment.startActivityForResult(mIntent, page_id);
    }

    /**
     * Same launch for the other BaseActivity type, building the Intent directly since that type's
     * buildIntent is not used.
     */
    public static void startMe(@NonNull com.syvero.base.core.BaseActivity activity, int from) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Lcom/syvero/base/core/BaseActivity;I)V", activity, new Integer(from));
            return;
        }
        Intent mIntent = new Intent(activity, HousePathIntroductionActivity.class);
        mIntent.putExtra(in_data_from, from);
        activity.startActivityForResult(mIntent, page_id);
    }
}
