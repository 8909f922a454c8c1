/*
 * Draws a circular progress gauge: a full background ring, a gradient arc whose sweep follows a
 * stored angle, a bold percent label and a description line at the center. The constructor reads
 * sizes and colours from attributes, and initPaints copies them into Paint objects. setPercent and
 * setAngle both store the sweep through applySweepAngle, which asks for a redraw. onDraw derives
 * the radius, ring width and arc start from the current view size on every pass. An animated
 * setAngle first plays a PulseAnimation scale pulse and applies the angle only when the pulse
 * ends.
 */
package com.syvero.hotel.business.product.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.annotation.Nullable;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.LogUtils;
import unnamed.R;

public class RoundView extends View implements Animation.AnimationListener {
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 6478707516363083576L;
  private Paint descPaint;
  private Paint strokePaint;
  private Paint backgroundPaint;
  private Paint arcPaint;
  private Paint percentPaint;
  /**
   * Created lazily on the first draw and cached, so later draws reuse the center that was current
   * at that time.
   */
  private Shader sweepShader;
  private PulseAnimation pulseAnimation;
  private String percentText;
  /**
   * Arc length in degrees. setPercent maps 100 percent to 360.
   */
  private float sweepAngle = 0;
  /**
   * Added to sweepAngle when drawing. It stays 0 in the code shown here.
   */
  private float arcOffset = 0;
  private float spacing = 0;
  /**
   * A value of 0 means onDraw uses radius / 5 as the ring width.
   */
  private float strokeWidth = 0;
  private int bgColor = 0;
  /**
   * A value of 0 means the arc is drawn with the same width as the background ring.
   */
  private float arcStrokeWidth = 0;
  private int gradientStartColor = 0;
  private int gradientEndColor = 0;
  /**
   * A value of 0 means onDraw takes half the smaller side of the view.
   */
  private float radius = 0;
  private int textColor;
  private float percentTextSize;
  private float descTextSize;
  private int textPadding = 0;
  private String desc;
  private int[] gradientColors = new int[0];
  /**
   * Set and cleared by this view's own AnimationListener callbacks. While it is true, setAngle
   * ignores calls.
   */
  private boolean animating = false;


  public RoundView(Context context) {
    this(context, null);
  }

  public RoundView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Indices are positions in R.styleable.RoundView. The second argument of each getter is the
    // value used when the attribute is absent, and dimension defaults of 0 trigger the size
    // fallbacks in onDraw.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
    strokeWidth = typedArray.getDimension(6, 0);
    bgColor = typedArray.getColor(5, Color.parseColor("#F0F0F0"));
    arcStrokeWidth = typedArray.getDimension(3, 0);
    gradientStartColor = typedArray.getColor(2, Color.parseColor("#FFC894"));
    gradientEndColor = typedArray.getColor(1, Color.parseColor("#FF671B"));
    radius = typedArray.getDimension(0, 0);
    textColor = typedArray.getColor(7, Color.parseColor("#FF671B"));
    percentTextSize = typedArray.getDimension(9, dpToPx(context, 10f));
    descTextSize = typedArray.getDimension(9, dpToPx(context, 9f));
    desc = typedArray.getString(8);
    // A missing or empty attribute falls back to a fixed default label, so the description read
    // here is never empty.
    if (TextUtils.isEmpty(desc)) {
      LogUtils.debug("roundview_debug", "desc null");
      desc = "已售罄";
    }

