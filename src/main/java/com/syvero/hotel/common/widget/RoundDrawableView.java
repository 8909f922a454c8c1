/*
 * Paints one drawable resource, loaded when the view is built, as a rounded rectangle that fills
 * the view. The drawable becomes a bitmap that is used as a clamped shader. onSizeChanged builds
 * three rectangles from the size: the full view, its top half and its bottom half. onDraw paints
 * the full rounded rectangle, then may paint one half again with square corners, so only the other
 * half keeps its curve. The corner radius is saved with the view state in a Bundle that wraps the
 * superclass state.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 可以设置给定圆角的DrawableView，支持从shape设置
 */
public class RoundDrawableView extends View {

  public static final long serialVersionUID = -5199260430967089787L;
  private static final String STATE_INSTANCE = "state_instance";
  private static final String STATE_RADIUS = "state_border_radius";

  /**
   * Passed unchanged to drawRoundRect as both the x and y radius, so it is in canvas pixels.
   */
  private float borderRadius = 12.5f;

  private Paint paint;

  private BitmapShader shader;
  private RectF fullRect;
  private RectF topRect;
  private RectF bottomRect;
  /**
   * When true, onDraw paints no square half over the rounded rectangle, and all four corners stay
   * rounded.
   */
  private boolean topSquare;
  private boolean bottomRadiusMode;//底部半圆，只有当此项为true topSquare为false时生效。

  public RoundDrawableView(Context context) {
    this(context, null);
  }

  public RoundDrawableView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RoundDrawableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaint();
  }

  private void initPaint() {
    paint = new Paint();
    // The shader is not scaled. CLAMP repeats the bitmap's edge pixels past its bounds, so a view
    // larger than the bitmap shows stretched edges rather than tiles.
    Drawable draw = getResources().getDrawable(2131231276);
    Bitmap b = RoundDrawableView.drawableToBitmap(draw);
    shader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    paint.setShader(shader);
    // setFlags replaces every paint flag with anti-aliasing alone, which smooths the curved
    // corners.
    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * 
   * @param bottomRadiusMode 底部半圆，只有当此项为true topSquare为false时生效。
   */
  public void setBottomRadiusMode(boolean bottomRadiusMode) {
    // Does not invalidate, so the change appears on the next draw.
    this.bottomRadiusMode = bottomRadiusMode;
  }

  public void setBorderRadius(float dp) {
    // The value is used as-is, with no dp-to-pixel conversion, and invalidate schedules a redraw
    // with the new radius.
    borderRadius = dp;
    invalidate();
  }

  /**
   * drawable转换成bitmap
   * 
   * @param drawable drawable
   * @return bitmap
   */
  public static Bitmap drawableToBitmap(Drawable drawable) {
    // A BitmapDrawable already holds a bitmap, which is returned as-is.
    if (drawable instanceof BitmapDrawable) {
      return ((BitmapDrawable) drawable).getBitmap();
    }

    // 取 drawable 的长宽
    int w = drawable.getIntrinsicWidth();
    int h = drawable.getIntrinsicHeight();
    // 宽高至少为 2 像素
    w = Math.max(w, 2);
    h = Math.max(h, 2);

    Bitmap.Config config = Bitmap.Config.ARGB_8888;
    Bitmap bitmap = null;
    // 建立对应 bitmap
    try {
      bitmap = Bitmap.createBitmap(w, h, config);

      // 建立对应 bitmap 的画布
      Canvas canvas = new Canvas(bitmap);
      // Bounds cover the whole bitmap, so the drawable is scaled to fill it.
      drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
      // 把 drawable 内容画到画布中
      drawable.draw(canvas);
    } catch (Exception e) {
      // Any exception from creating or drawing the bitmap is logged, and the method returns null.
      e.printStackTrace();
      bitmap = null;
    }
    return bitmap;
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    fullRect = new RectF(0, 0, w, h);
    // h / 2 is integer division. For h = 101 the top half spans 0..50 and the bottom half spans
    // 50..101, so the halves meet on one line.
    bottomRect = new RectF(0, h / 2, w, h);
    topRect = new RectF(0, 0, w, h / 2);
  }

  @Override
  public Parcelable onSaveInstanceState() {
    Bundle bundle = new Bundle();
    // Nesting the superclass state under its own key lets onRestoreInstanceState unwrap it and
    // hand the original object back to super.
    bundle.putParcelable(STATE_INSTANCE, super.onSaveInstanceState());
    bundle.putFloat(STATE_RADIUS, borderRadius);
    return bundle;
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    if (state instanceof Bundle) {
      Bundle bundle = (Bundle) state;
      super.onRestoreInstanceState(bundle.getParcelable(STATE_INSTANCE));
      // Nothing redraws here. The restored radius is used on the next onDraw.
      borderRadius = bundle.getFloat(STATE_RADIUS);
    } else {
      super.onRestoreInstanceState(state);
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Shader coordinates are view coordinates, so a half painted again with radius 0 lines up with
    // this layer and fills in that half's corners. If bottomRadiusMode is false, the bottom is
    // squared; if it is true, the top is squared.
    canvas.drawRoundRect(fullRect, borderRadius, borderRadius, paint);
    if (!topSquare && !bottomRadiusMode) {
      canvas.drawRoundRect(bottomRect, 0, 0, paint);//其余情况则认为下部为直角
    } else if (!topSquare) {
      canvas.drawRoundRect(topRect, 0, 0, paint);
    }
  }
}
