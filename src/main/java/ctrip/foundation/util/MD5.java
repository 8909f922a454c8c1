/*
 * Hashes UTF-8 text or raw bytes with MD5 as lower-case hex; any failure gives "".
 */
package ctrip.foundation.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** MD5 digests as lower-case hex. */
public class MD5 {

    public static String hex(String s) {
        // Null text gives "" rather than a digest.
        return s == null ? "" : hex(s.getBytes(StandardCharsets.UTF_8));
    }

    public static String hex(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(d.length * 2);
            for (byte b : d) {
                // High nibble first; masking with 0xf drops the sign bits, so byte -1 gives "ff".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
