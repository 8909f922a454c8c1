/*
 * Draws a filled dot over its children after they are drawn, with its size, colour and shape mode
 * read from XML attributes. With circleIndicator set, the dot sits on the right edge of imageView
 * at the top of its bitmap as scaled to the view's width; otherwise it sits on a circle inset
 * inside the layout, 30 degrees above the horizontal on the right. Nothing is drawn while
 * showIndicator is false.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.flash.core.runtime.FlashChange;

import com.syvero.hotel.R;

/**
 * 自定义 可以设置Indicator的容器.
 * 
 */
public class IndicatorImageViewLayout extends RelativeLayout {
	public static transient volatile FlashChange $flashChange;
	public static final long serialVersionUID = 4896625789716166922L;
	private Paint paint;
	private boolean showIndicator = false;
	private boolean circleIndicator = true;
	private int indicatorSize;
	private int indicatorColor;
	private ImageView imageView;
	private int indicatorX;
	private int indicatorY;
	private int drawableWidth;
	private int drawableHeight;

	public IndicatorImageViewLayout(Context context) {
		this(context, null);
	}

	public IndicatorImageViewLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndicatorImageViewLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs,
				R.styleable.indicator_view);
		// attribute indices: 2 = size, 1 = color, 0 = circle
		indicatorSize = styledAttributes.getDimensionPixelSize(2, 0);
		indicatorColor = styledAttributes.getColor(1, 0);
		circleIndicator = styledAttributes.getBoolean(0, true);
		styledAttributes.recycle();

		// The paint is built after the attributes are read so that it takes the configured colour.
		initPaint();

	}

	private void initPaint() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("a.()V", this);
			return;
		}

		paint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
		paint.setColor(indicatorColor);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void onFinishInflate() {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("onFinishInflate.()V", this);
			return;
		}

		super.onFinishInflate();
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		FlashChange change = $flashChange;
		if (change != null) {
			change._access$dispatch("dispatchDraw.(Landroid/graphics/Canvas;)V", this, canvas);
			return;
		}

		// Children are drawn first so the dot lands on top of them.
		super.dispatchDraw(canvas);

		if (showIndicator) {
			if (circleIndicator) {
				// The image's drawable must be a BitmapDrawable, or this cast throws.
				BitmapDrawable bmpDrawable = ((BitmapDrawable) imageView
						.getDrawable());
				drawableWidth = bmpDrawable.getIntrinsicWidth();
				drawableHeight = bmpDrawable.getIntrinsicHeight();
				int width = imageView.getWidth();
				// The bitmap's height when scaled to the view's width, keeping its aspect ratio;
				// the top gap below is half of what remains. Example: view 200x160 and bitmap
				// 400x200 give height 100 and indicatorY of top + 30.
				int height = (int) (width * ((float) drawableHeight / (float) drawableWidth));
				indicatorX = imageView.getRight();
				indicatorY = imageView.getTop()
						+ (imageView.getHeight() - height) / 2;
				canvas.drawCircle((float) indicatorX - 0.5f,
						(float) indicatorY + 0.5f, indicatorSize / 2,
						paint);
			} else {
				// With inset r = height/2 - size/2, x is centre + r·√3/2 and the y below is centre
				// - r/2, a point at 30 degrees on a circle inset by the dot's radius. Example: a
				// 100x100 layout with size 20 gives r 40, x about 84.1 and y 31.
				float x = (float) (getWidth() / 2 + (getHeight() / 2 - indicatorSize / 2) * Math.sqrt(3) / 2) - 0.5f;
				int y = getHeight() / 2;
				// indicatorSize / 2 is integer division, so an odd size loses half a pixel of
				// radius.
				float radius = indicatorSize / 2;
				canvas.drawCircle(x - 0.5f, (float)y - (getHeight() / 2 - indicatorSize / 2) / 2 + 0.5f + 0.5f, radius, paint);
			}
		}
	}

	public void super$dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	public void super$onFinishInflate() {
		super.onFinishInflate();
	}

}
