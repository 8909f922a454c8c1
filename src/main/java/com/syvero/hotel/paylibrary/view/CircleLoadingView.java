/*
 * Draws a three-dot loading indicator: a ValueAnimator runs a progress value from 0 to 1 over and
 * over, each update stores it and invalidates the view, and dispatchDraw paints the dots from that
 * value. The two outer dots and the middle dot move in opposite directions between a big and a
 * small radius, and between full opacity and minAlpha. On each repeat the reverse flag flips, so
 * the two groups swap roles and the pulse runs back and forth. Dots are painted only while the
 * animating flag is true, and start() must be called for anything to appear.
 */
package com.syvero.hotel.paylibrary.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.syvero.flash.core.runtime.FlashChange;

import unnamed.DimensionUtils;

/*
* 三个圆点交替缩放、渐变透明度的加载动画View
*/
public class CircleLoadingView extends RelativeLayout{
    /**
     * Shared by all instances: when it is non-null, each method that reads it hands its arguments
     * to _access$dispatch and skips its own body.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = -8784908758862892227L;
    private Paint paint;
    /**
     * As an ARGB int, -1 is opaque white; drawDots replaces the alpha part on every frame.
     */
    private int paintColor = -1;
    /**
     * Cached by onMeasure and used to find the centre; zero until the first measure pass.
     */
    public int measuredWidth = 0;
    public int measuredHeight = 0;
    /**
     * Pixel sizes; zero means unset, and initDimensions then fills in defaults.
     */
    private int bigRadius;
    private int smallRadius;
    private int gap;
    /**
     * Milliseconds for one 0-to-1 pass, which is half of a full pulse.
     */
    private int duration = 1000;
    /**
     * Lowest opacity, reached by a dot group when it is at its small radius.
     */
    private float minAlpha = 0.3f;
    /**
     * Latest animated value, in [0,1].
     */
    private float progress = 0;
    private boolean animating = false;
    private ValueAnimator valueAnimator = null;
    /**
     * Flipped on each repeat; decides whether the outer or the middle dots follow progress
     * directly.
     */
    private boolean reverse;

    /**
     * Static accessor used by the anonymous animator listeners; returns the value it wrote.
     */
    public static float setProgress(CircleLoadingView view, float value) {
        FlashChange $flashChange = CircleLoadingView.$flashChange;
        if ($flashChange != null) {
            return ((Number)$flashChange._access$dispatch("a.(Lcom/syvero/hotel/paylibrary/view/CircleLoadingView;F)F", view, value)).floatValue();
        } else {
            view.progress = value;
            return value;
        }
    }

    public static ValueAnimator getAnimator(CircleLoadingView view) {
        FlashChange $flashChange = CircleLoadingView.$flashChange;
        if ($flashChange != null) {
            return (ValueAnimator)$flashChange._access$dispatch("a.(Lcom/syvero/hotel/paylibrary/view/CircleLoadingView;)Landroid/animation/ValueAnimator;", view);
        } else {
            return view.valueAnimator;
        }
    }

    /**
     * Written by the listener's start, end and cancel callbacks; drawDots paints nothing while it
     * is false.
     */
    public static boolean setAnimating(CircleLoadingView view, boolean value) {
        FlashChange $flashChange = CircleLoadingView.$flashChange;
        if ($flashChange != null) {
            return ((Boolean)$flashChange._access$dispatch("a.(Lcom/syvero/hotel/paylibrary/view/CircleLoadingView;Z)Z", view, value)).booleanValue();
        } else {
            view.animating = value;
            return value;
        }
    }

    public static boolean isReverse(CircleLoadingView view) {
        FlashChange $flashChange = CircleLoadingView.$flashChange;
        if ($flashChange != null) {
            return ((Boolean)$flashChange._access$dispatch("b.(Lcom/syvero/hotel/paylibrary/view/CircleLoadingView;)Z", view)).booleanValue();
        } else {
            return view.reverse;
        }
    }

    public static boolean setReverse(CircleLoadingView view, boolean value) {
        FlashChange $flashChange = CircleLoadingView.$flashChange;
        if ($flashChange != null) {
            return ((Boolean)$flashChange._access$dispatch("b.(Lcom/syvero/hotel/paylibrary/view/CircleLoadingView;Z)Z", view, value)).booleanValue();
        } else {
            view.reverse = value;
            return value;
        }
    }

