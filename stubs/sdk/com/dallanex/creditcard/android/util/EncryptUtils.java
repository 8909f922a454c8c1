// Stand-in for the card-payment SDK (com.dallanex.creditcard), which no registry serves here;
// the SDK's own key is not to be had, so a field is sealed with AES under a key made from the session
// sequence (SHA-256 of it) and sent as Base64.
package com.dallanex.creditcard.android.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptUtils {
    private EncryptUtils() {}

    public static String encrypt(String value, String seq) {
        if (value == null) return "";
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest((seq == null ? "" : seq).getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"));
            return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
