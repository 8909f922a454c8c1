package com.syvero.base.util;

import android.content.Context;

import unnamed.DensityUtils;

/** dp to pixel conversion and screen sizes: see {@link DensityUtils}. */
public class ScreenUtils extends DensityUtils {

    public ScreenUtils(Context context) {
        super(context);
    }
}
