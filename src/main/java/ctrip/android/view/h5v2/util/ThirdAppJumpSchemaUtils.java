/*
 * Decides whether leaving the app for another app's URI scheme, from an H5 page or from native
 * sharing, must first show a confirmation dialog. Configuration comes from
 * getEffectiveThirdAppJumpConfig, which parses a ThirdAppJumpDataConfig from the remote mobile
 * config on every call, and only after the static openDefaultDialog switch is turned on and the
 * parsed config has enable set. Lookups match the target against configured schema entries, mostly
 * by prefix, and an entry's tripSchemaKeys list can let the jump skip the dialog. When a dialog is
 * shown, the user's choice is logged as a trace event, and the continuation (a Runnable or
 * DialogCallback) runs on the primary button.
 */
package ctrip.android.view.h5v2.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;

import ctrip.android.basecupui.dialog.CtripUIDialog;
import ctrip.android.basecupui.dialog.CtripUIDialogConfig;
import ctrip.android.basecupui.dialog.IBaseDialogInterface;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThirdAppJumpSchemaUtils {

    /**
     * Name of the URL query parameter whose value, if it equals one of a matched entry's
     * tripSchemaKeys, suppresses the H5 dialog. The check looks for the substring name=key
     * anywhere in the URL. The field is public and not final, so other code can reassign it.
     */
    public static String ignore_jump_app_alert_key = "ijaakey";

    /**
     * Master switch, false until setOpenDefaultDialog(true). While it is false,
     * getThirdAppSchemaJumpList returns null without reading the remote config, so every
     * config-dependent check reports no match and showOneShareThirdAppDialog returns false.
     */
    private static boolean openDefaultDialog = false;

    public static void setOpenDefaultDialog(boolean openDefaultDialog) {
        ThirdAppJumpSchemaUtils.openDefaultDialog = openDefaultDialog;
    }

    /**
     * Returns null both when no config could be loaded and when the loaded one has enable false,
     * so callers only need a null check. The remote JSON is fetched and parsed again on every
     * call.
     */
    public static ThirdAppJumpDataConfig getEffectiveThirdAppJumpConfig() {
        ThirdAppJumpDataConfig thirdAppJumpDataConfig = getThirdAppSchemaJumpList();
        if (thirdAppJumpDataConfig == null || !thirdAppJumpDataConfig.enable)
            thirdAppJumpDataConfig = null;
        return thirdAppJumpDataConfig;
    }

    public static boolean ignoreWeiXinMiniAppDialog(String tripSchemaKey, ThirdAppJumpDataConfig config) {
        if (TextUtils.isEmpty(tripSchemaKey) || config == null || config.config == null || config.config.isEmpty())
            return false;
        List<ThirdAppJumpDetail> details = config.config;
        for (ThirdAppJumpDetail detail : details) {
            if (detail != null && !TextUtils.isEmpty(detail.schema) && "ctrip://wireless/login/openMiniProgram".startsWith(detail.schema)
                    && detail.tripSchemaKeys != null && detail.tripSchemaKeys.contains(tripSchemaKey))
                return true;
        }
        return false;
    }

    /**
     * True when url starts with any non-empty entry schema in config.config. It reports only
     * whether a match exists, while the private getThirdAppJumpDetails overload returns the
     * matching entry itself.
     */
    public static boolean isSupportH5ThirdAppJump(String url, ThirdAppJumpDataConfig config) {
        if (TextUtils.isEmpty(url) || config == null)
            return false;

        try {
            if (config.config == null || config.config.isEmpty())
                return false;
            List<ThirdAppJumpDetail> details = config.config;
            for (ThirdAppJumpDetail detail : details) {
                if (detail != null && !TextUtils.isEmpty(detail.schema) && url.startsWith(detail.schema))
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns true when the jump is handled here, either by running runnable at once or by showing
     * the dialog. Returns false when url is empty or no config entry with a non-empty appName
     * matches it by prefix. In the dialog case the method returns before the user answers, and
     * runnable runs later only from the primary button.
     */
    public static boolean ignoreH5JumpThirdAppDialog(final String url, final Activity activity, final Runnable runnable, ThirdAppJumpDataConfig config, boolean isThirdH5) {
        if (TextUtils.isEmpty(url))
            return false;

        final ThirdAppJumpDetail jumpDetail = getThirdAppJumpDetails(url, config);
        // 验证schema
        if (jumpDetail == null || TextUtils.isEmpty(jumpDetail.appName))
            return false;

        // 验证alert key
        boolean ignore_jump = false;
        List<String> tripKeys = jumpDetail.tripSchemaKeys;
        if (tripKeys != null && !tripKeys.isEmpty()) {
            for (String key : tripKeys) {
                if (!TextUtils.isEmpty(key) && url.contains(ignore_jump_app_alert_key + "=" + key))
                    ignore_jump = true;
            }
        }

        // 第三方H5校验开启时不弹窗
        if (!ignore_jump && config != null && config.enableThirdH5Check && isThirdH5) {
            ignore_jump = true;
        }

        if (ignore_jump) {
            if (runnable != null) {
                runnable.run();
            }
            return true;
        }

        String message = getConfirmDialogText(jumpDetail.appName);
        CtripUIDialogConfig dialogConfig = new CtripUIDialogConfig(CtripUIDialogConfig.CtripUIDialogType.TITLE_TEXT_TWOCHOICE_HORIZONTAL);
        dialogConfig.setTitle("提示");
        dialogConfig.setText(message);
        dialogConfig.setPrimaryBtnText("允许");
        dialogConfig.setMinorBtn0Text("取消");
        // Both buttons log the same mkt_awaken_uchoice event, with status 1 for allow and 0 for
        // cancel. Only this primary listener runs runnable.
        dialogConfig.setPrimaryBtnClickListener(new IBaseDialogInterface.IbuttonOnClickListener() {// 确定按钮点击事件
            @Override
            public void onClick() {
                Map<String, String> map = new HashMap<>();
                map.put("type", "h5");
                map.put("url", url);
                map.put("scheme", jumpDetail.schema);
                map.put("status", "1");
                UBTLogUtil.logTrace("mkt_awaken_uchoice", map);
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
        dialogConfig.setMinorBtn0ClickListener(new IBaseDialogInterface.IbuttonOnClickListener() {
            @Override
            public void onClick() {
                Map<String, String> map = new HashMap<>();
                map.put("type", "h5");
                map.put("url", url);
                map.put("scheme", jumpDetail.schema);
                map.put("status", "0");
                UBTLogUtil.logTrace("mkt_awaken_uchoice", map);
            }
        });
        new CtripUIDialog(activity, dialogConfig).show();
        return true;
    }

    /**
     * Returns false when no effective config exists. Otherwise it returns true after one of two
     * paths: it calls callback.onPositiveClick directly when the matched entry disables the dialog
     * for this tripSchemaKey, or it shows the dialog, whose buttons map to onPositiveClick and
     * onNegativeClick.
     */
    public static boolean showOneShareThirdAppDialog(Context context, final String type, final String appName, final String tripSchemaKey,
                                                     final FoundationLibConfig.DialogCallback callback) {
        OneShareResult result = shouldShowOneShareThirdAppDialog(type, tripSchemaKey);
        if (result != null) {
            if (!result.showDialog) {
                if (callback != null)
                    callback.onPositiveClick();
                return true;
            }

            String message = getConfirmDialogText(appName);
            CtripUIDialogConfig dialogConfig = new CtripUIDialogConfig(CtripUIDialogConfig.CtripUIDialogType.TITLE_TEXT_TWOCHOICE_HORIZONTAL);
            dialogConfig.setTitle("提示");
            dialogConfig.setText(message);
            dialogConfig.setPrimaryBtnText("允许");
            dialogConfig.setMinorBtn0Text("取消");
            dialogConfig.setPrimaryBtnClickListener(new IBaseDialogInterface.IbuttonOnClickListener() {// 确定按钮点击事件
                @Override
                public void onClick() {
                    Map<String, String> map = new HashMap<>();
                    map.put("shareType", type);
                    map.put("type", "share");
                    map.put("tripSchemaKey", tripSchemaKey);
                    map.put("status", "1");
                    UBTLogUtil.logTrace("mkt_awaken_uchoice", map);
                    if (callback != null) {
                        callback.onPositiveClick();
                    }
                }
            });
            dialogConfig.setMinorBtn0ClickListener(new IBaseDialogInterface.IbuttonOnClickListener() {
                @Override
                public void onClick() {
                    Map<String, String> map = new HashMap<>();
                    map.put("shareType", type);
                    map.put("type", "share");
                    map.put("tripSchemaKey", tripSchemaKey);
                    map.put("status", "0");
                    UBTLogUtil.logTrace("mkt_awaken_uchoice", map);
                    if (callback != null) {
                        callback.onNegativeClick();
                    }
                }
            });
            // A null context falls back to the foreground activity held by
            // FoundationContextHolder.
            if (context == null)
                context = FoundationContextHolder.getCurrentActivity();
            new CtripUIDialog(context, dialogConfig).show();

            // Validation failures still show the dialog, so the user is asked by default. The
            // reason is written to the local log and also sent as a dev trace tagged share/native
            // with isSuccess 0.
            if (!result.checkSuccess) {
                LogUtil.d("ThirdAppJumpSchemaUtils", "showOneShareThirdAppDialog: " + result.reason);
                Map<String, String> map = new HashMap<>();
                map.put("isSuccess", "0");
                map.put("reason", result.reason);
                map.put("shareType", type);
                map.put("tripSchemaKey", tripSchemaKey);
                thirdAppJumpLog("share", "native", map);
            }
            return true;
        }
        return false;
    }

    /**
     * Yields null when no effective config exists. Otherwise showDialog is false only when a
     * shareConfig entry's schema equals type exactly and its tripSchemaKeys contain tripSchemaKey.
     * checkSuccess is false for a null shareConfig, an empty type or an unmatched type. For
     * example, with type "t1" matching an entry with keys ["k"]: key "k" gives (false, true), key
     * "x" gives (true, true), and type "t2" with no entry gives (true, false).
     */
    private static OneShareResult shouldShowOneShareThirdAppDialog(String type, String tripSchemaKey) {
        ThirdAppJumpDataConfig configDataModelManager = getEffectiveThirdAppJumpConfig();
        // 验证开关
        if (configDataModelManager != null) {
            List<ThirdAppJumpDetail> setting = configDataModelManager.shareConfig;
            if (setting == null) {
                return new OneShareResult(true, false, "share config is null");
            }
            if (TextUtils.isEmpty(type)) {
                return new OneShareResult(true, false, "type is null");
            }

            // The first entry whose schema equals type decides the outcome; later entries with the
            // same schema are never consulted.
            for (ThirdAppJumpDetail item : setting) {
                if (item != null && !TextUtils.isEmpty(item.schema) && item.schema.equals(type)) {
                    if (item.tripSchemaKeys != null && !TextUtils.isEmpty(tripSchemaKey) && item.tripSchemaKeys.contains(tripSchemaKey)) {
                        return new OneShareResult(false, true, "disable");
                    }
                    return new OneShareResult(true, true, "");
                }
            }
            return new OneShareResult(true, false, "share type not support");
        }
        return null;
    }

    /**
     * Public prefix lookup over config.config that takes the config first. Callers must pass
     * non-null arguments, whereas the private overload below checks for null itself. It returns
     * the first entry in list order whose schema prefixes formatUrl, so a shorter schema listed
     * earlier wins over a longer one.
     */
    public static ThirdAppJumpDetail getThirdAppJumpDetails(@NonNull ThirdAppJumpDataConfig config, @NonNull String formatUrl) {
        try {
            List<ThirdAppJumpDetail> details = config.config;
            if (details == null || details.isEmpty())
                return null;
            for (ThirdAppJumpDetail detail : details) {
                if (detail != null && !TextUtils.isEmpty(detail.schema) && formatUrl.startsWith(detail.schema)) {
                    return detail;
                }
            }
        } catch (Exception e) {
            LogUtil.e("ThirdAppJumpSchemaUtils", e);
        }
        return null;
    }

    /**
     * Same first-prefix-match rule as getThirdAppJumpDetails, but over httpConfig. Errors are
     * logged and give null.
     */
    public static ThirdAppJumpDetail getHttpJumpDetails(@NonNull ThirdAppJumpDataConfig config, @NonNull String formatUrl) {
        try {
            List<ThirdAppJumpDetail> details = config.httpConfig;
            if (details == null || details.isEmpty())
                return null;
            for (ThirdAppJumpDetail detail : details) {
                if (detail != null && !TextUtils.isEmpty(detail.schema) && formatUrl.startsWith(detail.schema)) {
                    return detail;
                }
            }
        } catch (Exception e) {
            LogUtil.e("getHttpJumpDetails", e);
        }
        return null;
    }

    /**
     * Unlike the prefix lookups, systemAppConfig entries match only when the whole url equals the
     * schema, ignoring case. For example, schema "tel:" matches "TEL:" but not "tel:123".
     */
    public static ThirdAppJumpDetail getSystemAppJumpDetails(ThirdAppJumpDataConfig config, String url) {
        try {
            if (config == null || TextUtils.isEmpty(url))
                return null;
            List<ThirdAppJumpDetail> details = config.systemAppConfig;
            if (details == null || details.isEmpty())
                return null;
            for (ThirdAppJumpDetail detail : details) {
                if (detail != null && !TextUtils.isEmpty(detail.schema)) {
                    if (detail.schema.equalsIgnoreCase(url))
                        return detail;
                }
            }
        } catch (Exception e) {
            LogUtil.e("getSystemAppJumpDetails", e);
        }
        return null;
    }

    /**
     * Null-tolerant variant used by ignoreH5JumpThirdAppDialog. It returns the first config.config
     * entry whose schema prefixes formatUrl, or null.
     */
    private static ThirdAppJumpDetail getThirdAppJumpDetails(String formatUrl, ThirdAppJumpDataConfig config) {
        if (TextUtils.isEmpty(formatUrl) || config == null)
            return null;

        try {
            if (config.config == null || config.config.isEmpty())
                return null;
            List<ThirdAppJumpDetail> details = config.config;
            for (ThirdAppJumpDetail detail : details) {
                if (detail != null && !TextUtils.isEmpty(detail.schema) && formatUrl.startsWith(detail.schema))
                    return detail;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Any failure reading or parsing the ThirdApp_Scheme_Jump category, including a null model or
     * null JSON, is caught and yields null. The result is not cached.
     */
    @Nullable
    private static ThirdAppJumpDataConfig getThirdAppSchemaJumpList() {
        if (!openDefaultDialog)
            return null;
        ThirdAppJumpDataConfig result = null;
        CtripMobileConfigManager.CtripMobileConfigModel mobileConfigModelByCategory =
                CtripMobileConfigManager.getMobileConfigModelByCategory("ThirdApp_Scheme_Jump");
        try {
            String json = mobileConfigModelByCategory.configJSON().toString();
            result = JSON.parseObject(json, ThirdAppJumpDataConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the dialog body, quoting the current app's name first and the target appName second.
     */
    public static String getConfirmDialogText(String appName) {
        String currentAppName = getCurrentAppName();
        return String.format("即将离开\"%s\"打开\"%s\"", currentAppName, appName);
    }

    /**
     * Reads the application label from the package manager. Any Throwable, a null label or an
     * empty label falls back to a fixed built-in name.
     */
    private static String getCurrentAppName() {
        String appName = null;
        try {
            CharSequence label = FoundationContextHolder.context.getPackageManager().getApplicationInfo(FoundationContextHolder.context.getPackageName(),
                    PackageManager.GET_META_DATA).loadLabel(FoundationContextHolder.context.getPackageManager());
            if (label != null)
                appName = label.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(appName) ? "携程旅行" : appName;
    }


    /**
     * Outcome of the share check. showDialog decides whether the user is asked, checkSuccess false
     * marks a config or input problem worth logging, and reason carries the text for that log.
     */
    static class OneShareResult {
        boolean showDialog;
        boolean checkSuccess;
        String reason;

        public OneShareResult(boolean showDialog, boolean checkSuccess, String reason) {
            this.showDialog = showDialog;
            this.checkSuccess = checkSuccess;
            this.reason = reason;
        }
    }

    /**
     * One configured jump target. Depending on which list holds it, schema is matched against a
     * URL by prefix, against a URL by exact value, or against the share type. appName is shown in
     * the dialog, and tripSchemaKeys lists the keys that skip the dialog.
     */
    @ProguardKeep
    public static class ThirdAppJumpDetail {

        public String schema;

        public String appName;

        public List<String> tripSchemaKeys;
    }

    /**
     * Bound by fastjson from the remote config JSON, so field names must match its keys. Entries
     * in config, httpConfig and systemAppConfig are matched against URLs, and shareConfig entries
     * against share types.
     */
    @ProguardKeep
    public static class ThirdAppJumpDataConfig {
        /**
         * When false, getEffectiveThirdAppJumpConfig discards the whole config.
         */
        public boolean enable;

        public boolean enableThirdH5Check;

        public boolean enableNative;

        public boolean enableH5;

        public boolean enableCrn;

        public boolean enableCRNWebView;

        public List<ThirdAppJumpDetail> config;

        public List<ThirdAppJumpDetail> shareConfig;

        public List<ThirdAppJumpDetail> systemAppConfig;

        public List<ThirdAppJumpDetail> httpConfig;
    }

    /**
     * Builds a dev trace under third_app_schema_jump. The caller's map is added after schema and
     * from, so entries with those keys in map override them.
     */
    public static void thirdAppJumpLog(String schema, String from, Map<String, String> map) {
        Map<String, String> innerMap = new HashMap<>();
        innerMap.put("schema", schema);
        innerMap.put("from", from);
        if (map != null && !map.isEmpty())
            innerMap.putAll(map);
        UBTLogUtil.logDevTrace("third_app_schema_jump", innerMap);
    }
}
