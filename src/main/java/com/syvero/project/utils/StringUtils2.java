package com.syvero.project.utils;

/** The string, number-text and JSON helpers ({@link unnamed.StringUtils2}) with the upload reply check. */
public class StringUtils2 extends unnamed.StringUtils2 {

    /** An upload reply's error text means success when it is empty. */
    public static boolean isNoError(String err) {
        return isEmpty(err);
    }
}