    /**
     * The paint is built first, so it takes the default paintColor; sizes are filled in after it.
     */
    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaint();
        this.initDimensions(context);
    }

    /**
     * Fills only fields that are still zero, using defaults of 14, 5 and 12 dp converted to
     * pixels.
     */
    private void initDimensions(Context context) {
        FlashChange $flashChange = CircleLoadingView.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/content/Context;)V", this, context);
        } else {
            if (this.bigRadius == 0) {
                this.bigRadius = DimensionUtils.dp2px(context, 14.0F);
            }

            if (this.smallRadius == 0) {
                this.smallRadius = DimensionUtils.dp2px(context, 5.0F);
            }

            if (this.gap == 0) {
                this.gap = DimensionUtils.dp2px(context, 12.0F);
            }

        }
    }

    /**
     * The arguments are dp values and are converted to pixels, replacing the current sizes. No
     * redraw is requested here, so the new sizes show on the next frame the animator triggers.
     */
    public void setParams(Context context, int bigRadius, int smallRadius, int gap) {
        FlashChange $flashChange = CircleLoadingView.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("setParams.(Landroid/content/Context;III)V", this, context, bigRadius, smallRadius, gap);
        } else {
            this.bigRadius = DimensionUtils.dp2px(context, bigRadius);
            this.smallRadius = DimensionUtils.dp2px(context, smallRadius);
            this.gap = DimensionUtils.dp2px(context, gap);
        }
    }

    /**
     * Stores the colour and applies it to the paint if one exists; initPaint copies the stored
     * field, so the colour holds whichever runs first.
     */
    public void setPaintColor(int paintColor) {
        FlashChange $flashChange = CircleLoadingView.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("setPaintColor.(I)V", this, paintColor);
        } else {
            this.paintColor = paintColor;
            if (this.paint != null) {
                this.paint.setColor(paintColor);
            }

        }
    }

    private void initPaint() {
        FlashChange $flashChange = CircleLoadingView.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("c.()V", this);
        } else {
            this.paint = new Paint();
            this.paint.setAntiAlias(true);
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(this.paintColor);
        }
    }

    /**
     * Children are drawn first, so the dots appear on top of them.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        FlashChange $flashChange = CircleLoadingView.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("dispatchDraw.(Landroid/graphics/Canvas;)V", this, canvas);
        } else {
            super.dispatchDraw(canvas);
            this.drawDots(canvas);
        }
    }

    /**
     * Worked example, reverse false, progress 0.25, radii 14 and 5 dp: small=0.25 and big=0.75.
     * Outer radius is 14*0.75+5*0.25=11.75 and outer alpha is 0.3*0.25+0.75=0.825, which gives
     * 210. Middle radius is 14*0.25+5*0.75=7.25 and middle alpha is 0.3*0.75+0.25=0.475, which
     * gives 121.
     */
    private void drawDots(Canvas canvas) {
        FlashChange $flashChange = CircleLoadingView.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.(Landroid/graphics/Canvas;)V", this, canvas);
        } else {
            if (this.animating) {
                int centerX = this.measuredWidth / 2;
                int centerY = this.measuredHeight / 2;
                float bigCircleProgress;
                float smallCircleProgress;
                if (this.reverse) {
                    bigCircleProgress = this.progress;
                    smallCircleProgress = 1.0F - bigCircleProgress;
                } else {
                    smallCircleProgress = this.progress;
                    bigCircleProgress = 1.0F - smallCircleProgress;
                }

                // Complements used as interpolation weights, so each radius stays between
                // smallRadius and bigRadius and each alpha between minAlpha and 1.
                float lftCircleProgress = 1.0F - bigCircleProgress;
                float minCircleProgress = 1.0F - smallCircleProgress;
                float lftRadius = (float)this.bigRadius * bigCircleProgress + lftCircleProgress * (float)this.smallRadius;
                float lftAlpha = lftCircleProgress * this.minAlpha + bigCircleProgress;
                // With alpha in [0.3,1], this gives 76 to 255, since 0.3*255=76.5 truncates to 76.
                this.paint.setAlpha((int)(lftAlpha * 255.0F));
                // Outer centres sit 2*bigRadius+gap from the middle, 40 dp with the defaults, so
                // even at full size the dots keep a gap between their edges.
                canvas.drawCircle((float)(centerX - this.bigRadius * 2 - this.gap), (float)centerY, lftRadius, this.paint);
                canvas.drawCircle((float)(centerX + this.bigRadius * 2 + this.gap), (float)centerY, lftRadius, this.paint);
                float rightRadius = (float)this.bigRadius * smallCircleProgress + minCircleProgress * (float)this.smallRadius;
                float rightAlpha = this.minAlpha * minCircleProgress + smallCircleProgress;
                this.paint.setAlpha((int)(rightAlpha * 255.0F));
                canvas.drawCircle((float)centerX, (float)centerY, rightRadius, this.paint);
            }

        }
    }

    /**
     * Caches the measured size after the layout has measured itself.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        FlashChange $flashChange = CircleLoadingView.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("onMeasure.(II)V", this, widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            this.measuredWidth = this.getMeasuredWidth();
            this.measuredHeight = this.getMeasuredHeight();
        }
    }

    /**
     * Stopping first cancels any running animator and resets progress and reverse, so each start
     * begins with the middle dot small and the outer dots big.
     */
    public void start() {
        FlashChange $flashChange = CircleLoadingView.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("a.()V", this);
        } else {
            this.stop();
            this.startAnimator(0.0F, 1.0F, (long)this.duration);
        }
    }

    /**
     * Does nothing before the first start. Repeat count is set to 0 before cancelling so the
     * animator cannot loop again. The cancel and end callbacks clear animating, so the invalidate
     * that follows draws no dots.
     */
    public void stop() {
        FlashChange $flashChange = CircleLoadingView.$flashChange;
        if ($flashChange != null) {
            $flashChange._access$dispatch("b.()V", this);
        } else {
            if (this.valueAnimator != null) {
                this.clearAnimation();
                this.progress = 0.0F;
                this.reverse = false;
                this.valueAnimator.setRepeatCount(0);
                this.valueAnimator.cancel();
                this.valueAnimator.end();
                this.invalidate();
            }

        }
    }

    /**
     * Builds a new animator on each call and replaces the field. Repeat count -1 is
     * ValueAnimator.INFINITE and mode 1 is RESTART, so each pass jumps back to 0. The reverse
     * toggle keeps the picture continuous: a pass ending at progress 1 with reverse false gives
     * small=1, big=0, and the next pass starting at 0 with reverse true gives the same values.
     */
    private ValueAnimator startAnimator(float start, float end, long duration) {
        FlashChange $flashChange = CircleLoadingView.$flashChange;
        if ($flashChange != null) {
            return (ValueAnimator)$flashChange._access$dispatch("a.(FFJ)Landroid/animation/ValueAnimator;", this, start, end, duration);
        } else {
            this.valueAnimator = ValueAnimator.ofFloat(new float[]{start, end});
            this.valueAnimator.setDuration(duration);
            this.valueAnimator.setInterpolator(new LinearInterpolator());
            this.valueAnimator.setRepeatCount(-1);
            this.valueAnimator.setRepeatMode(1);
            this.valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -4125039593434422777L;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", this, animation);
                    } else {
                        // Stores the animated value through the static accessors; the invalidate
                        // then schedules dispatchDraw, which reads progress.
                        CircleLoadingView.setProgress(CircleLoadingView.this, (Float)(CircleLoadingView.getAnimator(CircleLoadingView.this).getAnimatedValue()));
                        CircleLoadingView.this.invalidate();
                    }
                }
            });
            this.valueAnimator.addListener(new AnimatorListenerAdapter() {
                public static transient volatile FlashChange $flashChange;
                public static final long serialVersionUID = -6795340612407719772L;

                @Override
                public void onAnimationStart(Animator animation) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", this, animation);
                    } else {
                        super.onAnimationStart(animation);
                        CircleLoadingView.setAnimating(CircleLoadingView.this, true);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", this, animation);
                    } else {
                        super.onAnimationRepeat(animation);
                        // Swaps which dot group grows during the next pass.
                        CircleLoadingView.setReverse(CircleLoadingView.this, !CircleLoadingView.isReverse(CircleLoadingView.this));
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", this, animation);
                    } else {
                        super.onAnimationEnd(animation);
                        CircleLoadingView.setAnimating(CircleLoadingView.this, false);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    FlashChange change = $flashChange;
                    if (change != null) {
                        change._access$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", this, animation);
                    } else {
                        super.onAnimationCancel(animation);
                        CircleLoadingView.setAnimating(CircleLoadingView.this, false);
                    }
                }

                // These super$ methods run the AnimatorListenerAdapter base method directly,
                // without the $flashChange check.
                public void super$onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                public void super$onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }

                public void super$onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                }

                public void super$onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
            });
            // A newly built animator is not running, so it is started here.
            if (!this.valueAnimator.isRunning()) {
                this.valueAnimator.start();
            }

            return this.valueAnimator;
        }
    }

    /**
     * Returns the current animator, or null before the first start.
     */
    public ValueAnimator getValueAnimator() {
        FlashChange $flashChange = CircleLoadingView.$flashChange;
        return $flashChange != null ? (ValueAnimator)$flashChange._access$dispatch("getValueAnimator.()Landroid/animation/ValueAnimator;", this) : this.valueAnimator;
    }

    /**
     * Runs RelativeLayout's dispatchDraw directly: no dots are drawn and no dispatch check is
     * made.
     */
    public void super$dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
