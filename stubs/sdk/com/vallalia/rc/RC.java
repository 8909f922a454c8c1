package com.vallalia.rc;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;

/**
 * Stand-in for the risk-control SDK's entry point (device fingerprint). It keeps the context the
 * app gives it and answers a fingerprint made from stable device values (SHA-1, hex).
 */
public class RC {
    private static final RC INSTANCE = new RC();
    private Context context;

    public static RC getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public String getFingerPrint() throws Exception {
        String androidId = context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String source = androidId + "|" + Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.FINGERPRINT;
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(source.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