    textPadding = dpToPx(context, 4f);
    // Recycling is done only after every attribute has been copied into a field.
    typedArray.recycle();
    // Must run after the fields are set, because the paints copy bgColor, arcStrokeWidth,
    // textColor and the text size at this moment. Later changes to those fields do not reach the
    // paints.
    initPaints();
  }

  private void initPaints() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.()V", this);
      return;
    }
    backgroundPaint = new Paint();
    backgroundPaint.setAntiAlias(true);
    backgroundPaint.setStyle(Paint.Style.STROKE);
    backgroundPaint.setColor(bgColor);
    // Two-stop colour list for the SweepGradient that onDraw creates.
    gradientColors = new int[]{gradientStartColor, gradientEndColor};

    arcPaint = new Paint();
    arcPaint.setAntiAlias(true);
    arcPaint.setStyle(Paint.Style.STROKE);
    // Round caps give the arc rounded ends, which extend past its geometric start and end.
    arcPaint.setStrokeCap(Paint.Cap.ROUND);
    arcPaint.setStrokeWidth(arcStrokeWidth);

    descPaint = new Paint();
    descPaint.setAntiAlias(true);
    descPaint.setStyle(Paint.Style.FILL);
    descPaint.setTextAlign(Paint.Align.CENTER);
    descPaint.setColor(textColor);
    descPaint.setTextSize(descTextSize);

    percentPaint = new Paint();
    percentPaint.setAntiAlias(true);
    percentPaint.setStyle(Paint.Style.FILL);
    percentPaint.setTextAlign(Paint.Align.CENTER);
    percentPaint.setTypeface(Typeface.DEFAULT_BOLD);
    percentPaint.setColor(textColor);
    percentPaint.setTextSize(descTextSize);

    strokePaint = new Paint();
    strokePaint.setAntiAlias(true);
    strokePaint.setStyle(Paint.Style.FILL);
    strokePaint.setColor(Color.parseColor("#000000"));
    strokePaint.setStrokeCap(Paint.Cap.ROUND);
    strokePaint.setStrokeWidth(5);

    pulseAnimation = new PulseAnimation();
    // The whole four-phase pulse lasts 100 ms.
    pulseAnimation.setDuration(100);
  }


  /**
   * percent is on a 0 to 100 scale at 3.6 degrees per point, so 25 gives a 90 degree sweep and the
   * label "25". The label is truncated by the int cast, so 99.9 shows 99. This path neither
   * animates nor checks animating.
   */
  public void setPercent(float percent) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setPercent.(F)V", this, new Float(percent));
      return;
    }
    this.percentText = "" + (int) percent;
    applySweepAngle(percent * 3.6f);
  }

  public void setDesc(String desc) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setDesc.(Ljava/lang/String;)V", this, desc);
      return;
    }
    this.desc = desc;
    // postInvalidate allows this to be called from threads other than the UI thread.
    postInvalidate();
  }

  /**
   * angle is in degrees, not percent, and percentText is left unchanged. With animate set, the
   * ring keeps its old sweep during the pulse, and the new angle is applied in onAnimationEnd.
   */
  public void setAngle(final float angle, boolean animate) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setAngle.(FZ)V", this, new Float(angle), new Boolean(animate));
      return;
    }
    if (animating) {
      return;
    }
    if (animate) {
      // This replaces any earlier listener on the shared pulseAnimation, so only the angle from
      // the most recent call is applied when the pulse ends.
      pulseAnimation.setAnimationListener(new Animation.AnimationListener() {
        public static transient volatile FlashChange $flashChange;
        public static final long serialVersionUID = -6252607039580441119L;

        @Override
        public void onAnimationStart(Animation animation) {
          FlashChange change = $flashChange;
          if (change != null) {
            change._access$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", this, animation);
            return;
          }

        }

        @Override
        public void onAnimationEnd(Animation animation) {
          FlashChange change = $flashChange;
          if (change != null) {
            change._access$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", this, animation);
            return;
          }
          applySweepAngle(angle);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
          FlashChange change = $flashChange;
          if (change != null) {
            change._access$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", this, animation);
            return;
          }
        }
      });
      startAnimation(pulseAnimation);
    } else {
      applySweepAngle(angle);
    }
  }

  private void applySweepAngle(float angle) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("a.(F)V", this, new Float(angle));
      return;
    }
    // The stored angle is read at the next onDraw, which postInvalidate schedules.
    this.sweepAngle = angle;
    postInvalidate();
  }

  @SuppressLint("DrawAllocation")
  @Override
  public void onDraw(Canvas canvas) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onDraw.(Landroid/graphics/Canvas;)V", this, canvas);
      return;
    }
    // getWidth() / 2 is integer division, so a width of 101 gives cx 50.
    float cx = getWidth() / 2;
    float cy = getHeight() / 2;
    float radius = this.radius;
    if (radius == 0) {
      // For example, a 200×150 view with no radius attribute gets a radius of 75.
      radius = Math.min(getWidth() / 2, getHeight() / 2);
    }
    float strokeWidth = this.strokeWidth;
    if (strokeWidth == 0) {
      // With radius 75 and no stroke attribute, the ring width is 15.
      strokeWidth = radius / 5;
    }
    //内部背景线的半径
    float ir = radius - strokeWidth / 2;
    backgroundPaint.setStrokeWidth(strokeWidth);
    // The stroke is centered on the path, so radius 75 with width 15 gives ir 67.5, and the outer
    // edge lands exactly at 75.
    canvas.drawCircle(cx, cy, ir, backgroundPaint);

    if (sweepShader == null) {
      sweepShader = new SweepGradient(cx, cy, gradientColors, null);
      arcPaint.setShader(sweepShader);
    }
    // The arc width is arcStrokeWidth when it is set, otherwise the ring width.
    strokeWidth = arcStrokeWidth != 0 ? arcStrokeWidth : strokeWidth;
    arcPaint.setStrokeWidth(strokeWidth);
    // This square of half-side ir puts the arc on the center line of the background ring.
    float l = cx - ir;
    float t = cy - ir;
    float r = cx + ir;
    float b = cy + ir;

    double radian = computeArcOffset(ir);
    final double angle = 90;
    // Converting to radians and back leaves the value unchanged, so degrees equals -(radian + 90).
    // With radian 0 the canvas turns 90° counter-clockwise, and angle 0 moves from 3 o'clock to 12
    // o'clock.
    double degrees = Math.toDegrees(-(radian + angle) * Math.PI / 180);
    canvas.save();
    // The rotation also turns the SweepGradient, so its start colour follows the arc's start
    // point.
    canvas.rotate((float) degrees, cx, cy);
    LogUtils.debug("roundview_debug", "left : " + l + " top : " + t + " right : " + r + " bottom : " + b + " radian : " + radian + " degrees : " + degrees + " mSweepAngle : " + sweepAngle);
    // The start angle adds radian back and cancels the rotation's -radian term, leaving a start
    // 3/8 of strokeWidth degrees past the top. With width 15 that is 5.625° clockwise from 12
    // o'clock. useCenter false draws only the stroke.
    canvas.drawArc(new RectF(l, t, r, b), (float) radian + strokeWidth * 3 / 8, arcOffset + sweepAngle, false, arcPaint);
    // Restoring here keeps the text below unrotated.
    canvas.restore();

    float percentHeight = getFontHeight();
    // The percent baseline sits a quarter of the font height above the center and the description
    // baseline three quarters below it. A height of 12 gives 3 px above and 9 px below.
    canvas.drawText(percentText + "%", cx, cy - percentHeight / 4, percentPaint);

    canvas.drawText(desc, cx, cy + percentHeight * 3 / 4, descPaint);
    super.onDraw(canvas);

  }

  public float getFontHeight() {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((Number) change._access$dispatch("getFontHeight.()F", this)).floatValue();
    }
    Paint.FontMetrics fm = descPaint.getFontMetrics();
    // ascent is negative, so the difference gives the full line height of descPaint. That height
    // also positions the percent text.
    return fm.descent - fm.ascent;
  }

  private double computeArcOffset(float r) {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((Number) change._access$dispatch("b.(F)D", this, new Float(r))).doubleValue();
    }
    // This is the angle subtended by half the arc width at radius r. For example, width 10 and r
    // 50 give asin(0.1), about 5.74°. When half the width exceeds r, Math.asin returns NaN.
    double rad = Math.asin(arcStrokeWidth / 2 / r);
    return Math.toDegrees(rad);
  }


  private int dpToPx(Context context, float dp) {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((Number) change._access$dispatch("a.(Landroid/content/Context;F)I", this, context, new Float(dp))).intValue();
    }
    Resources r = context.getResources();
    // The result is truncated to int, so 4 dp at density 2.75 gives 11 px.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
  }

  @Override
  public void onAnimationStart(Animation animation) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", this, animation);
      return;
    }
    animating = true;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", this, animation);
      return;
    }
    animating = false;
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", this, animation);
      return;
    }
  }

  public void super$onDraw(Canvas canvas) {
    // Lets callers run View.onDraw directly, skipping the override above.
    super.onDraw(canvas);
  }


  // Scales the view up and down around its center in four phases
  public class PulseAnimation extends Animation {
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -7232008819089698390L;
    /**
     * Scale pivot, set in initialize from the animated view's own size with integer halving.
     */
    private int centerX;
    private int centerY;

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
      FlashChange change = $flashChange;
      if (change != null) {
        change._access$dispatch("initialize.(IIII)V", this, new Integer(width), new Integer(height), new Integer(parentWidth), new Integer(parentHeight));
        return;
      }
      super.initialize(width, height, parentWidth, parentHeight);
      this.centerX = width / 2;
      this.centerY = height / 2;
    }

    @Override
    public void applyTransformation(float interpolatedTime,
                                    Transformation t) {
      FlashChange change = $flashChange;
      if (change != null) {
        change._access$dispatch("applyTransformation.(FLandroid/view/animation/Transformation;)V", this, new Float(interpolatedTime), t);
        return;
      }
      // The base call runs first, and each phase then sets the matrix scale about the view center.
      super.applyTransformation(interpolatedTime, t);
      float size;
      // The scale runs 1.0 to 1.1 over the first quarter, back to 1.0 over the second, down to 0.9
      // over the third and back to 1.0 over the last. For example, t = 0.25 gives 1.1 from both
      // the first and the second formula, so the curve has no jumps.
      if (interpolatedTime < 0.25f) {
        size = 1.0f + (0.40f * interpolatedTime);
        t.getMatrix().setScale(size, size, centerX, centerY);
      } else if (interpolatedTime >= 0.25f && interpolatedTime < 0.5f) {
        size = 1.0f + (0.40f * (0.5f - interpolatedTime));
        t.getMatrix().setScale(size, size, centerX, centerY);
      } else if (interpolatedTime >= 0.5f && interpolatedTime < 0.75f) {
        size = 0.90f + (0.40f * (0.75f - interpolatedTime));
        t.getMatrix().setScale(size, size, centerX, centerY);
      } else if (interpolatedTime >= 0.75f && interpolatedTime <= 1f) {
        size = 0.60f + (0.40f * interpolatedTime);
        t.getMatrix().setScale(size, size, centerX, centerY);
      }

    }

    public void super$applyTransformation(float interpolatedTime, Transformation t) {
      super.applyTransformation(interpolatedTime, t);
    }

    public void super$initialize(int width, int height, int parentWidth, int parentHeight) {
      super.initialize(width, height, parentWidth, parentHeight);
    }

  }

}
