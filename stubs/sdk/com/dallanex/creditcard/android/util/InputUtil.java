// Stand-in for the card-payment SDK (com.dallanex.creditcard), which no registry serves here;
// these are its keyboard and phone-number helpers.
package com.dallanex.creditcard.android.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class InputUtil {
    private InputUtil() {}

    public static void hideSoftInput(Activity activity) {
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isMobileNumber(String s) { return s != null && s.matches("1\\d{10}"); }
}
