/*
 * Draws a stroked two-segment chevron that fills the view's measured box. XML attributes set the
 * stroke color and width. onMeasure fixes the size, using 10dp for any non-exact spec, and builds
 * the path for arrowDirection. onDraw re-applies the current paint settings before stroking that
 * path.
 */
package com.syvero.hotel.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.syvero.hotel.R;

public class TJArrowView extends View {
	/**
	 * 10dp converted to pixels for the current display, used when a measure spec is not EXACTLY.
	 */
	private final int defaultWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
	private final int defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
	/**
	 * Picks the shape in buildPath: 1 puts the apex at top center, 2 at bottom center, 3 at left
	 * middle and 4 at right middle.
	 */
	private int arrowDirection = 2;
	/**
	 * Opaque black as an ARGB int, 0xFF000000.
	 */
	private int arrowColor = -16777216;
	private int lineStrokeWidth = 1;
	private int width, height;
	private Path path;
	private Paint paint;
	private Context context;

	public TJArrowView(Context context) {
		super(context);
		initAttrs(context, null, 0);
	}

	public TJArrowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs, 0);
	}

	public TJArrowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(context, attrs, defStyle);
	}

	private void initAttrs(Context context, AttributeSet attrs, int defStyle) {
		this.context = context;
		if (attrs != null) {
			// Index 0 of the styleable supplies the color and index 1 the stroke width, with the
			// same defaults as the fields.
			TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.tj_ArrowView);
			this.arrowColor = typedArray.getColor(0, -16777216);
			this.lineStrokeWidth = typedArray.getInteger(1, 1);
		}
		initPaint();
	}

	private void initPaint() {
		if (null == this.paint) {
			paint = new Paint();
		}
		// reset clears earlier settings so each call applies exactly the current field values.
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(this.arrowColor);
		paint.setStrokeWidth(this.lineStrokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setDither(true);
	}

	private void buildUpPath() {
		if (null == this.path) {
			path = new Path();
		}
		path.reset();
		// For a 10x10 box the points are (0,0), (5,10), (10,0); width / 2 is integer division, so
		// an 11 px width also puts the apex at 5.
		path.moveTo(0, 0);
		path.lineTo(width / 2, height);
		path.lineTo(width, 0);
	}

	private void buildDownPath() {
		if (null == this.path) {
			path = new Path();
		}
		path.reset();
		path.moveTo(0, height);
		path.lineTo(width / 2, 0);
		path.lineTo(width, height);
	}

	private void buildRightPath() {
		if (null == this.path) {
			path = new Path();
		}
		path.reset();
		path.moveTo(width, 0);
		path.lineTo(0, height / 2);
		path.lineTo(width, height);
	}

	private void buildLeftPath() {
		if (null == this.path) {
			path = new Path();
		}
		path.reset();
		path.moveTo(0, 0);
		path.lineTo(width, height / 2);
		path.lineTo(0, height);
	}

	private void buildPath(int dir) {
		switch (dir) {
		case 1:
			buildDownPath();
			break;
		case 2:
			buildUpPath();
			break;
		case 3:
			buildRightPath();
			break;
		case 4:
			buildLeftPath();
			break;
		default:
			break;
		}
	}

	public void setArrowColor(int arrowColor) {
		this.arrowColor = arrowColor;
		invalidate();
	}

	public void setLineStrokeWidth(int lineStrokeWidth) {
		this.lineStrokeWidth = lineStrokeWidth;
		invalidate();
	}

	public int getDirrection() {
		return this.arrowDirection;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		// Measured sizes survive only for EXACTLY specs; AT_MOST and UNSPECIFIED both fall back to
		// the 10dp defaults, so a wrap_content arrow is 10dp square.
		width = getMeasuredWidth();
		height = getMeasuredHeight();

		if (widthMode != MeasureSpec.EXACTLY) {
			width = defaultWidth;
		}
		if (heightMode != MeasureSpec.EXACTLY) {
			height = defaultHeight;
		}
		setMeasuredDimension(width, height);
		// The path depends on width and height, so it is rebuilt after every measure pass, and
		// onDraw strokes whatever the last pass built.
		buildPath(this.arrowDirection);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Re-applying the paint here is what makes setArrowColor and setLineStrokeWidth show up,
		// since those setters only store the value and invalidate.
		initPaint();
		canvas.drawPath(path, paint);
	}
}
