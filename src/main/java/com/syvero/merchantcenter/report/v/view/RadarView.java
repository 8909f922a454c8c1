/*
 * Draws a radar chart from four inputs, each of which redraws the view when set: the axis count,
 * the values, the titles and the maximum. onDraw draws the web of rings and spokes first, then the
 * filled data polygon over it, then the titles. polygon, x and y all place points through angle,
 * so every layer uses the same axis directions.
 */
package com.syvero.merchantcenter.report.v.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A radar chart: count axes spread evenly from the top, a web of five rings, the data polygon
 * (each value scaled against maxValue) and each axis title outside its tip.
 */
public class RadarView extends View {
    /**
     * Ring n lies at n/5 of the radius, so the rings mark 20%, 40%, up to 100%.
     */
    private static final int RINGS = 5;

    /**
     * Only the first count entries of data and titles are used; a missing value counts as 0, and a
     * missing title is not drawn.
     */
    private int count;
    private List<Double> data = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private float maxValue = 100f;

    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density turns the 1 dp stroke and the 12 dp text into pixels.
        float density = context.getResources().getDisplayMetrics().density;
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setColor(Color.LTGRAY);
        webPaint.setStrokeWidth(density);
        valuePaint.setStyle(Paint.Style.FILL);
        // The 0x80 alpha makes the fill half transparent, so the web beneath shows through.
        valuePaint.setColor(0x80FF8A00);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setData(List<Double> data) {
        this.data = data != null ? data : new ArrayList<Double>();
        invalidate();
    }

    public void setTitles(List<String> titles) {
        this.titles = titles != null ? titles : new ArrayList<String>();
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Under three axes there is no polygon to draw, so nothing is drawn.
        if (count < 3) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves a margin of two text heights for the titles; a 300 px square view with 36 px text
        // gets 150 − 72 = 78 px.
        float radius = Math.min(getWidth(), getHeight()) / 2f - textPaint.getTextSize() * 2;
        if (radius <= 0) {
            return;
        }
        for (int ring = 1; ring <= RINGS; ring++) {
            canvas.drawPath(polygon(cx, cy, radius * ring / RINGS, null), webPaint);
        }
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, x(cx, radius, i), y(cy, radius, i), webPaint);
        }
        // maxValue is the divisor in polygon, so at zero or below the data polygon is skipped and
        // only the web is drawn.
        if (maxValue > 0) {
            canvas.drawPath(polygon(cx, cy, radius, data), valuePaint);
        }
        for (int i = 0; i < count && i < titles.size(); i++) {
            // Each title sits one text height past its axis tip; the extra third of the text size
            // lowers the baseline so the text sits roughly centred on that point.
            float r = radius + textPaint.getTextSize();
            canvas.drawText(titles.get(i), x(cx, r, i), y(cy, r, i) + textPaint.getTextSize() / 3, textPaint);
        }
    }

    /** The polygon through every axis at radius, or at each value's share of it when values are given. */
    private Path polygon(float cx, float cy, float radius, List<Double> values) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            float r = radius;
            if (values != null) {
                // A null or missing value counts as 0 and is clamped into 0 to maxValue; with a
                // maximum of 100, a value of 40 lies at 0.4 of the radius and 150 lies at the full
                // radius.
                double value = i < values.size() && values.get(i) != null ? values.get(i) : 0;
                r = (float) (radius * Math.max(0, Math.min(value, maxValue)) / maxValue);
            }
            if (i == 0) {
                path.moveTo(x(cx, r, i), y(cy, r, i));
            } else {
                path.lineTo(x(cx, r, i), y(cy, r, i));
            }
        }
        path.close();
        return path;
    }

    private double angle(int index) {
        // Starts at −π/2, straight up because screen y grows downward, and turns clockwise; with
        // count 4 the axes point up, right, down and left.
        return -Math.PI / 2 + 2 * Math.PI * index / count;
    }

    private float x(float cx, float r, int index) {
        return (float) (cx + r * Math.cos(angle(index)));
    }

    private float y(float cy, float r, int index) {
        return (float) (cy + r * Math.sin(angle(index)));
    }
}
