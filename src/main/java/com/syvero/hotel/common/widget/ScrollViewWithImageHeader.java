/*
 * Stacks a header ImageView under a full-size ScrollView, and puts content inflated from a layout
 * attribute inside the scroll view. As the content scrolls, the header shrinks to headerHeight
 * minus the scroll offset. When the scroll view is at its top, a downward drag past the touch slop
 * starts a pull. A pull adds half of each finger movement to both the scroll view's top padding
 * and the header height. On release, a Scroller eases the height back to headerHeight and the
 * padding back to 0, one step per post of settleRunnable. Interception and touch handling share
 * lastTouchY and pulling, so either one can start a pull.
 */
package com.syvero.hotel.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.syvero.hotel.R;

public class ScrollViewWithImageHeader extends FrameLayout {
  public static final long serialVersionUID = 834671376148707313L;
  /**
   * Before a pull, this holds the ACTION_DOWN position, so the slop test measures total travel.
   * During a pull it moves with every MOVE, so each delta is incremental.
   */
  private float lastTouchY;
  /**
   * While true, onInterceptTouchEvent takes the gesture away from the scroll view, and moves
   * stretch the header.
   */
  private boolean pulling;

  private int touchSlop;
  private Scroller scroller;

  /**
   * Resting header height in pixels, read from the attributes with a default of 0.
   */
  private int headerHeight;
  private NewScrollView scrollView;

  private View contentView;
  private ImageView headerBackground;

  public ScrollViewWithImageHeader(Context context) {
    super(context);
    initAttributes(context, null);
  }

  public ScrollViewWithImageHeader(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAttributes(context, attrs);
  }

