/*
 * Supplies Glide with a connectivity monitor whose onStart, onStop and onDestroy do nothing by
 * default and which keeps no reference to the listener it is built with, plus two static checks on
 * the device brand and Android level. Every method first reads its class's static $flashChange
 * field; when that is non-null, the call and its arguments go to _access$dispatch and its result
 * is returned in place of the local code.
 */
package com.syvero.libs.imageGlide;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.ConnectivityMonitor;
import com.bumptech.glide.manager.ConnectivityMonitorFactory;
import com.syvero.flash.core.runtime.FlashChange;

import java.util.Locale;

/**
 * 网络状态监听器工厂
 * 返回的监听器不做任何处理
 */
public class GlideConnectivityMonitorFactory implements ConnectivityMonitorFactory {
    /**
     * Each method reads this into a local once, so a concurrent change cannot make the null check
     * and the dispatch see different objects; the anonymous monitor below has its own separate
     * field.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7944004442240586069L;

    public static boolean isHuaweiLegacyDevice() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange
                    ._access$dispatch("a.()Z")).booleanValue();
        }
        // Example: brand HUAWEI on API 22 gives true, while API 23 (M) or above, or a brand
        // matching neither word, gives false.
        return isHuaweiBrand() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean isHuaweiBrand() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Boolean) flashChange
                    ._access$dispatch("b.()Z")).booleanValue();
        }
        // Locale.ROOT keeps lowercasing fixed, because under a Turkish locale HUAWEI would
        // lowercase to a dotless i and fail the match.
        String brand = Build.BRAND.toLowerCase(Locale.ROOT);
        return brand.contains("huawei") || brand.contains("honor");
    }

    @NonNull
    @Override
    public ConnectivityMonitor build(@NonNull Context context, @NonNull ConnectivityMonitor.ConnectivityListener listener) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (ConnectivityMonitor) flashChange._access$dispatch("a.(Landroid/content/Context;Lcom/bumptech/glide/manager/c$a;)Lcom/bumptech/glide/manager/c;", this, context, listener);
        }
        return new ConnectivityMonitor() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3875695588581826565L;

            @Override
            public void onStart() {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onStart.()V", this);
                }
            }

            @Override
            public void onStop() {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onStop.()V", this);
                }
            }

            @Override
            public void onDestroy() {
                FlashChange flashChange = $flashChange;
                if (flashChange != null) {
                    flashChange._access$dispatch("onDestroy.()V", this);
                }
            }
        };
    }
}
