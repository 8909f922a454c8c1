/*
 * Draws a speech-bubble marker behind the TextView text: a rounded box with a downward pointer at
 * its bottom centre, an optional flattened shadow under the pointer tip, a fill and a stroked
 * outline. The constructor reads the two colours and the pointer size from style attributes.
 * onMeasure takes the box size from TextView and builds both paths and the shadow bounds from it.
 * It then enlarges the measured size so the pointer and shadow fit. onDraw paints the shadow,
 * fill, outline and then the text, while the drawable and resource background setters do nothing.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;

public class MarkerView extends TextView {

    /**
     * When non-null, each method that reads this field hands its call to this object and returns
     * at once without running the rest of its body. The call goes as a signature string plus the
     * receiver and boxed arguments. The super$ methods at the end never check it.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -4479721156060579814L;
    /**
     * obtainStyledAttributes reads these in this order, so the constructor's indexes 0, 1 and 2
     * mean the foreground colour (outline), the background colour (fill) and the radius (pointer
     * size).
     */
    private static final int[] STYLE_ATTRS = new int[]{
            android.R.attr.colorForeground, android.R.attr.colorBackground,
            android.R.attr.radius};

    /**
     * Pointer size: the pointer is 2*radius wide at the box bottom and reaches radius below it. It
     * also limits cornerRadius through onMeasure.
     */
    private float radius;
    /**
     * Box size as TextView measured it, before onMeasure enlarges the measured size. The path
     * builders and onLayout rely on these holding the box size only.
     */
    private int viewWidth, viewHeight;
    private Paint fillPaint = new Paint();
    private Paint borderPaint = new Paint();
    private float cornerRadius;
    private Path bubblePath = new Path();
    private Path borderPath = new Path();
    /**
     * Scratch rectangle reused for every arc in both path builders. Each arcTo reads it before it
     * is reset for the next arc.
     */
    private RectF arcRect = new RectF();

    /**
     * Stroke width in pixels, not scaled by density. Half of it insets the outline path and pads
     * the measured width.
     */
    private float borderWidth = 1.6f;

    private GradientDrawable shadowDrawable;
    private float shadowRadius;
    /**
     * Scales applied around the shadow centre in onDraw, turning the round gradient into a wide,
     * flat ellipse. shadowScaleY also sets how much extra height onMeasure reserves.
     */
    private float shadowScaleX = 1.33f;
    private float shadowScaleY = 0.33f;

    private boolean showShadow = true;
    /**
     * Square of side 2*shadowRadius centred on the pointer tip. It is computed in onMeasure and is
     * also the scaling pivot in onDraw.
     */
    private Rect shadowBounds = new Rect();

    public MarkerView(Context context) {
        this(context, null);
    }

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, STYLE_ATTRS);
        int fillColor = typedArray.getColor(1, Color.TRANSPARENT);
        // Defaults to 15dp converted to pixels with the screen density when the attribute is
        // absent; at density 2 that is 30px.
        radius = typedArray.getDimension(
                2,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                        context.getResources().getDisplayMetrics()));
        int borderColor = typedArray.getColor(0, Color.TRANSPARENT);
        // Fixed from the initial radius. setRadius later changes the pointer but leaves the shadow
        // size as it is.
        shadowRadius = radius / 2;
        // A TypedArray must not be read after recycle, which is why all three values are taken
        // first.
        typedArray.recycle();

        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);

        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        // Radial gradient from the first colour at the centre to transparent at shadowRadius,
        // drawn within shadowBounds.
        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{0x40000000, Color.TRANSPARENT});
        shadowDrawable.setShape(GradientDrawable.RECTANGLE);
        shadowDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        shadowDrawable.setGradientRadius(shadowRadius);
    }

    @Override
    public void setBackgroundColor(int color) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBackgroundColor.(I)V", this, new Integer(color));
            return;
        }
        // Only the fill paint changes and the paths stay valid, so a redraw without a new measure
        // is enough. The View background itself is not set.
        fillPaint.setColor(color);
        MarkerView.this.invalidate();
    }

    public void setBorderColor(int color) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBorderColor.(I)V", this, new Integer(color));
            return;
        }
        borderPaint.setColor(color);
        this.invalidate();
    }

    /**
     * Sets the outline colour through the same paint as setBorderColor. This matches the
     * constructor, where the foreground colour attribute feeds the outline.
     */
    public void setForgegoundColor(int color) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setForgegoundColor.(I)V", this, new Integer(color));
            return;
        }
        borderPaint.setColor(color);
        this.invalidate();
    }

    public void setRadius(float radius) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setRadius.(F)V", this, new Float(radius));
            return;
        }
        // The pointer size feeds the measured height, the corner radius and both paths, so a
        // measure pass is requested before the redraw.
        this.radius = radius;
        this.requestLayout();
        this.invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onMeasure.(II)V", this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec));
            return;
        }
        // TextView measures the text first, and its result is kept as the box size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // For example, a 200x60 box with radius 15 gives min(170, 60)/2 = 30, so the short sides
        // become full semicircles.
        cornerRadius = Math.min(viewWidth - radius * 2, viewHeight) / 2;

        // Both paths depend on cornerRadius and the box size, so they are rebuilt here once both
        // are known; onDraw only replays them.
        buildBubblePath();
        buildBorderPath();

        // Centres the shadow square on the pointer tip at (viewWidth/2, viewHeight + radius).
        // viewWidth/2 is integer division, so an odd width rounds down.
        shadowBounds.set((int) (viewWidth / 2 - shadowRadius),
                (int) (viewHeight + radius - shadowRadius),
                (int) (viewWidth / 2 + shadowRadius), (int) (viewHeight
                + radius + shadowRadius));
        shadowDrawable.setBounds(shadowBounds);
        // Adds room for the pointer (radius) and the flattened shadow (shadowRadius*shadowScaleY)
        // below the box, plus half a stroke on the right, and +0.5f rounds before the int cast.
        // With the example above and shadowRadius 7.5, the width is 200+0.8+0.5, giving 201, and
        // the height is 60+15+2.475+0.5, giving 77.
        setMeasuredDimension((int) (viewWidth + borderWidth / 2 + 0.5f),
                (int) (viewHeight + radius + shadowRadius * shadowScaleY + 0.5f));
    }

    /**
     * Traces the outline from the end of the top-left corner: top edge, the top-right and
     * bottom-right quarter arcs, then the bottom edge to the pointer. It continues through the
     * pointer, the rest of the bottom edge, and the bottom-left and top-left arcs. Each lineTo
     * joins the previous arc end to the next arc start.
     */
    private void buildBubblePath() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }
        bubblePath.reset();

        bubblePath.moveTo(cornerRadius, 0);
        bubblePath.lineTo(viewWidth - cornerRadius, 0);
        arcRect.set(viewWidth - cornerRadius * 2, 0, viewWidth, cornerRadius
                * 2);
        bubblePath.arcTo(arcRect, -90, 90);
        arcRect.set(viewWidth - cornerRadius * 2, viewHeight - cornerRadius
                * 2, viewWidth, viewHeight);
        bubblePath.lineTo(arcRect.right, arcRect.centerY());
        bubblePath.arcTo(arcRect, 0, 90);
        // The pointer uses a 2*radius square whose top edge lies on the box bottom, with its left
        // side on the centre line. The arc runs from its top middle down to its left middle, the
        // tip at (viewWidth/2, viewHeight + radius).
        arcRect.set(viewWidth / 2f, viewHeight, viewWidth / 2f + radius * 2,
                viewHeight + radius * 2);
        bubblePath.lineTo(arcRect.centerX(), arcRect.top);
        bubblePath.arcTo(arcRect, -90, -90);
        // Shifting the same square left by 2*radius gives the mirror arc, from the tip back up to
        // the box bottom at viewWidth/2 - radius. The two concave arcs together form the pointer.
        arcRect.left -= radius * 2;
        arcRect.right -= radius * 2;
        bubblePath.arcTo(arcRect, 0, -90);
        bubblePath.lineTo(cornerRadius, viewHeight);
        arcRect.set(0, viewHeight - cornerRadius * 2, cornerRadius * 2,
                viewHeight);
        bubblePath.arcTo(arcRect, 90, 90);
        arcRect.set(0, 0, cornerRadius * 2, cornerRadius * 2);
        bubblePath.lineTo(arcRect.left, arcRect.centerY());
        bubblePath.arcTo(arcRect, 180, 90);
        bubblePath.close();
    }

    /**
     * Same outline as the bubble path, but the box edges and corner arcs are inset by half the
     * stroke width, so the centred stroke lies inside the box. The pointer arcs use the bubble's
     * coordinates unchanged.
     */
    private void buildBorderPath() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }
        float halfBorderWidth = borderWidth / 2;

        borderPath.reset();

        borderPath.moveTo(cornerRadius, halfBorderWidth);
        borderPath.lineTo(viewWidth - cornerRadius, halfBorderWidth);
        arcRect.set(viewWidth - cornerRadius * 2 + halfBorderWidth,
                halfBorderWidth, viewWidth - halfBorderWidth, cornerRadius * 2
                - halfBorderWidth);
        borderPath.arcTo(arcRect, -90, 90);
        arcRect.set(viewWidth - cornerRadius * 2 - halfBorderWidth,
                viewHeight - cornerRadius * 2 + halfBorderWidth, viewWidth
                        - halfBorderWidth, viewHeight - halfBorderWidth);
        borderPath.lineTo(arcRect.right, arcRect.centerY());
        borderPath.arcTo(arcRect, 0, 90);
        arcRect.set(viewWidth / 2f, viewHeight, viewWidth / 2f + radius * 2,
                viewHeight + radius * 2);
        borderPath.lineTo(arcRect.centerX(), arcRect.top);
        borderPath.arcTo(arcRect, -90, -90);
        arcRect.left -= radius * 2;
        arcRect.right -= radius * 2;
        borderPath.arcTo(arcRect, 0, -90);
        borderPath.lineTo(cornerRadius, viewHeight - halfBorderWidth);
        arcRect.set(halfBorderWidth,
                viewHeight - cornerRadius * 2 + halfBorderWidth, cornerRadius
                        * 2 - halfBorderWidth, viewHeight - halfBorderWidth);
        borderPath.arcTo(arcRect, 90, 90);
        arcRect.set(halfBorderWidth, halfBorderWidth, cornerRadius * 2
                - halfBorderWidth, cornerRadius * 2 - halfBorderWidth);
        borderPath.lineTo(arcRect.left, arcRect.centerY());
        borderPath.arcTo(arcRect, 180, 90);
        borderPath.close();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onLayout.(ZIIII)V", this, new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom));
            return;
        }
        // Passes the box size kept from onMeasure instead of the given right and bottom, which
        // include the pointer and shadow area. The TextView layout therefore sees only the box.
        super.onLayout(changed, left, top, left + viewWidth, top + viewHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", this, canvas);
            return;
        }
        // The shadow is drawn first so the fill, outline and text cover it. save/restore keeps the
        // scale from affecting those later draws.
        if (showShadow) {
            canvas.save();
            canvas.scale(shadowScaleX, shadowScaleY, shadowBounds.centerX(),
                    shadowBounds.centerY());
            shadowDrawable.draw(canvas);
            canvas.restore();
        }
        canvas.drawPath(bubblePath, fillPaint);
        canvas.drawPath(borderPath, borderPaint);
        // The text is drawn last, on top of the bubble.
        super.onDraw(canvas);
    }

    public void setIsShowShadowView(boolean flag) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setIsShowShadowView.(Z)V", this, new Boolean(flag));
            return;
        }
        // Affects drawing only; the measured size keeps its shadow allowance either way.
        showShadow = flag;
        invalidate();
    }

    // The bubble is drawn by the paths, so any external background is ignored.
    @Override
    public void setBackground(Drawable background) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBackground.(Landroid/graphics/drawable/Drawable;)V", this, background);
            return;
        }
    }

    /**
     * Dropped like setBackground, so this older entry point cannot place a drawable behind the
     * bubble either.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBackgroundDrawable.(Landroid/graphics/drawable/Drawable;)V", this, background);
            return;
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setBackgroundResource.(I)V", this, new Integer(resid));
            return;
        }
    }

    /**
     * These call the superclass versions directly, bypassing this class's overrides and the
     * $flashChange check.
     */
    public void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void super$onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
