package ctrip.android.basebusiness.iconfont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A text view that draws icon glyphs: its text is the glyph code, its typeface the icon font set
 * with setFamily. Fonts are read once per resource and shared.
 */
public class IconFontView extends TextView {

    private static final Map<Integer, Typeface> sTypefaces = new HashMap<>();

    public IconFontView(Context context) {
        super(context);
    }

    public IconFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the glyph with the given code (a character of the icon font). */
    public void setCode(String code) {
        setText(code);
    }

    /** Uses the font in the given raw resource; an unknown resource (0) keeps the current typeface. */
    public void setFamily(int fontRawResId) {
        if (fontRawResId == 0) {
            return;
        }
        Typeface typeface = loadTypeface(getContext(), fontRawResId);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    private static synchronized Typeface loadTypeface(Context context, int rawResId) {
        Typeface typeface = sTypefaces.get(rawResId);
        if (typeface != null) {
            return typeface;
        }
        File file = new File(context.getCacheDir(), "iconfont_" + rawResId + ".ttf");
        try (InputStream in = context.getResources().openRawResource(rawResId);
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            return null;
        }
        try {
            typeface = Typeface.createFromFile(file);
        } catch (RuntimeException e) {
            return null;
        }
        sTypefaces.put(rawResId, typeface);
        return typeface;
    }
}
