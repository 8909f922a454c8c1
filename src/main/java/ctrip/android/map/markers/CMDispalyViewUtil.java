/*
 * Static helpers shared by the marker view adapters. They set a text color without failing on bad
 * input and show or hide a TextView depending on whether its text is empty. They also cut text to
 * a width where ASCII counts one and other characters two, fake bold text with a stroke, and read
 * a scale multiple from an icon name.
 */
package ctrip.android.map.markers;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

class CMDispalyViewUtil {

    public static void setTextViewColor(TextView mTextView, String mTextColor) {
        // An empty color keeps the current color, and a string that Color.parseColor rejects is
        // swallowed, so a bad color is ignored silently.
        if (!TextUtils.isEmpty(mTextColor)) {
            try {
                mTextView.setTextColor(Color.parseColor(mTextColor));
            } catch (Exception e) {
            }
        }
    }

    public static void setTextShowOrGone(TextView textView, String content) {
        setTextShowOrGone(textView, content, 0, false);
    }

    public static void setTextShowOrGone(TextView textView, String content, int maxWidth, boolean autoEllipsis) {
        if (!TextUtils.isEmpty(content)) {
            // A maxWidth of 0, as passed by the two-argument overload, means no limit.
            textView.setText(maxWidth > 0 ? limitText(content, maxWidth, autoEllipsis) : content);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 限制文本长度，ASCII字符计1，其他字符计2
     */
    public static String limitText(String textContent, int maxWidth, boolean autoEllipsis) {
        if (TextUtils.isEmpty(textContent)) {
            return textContent;
        }
        int indexWidth = 0;
        int indexEnd = 0;
        for (int index = 0; index < textContent.length(); index++) {
            char c = textContent.charAt(index);
            if (c < 128) {
                indexWidth++;
            } else {
                indexWidth += 2;
            }
            // indexEnd marks where the running width first reaches maxWidth, or overshoots it by
            // one on a wide character. Example: maxWidth 3 with "ab中d" gives widths 1, 2, 4, so
            // indexEnd is 2 and the total is 5.
            if (maxWidth == indexWidth || (c >= 128 && maxWidth + 1 == indexWidth)) {
                indexEnd = index;
            }
        }
        if (indexWidth <= maxWidth) {
            return textContent;
        }
        // Continuing the example, with autoEllipsis the result is "ab..." because the character at
        // indexEnd is dropped; without it the result is "ab中".
        return autoEllipsis ? textContent.substring(0, indexEnd) + "..." : textContent.substring(0, indexEnd + 1);
    }


    /**
     * 通过描边实现文字加粗
     */
    public static void setTextPaintBold(TextView textView) {
        // A 0.8 stroke with FILL_AND_STROKE on the view's own paint thickens the glyphs without
        // changing the typeface.
        setStroke(textView.getPaint(), 0.8f);
    }

    private static void setStroke(TextPaint paint, float strokeWidth) {
        if (paint != null) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(strokeWidth);
        }
    }

    /**
     * 根据图标名中@后的数字拿到倍数，解析失败返回-1
     */
    static int getMultipleByIconName(String deployId) {
        int multiple = -1;
        try {
            // Only the single character after the first '@' is read, so "pin@2x" gives 2. A
            // missing '@' or a non-digit ends in the catch and leaves -1.
            String multipleText = deployId.split("@")[1].substring(0, 1);
            multiple = Integer.parseInt(multipleText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return multiple;
    }
}
