package com.syvero.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is glyphs of the app's icon font (syvero.ttf in the assets); without the
 * font it keeps the default typeface.
 */
public class IconFontTextView extends TextView {
    private static Typeface iconFont;

    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface typeface = getIconFont(context);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    private static Typeface getIconFont(Context context) {
        if (iconFont == null) {
            try {
                iconFont = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "syvero.ttf");
            } catch (RuntimeException e) {
                return null;
            }
        }
        return iconFont;
    }
}
