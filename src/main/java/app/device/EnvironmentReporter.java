/*
 * Gathers facts about the device and sends each as a JSON record with keys sourcePath and data
 * through LogTrigger, passing an empty string as the first argument. The installed-package and
 * permission checks are wrapped in Runnables given to TaskExecutor, so those queries run off the
 * caller's thread, while font scale and ABI are read and logged on the caller's thread. The two
 * list reports encode one "1" or "0" flag per entry, joined by underscores in array order, so a
 * reader must know that order. Each report catches Exception around building and logging its
 * record, so a failure only drops that record.
 */
package app.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.syvero.base.core.EasyPermissions;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.task.TaskExecutor;
import com.syvero.project.utils.CpuAbiUtil;
import com.syvero.push.core.util.NotificationStatusUtil;
import com.syvero.tav.trigger.LogTrigger;

import java.util.ArrayList;

import org.json.JSONObject;

public class EnvironmentReporter {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -2515488748704429982L;

    /**
     * Public entry to the private package check, used by InstalledAppsReportTask.
     */
    public static boolean isAppInstalled(PackageManager packageManager, String packageName) {
        FlashChange flashChange = $flashChange;
        return flashChange == null ? checkPackageInstalled(packageManager, packageName) : ((Boolean) flashChange._access$dispatch("a.(Landroid/content/pm/PackageManager;Ljava/lang/String;)Z", packageManager, packageName)).booleanValue();
    }

    /**
     * Holds the context and the package list until TaskExecutor runs it; one run produces one log
     * record.
     */
    public static class InstalledAppsReportTask implements Runnable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = 8960795209056462055L;
        final Context context;
        final String[] schemes;

        public InstalledAppsReportTask(Context context, String[] schemes) {
            this.context = context;
            this.schemes = schemes;
        }

