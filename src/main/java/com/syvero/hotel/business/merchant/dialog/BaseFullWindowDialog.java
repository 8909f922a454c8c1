package com.syvero.hotel.business.merchant.dialog;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.syvero.widget.dialog.BaseDialogFragment;

/** A dialog fragment without a title or window background that fills the screen with its own layout. */
public class BaseFullWindowDialog extends BaseDialogFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        final Window window = getDialog().getWindow();
        // The feature must be requested before super attaches the content view.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        window.setBackgroundDrawable(null);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
