package com.syvero.project.utils.richscan;

/** Helpers for scanned codes. */
public class RichScanUtils {

    /**
     * Whether a scanned text must be URL-encoded before it is handed to a page: it holds
     * characters outside printable ASCII, whitespace, or quotes and backslashes.
     */
    public static boolean shouldUrlEncode(String result) {
        if (result == null) {
            return false;
        }
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);
            if (c < 0x21 || c > 0x7e || c == '"' || c == '\\' || c == '\'') {
                return true;
            }
        }
        return false;
    }
}
