package com.syvero.project.utils;

import java.util.regex.Pattern;

/** Checks of phone numbers and e-mail addresses. */
public class RegexValidator {
    /** Mainland mobile numbers of virtual operators: 170, 171, 162, 165 and 167 prefixes. */
    private static final Pattern VIRTUAL_OPERATOR = Pattern.compile("^(\\+?86)?1(7[01]|6[257])\\d{8}$");
    /** Mainland mobile numbers: 11 digits starting with 1. */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isVirtualOperatorPhone(CharSequence phone) {
        if (phone == null) {
            return false;
        }
        String digits = phone.toString().replaceAll("[\\s-]", "");
        return VIRTUAL_OPERATOR.matcher(digits).matches();
    }
}
