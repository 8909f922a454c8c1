package com.syvero.widget.treepicker;

import android.content.Context;

import unnamed.CustomDialog;

/** A dialog of given content at the bottom of the screen, full width: see {@link CustomDialog}. */
public class ContentDialogBuilder extends CustomDialog {

    public ContentDialogBuilder(Context context) {
        super(context);
    }

    /** The layout's views as the content, placed as {@link #setContentView(android.view.View)} places them. */
    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }
}
