package com.syvero.project.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Pattern;

/** Phone-number checks and the dialler. */
public class PhoneUtils {

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** A fixed line, with or without area code and extension, or a 400/800 service number. */
    private static final Pattern PHONE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$|^[48]00-?\\d{3}-?\\d{4}$");

    public static boolean isValidMobile(String number) {
        return number != null && MOBILE.matcher(number.trim()).matches();
    }

    /** A mobile or fixed-line number. */
    public static boolean isValidPhone(String number) {
        return isValidMobile(number) || (number != null && PHONE.matcher(number.trim()).matches());
    }

    /** The same for a field's text as it is being typed. */
    public static boolean isValidPhone(CharSequence number) {
        return isValidPhone(number == null ? null : number.toString());
    }

    public static boolean isMobileNumber(String number) {
        return isValidMobile(number);
    }

    public static boolean isPhoneNumber(String number) {
        return isValidPhone(number);
    }

    /** Opens the dialler with the number filled in (the user places the call). */
    public static void call(Context context, String number) {
        if (context == null || TextUtils.isEmpty(number)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No dialler on this device.
        }
    }

    public static void dial(Context context, String number) {
        call(context, number);
    }

    public static void callPhone(Context context, String number) {
        call(context, number);
    }
}
