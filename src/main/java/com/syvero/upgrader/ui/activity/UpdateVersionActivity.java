/*
 * Activity that takes upgrade info from its intent, saves it through UpgradeConfigSaver and shows
 * an upgrade dialog; without info it clears the saved config and shows a toast saying the app is
 * up to date. Choosing to upgrade installs the saved APK when its MD5 matches the server value;
 * otherwise ApkDownloader is started with a progress dialog, and this activity receives its
 * progress and completion calls. mForced decides whether leaving the flow finishes the activity or
 * calls the static DownloadStarter set through setUpdateCallback. onActivityResult handles returns
 * from the install-permission screen and from the installer. Most methods first defer to the
 * static $flashChange hook when it is set.
 */
package com.syvero.upgrader.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.BaseActivity;
import com.syvero.project.utils.PreferenceUtils;
import com.syvero.tav.uelog.TAVOpenApi;
import com.syvero.upgrader.EnumUpgradeConfigType;
import com.syvero.upgrader.FileMd5;
import com.syvero.upgrader.R;
import com.syvero.upgrader.UpgradeConfigSaver;
import com.syvero.upgrader.UpgradeFilePrefs;
import com.syvero.upgrader.UpgradeSettings;
import com.syvero.upgrader.model.response.GetUpgradeInfoResponse;
import com.syvero.upgrader.ui.view.DownloadProgressDialog;
import com.syvero.upgrader.ui.view.SyveRoUpgradeDialog;
import com.syvero.upgrader.ui.view.UpgradeDialog;

import app.upgrade.ApkInstaller;

import download.ApkDownloader;
import download.DownloadListener2;
import download.DownloadStarter;

import unnamed.EventBusHelper;

import task.Task2;
import task.TaskScheduler;

import java.io.File;

import org.json.JSONObject;

/**
 * Activity升级需要提示的对话框
 *
 */
public class UpdateVersionActivity extends BaseActivity implements TaskScheduler.TaskCallback, DownloadListener2 {

    /**
     * Request code matched in onActivityResult for the return from the screen that grants install
     * permission.
     */
    public static final int REQUEST_CODEP_PERMISSION = 1;
    /**
     * Request code matched in onActivityResult for the return from the package installer.
     */
    public static final int REQUEST_CODE_INSTALL = 2;

    private DownloadProgressDialog downloadProDialog;

    // 是否强制升级
    private boolean mForced = false;
    /**
     * Static, so it is shared by all instances and keeps its value after the activity ends; set in
     * onCreate and read by doStartDownload.
     */
    public static String updateURL;
    private GetUpgradeInfoResponse.GetUpgradeInfoContent upgradeInfo;
    /**
     * Expected APK MD5 from the server; it is used both to check the saved file and as the
     * save-path argument of the downloader.
     */
    private String serverMD5 = "";

    /**
     * Read from the "notifyIcon" intent extra (default 0) and passed to the downloader as its
     * small icon.
     */
    private int notifyIcon = 0;

    /**
     * Static and null until setUpdateCallback is called; each call site checks it for null before
     * calling start().
     */
    private static DownloadStarter mUpdateCallback = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Requested before super.onCreate, so the no-title feature is in place before any content
        // is set on the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        notifyIcon = getIntent().getIntExtra("notifyIcon", 0);
        // A missing or non-matching extra leaves upgradeInfo null, which takes the "already
        // latest" branch below.
        upgradeInfo = (GetUpgradeInfoResponse.GetUpgradeInfoContent) getIntent().getSerializableExtra("upgradeInfo");
        if (upgradeInfo != null) {
            updateURL = upgradeInfo.upgradeURL;
            mForced = upgradeInfo.upgradeType;
            serverMD5 = upgradeInfo.md5;
            // The info is saved before the dialog opens, so the saved config matches what is
            // shown.
            UpgradeConfigSaver.saveConfig(EnumUpgradeConfigType.UpgradeInfo, upgradeInfo);
            showUpgradeDialog();
        } else {
            // Saving null clears any upgrade info stored earlier.
            UpgradeConfigSaver.saveConfig(EnumUpgradeConfigType.UpgradeInfo, null);
            Toast.makeText(this, "已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }

    public static void setUpdateCallback(DownloadStarter updateCallback) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setUpdateCallback.(Lht/c;)V", updateCallback);
            return;
        }
        // Replaces the callback for every instance, because the field is static.
        UpdateVersionActivity.mUpdateCallback = updateCallback;
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        super.onResume();
    }

