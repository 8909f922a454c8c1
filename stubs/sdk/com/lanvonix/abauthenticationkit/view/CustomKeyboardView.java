// Stand-in for the identity-verification SDK (com.lanvonix.abauthenticationkit; the tree holds its screens and requests,
// not this class): the container the ID-card keypad is drawn in.
package com.lanvonix.abauthenticationkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomKeyboardView extends LinearLayout {
    public CustomKeyboardView(Context context) { super(context); }

    public CustomKeyboardView(Context context, AttributeSet attrs) { super(context, attrs); }
}
