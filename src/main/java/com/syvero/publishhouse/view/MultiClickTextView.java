package com.syvero.publishhouse.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A line of text with values in it that can each be tapped, for example
 * "cancel [3 days] before check-in, refund [50%]". The line is set from plain strings and
 * {@link ValueSlot}s; a slot's shown value is changed by its key.
 */
public class MultiClickTextView extends TextView {

    private final List<Object> parts = new ArrayList<Object>();

    public MultiClickTextView(Context context) {
        super(context);
    }

    public MultiClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One tappable value of the line: its key, the text shown and what a tap does. */
    public class ValueSlot {
        public final String key;
        public String value;
        private final View.OnClickListener listener;

        public ValueSlot(String key, String value, View.OnClickListener listener) {
            this.key = key;
            this.value = value;
            this.listener = listener;
        }
    }

    /** Sets the line: each part is a plain string or a ValueSlot, in reading order. */
    public void setValue(Object... values) {
        parts.clear();
        for (Object value : values) {
            parts.add(value);
        }
        render();
    }

    /** Shows another value in the slot with the key. */
    public void updateValue(String key, String value) {
        for (Object part : parts) {
            if (part instanceof ValueSlot && ((ValueSlot) part).key.equals(key)) {
                ((ValueSlot) part).value = value;
            }
        }
        render();
    }

    private void render() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Object part : parts) {
            if (part instanceof ValueSlot) {
                final ValueSlot slot = (ValueSlot) part;
                int start = builder.length();
                builder.append(slot.value == null ? "" : slot.value);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (slot.listener != null) {
                            slot.listener.onClick(widget);
                        }
                    }
                }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (part != null) {
                builder.append(part.toString());
            }
        }
        setText(builder);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
