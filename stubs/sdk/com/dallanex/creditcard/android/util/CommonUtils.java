// Stand-in for the card-payment SDK (com.dallanex.creditcard), which no registry serves here;
// these are its small UI and check helpers (alert dialogs, keyboard, digit and phone checks).
package com.dallanex.creditcard.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class CommonUtils {
    private CommonUtils() {}

    public static boolean isDigits(String s) { return s != null && !s.isEmpty() && s.matches("\\d+"); }

    public static boolean isMobileNumber(String s) { return InputUtil.isMobileNumber(s); }

    public static void hideKeyboard(Activity activity) { InputUtil.hideSoftInput(activity); }

    public static String formatResponse(String response) { return response == null ? "" : response.trim(); }

    public static void showMessage(Activity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void showChoiceDialog(Activity activity, String title, String message,
                                        DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, positive).setNegativeButton(android.R.string.cancel, negative).show();
    }
}
