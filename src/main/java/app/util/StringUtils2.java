/*
 * Gathers independent, stateless string helpers for emptiness checks, width counting of mixed
 * text, JSON conversion, formatting and hashing.
 */
package app.util;

import android.location.Location;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.regex.Pattern;

public class StringUtils2 {

    private static final Pattern whitespacePattern = Pattern.compile("\\s+");

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(String s) {
        // Trimming drops leading and trailing chars up to U+0020, so text made only of spaces or
        // control chars counts as blank.
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return (str != null && str.length() != 0);
    }

    public static boolean isTextEmpty(TextView tv) {
        if (tv == null) {
            return true;
        }

        // A null view counts as empty. The text is trimmed first, so a view showing only spaces is
        // empty too.
        return isEmpty(tv.getText().toString().trim());
    }

    public static boolean isTextNotEmpty(TextView tv) {
        if (tv == null) {
            return false;
        }

        return isNotEmpty(tv.getText().toString().trim());
    }

    public static int getByteLength(String chineseStr) {
        String tmp;
        int chineseCount = 0;
        int otherCount = 0;

        for (int i = 0; i < chineseStr.length(); i++) {
            tmp = chineseStr.substring(i, i + 1);
            // Each char in the class's range counts as 2 and every other char as 1: two range
            // chars plus three others give 2*2+3 = 7.
            if (tmp.matches("[\u0391-\uFFE5]")) {
                chineseCount++;
            } else {
                otherCount++;
            }
        }
        return chineseCount * 2 + otherCount;
    }

    public static int getDisplayLength(String chineseStr) {
        String tmp;
        int chineseCount = 0;
        int otherCount = 0;
        for (int i = 0; i < chineseStr.length(); i++) {
            tmp = chineseStr.substring(i, i + 1);
            if (tmp.matches("[\u0391-\uFFE5]")) {
                chineseCount++;
            } else {
                otherCount++;
            }
        }
        // Range chars count 1 each, and other chars are halved with rounding up: two range chars
        // and three others give 2 + 1 + 1 = 4.
        return chineseCount + otherCount / 2 + otherCount % 2;
    }


    public static <T> String toJson2(T obj) {
        // A new Gson is built on every call with MsDateAdapter registered for Date. fromJson2
        // registers the same adapter, so both directions handle Date fields alike.
        Gson gson2 = new GsonBuilder().registerTypeAdapter(Date.class, new MsDateAdapter()).create();
        return gson2.toJson(obj);
    }

    public static <T> T fromJson2(String json, Type type) {
        Gson gson2 = new GsonBuilder().registerTypeAdapter(Date.class, new MsDateAdapter()).create();
        return gson2.fromJson(json, type);
    }

    public static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        float[] floats = new float[1];
        // Location.distanceBetween writes the distance in meters into floats[0]; later slots are
        // filled only when the array is longer.
        Location.distanceBetween(lat1, lng1, lat2, lng2, floats);
        return (double) floats[0];
    }

    public static String formatTwoDecimals(float value) {
        return formatDecimals(value, 2);
    }

    public static String formatDecimals(float value, int places) {
        // Builds a pattern such as %1$.2f and rounds in the default locale: 3.14159 with 2 places
        // gives "3.14".
        return String.format("%1$." + places + "f", value);
    }

    public static String md5(String foo) {
        byte[] digest;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            digest = md.digest(foo.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Without an MD5 provider, the input comes back unhashed.
            return foo;
        }
        StringBuilder builder = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            int i = b & 0xFF;
            // Pads bytes below 0x10 so each byte takes two hex digits: 0x0a becomes "0a", not "a".
            if (i < 0x10) {
                builder.append('0');
            }
            builder.append(Integer.toHexString(i));
        }
        return builder.toString();
    }

    public static boolean containsChinese(String str) {
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Returns at the first char inside the fixed range, so a string with no such char
            // gives false.
            if (c >= 0x4e00 && c <= 0x9fa6) {
                return true;
            }
        }
        return false;
    }
}
