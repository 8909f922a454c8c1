/*
 * Opens a guide page through BrowserOpener and closes itself right away. The page URL comes from
 * the launching intent's guideUrl extra or from a built-in default, and startMe launches the
 * screen from any Context. When $flashChange is set, each method passes its call to it and skips
 * its own body.
 */
package com.syvero.publishhouse.publishhouse.activity.houseguide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hy.browser.BrowserOpener;
import com.syvero.project.BaseActivity;
import unnamed.StringUtils2;

/**
 * 房源引导
 */
public class RentGuideActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -1064050090129203612L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The extra is used only when StringUtils2.isNotEmpty accepts it. startMe adds no extras,
        // so only launches built elsewhere that carry a guideUrl string can replace the default
        // URL.
        String guideUrl = StringUtils2.isNotEmpty(intent.getStringExtra("guideUrl")) ? intent.getStringExtra("guideUrl") : "https://app.example/go/appflutter?container=flutter" +
                "/post_house_guide";
        BrowserOpener.createBuilder(this).open(guideUrl);
        // finish comes after the open call, so this screen leaves nothing behind on the back stack
        // once the page has been requested.
        finish();
    }

    public static void startMe(Context context) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startMe.(Landroid/content/Context;)V", context);
            return;
        }
        Intent intent = new Intent(context, RentGuideActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Calls BaseActivity's onCreate directly, skipping the hook check and the URL handling above.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
