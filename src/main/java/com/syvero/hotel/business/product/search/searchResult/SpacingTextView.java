/*
 * Widens the gaps between characters by placing a non-breaking space between each pair and scaling
 * those spaces horizontally with ScaleXSpan. The raw text is stored in a field and returned by
 * getText, while the displayed buffer holds the padded, spanned version. setText and
 * setLetterSpacing both rebuild the displayed text through applySpacing.
 */
package com.syvero.hotel.business.product.search.searchResult;

import android.content.Context;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 *         这是一个给字加间距的  TextView
 */
public class SpacingTextView extends AppCompatTextView {

    /**
     * The spacing between each character of the text - default value is 10
     */
    private float letterSpacingValue = 10;

    /**
     * Text view content
     */
    private CharSequence text;

    public SpacingTextView(final Context context) {
        super(context);
    }

    public SpacingTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Field initializers run only after the superclass constructor, which may already route
        // XML text through setText while letterSpacingValue is still 0. Applying the spacing again
        // here rebuilds the text with the default value of 10.
        if (text == null) {
            text = super.getText();
        }
        applySpacing();
        invalidate();
    }

    public SpacingTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This overrides the platform letter spacing: the value becomes the input to the space scale
     * factor and is not passed to the paint.
     */
    @Override
    public float getLetterSpacing() {
        return letterSpacingValue;
    }

    @Override
    public void setLetterSpacing(final float value) {
        letterSpacingValue = value;
        applySpacing();
    }

    @Override
    public void setText(final CharSequence text, final TextView.BufferType type) {
        // The unpadded text is kept so that getText and later rebuilds never stack extra spaces.
        this.text = text;
        if (text == null) {
            super.setText(null, type);
            return;
        }
        applySpacing();
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    /**
     * Apply spacing to the text view
     */
    private void applySpacing() {
        if (this == null || text == null) {
            return;
        }

        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.append("" + text.charAt(i));

            if (i + 1 < text.length()) {
                builder.append("\u00A0");
            }
        }

        final SpannableString finalText = new SpannableString(builder.toString());

        if (builder.toString().length() > 1) {
            for (int i = 1; i < builder.toString().length(); i += 2) {
                // Every odd index is an inserted space, scaled by (value+1)/10. The default of 10
                // gives 1.1, and a value of 0 gives 0.1.
                finalText.setSpan(new ScaleXSpan((letterSpacingValue + 1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        super.setText(finalText, TextView.BufferType.SPANNABLE);
    }
}
