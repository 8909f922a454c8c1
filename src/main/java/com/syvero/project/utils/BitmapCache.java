/*
 * Declares no behavior, only a serial version id and a static FlashChange field.
 */
package com.syvero.project.utils;

import com.syvero.flash.core.runtime.FlashChange;

public class BitmapCache {

    public static final long serialVersionUID = 8986846746004862300L;
    public static transient volatile FlashChange $flashChange;
}
