package com.syvero.gundam;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the native request-signing library: the signature is the SHA-256 (hex) of the
 * signed parts; body sealing is not available, so {@link #a} gives null and the body goes plain.
 */
public class Gundam {

    /** Signature over URL, user agent, client header, body and timestamp. */
    public static String sign(String url, String userAgent, String client, String body, int bodyLength, long timestamp) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            String joined = url + "\n" + userAgent + "\n" + client + "\n" + bodyLength + "\n" + body + "\n" + timestamp;
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest(joined.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Seals a body with the heartbeat's salt; null: no sealing here. */
    public static String a(String ver, long timestamp, String salt, int saltLength, String body, int bodyLength) {
        return null;
    }
}
