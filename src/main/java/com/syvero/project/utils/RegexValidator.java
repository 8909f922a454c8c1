package com.syvero.project.utils;

import java.util.regex.Pattern;

/** Checks of phone numbers. */
public class RegexValidator {
    /** Mainland mobile numbers of virtual operators: 170, 171, 162, 165 and 167 prefixes. */
    private static final Pattern VIRTUAL_OPERATOR = Pattern.compile("^(\\+?86)?1(7[01]|6[257])\\d{8}$");

    public static boolean isVirtualOperatorPhone(CharSequence phone) {
        if (phone == null) {
            return false;
        }
        String digits = phone.toString().replaceAll("[\\s-]", "");
        return VIRTUAL_OPERATOR.matcher(digits).matches();
    }
}
