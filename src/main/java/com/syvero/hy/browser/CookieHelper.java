/*
 * Wraps the platform CookieManager in a lazily created singleton that writes, clears and persists
 * WebView cookies. Below API level 21 it persists through CookieSyncManager, and from 21 on
 * through CookieManager.flush. On those older levels init must run before setCookie, flushCookies
 * or clearCookies, because CookieSyncManager.getInstance requires an earlier createInstance. While
 * the static $flashChange field is set, each method passes its call and arguments to that object
 * and skips its own body.
 */
package com.syvero.hy.browser;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.syvero.flash.core.runtime.FlashChange;

public class CookieHelper {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 2463029191532048105L;
    private static CookieHelper instance;
    /**
     * Fetched once when the instance is built, so every call works on the same CookieManager.
     */
    private CookieManager cookieManager = CookieManager.getInstance();

    private CookieHelper() {
    }

    public static CookieHelper getInstance() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null)
            return (CookieHelper) localFlashChange._access$dispatch("a.()Lcom/syvero/hy/browser/b;");
        if (instance == null) {
            synchronized (CookieHelper.class) {
                // Checked again inside the lock so that two threads passing the first check
                // together still create only one instance.
                if (instance == null) {
                    instance = new CookieHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("a.(Landroid/content/Context;)V", this, context);
            return;
        }
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(context);
        }
        cookieManager.setAcceptCookie(true);
    }

    public void setCookie(String url, String name, String value, boolean httpOnly) {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)V", this,
                    url, name, value, new Boolean(httpOnly));
            return;
        }
        // For name "sid", value "42" and httpOnly true, the string becomes "sid=42; HttpOnly". The
        // value is placed as given, with no encoding.
        String cookie = name + "=" + value;
        if (httpOnly)
            cookie += "; HttpOnly";
        cookieManager.setCookie(url, cookie);
        // Persisted straight away instead of waiting for a later sync, so the new cookie reaches
        // storage after each write.
        flushCookies();
    }

    public void clearCookies() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("b.()V", this);
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // A null callback means the result of the removal is not reported. flush then writes
            // the emptied store.
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
    }

    public void flushCookies() {
        FlashChange localFlashChange = $flashChange;
        if (localFlashChange != null) {
            localFlashChange._access$dispatch("c.()V", this);
            return;
        }
        if (Build.VERSION.SDK_INT < 21)
            CookieSyncManager.getInstance().sync();
        else
            cookieManager.flush();
    }
}
