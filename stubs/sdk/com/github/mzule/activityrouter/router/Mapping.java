// Stand-in for the activityrouter library (not served by any registry): one registered route.
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

class Mapping {
    final Class<? extends Activity> activity;
    final MethodInvoker method;
    private final String[] segments;
    private final ExtraTypes extraTypes;

    Mapping(String format, Class<? extends Activity> activity, MethodInvoker method, ExtraTypes extraTypes) {
        this.segments = split(format);
        this.activity = activity;
        this.method = method;
        this.extraTypes = extraTypes == null ? new ExtraTypes() : extraTypes;
    }

    /** "scheme://host/a/b" -> [host, a, b]; a format "host/a" -> [host, a]. */
    private static String[] split(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts.toArray(new String[0]);
    }

    private static String[] pathOf(Uri uri) {
        String host = uri.getHost() == null ? "" : uri.getHost();
        String path = uri.getPath() == null ? "" : uri.getPath();
        return split(host + "/" + path);
    }

    boolean matches(Uri uri) {
        String[] path = pathOf(uri);
        if (path.length != segments.length) {
            return false;
        }
        for (int i = 0; i < path.length; i++) {
            if (!segments[i].startsWith(":") && !segments[i].equals(path[i])) {
                return false;
            }
        }
        return true;
    }

    Bundle extras(Uri uri) {
        Bundle bundle = new Bundle();
        String[] path = pathOf(uri);
        for (int i = 0; i < segments.length; i++) {
            if (segments[i].startsWith(":")) {
                put(bundle, segments[i].substring(1), path[i]);
            }
        }
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                put(bundle, name, uri.getQueryParameter(name));
            }
        }
        return bundle;
    }

    private void put(Bundle bundle, String param, String value) {
        String key = extraTypes.keyOf(param);
        try {
            if (extraTypes.isInt(param) || extraTypes.isInt(key)) {
                bundle.putInt(key, Integer.parseInt(value));
            } else if (extraTypes.isLong(param) || extraTypes.isLong(key)) {
                bundle.putLong(key, Long.parseLong(value));
            } else if (extraTypes.isBoolean(param) || extraTypes.isBoolean(key)) {
                bundle.putBoolean(key, Boolean.parseBoolean(value));
            } else if (extraTypes.isFloat(param) || extraTypes.isFloat(key)) {
                bundle.putFloat(key, Float.parseFloat(value));
            } else if (extraTypes.isDouble(param) || extraTypes.isDouble(key)) {
                bundle.putDouble(key, Double.parseDouble(value));
            } else {
                bundle.putString(key, value);
            }
        } catch (NumberFormatException e) {
            bundle.putString(key, value);
        }
    }
}
