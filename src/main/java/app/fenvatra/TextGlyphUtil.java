package app.fenvatra;

import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Pair;

/**
 * 文本字形处理工具类
 */
public class TextGlyphUtil {

    //Unassigned code point U+DFFFD, drawn like a missing glyph
    private static final String IMAGE_DESCRIPTOR = "\uDB3F\uDFFD";

    //ThreadLocal cached Rect Pair
    private static final ThreadLocal<Pair<Rect, Rect>> cachedRectPair = new ThreadLocal<>();

    /**
     * 判断字符串的字体是否有效
     */
    public static boolean needsFontFallback(Paint paint, String text) {

        // A single whitespace char is always treated as drawable.
        int textLen = text.length();
        if (textLen == 1) {
            // Whitespace always counts as renderable.
            if (Character.isWhitespace(text.charAt(0))) {
                return true;
            }
        }

        final float imageDescWidth = paint.measureText(IMAGE_DESCRIPTOR);
        final float emWidth = paint.measureText("m");

        float textWidth = paint.measureText(text);
        // Zero width means nothing is drawn.
        if (textWidth == 0) {
            return false;
        }

        // Several code points have to render as one glyph.
        if (text.codePointCount(0, text.length()) > 1) {
            // Wider than two 'm' widths: not drawn as a single glyph.
            if (textWidth > emWidth * 2) {
                return false;
            }

            // Not narrower than the sum of its code points' widths: the code points were not merged into one glyph.
            float totalCharWidth = 0f;
            for (int offset = 0; offset < textLen; ) {
                int codepoint = Character.codePointAt(text, offset);
                offset += Character.charCount(codepoint);
                // Measures each code point alone; for example a two-point emoji at 40px total
                // versus 30px plus 30px passes this check, since 40 is below 60.
                totalCharWidth += paint.measureText(text, offset - Character.charCount(codepoint), offset);
            }
            if (textWidth >= totalCharWidth) {
                return false;
            }
        }

        // A width other than that of the missing-glyph character means a real glyph.
        if (textWidth != imageDescWidth) {
            return true;
        }

        // Same width: compare the bounding box of the text against that of the missing-glyph character.
        Pair<Rect, Rect> rectPair = obtainRectPair();
        // Both Rects come from the per-thread pair, so this method must not be called again before
        // the comparison finishes.
        paint.getTextBounds(IMAGE_DESCRIPTOR, 0, 2, rectPair.first);
        paint.getTextBounds(text, 0, textLen, rectPair.second);
        return !rectPair.first.equals(rectPair.second);
    }

    /**
     * 获取线程级别缓存的Rect Pair对象
     */
    private static Pair<Rect, Rect> obtainRectPair() {
        // One pair is kept per thread so repeated calls allocate nothing; it is cleared before
        // reuse.
        Pair<Rect, Rect> rectPair = cachedRectPair.get();
        if (rectPair == null) {
            rectPair = Pair.create(new Rect(), new Rect());
            cachedRectPair.set(rectPair);
        } else {
            rectPair.first.setEmpty();
            rectPair.second.setEmpty();
        }
        return rectPair;
    }
}
