/*
 * Draws its text one character at a time with its own wrapping, and ends the last allowed line
 * with an ellipsis when the text does not fit. The line limit comes from setMaxLinesByMe, not from
 * TextView's own maxLines. initMetrics caches padding, text size, spacing and color from the
 * TextView and measures the ellipsis; it runs at construction and after each onMeasure. When the
 * height spec is AT_MOST or UNSPECIFIED, onMeasure uses computeHeight, which counts lines with the
 * same per-character wrapping. onDraw does not call super, so only this custom drawing appears.
 */
package com.syvero.hotel.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class TjTextView extends TextView {
    Context context;

    public TjTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContextAndInit(context, attrs);
    }

    public TjTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContextAndInit(context, attrs);
    }

    private String text;
    private float contentWidth;//去掉padding后的长度
    private int viewWidth = 0;
    private float textSize;
    private float lineSpacingExtra = 0;//行间距
    private float paddingLeft;
    private float paddingTop;
    private float paddingRight;
    private float paddingBottom;
    private int textColor;
    /**
     * Drawn in place of the remaining text on the last allowed line; its width is cached in
     * ellipsisWidth.
     */
    private final String ellipsis = "……";// 后缀省略号
    private float ellipsisWidth = 0;
    /**
     * Integer.MAX_VALUE means no line limit for both computeHeight and onDraw.
     */
    private int maxLines = Integer.MAX_VALUE;//最大行数
    private Paint paint = new Paint();

    private void setContextAndInit(Context c, AttributeSet attrs) {
        this.context = c;
        initMetrics();
    }

    @SuppressLint("NewApi")
    private void initMetrics() {
        if (Build.VERSION.SDK_INT >= 16) {
            lineSpacingExtra = getLineSpacingExtra();
        }
        textSize = getTextSize(); // 单位px
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        textColor = getCurrentTextColor();
        getPaint().setTextSize(textSize);
        getPaint().setColor(textColor);
        // paint then refers to the TextView's own Paint after its size and color are set, so
        // measuring and drawing use the same metrics.
        paint = getPaint();
        ellipsisWidth = paint.measureText(ellipsis);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // widthMode holds the mode of the height spec, and height holds that spec's size.
        int widthMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (View.MeasureSpec.AT_MOST == widthMode || View.MeasureSpec.UNSPECIFIED == widthMode) {
            int heightReal = computeHeight(getMeasuredWidth());
            // Only AT_MOST caps the computed height at the spec size; UNSPECIFIED keeps the full
            // computed height.
            if (heightReal > height && View.MeasureSpec.AT_MOST == widthMode) {
                heightReal = height;
            }
            setMeasuredDimension(getMeasuredWidth(), heightReal);
        } else {
            // For any other height mode, extra line spacing adds the last line's descent to the
            // height TextView measured.
            if (lineSpacingExtra > 0) {
                Layout layout = getLayout();
                int lastLineBottom = layout.getLineDescent(layout.getLineCount() - 1);
                setMeasuredDimension(getMeasuredWidth(), lastLineBottom + getMeasuredHeight());
            }
        }
        // Refreshes the cached metrics so that onDraw uses any padding or text size changes made
        // since construction.
        initMetrics();
    }

    /**
     * 计算布局高度
     */
    private int computeHeight(int measuredWidth) {
        int mWidth = measuredWidth - getPaddingLeft() - getPaddingRight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Line height plus extra spacing. For example, top -20 and descent 5 give 25, and a
        // spacing of 4 makes h 29.
        int h = (int) Math.ceil(fm.descent - fm.top) + (int) lineSpacingExtra;
        String text = getText().toString();
        float lineWidth = 0;
        int line = 0;
        int len = text.length();
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            String s = String.valueOf(c);
            float wordWidth = paint.measureText(s);
            if (c == '\n') {
                lineWidth = 0;
                line++;
                continue;
            }
            lineWidth += wordWidth;
            // 行首字符本身超宽时不再重排，避免死循环
            if (lineWidth > mWidth && lineWidth > wordWidth) {
                lineWidth = 0;
                // Stepping back makes the next pass place the same character at the start of a new
                // line.
                i--;
                line++;
                continue;
            }
            // The final character closes the last line. "a\nb" counts 2 lines, text ending in '\n'
            // adds no extra line, and empty text counts 0.
            if (i == text.length() - 1) {
                line++;
                lineWidth = 0;
            }
        }
        line = line > getMaxLinesByMe() ? getMaxLinesByMe() : line;
        // For example, 3 lines with h 29 and 10px top and bottom padding give 3*29+2+20 = 109.
        return (int) (line * h + 2 + (paddingTop + paddingBottom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        viewWidth = getWidth();//View宽度
        // A width of 0 (not yet laid out) keeps the previous contentWidth.
        if (viewWidth != 0) {
            contentWidth = viewWidth - paddingLeft - paddingRight;//去掉padding后的内容宽度
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Unlike computeHeight, extra spacing is left out here and added per row when computing y.
        int lineHeight = (int) Math.ceil(fm.descent - fm.top);
        float lens = 0;//当前行已占宽度
        int row = 0;
        text = getText().toString();
        if (text != null) {
            char[] mText = text.toCharArray();
            for (int i = 0, length = mText.length; i < length; i++) {
                float wordWidth = paint.measureText(mText, i, 1);
                if (mText[i] == '\n') {
                    row++;
                    lens = 0;
                    continue;
                }
                // Stops once every permitted row has been drawn.
                if (row >= getMaxLinesByMe()) {
                    return;
                }
                // On the last allowed row, the ellipsis replaces the current character when both
                // will not fit. For example, with contentWidth 200, lens 170, ellipsisWidth 20 and
                // a 14px character, 30 < 34, so the ellipsis is drawn at x = 170 + paddingLeft.
                if (row == getMaxLinesByMe() - 1) {
                    if ((contentWidth - lens < ellipsisWidth + wordWidth)) {
                        canvas.drawText(ellipsis, lens + paddingLeft, lineHeight * row + textSize + lineSpacingExtra * row + paddingTop, paint);
                        return;
                    }
                }
                // When the character does not fit the remaining width, it moves to the start of
                // the next row.
                if (contentWidth - lens < wordWidth) {//当前行无法装载更多字符，换行
                    row++;
                    lens = 0;
                }
                float x = paddingLeft + lens;
                // The baseline is textSize below the row top. For example, row 2 with lineHeight
                // 25, spacing 4, textSize 20 and paddingTop 10 gives 50+20+8+10 = 88.
                float y = lineHeight * row + textSize + lineSpacingExtra * row + paddingTop;
                canvas.drawText(mText, i, 1, x, y, paint);
                lens += wordWidth;
            }
        }
    }

    public int getMaxLinesByMe() {
        return maxLines;
    }

    /**
     * Only stores the value; it takes effect on the next measure or draw.
     */
    public void setMaxLinesByMe(int maxLines) {
        this.maxLines = maxLines;
    }
}
