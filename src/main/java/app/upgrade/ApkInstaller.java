/*
 * Validates a downloaded package file and either hands it off as an event or opens the system
 * package installer for it. install first stops on a null or missing file, recording the cause as
 * ACRA custom data; while UpgradeSettings.enabled is true it clears that flag and posts an event
 * carrying the path and expected MD5 instead of installing. Otherwise it checks the MD5, opens up
 * file permissions, builds a view intent with a file or content URI and starts it from the
 * Context, which must be an Activity. On Android O and later, a missing unknown-sources permission
 * sends the user to openInstallPermissionSettings instead.
 */
package app.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.syvero.base.stats.StatsBundleHolder;
import unnamed.ToastUtils;
import com.syvero.project.modle.AppInsntance;
import com.syvero.upgrader.CommandRunner;
import com.syvero.upgrader.FileMd5;
import com.syvero.upgrader.UpgradeSettings;
import unnamed.EventBusHelper;
import org.acra.ACRA;

import java.io.File;

public class ApkInstaller {
    public static final long serialVersionUID = -8278578827352908567L;

    public ApkInstaller() {
    }

    /**
     * 校验并安装下载好的安装包
     *
     * @param activity
     * @param file
     * @param serverMd5
     */
    public static void install(Context activity, File file, String serverMd5) {
        // A null or missing file ends the call after recording the cause as ACRA custom data;
        // nothing is thrown, so the caller cannot tell that the install did not happen.
        if (file == null) {
            ACRA.getErrorReporter().putCustomData("Install Failed", "Install File Not Find Null ");
            return;
        } else if (file != null && !file.exists()) {
            ACRA.getErrorReporter().putCustomData("Install Failed", "Install File Not Find No Exists : " + file.getAbsolutePath());
            return;
        }

        // 开关打开时不直接安装，改为发出安装事件（只发一次）
        if (UpgradeSettings.enabled) {
            StatsBundleHolder event = new StatsBundleHolder();
            event.setCode(2048);
            Bundle bundle = new Bundle();
            bundle.putString("apkFilePath", file.getAbsolutePath());
            bundle.putString("serverMD5", serverMd5);
            event.setExtras(bundle);
            // The static flag is cleared before posting, so the next call goes on to the real
            // install unless the flag is set true again.
            UpgradeSettings.enabled = false;
            EventBusHelper.post(event);
            return;
        }

        // This Context check comes after the event branch, so a null Context still gets the event
        // posted while enabled is set.
        if (activity == null) {
            ACRA.getErrorReporter().putCustomData("Install Failed", "Install Activity Destroy");
            return;
        }

        if (!TextUtils.isEmpty(file.getAbsolutePath())) {
            // A mismatch deletes the file with rm through CommandRunner; a matching but
            // zero-length file falls through with no install and no report.
            boolean isMatch = FileMd5.isFileMd5Match(file, serverMd5);
            if (isMatch) {
                if (file.length() > 0) {
                    // Mode 705 gives other users read and execute on the directory and 604 gives
                    // them read on the file, so a process outside this app can reach the package.
                    String chimoddir[] = new String[]{"chmod", "705", file.getParentFile().getAbsolutePath()};
                    String chmodfile[] = new String[]{"chmod", "604", file.getAbsolutePath()};
                    CommandRunner.runCommand(chimoddir);
                    CommandRunner.runCommand(chmodfile);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri fileUri = null;
                    // API 24 and above uses a FileProvider content URI with a read grant; older
                    // versions pass a raw file URI.
                    if (Build.VERSION.SDK_INT >= 24) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // The permission state goes into the ACRA key itself, so a denied
                            // check is recorded under "self-upgrading=false".
                            boolean b = activity.getPackageManager().canRequestPackageInstalls();
                            ACRA.getErrorReporter().putCustomData("self-upgrading=" + b, "安装未知来源开关");
                            if (!b) {
                                ToastUtils.show(activity, "未打开'安装未知来源'开关,无法安装,请打开后重试");
                                // After opening the settings page the call returns, and nothing
                                // here retries the install once the user grants the permission.
                                openInstallPermissionSettings(activity);
                                return;
                            }
                        }
                        // The authority is the application ID plus ".fileprovider", so an ID of
                        // com.example.app gives com.example.app.fileprovider; getUriForFile needs
                        // a provider registered under it whose paths cover the file.
                        fileUri = FileProvider.getUriForFile(activity
                                , AppInsntance.getInstance().getApplicationID() + ".fileprovider", file);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        fileUri = Uri.fromFile(file);
                    }
                    Log.i("UPGRADER", "install from uri:%s==" + fileUri.toString());
                    // Request code 2 lets the calling Activity tell the installer's result apart
                    // in onActivityResult.
                    intent.setDataAndType(fileUri,
                            "application/vnd.android.package-archive");
                    ((Activity) activity).startActivityForResult(intent, 2);
                }
            } else {
                Log.i("UPGRADER", "非xdiff包md5匹配失败 ");
                ACRA.getErrorReporter().putCustomData("Install Failed", "非xdiff包md5匹配失败 ");
                // 校验失败，删除安装包
                if (file != null) {
                    String deletefile[] = new String[]{"rm", file.getAbsolutePath()};
                    CommandRunner.runCommand(deletefile);
                }
            }
        }
    }

    /**
     * Opens the system page where the user lets this package install unknown apps, using request
     * code 1; any Throwable, such as no activity handling the action or a Context that is not an
     * Activity, is caught and only recorded in ACRA.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void openInstallPermissionSettings(Context context) {
        if (context == null) {
            ACRA.getErrorReporter().putCustomData("Install Failed", "Install File Not Find Null ");
        }
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
            ((Activity) context).startActivityForResult(intent, 1);
        } catch (Throwable e) {
            ACRA.getErrorReporter().putCustomData("Install Failed", "Installer 找不到'安装未知来源'页面");
        }
    }
}
