/*
 * Routes the user to customer service based on the launching intent's msg, url and needcheck
 * extras. Without needcheck, or when the user info is ready and no url is given, startKF runs. If
 * the user is not logged in, startKF asks for a login through a quick-login dialog or, on foldable
 * or split screens, through LoginMobileActivity; otherwise it opens the H5 service and finishes. A
 * successful quick login with request id 12 resumes the flow with the stored message, and
 * dismissing the dialog closes the activity.
 */
package com.syvero.hotel.business.merchant;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.ScreenUtils;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.lib.business.login.activity.LoginMobileActivity;
import com.syvero.lib.business.login.dialog.QuickLoginRegDialog;
import com.syvero.project.config.AppConfig;
import com.syvero.project.modle.config.ConfigContent;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;

import quicklogin.QuickLoginDismissListener;

import im.account.UserInfoLoader;

public class StartKFActivity extends BaseActivity {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 5061853867654205053L;
    private String message;
    /**
     * Dismissing the quick-login dialog closes this activity, so the user does not land on an
     * empty screen.
     */
    public QuickLoginDismissListener iQuickLoginInterface = new QuickLoginDismissListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 2052653817730949363L;

        @Override
        public void ondismiss() {
            FlashChange change = $flashChange;
            if (change != null) {
                change._access$dispatch("ondismiss.()V", this);
                return;
            }
            StartKFActivity.this.finish();
        }
    };

    /**
     * The message defaults to "" so the later startKF(message) call gets a non-null value when the
     * msg extra is missing or empty.
     */
    public StartKFActivity() {
        String str = "";
        this.message = str;
    }

    @Override
    public void onCreate(Bundle bundle) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        boolean needCheck = false;
        super.onCreate(bundle);
        Bundle extras = getIntent().getExtras();
        String url = null;
        if (extras != null) {
            String msg = extras.getString("msg");
            if (!TextUtils.isEmpty(msg)) {
                this.message = msg;
            }
            url = extras.getString("url");
            needCheck = extras.getBoolean("needcheck", false);
        }
        // Computed for every launch, but it only matters when needcheck is true.
        boolean notReady = !UserInfoLoader.getInstance().isReady();
        // Trace: needcheck false gives startKF. With needcheck true and user info not ready, the
        // user is routed elsewhere and the activity finishes. When ready with a url, pmsweb opens
        // that url and the activity finishes. When ready with no url, startKF runs.
        if (!needCheck) {
            startKF();
        } else if (notReady) {
            ConfigContent configContent = AppConfig.getConfigContent();
            // The url page opens only if a config exists, the service robot is enabled and a url
            // was given; otherwise the user goes to the customerService page with isLandlord set
            // to "true".
            if (configContent == null || !configContent.enableServiceRobot || TextUtils.isEmpty(url)) {
                UrlRouter.routeUri(getContext(), Uri.parse(new RouterModel.RouterModelBuilder().page("customerService").param("isLandlord", "true").build().toString()));
            } else {
                UrlRouter.routeUri(this, new RouterModel.RouterModelBuilder().page("pmsweb").param("url", url).build());
            }
            finish();
        } else if (!TextUtils.isEmpty(url)) {
            UrlRouter.routeUri(this, new RouterModel.RouterModelBuilder().page("pmsweb").param("url", url).build());
            finish();
        } else {
            startKF();
        }
    }

    public void startKF() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("startKF.()V", this);
            return;
        }
        // When not logged in, the activity stays open behind the login UI; it finishes either
        // through the dismiss listener or after a successful login.
        if (!SyveRoApplication.getInstance().isLogin()) {
            if (!ScreenUtils.isFoldableOrSplit(this)) {
                QuickLoginRegDialog quickLoginRegDialog = new QuickLoginRegDialog();
                // Request id 12 is what onQuickLoginSuccess checks before continuing.
                quickLoginRegDialog.setIQuickLoginInterface(this, this.iQuickLoginInterface, 12);
                if (!quickLoginRegDialog.isAdded()) {
                    quickLoginRegDialog.show(getSupportFragmentManager(), quickLoginRegDialog.getClass().getName());
                }
            } else {
                LoginMobileActivity.startMe(this, null);
            }
        } else {
            startH5Kf();
            finish();
        }
    }

    @Override
    public void onQuickLoginSuccess(int requestId) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onQuickLoginSuccess.(I)V", this, new Integer(requestId));
            return;
        }
        // Only the id registered in startKF continues to the service; other ids are ignored.
        if (requestId == 12) {
            startKF(this.message);
        }
    }
}
