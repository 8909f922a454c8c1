/*
 * Runs a configurable check script in the main process. When the "AppCheckConfig" mobile config
 * sets disableCheck to false, doAppCheck schedules check on the UI thread. check installs a script
 * package, reads and decodes its file into a UTF-8 string, logs it as a dev trace and executes it
 * in JavaScriptCore. The singleton keeps one lazily created JS context that every later runJS call
 * reuses.
 */
package ctrip.android.tools.appcheck;

import android.text.TextUtils;

import ctrip.android.fx.jsc.JSCoreExecutor;
import ctrip.android.pkg.PackageInstallManager;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.AppInfoUtil;
import ctrip.foundation.util.EncodeUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class AppCheckManager {

    /**
     * Native JSC context handle; -1 means none has been created yet, and initJSContext creates one
     * whenever the value is zero or less.
     */
    private long jsContext = -1;
    private final static String tag = "AppCheckManager";
    /**
     * Starts true and is overwritten only from config in doAppCheck; a missing disableCheck key
     * also yields true.
     */
    private boolean disableCheck = true;
    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, relying on class
     * initialization to create it once.
     */
    private static class AppCheckManagerHolder {
        private static AppCheckManager INSTANCE = new AppCheckManager();
    }

    private final static String CheckPackageName = "common_dynamic_script";
    private final static String CheckPackageFileName = "dynamic.so";

    public static AppCheckManager getInstance() {
        return AppCheckManagerHolder.INSTANCE;
    }

    private long initJSContext() {
        if (jsContext <= 0) {
            jsContext = JSCoreExecutor.createJSCContext();
        }
        return jsContext;
    }

    /**
     * Rejects the unset (-1) and zero handles and an empty script, logging instead of calling into
     * native code.
     */
    private void runJS(long jsContext, String js) {
        if (jsContext == 0 || jsContext == -1 || TextUtils.isEmpty(js)) {
            LogUtil.e(tag, "runJS break. jsContext:" + jsContext + "; js:" + js);
            return;
        }
        JSCoreExecutor.execJsWithContext(jsContext, js);
    }

    /**
     * Takes the handle as an argument and does not reset the jsContext field.
     */
    public void releaseJSCoreContext(long jsctx) {
        JSCoreExecutor.releaseJSC(jsctx);
    }

    /**
     * Exceptions from context creation or execution are printed and swallowed, so callers never
     * see them.
     */
    public void runJS(final String js) {
        try {
            initJSContext();
            runJS(jsContext, js);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void check() {
        // getCheckJs returns an empty string on any failure; that string is still logged and
        // traced but not executed.
        String js = getCheckJs();
        LogUtil.d(tag, "check js is:" + js);
        Map<String, Object> jsMap = new HashMap<>();
        jsMap.put("js", js);
        UBTLogUtil.logDevTrace("o_dynamic_app_check", jsMap);
        if (!TextUtils.isEmpty(js)) {
            runJS(js);
        }
    }

    private String getCheckJs() {
        String js = "";
        try {
            PackageInstallManager.installPackageForProduct(CheckPackageName);
            String hybridDir = PackageUtil.getHybridModuleDirectoryPath(CheckPackageName);
            // The path is the module directory string with the file name appended directly.
            String soPath = hybridDir + CheckPackageFileName;
            if (!TextUtils.isEmpty(soPath)) {
                byte[] soData = FileUtil.readBinaryFromFile(soPath);
                if (soData != null) {
                    // The file content is decoded before being read as UTF-8; a null from either
                    // the read or the decode leaves js empty.
                    byte[] soData2 = EncodeUtil.Decode(soData);
                    if (soData2 != null) {
                        js = new String(soData2, "utf-8");
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(tag, "getCheckJs Exception.");
            e.printStackTrace();
        }
        return js;
    }

    public void doAppCheck() {

        if (!AppInfoUtil.isMainProcess(FoundationContextHolder.getContext())) {
            return;
        }

        CtripMobileConfigManager.CtripMobileConfigModel appCheckModel = CtripMobileConfigManager.getMobileConfigModelByCategory("AppCheckConfig");
        // With no config model or JSON the method returns without touching disableCheck or
        // scheduling a check.
        if (appCheckModel != null && appCheckModel.configJSON() != null) {
            disableCheck = appCheckModel.configJSON().optBoolean("disableCheck", true);
            LogUtil.d(tag, "App CheckConfig Status:" + disableCheck);
            if (disableCheck) {
                return;
            }

            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    check();
                }
            });
        }
    }
}
