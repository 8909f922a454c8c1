package com.syvero.base.util;

/**
 * Icon-font glyph codes as the server sends them ("&#xe6a1;", "\ue6a1", "0xe6a1" or the bare hex "e6a1"): whether
 * a text is such a code, and the glyph it stands for.
 */
public class UnicodeUtils {

    /** Whether the text is one glyph code. */
    public static boolean isValid(String code) {
        return hex(code) != null;
    }

    /** The glyph of the code; the text as it is when it is no code. */
    public static String decode(String code) {
        String hex = hex(code);
        return hex == null ? code : new String(Character.toChars(Integer.parseInt(hex, 16)));
    }

    private static String hex(String code) {
        if (code == null) {
            return null;
        }
        String s = code.trim();
        if (s.startsWith("&#x") && s.endsWith(";")) {
            s = s.substring(3, s.length() - 1);
        } else if (s.startsWith("\\u") || s.startsWith("0x") || s.startsWith("0X")) {
            s = s.substring(2);
        }
        if (s.length() < 2 || s.length() > 6) {
            return null;
        }
        for (int i = 0; i < s.length(); i++) {
            if (Character.digit(s.charAt(i), 16) < 0) {
                return null;
            }
        }
        return Integer.parseInt(s, 16) <= Character.MAX_CODE_POINT ? s : null;
    }
}
