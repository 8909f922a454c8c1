/*
 * Static routing facade where route, open and normalizeUri delegate, but canResolve answers
 * locally through ActivityRouter's Routers.resolve. Each method first hands its call to a
 * FlashChange installed in $flashChange. If one is set, the method returns that object's result
 * cast to its own return type and never reaches its own body.
 */
package com.syvero.hotel.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.github.mzule.activityrouter.router.Routers;
import unnamed.LogUtil2;
import com.syvero.flash.core.runtime.FlashChange;

/**
 * Static entry points that forward routing to com.syvero.project.router.UrlRouter.
 */
public class UrlRouter {

    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 4148767254452943673L;
    /**
     * Public and non-final, so the tag used by route's debug log can be reassigned at runtime.
     */
    public static String logTag = "UrlRouter";

    public static boolean route(Context context, Uri uri) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("a.(Landroid/content/Context;Landroid/net/Uri;)Z", context, uri);
        }

        // uri must be non-null here, since toString is called on it before delegating.
        LogUtil2.debug(logTag, uri.toString());
        return com.syvero.project.router.UrlRouter.routeUri(context, uri);
    }

    public static boolean canResolve(Context context, Uri uri) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Boolean) change._access$dispatch("b.(Landroid/content/Context;Landroid/net/Uri;)Z", context, uri);
        }

        // Any exception from resolution counts as unresolvable, so callers get false rather than a
        // throw; a null Intent also means false.
        try {
            Intent intent = Routers.resolve(context, uri);
            return intent != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static void open(Context context, String url) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V", context, url);
            return;
        }

        com.syvero.project.router.UrlRouter.openUrl(context, url);
    }

    public static Uri normalizeUri(final Uri uri) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (Uri) change._access$dispatch("a.(Landroid/net/Uri;)Landroid/net/Uri;", uri);
        }

        return com.syvero.project.router.UrlRouter.normalizeIfNotEmpty(uri);
    }
}