  public ScrollViewWithImageHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrollViewWithImageHeader);
    // Attributes are read by their position in the styleable: index 2 is the header height, 1 the
    // header drawable and 0 the content layout id.
    headerHeight = (int) typedArray.getDimension(2, 0f);
    Drawable headerBG = typedArray.getDrawable(1);
    int contentView = typedArray.getResourceId(0, 0);

    typedArray.recycle();

    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    scroller = new Scroller(context, new AccelerateDecelerateInterpolator());

    // Added first, so the header is drawn beneath the scroll view.
    headerBackground = new MyImageView(context);
    headerBackground.setImageDrawable(headerBG);
    LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
    addView(headerBackground, lp);

    scrollView = new NewScrollView(context);
    lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    addView(scrollView, lp);

    if (contentView != 0) {
      // attachToRoot is false, so the view gets layout params from scrollView and is then added
      // once, explicitly.
      this.contentView = LayoutInflater.from(context).inflate(contentView, scrollView, false);
      scrollView.addView(this.contentView);
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // A touch during the settle animation stops the frame loop and freezes the current stretch. It
    // then counts as an ongoing pull, so the finger picks up from there.
    if (!scroller.isFinished()) {
      handler.removeCallbacks(settleRunnable);
      scroller.abortAnimation();
      pulling = true;
      // Recurses into every group and clears focus only on non-group children. A focused ViewGroup
      // itself is not cleared.
      clearFocusRecursively((ViewGroup) this);
    }

    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        this.lastTouchY = ev.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        if (pulling) {
          this.lastTouchY = ev.getY();
        } else {
          float diff = ev.getY() - this.lastTouchY;
          // Example: DOWN at y = 100 with touchSlop = 8. A MOVE at y = 109 gives diff 9 ≥ 8, so a
          // pull starts, but only if the scroll view is at its top and the motion is downward.
          if (scrollView.getScrollY() <= 0 && diff > 0 && diff >= touchSlop) {
            pulling = true;
            this.lastTouchY = ev.getY();
            clearFocusRecursively((ViewGroup) this);
          }
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        pulling = false;
        break;
    }

    // Returning true sends the rest of the gesture to onTouchEvent instead of the scroll view.
    return pulling;
  }

  private void clearFocusRecursively(ViewGroup parent) {
    int childCount = parent.getChildCount();

    for (int i = 0; i < childCount; i++) {
      View child = parent.getChildAt(i);

      if (child instanceof ViewGroup)
        clearFocusRecursively((ViewGroup) child);
      else if (child.hasFocus()) {
        child.clearFocus();
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        this.lastTouchY = ev.getY();
        break;
      case MotionEvent.ACTION_MOVE:

        int diffY = (int) (ev.getY() - lastTouchY);

        if (pulling) {
          lastTouchY = ev.getY();
          // Halving adds resistance: a 30 px finger move adds 15 px to both the padding and the
          // header height.
          diffY = diffY / 2;
          LayoutParams lp = (LayoutParams) headerBackground.getLayoutParams();
          // An upward move that would push the padding below 0 snaps back to rest. Example:
          // padding 10 and diffY -15 give padding 0 and header height headerHeight.
          if (scrollView.getPaddingTop() + diffY >= 0) {
            scrollView.setPadding(0, scrollView.getPaddingTop() + diffY, 0, 0);
            lp.height = lp.height + diffY;
            headerBackground.setLayoutParams(lp);
          } else {
            scrollView.setPadding(0, 0, 0, 0);
            lp.height = headerHeight;
            headerBackground.setLayoutParams(lp);
          }

        } else {
          // The same start test as in interception, for gestures that reach this view without
          // being intercepted.
          if (scrollView.getScrollY() <= 0 && diffY > 0 && diffY >= touchSlop) {
            pulling = true;
            this.lastTouchY = ev.getY();
          }
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (scrollView.getPaddingTop() > 0) {
          // x carries the header height and y the padding. Example: height 260, headerHeight 200,
          // padding 60. Over 350 ms x runs 260→200 and y runs 60→0. The start uses the laid-out
          // height, not lp.height.
          this.scroller.startScroll(headerBackground.getHeight(), scrollView.getPaddingTop(), headerHeight - headerBackground.getHeight(), -scrollView.getPaddingTop(), 350);
          handler.post(settleRunnable);
        }
        pulling = false;
        break;
    }

    return pulling;
  }

  /**
   * Created with no Looper argument, so it is bound to the constructing thread's Looper, and
   * settleRunnable runs on that thread.
   */
  private Handler handler = new Handler();
  private Runnable settleRunnable = new Runnable() {

    public static final long serialVersionUID = -4409638661431836694L;

    @Override
    public void run() {
      // When the duration runs out, computeScrollOffset sets the current values to the final ones
      // and still returns true once. The final padding and height are therefore applied before the
      // next call returns false and the loop stops.
      if (scroller.computeScrollOffset()) {
        scrollView.setPadding(0, scroller.getCurrY(), 0, 0);
        LayoutParams lp = (LayoutParams) headerBackground.getLayoutParams();
        lp.height = scroller.getCurrX();
        headerBackground.setLayoutParams(lp);
        // Posting again every 16 ms gives about 60 steps per second.
        handler.postDelayed(this, 16);
      }
    }
  };

  public void setHeaderBackground(Bitmap bgImage) {
    headerBackground.setImageBitmap(bgImage);
  }

  public ImageView getHeaderBackgroundView() {
    return headerBackground;
  }

  public class NewScrollView extends ScrollView {

    public static final long serialVersionUID = -135536959714591683L;

    public NewScrollView(Context context) {
      super(context);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
      super.onScrollChanged(l, t, oldl, oldt);
      // Example: headerHeight 200. Scroll offset 50 shows 150 px of header; offset 250 clamps to
      // 0.
      int visibleHeight = headerHeight - t;
      visibleHeight = visibleHeight < 0 ? 0 : visibleHeight;
      LayoutParams lp = (LayoutParams) headerBackground.getLayoutParams();
      lp.height = visibleHeight;
      headerBackground.setLayoutParams(lp);
    }
  }

  public class MyImageView extends ImageView {

    public static final long serialVersionUID = -1243671810213816532L;

    public MyImageView(Context context) {
      super(context);
      // Starts as CENTER_CROP until onSizeChanged knows the view size.
      setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      Drawable drawable = getDrawable();
      if (drawable != null) {
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Cross-multiplying compares aspect ratios without dividing. Example: view 1080×400, image
        // 800×600: 1080·600 = 648000 > 400·800 = 320000. The view is wider than the image, so the
        // image is cropped to fill; otherwise it is fitted whole.
        if (w * dh > h * dw) {
          setScaleType(ScaleType.CENTER_CROP);
        } else {
          setScaleType(ScaleType.FIT_CENTER);
        }
      }
    }
  }
}
