package ctrip.foundation.util;

import android.net.Uri;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** String checks of the framework classes. */
public class StringUtil {

    /** The hosts of the app's own servers (a trace id is sent to these only). */
    private static final String[] OWN_DOMAINS = {"stayapp.example", "stayhost.example"};

    /** True for null, "" and the text "null". */
    public static boolean emptyOrNull(String s) {
        return s == null || s.length() == 0 || "null".equalsIgnoreCase(s);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /** The number in the text, -1 when the text is not a number. */
    public static int toInt(String s) {
        if (s == null) {
            return -1;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Replaces every occurrence of {@code target} (plain text, not a pattern). */
    public static String replaceStr(String s, String target, String replacement) {
        if (s == null || isEmpty(target)) {
            return s;
        }
        return s.replace(target, replacement == null ? "" : replacement);
    }

    /** Doubles single quotes, so the text can stand inside an SQL string literal. */
    public static String escapeSql(String s) {
        return s == null ? null : s.replace("'", "''");
    }

    /** The MD5 of the bytes as 32 hex digits (upper case). */
    public static String getMD5(byte[] bytes) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder b = new StringBuilder(32);
            for (byte x : d) {
                b.append(String.format("%02X", x & 0xFF));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** Whether the URL goes to one of the app's own servers. */
    public static boolean isCtripURL(String url) {
        if (isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        for (String d : OWN_DOMAINS) {
            if (host.equals(d) || host.endsWith("." + d)) {
                return true;
            }
        }
        return false;
    }
}
