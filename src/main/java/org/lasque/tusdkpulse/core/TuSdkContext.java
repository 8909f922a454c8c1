package org.lasque.tusdkpulse.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * The SDK's hold on the app: its context (set by init) and look-ups of the app's resources by name.
 */
public final class TuSdkContext {
    private static Context context;

    private TuSdkContext() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context context() {
        return context;
    }

    public static int getResId(String name, String type) {
        return context == null || name == null ? 0 : context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutResId(String name) {
        return getResId(name, "layout");
    }

    public static int getDrawableResId(String name) {
        return getResId(name, "drawable");
    }

    /** The app's string of that name, or the name itself when there is none. */
    public static String getString(String name) {
        int id = getResId(name, "string");
        return id == 0 ? name : context.getString(id);
    }

    public static int dip2px(float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A bitmap from the app's assets, null when it is not there. */
    public static Bitmap getAssetsBitmap(String path) {
        if (context == null || path == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w("TuSdkContext", "no asset " + path);
            return null;
        }
    }
}
