// Stand-in for the identity-verification SDK (com.lanvonix.abauthenticationkit; the tree holds its screens and requests,
// not this class): screen height, dip to pixels, hiding the soft keyboard.
package com.lanvonix.abauthenticationkit.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ViewUtils {
    private ViewUtils() {}

    public static int getScreenHeight(Context context) { return context.getResources().getDisplayMetrics().heightPixels; }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void hideSoftKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
