/*
 * Shows a placeholder screen with no title bar and a white status bar set to dark mode, then
 * inflates the placeholder layout. The status bar is styled before the content view is set.
 */
package com.syvero.hotel.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;

import app.util.StatusBarHelper;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.R;

public class PlaceholderActivity extends com.syvero.project.BaseActivity {
    public static transient volatile FlashChange $flashChange;

    public static final long serialVersionUID = -8350797253452594146L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        StatusBarHelper.setStatusBarColor(this, Color.WHITE);
        StatusBarHelper.setStatusBarDarkMode(true,this);

        setContentView(R.layout.placeholder);
    }


}
