/*
 * Frame layout that paints a blurred rounded-rectangle shadow as its own background. Attributes
 * set the corner radius, blur radius, x/y offsets and shadow color. initShadow pads each side by
 * the blur radius plus the absolute offset, so children sit inside the shadowed area. On a size
 * change (by default) or when shadowDirty is set, updateShadowBackground renders a bitmap the size
 * of the view and installs it as the background. The suggested minimum size is forced to 0, so the
 * old bitmap never holds the view at its previous size.
 */
package com.syvero.hotel.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.syvero.tutui.R;


public class ShadowLayout extends FrameLayout {

  public static final long serialVersionUID = 5981742145732098332L;
  /**
   * When false, onSizeChanged rebuilds the shadow only while there is no background or shadowDirty
   * is set.
   */
  private boolean invalidateShadowOnSizeChanged = true;
  private boolean shadowDirty = false;// 设置是否整理ui

  private float cornerRadius;
  private float shadowRadius;
  private float shadowDx;
  private float shadowDy;
  private int shadowColor;

  public ShadowLayout(Context context) {
    super(context);
    initShadow(context, null);
  }

  public ShadowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initShadow(context, attrs);
  }

  public ShadowLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initShadow(context, attrs);
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    final Drawable background = getBackground();
    // The positive-size check avoids creating a bitmap with zero width or height, which
    // createBitmap rejects.
    if (w > 0 && h > 0 && (background == null || invalidateShadowOnSizeChanged || shadowDirty)) {
      shadowDirty = false;
      updateShadowBackground(w, h);
    }
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if (shadowDirty) {
      shadowDirty = false;
      updateShadowBackground(right - left, bottom - top);
    }
  }

  public void setInvalidateShadowOnSizeChanged(boolean invalidateShadowOnSizeChanged) {
    this.invalidateShadowOnSizeChanged = invalidateShadowOnSizeChanged;
  }

  private void initShadow(Context context, AttributeSet attrs) {
    readAttributes(context, attrs);

    // Example: shadowRadius 8, dx 3, dy -4 give left/right padding 11 and top/bottom padding 12.
    // The int cast truncates fractions.
    final int rightPadding = (int) (shadowRadius + Math.abs(shadowDx));
    final int leftPadding = (int) (shadowRadius + Math.abs(shadowDx));
    final int topPadding = (int) (shadowRadius + Math.abs(shadowDy));
    final int bottomPadding = (int) (shadowRadius + Math.abs(shadowDy));
    setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
  }

  @SuppressLint("NewApi")
  private void updateShadowBackground(int width, int height) {
    final Bitmap bitmap = createShadowBitmap(width, height, cornerRadius, shadowRadius, shadowDx, shadowDy, shadowColor, Color.TRANSPARENT);
    final BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);

    // setBackground is used only above API 16; API 16 and below use the older setter, and the lint
    // suppression covers this.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
      setBackgroundDrawable(drawable);
    } else {
      setBackground(drawable);
    }
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    final TypedArray typedArray = obtainTypedArray(context, attrs, R.styleable.ShadowLayout);
    // On a null array, every value keeps its zero default, so the padding is zero and the shadow
    // is a square with no blur.
    if (typedArray == null) {
      return;
    }
    try {
      // Values are read by styleable index: 0 corner radius, 4 blur radius, 1 dx, 2 dy, 3 color.
      // Missing ones fall back to the dimen/color resources, or to 0 for the offsets.
      cornerRadius = typedArray.getDimension(0, getResources().getDimension(R.dimen.default_corner_radius));
      shadowRadius = typedArray.getDimension(4, getResources().getDimension(R.dimen.default_shadow_radius));

      shadowDx = typedArray.getDimension(1, 0);
      shadowDy = typedArray.getDimension(2, 0);

      shadowColor = typedArray.getColor(3, getResources().getColor(R.color.default_shadow_color));
    } finally {
      // finally recycles the array even if a lookup throws.
      typedArray.recycle();
    }
  }

  private TypedArray obtainTypedArray(Context context, AttributeSet attrs, int[] styleable) {
    return context.obtainStyledAttributes(attrs, styleable, 0, 0);
  }

  private Bitmap createShadowBitmap(int shadowWidth, int shadowHeight, float cornerRadius, float shadowRadius, float dx, float dy, int shadowColor, int fillColor) {

    // ALPHA_8 keeps only per-pixel alpha, so the bitmap records the shadow's coverage and opacity,
    // not its color.
    final Bitmap output = Bitmap.createBitmap(shadowWidth, shadowHeight, Bitmap.Config.ALPHA_8);
    final Canvas canvas = new Canvas(output);

    // The inset by the blur radius leaves room for the blur inside the bitmap.
    final RectF shadowRect = new RectF(shadowRadius, shadowRadius, shadowWidth - shadowRadius, shadowHeight - shadowRadius);

    // Both signs inset both edges by |dy|, so the shifted shadow still fits. Example: height 100,
    // radius 8, dy 4 give bottom 88, and 88 + 4 + 8 = 100.
    if (dy > 0) {
      shadowRect.top += dy;
      shadowRect.bottom -= dy;
    } else if (dy < 0) {
      shadowRect.top += Math.abs(dy);
      shadowRect.bottom -= Math.abs(dy);
    }

    if (dx > 0) {
      shadowRect.left += dx;
      shadowRect.right -= dx;
    } else if (dx < 0) {
      shadowRect.left += Math.abs(dx);
      shadowRect.right -= Math.abs(dx);
    }

    final Paint shadowPaint = new Paint();
    shadowPaint.setAntiAlias(true);
    // The fill uses the passed fill color, which updateShadowBackground sets to transparent.
    shadowPaint.setColor(fillColor);
    shadowPaint.setStyle(Paint.Style.FILL);
    // In the layout preview (edit mode) the shadow layer is skipped, and only the fill is drawn.
    if (!isInEditMode()) {
      shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
    }
    canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
    return output;
  }

  @Override
  public int getSuggestedMinimumHeight() {
    // The default would include the background's minimum size, which for this bitmap background is
    // its pixel size. Returning 0 lets the layout shrink below the last shadow bitmap.
    return 0;
  }

  @Override
  public int getSuggestedMinimumWidth() {
    return 0;
  }

}
