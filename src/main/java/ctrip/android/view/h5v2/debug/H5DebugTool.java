package ctrip.android.view.h5v2.debug;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.foundation.util.LogUtil;

/** Debug helpers of the hybrid pages; they act only while logging (a debug build) is on. */
public class H5DebugTool {

    /**
     * A test host's certificate is not trusted: offers to open the host's certificate page so the
     * tester can install it.
     */
    public static void showInstallCerDialog(final String host, Fragment fragment, final Activity activity) {
        if (!LogUtil.xlgEnabled() || fragment == null || activity == null) {
            return;
        }
        HybridConfigV2.getHybridViewConfig().showDialog(fragment, "SSLDialog",
                "当前测试环境 " + host + " 的证书未安装，是否前往安装？", "前往安装", "取消",
                new HybridConfigV2.DialogClickListener() {
                    @Override
                    public void onPositive() {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + host + "/")));
                    }

                    @Override
                    public void onNegative() {
                    }
                });
    }

    /** Marks the page for the debug inspector (a flag on window) while logging is on. */
    public static void injectCqpoint(WebView webView) {
        if (webView != null && LogUtil.xlgEnabled()) {
            webView.evaluateJavascript("window.__h5_debug_cqpoint = true;", null);
        }
    }
}
