/*
 * Draws outlined text by pairing this view with a hidden second TextView whose paint uses STROKE
 * style: while stroke is enabled, onDraw paints that outline copy first and the normal fill text
 * on top. Text, size, padding, background, layout params, bounds and bold are mirrored into the
 * copy only while strokeEnabled is true, so enableStroke(true, color) must come before those
 * setters for them to reach the outline. The one-argument constructor creates no copy, so views
 * built that way never draw a stroke.
 */
package ctrip.android.map;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import ctrip.foundation.util.DeviceUtil;

/**
 * 支持描边文字的TextView
 */
public class CMapStrokeTextView extends AppCompatTextView
{

    /**
     * Opaque white by default, replaced by map_stroke_color from XML or by enableStroke; the
     * outline copy's text colour itself is set only in enableStroke.
     */
    private int strokeColor = 0xFFFFFFFF;

    /**
     * 1dp converted to pixels when the view is built; map_stroke_width from XML overrides it, and
     * it reaches the outline paint only in init.
     */
    private float strokeWidth = DeviceUtil.getPixelFromDip(1);

    private boolean strokeEnabled;

    /**
     * Stays null with the one-argument constructor, which is why every mirroring override checks
     * it for null.
     */
    private TextView outlineTextView = null;

    public CMapStrokeTextView(Context context)
    {
        super(context);
    }

    public CMapStrokeTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Built from the same attributes so the copy starts with the same text appearance before
        // init switches its paint to stroke.
        outlineTextView = new TextView(context, attrs);
        init(attrs);
    }

    public CMapStrokeTextView(Context context, AttributeSet attrs,
                           int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        outlineTextView = new TextView(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs)
    {
        // Reads the two custom attributes, falling back to the current field values when an
        // attribute is absent, and recycles the TypedArray afterwards.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MapStrokeText);
        if (a != null) {
            strokeColor = a.getColor(R.styleable.MapStrokeText_map_stroke_color, strokeColor);
            strokeWidth = a.getDimension(R.styleable.MapStrokeText_map_stroke_width, strokeWidth);
            a.recycle();
        }

        TextPaint tp = outlineTextView.getPaint();
        tp.setStrokeWidth(strokeWidth);
        // 描边处理
        tp.setStyle(Paint.Style.STROKE);

        // Gravity and pixel text size are copied once here; later size changes reach the copy only
        // through the setTextSize overrides while stroke is enabled.
        outlineTextView.setGravity(getGravity());
        outlineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
    }

    /**
     * Disabling only clears the flag; the stored colour and the copy stay as they were, and onDraw
     * simply skips the outline.
     */
    public void enableStroke(boolean enable, int color){
        strokeEnabled = enable;
        if(strokeEnabled){
            this.strokeColor = color;
            if (null != outlineTextView) {
                outlineTextView.setTextColor(color);
            }
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (strokeEnabled && null != outlineTextView) {
            outlineTextView.setLayoutParams(params);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (strokeEnabled && null != outlineTextView) {
            CharSequence outlineText = outlineTextView.getText();
            // Text is synced at measure time rather than in setText: when the copy differs it is
            // updated and a redraw is posted, e.g. after setText("A") the next measure copies "A"
            // into the outline.
            if (outlineText == null || !outlineText.equals(getText())) {
                outlineTextView.setText(getText());
                postInvalidate();
            }
            // The copy is measured with the same specs so its size follows this view's.
            outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        if (strokeEnabled && null != outlineTextView) {
            // Both layout and onLayout place the copy at this view's bounds so the outline is
            // drawn in the same area as the fill.
            outlineTextView.layout(l, t, r, b);
        }
        super.layout(l, t, r, b);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (strokeEnabled && null != outlineTextView) {
            outlineTextView.layout(left, top, right, bottom);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokeEnabled && null != outlineTextView) {
            // Outline first, fill second: the filled glyphs cover the inner half of the stroke,
            // leaving a visible border; in the reverse order the stroke would be painted over the
            // fill.
            outlineTextView.draw(canvas);
        }
        super.onDraw(canvas);
    }

    @Override
    public void setTextSize(float size) {
        if (strokeEnabled && null != outlineTextView) {
            outlineTextView.setTextSize(size);
        }
        super.setTextSize(size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        if (strokeEnabled && null != outlineTextView) {
            outlineTextView.setTextSize(unit, size);
        }
        super.setTextSize(unit, size);
    }

    @Override
    public void setBackground(Drawable background) {
        if (strokeEnabled && null != outlineTextView) {
            outlineTextView.setBackground(background);
        }
        super.setBackground(background);
    }

    @Override
    public void setBackgroundResource(int resid) {
        if (strokeEnabled && null != outlineTextView) {
            outlineTextView.setBackgroundResource(resid);
        }
        super.setBackgroundResource(resid);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (strokeEnabled && null != outlineTextView) {
            outlineTextView.setPadding(left, top, right, bottom);
        }
        super.setPadding(left, top, right, bottom);
    }

    public void setBold(boolean isBold){
        if (strokeEnabled && null != outlineTextView) {
            // Fake bold is applied to both paints so outline and fill glyphs keep the same width.
            outlineTextView.getPaint().setFakeBoldText(isBold);
        }
        this.getPaint().setFakeBoldText(isBold);
    }
}
