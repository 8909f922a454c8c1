/*
 * Computes the lowercase hexadecimal MD5 digest of a string's UTF-8 bytes, with an uppercase
 * variant.
 */
package com.syvero.project.utils;

import java.security.MessageDigest;

public class Md5Utils {
    public static String md5(String source) {
        String inputString = source;
        try {
            // Null or empty input, and any exception raised while hashing, returns the input
            // unchanged rather than a digest.
            if (inputString != null && !inputString.equals("")) {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                final char[] hex = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
                        'd', 'e', 'f' };
                byte[] strTemp = messageDigest.digest(inputString.getBytes("UTF8"));
                StringBuffer md5 = new StringBuffer();
                for (int i = 0; i < strTemp.length; i++) {
                    // Each byte becomes two hex digits: masking gives 0 to 255, /16 picks the high
                    // digit and %16 the low. For example, byte -1 gives 255, "ff", and byte 10
                    // gives "0a". The 16-byte digest yields 32 characters.
                    md5.append(hex[(strTemp[i] & 0xff) / 16]);
                    md5.append(hex[(strTemp[i] & 0xff) % 16]);
                }
                inputString = md5.toString();
            }
        } catch (Exception e) {
        }
        return inputString;
    }

    public static String md5Upper(String source) {
        // For a null source, md5 returns null, so toUpperCase then throws NullPointerException.
        String outputStr = md5(source);
        return outputStr.toUpperCase();
    }
}
