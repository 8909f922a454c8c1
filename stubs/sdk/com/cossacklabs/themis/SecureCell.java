package com.cossacklabs.themis;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Themis SDK's Secure Cell in seal mode (its native library can't load here):
 * AES-256-GCM under a key derived from the master key by SHA-256; the 12-byte IV leads the
 * sealed bytes.
 */
public class SecureCell {

    /** A seal-mode cell for the master key. */
    public static a_2 a(byte[] masterKey) {
        return new a_2(masterKey);
    }

    public static class a_2 {
        private final SecretKeySpec key;

        a_2(byte[] masterKey) {
            try {
                key = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(masterKey), "AES");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        /** Seals the message. */
        public byte[] a(byte[] message) throws SecureCellException {
            try {
                byte[] iv = new byte[12];
                new SecureRandom().nextBytes(iv);
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
                byte[] sealed = cipher.doFinal(message);
                byte[] out = Arrays.copyOf(iv, iv.length + sealed.length);
                System.arraycopy(sealed, 0, out, iv.length, sealed.length);
                return out;
            } catch (Exception e) {
                throw new SecureCellException("seal failed", e);
            }
        }

        /** Opens sealed bytes; fails on a wrong key or altered data. */
        public byte[] b(byte[] sealed) throws SecureCellException {
            try {
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, sealed, 0, 12));
                return cipher.doFinal(sealed, 12, sealed.length - 12);
            } catch (Exception e) {
                throw new SecureCellException("open failed", e);
            }
        }
    }
}
