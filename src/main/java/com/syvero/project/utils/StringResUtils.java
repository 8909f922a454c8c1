/*
 * Looks up a string resource through BaseApplication.getContext(); a null id throws
 * NullPointerException when unboxed.
 */
package com.syvero.project.utils;

import com.syvero.base.core.BaseApplication;

public class StringResUtils {

    public static String getStringById(Integer resId) {
        return BaseApplication.getContext().getString(resId);
    }

}
