// Stand-in for the Baidu map SDK's (obfuscated) app signature helper used by the key check:
// "SHA1 fingerprint of the signing certificate;package name".
package com.baidu.mapsdkplatform.comapi.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public class a_2 {
    public static String a(Context context) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        StringBuilder sha1 = new StringBuilder();
        Signature[] signatures = info.signatures;
        if (signatures != null && signatures.length > 0) {
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    sha1.append(':');
                }
                sha1.append(String.format("%02X", digest[i]));
            }
        }
        return sha1 + ";" + context.getPackageName();
    }
}
