package com.syvero.project;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.syvero.base.inject.ViewInjector;

import com.syvero.lib.useraction.model.LogPageModel;
import com.syvero.upgrader.model.response.GetUpgradeInfoResponse;

import upgrade.UpgradeChecker;

import unnamed.CallbackTarget;

/**
 * Base screen of the app's modules: replies of CallbackRequester requests, the shared loading
 * dialog and the upgrade check.
 */
public abstract class BaseActivity extends com.syvero.base.core.BaseActivity implements CallbackTarget {
    /**
     * Whether the screen is meant for logged-in users; screens open to guests clear it.
     */
    public boolean mNeedLogin = true;

    /** Whether the header is drawn transparent over the status bar; screens that lay out under it read this. */
    public boolean IsHeaderTransition;

    /** The screen's log tag (its class name, as {@link #TAG}). */
    protected String logTag = TAG;

    private ProgressDialog mLoadingDialog;

    /** Opens this app's page of the system settings (where a denied permission is granted). */
    public void openAppSetting() {
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
    }

    /** Sets the content view, then the screen's {@link com.syvero.base.inject.InjectView} fields. */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ViewInjector.inject(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ViewInjector.inject(this);
    }

    /*
     * Page-log members that the statistics code reads from any screen of this chain; screens that keep a
     * page-log stack (hotel.base.BaseActivity) override them, the others have no page log.
     */
    public String getLogId() {
        return null;
    }

    public String getReferId() {
        return null;
    }

    public String getActPage() {
        return null;
    }

    public String getRefPage() {
        return null;
    }

    public void refreshCurrentLogid(String logid) {
    }

    public void refreshCurrentReferId(String referId) {
    }

    public void refreshCurrentActPage(String actPage) {
    }

    /** Names this screen's page for the statistics (the _SP binders call it). */
    public void setStatsActPage(String actPage) {
        refreshCurrentActPage(actPage);
    }

    public void refreshCurrentRefPage(String refPage) {
    }

    public void setSource(String source) {
    }

    public String getSource() {
        return null;
    }

    public void putNewLogPage(LogPageModel model) {
    }

    public void putNewLogPage(String actionName) {
    }

    public void exitApp() {
    }

    public Context getActivityContext() {
        return this;
    }

    /**
     * Reply of a request this screen sent with a request code; subclasses handle their codes.
     */
    @Override
    public void onCallbackFromThread(String result, int requestCode) {
    }

    /**
     * A request this screen sent was cancelled or failed before a reply.
     */
    @Override
    public void onCancelFromThread(String result, int requestCode) {
    }

    /**
     * With a translucent status bar the window draws the page under it: pads the top of the
     * page's scroll container by the bar's height so its content starts below it.
     */
    public void FixScrollOnTransparentHeader(FrameLayout layout) {
        if (layout == null || (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
            return;
        }
        layout.setPadding(layout.getPaddingLeft(), layout.getPaddingTop() + app.device2.StatusBarUtils.getStatusBarHeight(this),
                layout.getPaddingRight(), layout.getPaddingBottom());
        layout.setClipToPadding(false);
    }

    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Result of an upgrade check: the upgrade on offer, or an error message; done ends every
     * check.
     */
    public interface UpgradeCallback {
        void onUpgradeInfo(GetUpgradeInfoResponse.GetUpgradeInfoContent upgradeInfo);

        void onUpgradeError(String message);

        void onUpgradeDone();
    }

    /**
     * Quiet check at start: an upgrade on offer goes to the callback, no upgrade ends silently.
     */
    public void doUpgrade(Context context, String pid, String cid, String upgradeLevel, String url, boolean isBeta,
                          int source, UpgradeCallback callback) {
        checkUpgrade(context, pid, cid, upgradeLevel, url, isBeta, source, callback, false);
    }

    /**
     * Check the user asked for: shows the loading dialog while it runs and says so when the app
     * is already the newest.
     */
    public void checkAppNewVersion(Context context, String pid, String cid, String upgradeLevel, String url,
                                   boolean isBeta, int source, UpgradeCallback callback) {
        if (!isFinishing()) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new ProgressDialog(this);
                mLoadingDialog.setCanceledOnTouchOutside(false);
            }
            mLoadingDialog.show();
        }
        checkUpgrade(context, pid, cid, upgradeLevel, url, isBeta, source, callback, true);
    }

    private void checkUpgrade(Context context, String pid, String cid, String upgradeLevel, String url, boolean isBeta,
                              int source, final UpgradeCallback callback, final boolean manual) {
        new UpgradeChecker(context, pid, cid, upgradeLevel, url, isBeta, source).checkUpgrade(new upgrade.UpgradeCallback() {
            @Override
            public void onNoUpgrade() {
                hideLoadingDialog();
                if (manual) {
                    showToast("已是最新版本");
                }
                if (callback != null) {
                    callback.onUpgradeDone();
                }
            }

            @Override
            public void onUpgradeInfo(GetUpgradeInfoResponse.GetUpgradeInfoContent upgradeInfo) {
                hideLoadingDialog();
                if (callback != null) {
                    callback.onUpgradeInfo(upgradeInfo);
                    callback.onUpgradeDone();
                }
            }

            @Override
            public void onError(String error) {
                hideLoadingDialog();
                if (callback != null) {
                    callback.onUpgradeError(error);
                    callback.onUpgradeDone();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        super.onDestroy();
    }

    /** Splits a permission request's answer into the granted and the denied permissions. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        java.util.List<String> granted = new java.util.ArrayList<>();
        java.util.List<String> denied = new java.util.ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            onPermissionsDenied(requestCode, denied);
        }
    }

    public void onPermissionsGranted(int requestCode, java.util.List<String> perms) {
    }

    public void onPermissionsDenied(int requestCode, java.util.List<String> perms) {
    }
}
