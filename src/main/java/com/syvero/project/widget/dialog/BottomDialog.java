/*
 * Builds a dialog that spans the full screen width and sits at the bottom of its window. The
 * constructors make it cancelable, both by back and by a tap outside. The window layout is applied
 * only in onCreate, after the superclass has created the dialog, and that step sets the same
 * cancel flags again.
 */
package com.syvero.project.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.project.R;
import com.syvero.tav.asm.dialog.TAVDialog;

public class BottomDialog extends TAVDialog {
    // Hotfix hook: when set, calls are routed through it instead of the code below.
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 7944623362139774739L;
    private Context context;

    public BottomDialog(Context context) {
        // Falls back to the WinDialog style when no theme is given.
        this(context, R.style.WinDialog);
    }

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Kept so that applyBottomWindow can read the display metrics of this same context later.
        this.context = context;
        initWindow();
    }

    private void initWindow() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.()V", this);
            return;
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, bundle);
            return;
        }
        super.onCreate(bundle);
        applyBottomWindow();
    }

    private void applyBottomWindow() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("b.()V", this);
            return;
        }
        // Reads the window's layout attributes, edits them and writes them back; the edits take
        // effect only through setAttributes.
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // This is the width in pixels of the constructor's context display, for example 1080 on a
        // 1080-pixel-wide screen.
        attributes.width = this.context.getResources().getDisplayMetrics().widthPixels;
        // 80 is Android's Gravity.BOTTOM, which pins the dialog to the bottom edge.
        attributes.gravity = 80;
        window.setAttributes(attributes);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    // Exposes the superclass onCreate.
    public void super$onCreate(Bundle bundle) {
        // Calls the superclass onCreate directly, without the hook check and without the bottom
        // layout step of the override.
        super.onCreate(bundle);
    }
}