    // 调用开启未知来源界面结束后回调方法
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onActivityResult.(IILandroid/content/Intent;)V", this, requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // After the permission screen: if permission is now granted, a forced upgrade first
        // re-shows the dialog so the user cannot leave, then the saved APK is installed only if
        // its MD5 still matches.
        if (requestCode == REQUEST_CODEP_PERMISSION) {
            // canRequestPackageInstalls needs API 26, which is why the method carries the
            // RequiresApi annotation.
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (haveInstallPermission) {
                if (mForced) {
                    hideLoadingDialog();
                    hideProgressDialog();
                    showUpgradeDialog();
                }
                File apkFile = UpgradeFilePrefs.getUpgradeFilePath(UpdateVersionActivity.this);
                if (FileMd5.isFileMd5Match(apkFile, serverMD5)) {
                    ApkInstaller.install(this, apkFile, serverMD5);
                }
            } else {
                // Permission refused: the activity closes, and for a forced upgrade the outside
                // callback is started instead.
                finish();
                if (mForced && mUpdateCallback != null) {
                    mUpdateCallback.start();
                }
            }
        } else if (requestCode == REQUEST_CODE_INSTALL) {
            // Back from the installer: a forced upgrade shows the dialog again; an optional one
            // just closes.
            if (mForced) {
                hideLoadingDialog();
                hideProgressDialog();
                showUpgradeDialog();
            } else {
                finish();
            }
        }
    }

    private void showUpgradeDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showUpgradeDialog.()V", this);
            return;
        }
        // Resolved once and captured by the click listener, so the MD5 check at click time uses
        // this same path.
        final File apkFile = UpgradeFilePrefs.getUpgradeFilePath(UpdateVersionActivity.this);
        // With no info, no dialog model or no fragment manager, nothing is shown and the activity
        // stays open.
        if (upgradeInfo != null && upgradeInfo.data != null && getSupportFragmentManager() != null) {
            // Logs an exposure event; a new TextView is passed only because upgradeLog needs a
            // view.
            upgradeLog(new TextView(getContext()), "o_bnb_update_popup_app", false, upgradeInfo.data.version, "");
            // Takes three listeners: the first installs or downloads, the second closes and posts
            // event 12, and the third either starts the forced callback or closes.
            SyveRoUpgradeDialog.newInstance(upgradeInfo.data, new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = 424104250216041590L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    upgradeLog(v, "c_bnb_update_popup_app", true, upgradeInfo.data.version, "立即更新");
                    // A saved file with a matching MD5 is installed at once; any other case starts
                    // a new download.
                    if (FileMd5.isFileMd5Match(apkFile, serverMD5)) {
                        ApkInstaller.install(UpdateVersionActivity.this, apkFile, serverMD5);
                    } else {
                        doStartDownload();
                    }
                }
            }, new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -7698189762544259463L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    finish();
                    upgradeLog(v, "c_bnb_update_popup_app", true, upgradeInfo.data.version, "关闭");
                    // The bundle hands the upgrade info to whoever handles event 12 on the
                    // EventBusHelper.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("upgradeInfo", upgradeInfo);
                    EventBusHelper.post(12, bundle);
                }
            }, new View.OnClickListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -5071510664537402523L;

                @Override
                public void onClick(View v) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                        return;
                    }
                    upgradeLog(v, "c_bnb_update_popup_app", true, upgradeInfo.data.version, "关闭");
                    // Reads upgradeType directly; it holds the same value that onCreate copied
                    // into mForced.
                    if (upgradeInfo.upgradeType) {
                        if (mUpdateCallback != null) {
                            mUpdateCallback.start();
                        }
                    } else {
                        finish();
                    }
                }
            }).show(getSupportFragmentManager());
        }
    }

    /**
     * 版本更新点击、曝光埋点
     */
    public static void upgradeLog(View view, String key, boolean isClick, String updateVersion, String module_name) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("upgradeLog.(Landroid/view/View;Ljava/lang/String;ZLjava/lang/String;Ljava/lang/String;)V", view, key, isClick, updateVersion, module_name);
            return;
        }
        // Builds a JSON object such as key "c_bnb_update_popup_app", update_version, module_name
        // "关闭" and update_platform "android", then sends it as a "click" or "exposure" event.
        try {
            JSONObject params = new JSONObject();
            params.put("key", key);
            params.put("update_version", updateVersion);
            // TextUtils.isEmpty also returns true for null, so module_name is left out both for
            // null and for an empty string.
            if (!TextUtils.isEmpty(module_name)) {
                params.put("module_name", module_name);
            }
            params.put("update_platform", "android");
            TAVOpenApi.manualStatistics(view, isClick ? "click" : "exposure", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showUpgradeDialogV1() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showUpgradeDialogV1.()V", this);
            return;
        }
        // Same decision as showUpgradeDialog, but it uses the older UpgradeDialog class instead of
        // a fragment dialog.
        final File apkFile = UpgradeFilePrefs.getUpgradeFilePath(UpdateVersionActivity.this);
        boolean hasApk = FileMd5.isFileMd5Match(apkFile, serverMD5);
        final UpgradeDialog dialog = new UpgradeDialog(UpdateVersionActivity.this, R.style.Theme_AppCompat_Dialog);
        dialog.setListener(new UpgradeDialog.UpgradeDialogListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 5039232362082184111L;

            @Override
            public void onRemindLater() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.()V", this);
                    return;
                }
                // Dismisses the dialog and closes the activity, then posts event 12 with the info,
                // like the close button of the newer dialog.
                dialog.dismiss();
                finish();
                Bundle bundle = new Bundle();
                bundle.putSerializable("upgradeInfo", upgradeInfo);
                EventBusHelper.post(12, bundle);
            }

            @Override
            public void onUpgrade() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("b.()V", this);
                    return;
                }
                // The MD5 is checked again at tap time, so a file that changed since the dialog
                // opened is downloaded again.
                if (FileMd5.isFileMd5Match(apkFile, serverMD5)) {
                    ApkInstaller.install(UpdateVersionActivity.this, apkFile, serverMD5);
                } else {
                    doStartDownload();
                }
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6432726234761031219L;

            @Override
            public void onCancel(DialogInterface dialog) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onCancel.(Landroid/content/DialogInterface;)V", this, dialog);
                    return;
                }
                // Cancelling a forced dialog does not close the activity; it only starts the
                // outside callback.
                if (mForced) {
                    if (mUpdateCallback != null) {
                        mUpdateCallback.start();
                    }
                } else {
                    finish();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // Runs after super.onDestroy and dismisses a progress dialog that is still showing, so it
        // does not outlive the activity's window.
        hideProgressDialog();
    }

    private void showDownloadProgressDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("showDownloadProgressDialog.()V", this);
            return;
        }
        // A new dialog is built on each call and replaces the field; mForced is passed in so the
        // dialog can change how it behaves for a forced upgrade.
        downloadProDialog = new DownloadProgressDialog(UpdateVersionActivity.this, R.style.Theme_AppCompat_Dialog, mForced);
        downloadProDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -4166476720195122381L;

            @Override
            public void onCancel(DialogInterface dialog) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onCancel.(Landroid/content/DialogInterface;)V", this, dialog);
                    return;
                }
                // Cancel closes both the dialog and the activity; a forced upgrade then hands
                // control to the outside callback.
                dialog.dismiss();
                finish();
                if (mForced && mUpdateCallback != null) {
                    mUpdateCallback.start();
                }
            }
        });
        downloadProDialog.setListener(new DownloadProgressDialog.OnKnowListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 677880323623941279L;

            @Override
            public void onKnow() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.()V", this);
                    return;
                }
                // Sets the shared UpgradeSettings.enabled flag before the dialog and activity
                // close.
                UpgradeSettings.enabled = true;
                downloadProDialog.dismiss();
                finish();
                if (mForced) {
                    if (mUpdateCallback != null) {
                        mUpdateCallback.start();
                    }
                }
            }
        });
        downloadProDialog.show();
        // The message is set after show() and starts at "0%"; onDownloadProgressUpdate updates it
        // afterwards.
        downloadProDialog.setMessage("0%");
    }

    private void hideProgressDialog() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("hideProgressDialog.()V", this);
            return;
        }
        // Clears the field only when the dialog is showing; repeat calls or calls with no dialog
        // do nothing.
        if (downloadProDialog != null && downloadProDialog.isShowing()) {
            downloadProDialog.dismiss();
            downloadProDialog = null;
        }
    }

    @Override
    public void onTaskDataLoaded(Task2 task) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onTaskDataLoaded.(Lhr/a;)V", this, task);
            return;
        }
        // Both paths return, so a loaded task has no effect here.
        if (task == null) {
            return;
        }
    }

    @Override
    public void onDownloadComplete() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDownloadComplete.()V", this);
            return;
        }
        // Only an optional upgrade closes its dialogs; a forced upgrade keeps the progress dialog
        // on screen.
        if (!mForced) {
            hideProgressDialog();
            hideLoadingDialog();
        }
    }

    @Override
    public void onDownloadProgressUpdate(final int progress) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDownloadProgressUpdate.(I)V", this, progress);
            return;
        }
        // Progress may arrive off the main thread, so the text update is posted with
        // runOnUiThread.
        if (downloadProDialog != null && downloadProDialog.isShowing()) {
            runOnUiThread(new Runnable() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4159813836119606193L;

                @Override
                public void run() {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("run.()V", this);
                        return;
                    }
                    // Checked again because hideProgressDialog can null the field before the
                    // posted Runnable runs; a progress of 42 shows as "42%".
                    if (downloadProDialog != null) {
                        downloadProDialog.setMessage(progress + "%");
                    }
                }
            });
        }
    }

    private void doStartDownload() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("doStartDownload.()V", this);
            return;
        }
        // The activity is passed both as context and as listener, and it is also registered
        // through the static setListener after start().
        ApkDownloader update = new ApkDownloader(UpdateVersionActivity.this, this);
        update.setUrl(updateURL);
        // serverMD5 is passed as the save path, while the file name is fixed to
        // "Hotel_Syvero.apk".
        update.setSavePath(serverMD5);
        update.setSmallIcon2(notifyIcon);
        update.setFileName("Hotel_Syvero.apk");
        update.start();
        // A forced upgrade starts over, so the stored "upgrade_version_new" flag is reset to false
        // before the progress dialog opens.
        if (mForced) {
            // 升级时重新下载，重置状态
            PreferenceUtils.putPmsBoolean("upgrade_version_new", false);
        }
        showDownloadProgressDialog();
        ApkDownloader.setListener(UpdateVersionActivity.this);
    }

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7509685495645208561L;

    /**
     * Runs BaseActivity's onActivityResult directly, skipping this class's override and its hook
     * check.
     */
    @Override
    public void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs the superclass onCreate directly, without the no-title request or the intent handling.
     */
    @Override
    public void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs the superclass onDestroy directly, so a showing progress dialog is not dismissed.
     */
    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs the superclass onResume directly, skipping this class's override.
     */
    @Override
    public void super$onResume() {
        super.onResume();
    }
}
