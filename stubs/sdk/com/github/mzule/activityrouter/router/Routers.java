// Stand-in for the activityrouter library's runtime (not served by any registry). Route names are
// registered by the project's RouterMapping_* classes; a uri "scheme://name/more?query" opens the route
// whose format matches "name/more" (a ":x" segment matches any value and becomes the extra "x").
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Routers {
    public static final String KEY_RAW_URL = "com.github.mzule.activityrouter.router.KeyRawUrl";

    /** The modules whose RouterMapping_* classes register routes. */
    private static final String[] MODULES = {"app", "im", "imchat", "kf", "merchantCenter", "merchantOrder", "pmsorder"};

    private static final List<Mapping> mappings = new ArrayList<>();
    private static boolean initialized;

    public static synchronized void map(String format, Class<? extends Activity> activity, MethodInvoker method,
                                        ExtraTypes extraTypes) {
        mappings.add(new Mapping(format, activity, method, extraTypes));
    }

    private static synchronized void initIfNeeded() {
        if (initialized) {
            return;
        }
        initialized = true;
        for (String module : MODULES) {
            try {
                Class.forName(Routers.class.getPackage().getName() + ".RouterMapping_" + module)
                        .getMethod("map").invoke(null);
            } catch (ClassNotFoundException e) {
                // that module's routes are not in this build
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("route table RouterMapping_" + module, e);
            }
        }
    }

    private static synchronized Mapping find(Uri uri) {
        initIfNeeded();
        for (Mapping mapping : mappings) {
            if (mapping.matches(uri)) {
                return mapping;
            }
        }
        return null;
    }

    public static boolean open(Context context, String url) {
        return open(context, Uri.parse(url), null);
    }

    public static boolean open(Context context, String url, RouterCallback callback) {
        return open(context, Uri.parse(url), callback);
    }

    public static boolean open(Context context, Uri uri) {
        return open(context, uri, null);
    }

    public static boolean open(Context context, Uri uri, RouterCallback callback) {
        return open(context, uri, -1, callback);
    }

    public static boolean openForResult(Activity activity, Uri uri, int requestCode, RouterCallback callback) {
        return open(activity, uri, requestCode, callback);
    }

    private static boolean open(Context context, Uri uri, int requestCode, RouterCallback callback) {
        if (callback != null && callback.beforeOpen(context, uri)) {
            return false;
        }
        Mapping mapping = find(uri);
        if (mapping == null) {
            if (callback != null) {
                callback.notFound(context, uri);
            }
            return false;
        }
        try {
            Bundle extras = mapping.extras(uri);
            if (mapping.activity == null) {
                extras.putString(KEY_RAW_URL, uri.toString());
                mapping.method.invoke(context, extras);
            } else {
                Intent intent = intentFor(context, mapping, uri, extras);
                if (requestCode >= 0 && context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            }
        } catch (Throwable e) {
            if (callback != null) {
                callback.error(context, uri, e);
                return false;
            }
            throw e;
        }
        if (callback != null) {
            callback.afterOpen(context, uri);
        }
        return true;
    }

    private static Intent intentFor(Context context, Mapping mapping, Uri uri, Bundle extras) {
        Intent intent = new Intent(context, mapping.activity);
        intent.putExtras(extras);
        intent.putExtra(KEY_RAW_URL, uri.toString());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** The intent that opening the uri starts, or null when no route or a method route matches. */
    public static Intent resolve(Context context, Uri uri) {
        Mapping mapping = find(uri);
        if (mapping == null || mapping.activity == null) {
            return null;
        }
        return intentFor(context, mapping, uri, mapping.extras(uri));
    }

    public static Class<? extends Activity> obtionMapping(Context context, String url) {
        Mapping mapping = find(Uri.parse(url));
        return mapping == null ? null : mapping.activity;
    }
}
