/*
 * A text view whose setProgress writes an unread count as its text.
 */
package com.syvero.messagemodule.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Unread badge of a conversation row; counts above 99 read "99+". */
public class MessageBubble extends AppCompatTextView {

    public MessageBubble(Context context) {
        super(context);
    }

    public MessageBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int count) {
        // For example, 5 shows "5" and 100 shows "99+"; zero and negative counts are shown as
        // their digits too.
        setText(count > 99 ? "99+" : String.valueOf(count));
    }
}