        @Override // java.lang.Runnable
        public void run() {
            FlashChange flashChange = $flashChange;
            if (flashChange == null) {
                PackageManager packageManager = this.context.getPackageManager();
                StringBuilder builder = new StringBuilder("");
                int i = 0;
                // Builds one flag per name in array order; e.g. three names with only the second
                // installed give "0_1_0_", and the separator removal below leaves "0_1_0".
                while (true) {
                    String[] packageNames = this.schemes;
                    if (i < packageNames.length) {
                        builder.append(EnvironmentReporter.isAppInstalled(packageManager, packageNames[i]) ? "1_" : "0_");
                        i++;
                    } else {
                        // drop the trailing separator
                        builder.deleteCharAt(builder.length() - 1);
                        try {
                            JSONObject json = new JSONObject();
                            json.put("sourcePath", "canOpenScheme");
                            json.put("data", builder.toString());
                            // The data string is purely positional, so its meaning depends on the
                            // array passed in by reportCanOpenSchemes.
                            LogTrigger.newLogTrigger(this.context).log("", json.toString());
                            return;
                        } catch (Exception ignored) {
                            return;
                        }
                    }
                }
            } else {
                flashChange._access$dispatch("run.()V", this);
            }
        }
    }

    /**
     * A null context returns without scheduling any work.
     */
    public static void reportCanOpenSchemes(Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            if (context == null) {
                return;
            }
            // Each name's index here is its position in the reported flag string, so reordering or
            // inserting entries changes what every later position means.
            String[] packageNames = {"ctrip.android.view", "com.Qunar", "com.mayi.android.shortrent", "com.meituan.phoenix", "com.xiaozhu.xzdz", "com.airbnb.android", "com.ss.android.article.video", "com.ss.android.ugc.aweme", "com.taobao.taobao", "com.tencent.reading", "com.tencent.news", "com.xingin.xhs", "com.tencent.qqlive", "com.ss.android.ugc.livelite", "com.ss.android.ugc.live", "com.jingdong.app.mall", "com.sankuai.meituan", "com.dianping.v1", "com.smile.gifmaker", "com.kuaishou.nebula", "com.jm.video", "tv.danmaku.bili", "com.qiyi.video", "com.jf.my", "com.n_add.android", "com.smzdm.client.android", "com.tencent.weishi"};
            TaskExecutor.getInstance().execute(new InstalledAppsReportTask(context, packageNames));
            return;
        }
        flashChange._access$dispatch("a.(Landroid/content/Context;)V", context);
    }

    /**
     * Reports one flag per permission plus a final notification flag, built on the TaskExecutor
     * thread.
     */
    public static class PermissionReportTask implements Runnable {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6794533247668098549L;
        final Context context;
        final String[] permissions;

        public PermissionReportTask(Context context, String[] permissions) {
            this.context = context;
            this.permissions = permissions;
        }

        @Override // java.lang.Runnable
        public void run() {
            FlashChange flashChange = $flashChange;
            if (flashChange == null) {
                try {
                    StringBuilder builder = new StringBuilder("");
                    for (String permission : this.permissions) {
                        // Each permission is checked on its own so each gets its own flag rather
                        // than one combined result.
                        builder.append(EasyPermissions.hasPermissions(this.context, new String[]{permission}) ? "1_" : "0_");
                    }
                    // The notification flag follows the last underscore with no separator; e.g.
                    // all five granted except camera, with notifications on, gives "1_1_1_0_1_1".
                    StringBuilder result = builder.append(NotificationStatusUtil.isNotificationEnabled(this.context) ? "1" : "0");
                    JSONObject json = new JSONObject();
                    json.put("sourcePath", "permissions");
                    json.put("data", result.toString());
                    LogTrigger.newLogTrigger(this.context).log("", json.toString());
                } catch (Exception ignored) {
                }
            } else {
                flashChange._access$dispatch("run.()V", this);
            }
        }
    }

    public static void reportPermissions(Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            // Order fixes the flag positions in the data string, as with the package list.
            String[] permissions = {"android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.READ_CONTACTS"};
            TaskExecutor.getInstance().execute(new PermissionReportTask(context, permissions));
            return;
        }
        flashChange._access$dispatch("b.(Landroid/content/Context;)V", context);
    }

    public static void reportSystemFontSize(Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            try {
                // Falls back to 1.0 when the setting is absent; the float is logged as text, e.g.
                // "1.15".
                float fontScale = Settings.System.getFloat(context.getContentResolver(), Settings.System.FONT_SCALE, 1.0f);
                JSONObject json = new JSONObject();
                json.put("sourcePath", "systemFontSize");
                json.put("data", String.valueOf(fontScale));
                LogTrigger.newLogTrigger(context).log("", json.toString());
            } catch (Exception ignored) {
            }
        } else {
            flashChange._access$dispatch("c.(Landroid/content/Context;)V", context);
        }
    }

    public static void reportAbiInfo(Context context) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            try {
                ArrayList abiList = new ArrayList();
                if (CpuAbiUtil.isArmDevice()) {
                    abiList.add("arm32");
                }
                if (CpuAbiUtil.isArm64Device()) {
                    abiList.add("arm64");
                }
                StringBuilder builder = new StringBuilder();
                // Entries are joined with no separator: both checks true give "arm32arm64",
                // neither gives an empty string.
                for (int i = 0; i < abiList.size(); i++) {
                    builder.append((String) abiList.get(i));
                }
                // Chosen from is64BitOs alone, independent of the list above; e.g. data may read
                // "supportAbi=arm32arm64,apkAbi=arm64".
                String apkAbi = CpuAbiUtil.is64BitOs() ? "arm64" : "arm32";
                JSONObject json = new JSONObject();
                json.put("sourcePath", "abiInfo");
                json.put("data", String.format("supportAbi=%s,apkAbi=%s", builder, apkAbi));
                LogTrigger.newLogTrigger(context).log("", json.toString());
            } catch (Exception ignored) {
            }
        } else {
            flashChange._access$dispatch("d.(Landroid/content/Context;)V", context);
        }
    }

    /**
     * Null arguments give false; otherwise getPackageInfo throws NameNotFoundException for an
     * absent package, and any exception maps to false.
     */
    private static boolean checkPackageInstalled(PackageManager packageManager, String packageName) {
        FlashChange flashChange = $flashChange;
        if (flashChange == null) {
            if (packageManager == null || packageName == null) {
                return false;
            }
            try {
                packageManager.getPackageInfo(packageName, 256);
                return true;
            } catch (Exception ignored) {
                return false;
            }
        } else {
            return ((Boolean) flashChange._access$dispatch("b.(Landroid/content/pm/PackageManager;Ljava/lang/String;)Z", packageManager, packageName)).booleanValue();
        }
    }
}
