/*
 * Animates a recommendation header as a list scrolls: a rounded card behind a title loses its
 * corner radius and side padding while the title text grows, and a row of up to three short labels
 * slides, fades or shifts sideways. setRecommendHouseFragment builds the label row and sets the
 * shared isNoTitle flag, which picks one of two scroll modes. setAnimatorParams is then called
 * with each scroll offset and routes to the titled pair or the untitled pair of layout methods.
 * onFinishInflate must run before these calls, because it looks up the label row they all use.
 * When the static $flashChange handler is set, the methods that check it forward the call to it
 * and skip their own body.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.home.model.GreatHouse;
import com.syvero.hotel.common.widget.RoundDrawableView;
import com.syvero.tutui.R;

import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.DensityUtils;
import unnamed.StringUtils;

/**
 * Pixel distances are computed once from the display density in the constructor. Text sizes are sp
 * values passed to TextView.setTextSize, and heights are dp values converted with dip2px each time
 * they are used.
 */
public class ForYouRecommendTitleAnimatorLayout extends FrameLayout {
  public static transient volatile FlashChange $flashChange;
  public static final long serialVersionUID = 2102597410498812935L;
  public final String TAG = getClass().getSimpleName();
  private static final int mMaxTitleSize = 24;
  private static final int mMinTitleSize = 16;
  private static final int mMaxContentSize = 14;
  private static final int mMinContentSize = 12;
  /**
   * Corner radius at rest; the title modes scale it down to mMinRadius as scrollY goes from 0 to
   * mMaxMagin.
   */
  private static float mMaxRadius = 25f;
  private static final float mMinRadius = 0f;
  /**
   * Static and assigned by every constructor call, so all instances share the value from the
   * latest construction; it is both the card's rest padding in px and the scroll span of the
   * radius and padding transition.
   */
  private static float mMaxMagin;
  private static final float mMinMagin = 0f;
  private float mCurrentMagin = mMaxMagin;
  private float mCurrentRadius = mMaxRadius;
  private float mCurrentTitleSize = mMinTitleSize;
  private float mCurrentContentSize = mMinContentSize;
  private LinearLayout mLinearTitleLayout;
  private RoundDrawableView mRoundDrawableView;
  private ViewGroup mRoundLayout;
  private TextView mTitle;
  /**
   * Span over which the label and title text sizes are interpolated; initParams sets both from the
   * min/max constants (2sp and 8sp).
   */
  private int mContentDiffSize;
  private int mTitleDiffSize;
  private int mContentMargin = 0;
  private int mMaxHeight = 91;
  private int mMinHeight = 55;
  /**
   * Negative bottom margin in px that pushes this view partly below its parent's bottom edge;
   * setRecommendHouseFragment resets it to -14dp without titles or -80dp with titles, and the
   * scroll math adds scrollY to it.
   */
  private int mForYouTitleLayoutBottomMagin;
  private int mContentUpMoveDistance;
  /**
   * Starts true and is overwritten by every createTextView call, so the last label created decides
   * the scroll mode.
   */
  private boolean isNoTitle = true;
  private TitleAnimatorListener mTitleAnimatorListener;
  /**
   * Measured width of the label row, cached when scrolling first passes the point where the bottom
   * margin becomes positive; reset to 0 in the earlier bands so it is measured again next time.
   */
  private int mFirstContentWidth = 0;
  /**
   * When true, the scroll methods never set this view VISIBLE, though they still hide it.
   */
  private boolean isOrder;
  private int mMinMarginRight;
  private int mMaxMarginRight;
  private int mMinMarginLeft;
  private int mMaxMarginLeft;
  private DisplayMetrics mMetrics;


  public ForYouRecommendTitleAnimatorLayout(Context context) {
    this(context, null);
  }

  public ForYouRecommendTitleAnimatorLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Every px distance is derived here, so a display-density change only takes effect in newly
   * constructed views.
   */
  public ForYouRecommendTitleAnimatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    mMetrics = context.getResources().getDisplayMetrics();
    mMaxMagin = dip2px(15f);
    mForYouTitleLayoutBottomMagin = -dip2px(14f);
    mContentMargin = dip2px(12.5f);
    mContentUpMoveDistance = dip2px(45f);
    mMinMarginRight = dip2px(15f);
    mMaxMarginRight = dip2px(35f);
    mMinMarginLeft = dip2px(15f);
    mMaxMarginLeft = dip2px(35f);

  }

  /**
   * The label row must be looked up before setContentSize, which walks its children; this applies
   * the 12sp starting size to any labels inflated from XML.
   */
  @Override public void onFinishInflate() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("onFinishInflate.()V", this);
      return;
    }

    super.onFinishInflate();

    mLinearTitleLayout = (LinearLayout) findViewById(R.id.mForYouTitleLayout);

    setContentSize(mCurrentContentSize);

    initParams();
  }

  /**
   * Adding 0.5 before the int cast rounds to the nearest pixel for positive inputs: at density
   * 2.625, 15dp gives 39.375 + 0.5, truncated to 39.
   */
  public int dip2px(float dpValue) {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((Number) change._access$dispatch("dip2px.(F)I", this, new Float(dpValue))).intValue();
    }

    return (int) (dpValue * mMetrics.density + 0.5f);
  }

  /**
   * Puts the card at its full rest radius and fills the two size spans used by the interpolation
   * in the scroll methods.
   */
  private void initParams() {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("initParams.()V", this);
      return;
    }

    mRoundDrawableView.setBorderRadius(mMaxRadius);
    mTitleDiffSize = mMaxTitleSize - mMinTitleSize;
    mContentDiffSize = mMaxContentSize - mMinContentSize;
  }

  //正常状态下字体大小为12sp
  public void setContentSize(float textSize) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setContentSize.(F)V", this, new Float(textSize));
      return;
    }

    int count = mLinearTitleLayout.getChildCount();
    for (int i = 0; i < count; i++) {
      View v = mLinearTitleLayout.getChildAt(i);
      if (v instanceof TextView) {
        ((TextView) v).setTextSize(textSize);
      }
    }
  }

  /**
   * An empty or null list returns at once, leaving the previous labels in place. At most three
   * labels are made; with more than three houses the third slot shows a fixed label instead of the
   * third title, and a single house always gets an empty title.
   */
  public void setRecommendHouseFragment(List<GreatHouse> greatHouse) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setRecommendHouseFragment.(Ljava/util/List;)V", this, greatHouse);
      return;
    }

    if (CollectionUtils2.isEmpty(greatHouse)) return;
    mFirstContentWidth = 0;
    mLinearTitleLayout.removeAllViews();

    // Plain LayoutParams here resolves to FrameLayout.LayoutParams, placing the label row on the
    // right within this frame.
    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    lp.gravity = Gravity.RIGHT;
    lp.leftMargin = DensityUtils.dp2px(20f);
    lp.rightMargin = DensityUtils.dp2px(35f);
    lp.topMargin = DensityUtils.dp2px(12.5f);
    mLinearTitleLayout.setLayoutParams(lp);


    int count;
    // Example: five houses give count 3 with the last slot relabelled; two houses give two labels
    // from their own titles.
    boolean isShowAll = greatHouse.size() > 3;
    if (isShowAll) {
      count = 3;
    } else {
      count = greatHouse.size();
    }

    for (int i = 0; i < count; i++) {
      GreatHouse house = greatHouse.get(i);
      String title = house == null ? "" : house.title;
      // Because isNoTitle follows the last label, more than three houses always selects the titled
      // mode and one house always selects the untitled mode; for two or three houses the last
      // house's title decides.
      if (i == count - 1 && isShowAll) title = "更多";
      else if (count == 1 && i == 0) title = "";
      TextView tv = createTextView(title);
      LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      para.weight = 1f;
      // Every label after the first is spaced 14dp from the one before it.
      if (i > 0) para.leftMargin = DensityUtils.dp2px(14f);
      mLinearTitleLayout.addView(tv, para);
    }

    // The own layout params are built as RelativeLayout params pinned to the parent's bottom: 55dp
    // tall with a -14dp margin in the untitled mode, 91dp tall with a -80dp margin in the titled
    // mode.
    if (isNoTitle) {
      RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(mMinHeight));
      rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      mForYouTitleLayoutBottomMagin = -dip2px(14f);
      rlp.bottomMargin = mForYouTitleLayoutBottomMagin;
      setLayoutParams(rlp);
    } else {
      RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(mMaxHeight));
      rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      mForYouTitleLayoutBottomMagin = -dip2px(80f);
      rlp.bottomMargin = mForYouTitleLayoutBottomMagin;
      setLayoutParams(rlp);
    }
  }

  /**
   * A non-empty title clears isNoTitle and is shortened; an empty or null title shows a fixed
   * fallback text and sets isNoTitle.
   */
  private TextView createTextView(String title) {
    FlashChange change = $flashChange;
    if (change != null) {
      return (TextView) change._access$dispatch("createTextView.(Ljava/lang/String;)Landroid/widget/TextView;", this, title);
    }

    TextView tv = new TextView(getContext());
    tv.setTextAppearance(getContext(), com.syvero.tutui.R.style.txt_dark_grey_6_14);
    tv.setMaxLines(1);
    if (StringUtils.isNotEmpty((CharSequence) title)) {
      isNoTitle = false;
      // Screens at least 2000px wide allow longer labels: there a 7-character title becomes its
      // first 5 characters plus "...", while narrower screens cut anything over 4 characters to 3
      // plus "...".
      if (DensityUtils.getScreenWidth() >= 2000) {
        // Replacing the whole string with the shortened one amounts to assigning the shortened
        // text.
        if (title.length() > 6) title = title.replace(title, title.substring(0, 5) + "...");
      } else {
        if (title.length() > 4) title = title.replace(title, title.substring(0, 3) + "...");
      }
      tv.setText(title);
    } else {
      tv.setText("悦居为您精心挑选");
      isNoTitle = true;
    }
    return tv;
  }

  /**
   * Always returns true; the mode chosen depends on the isNoTitle value left by the last
   * setRecommendHouseFragment call.
   */
  public boolean setAnimatorParams(int scrollY) {
    FlashChange change = $flashChange;
    if (change != null) {
      return ((Boolean) change._access$dispatch("setAnimatorParams.(I)Z", this, new Integer(scrollY))).booleanValue();
    }


    if (!isNoTitle) {
      mLinearTitleLayout.setAlpha(1f);
      setRoundDrawableParams(scrollY);
      setRoundDrawableLayoutParams(scrollY);
    } else {
      setRoundDrawableParamsNoTitle(scrollY);
      setRoundDrawableAlpha(scrollY);
    }

    return true;
  }

  /**
   * Untitled-mode label motion, in three bands of scrollY measured against the -14dp base margin
   * (at density 2 that is -28px).
   */
  private void setRoundDrawableAlpha(int scrollY) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setRoundDrawableAlpha.(I)V", this, new Integer(scrollY));
      return;
    }

    // Becomes positive once the scroll has eaten the negative base margin; at density 2, scrollY
    // 40 gives -28 + 40 = 12.
    int bottomMargin = mForYouTitleLayoutBottomMagin + scrollY;
    // At rest: base height and margin, no translation, labels fully opaque at their rest top
    // margin.
    if (scrollY <= 0) {
      mFirstContentWidth = 0;
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(mMinHeight));
      lp.bottomMargin = mForYouTitleLayoutBottomMagin;
      lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      setLayoutParams(lp);
      setTranslationY(0);
      if (!isOrder) setVisibility(View.VISIBLE);
      mLinearTitleLayout.setAlpha(1f);
      FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) mLinearTitleLayout.getLayoutParams();
      flp.topMargin = mContentMargin;
      mLinearTitleLayout.setLayoutParams(flp);

    } else {
      // While the base margin is still absorbing the scroll, the whole view moves up with the
      // scroll and the labels move down inside it at half the rate (integer division, so scrollY 5
      // adds 2px).
      if (bottomMargin <= 0) {
        mFirstContentWidth = 0;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(mMinHeight));
        lp.bottomMargin = mForYouTitleLayoutBottomMagin;
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(lp);
        setTranslationY(-scrollY);
        if (!isOrder) setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) mLinearTitleLayout.getLayoutParams();
        flp.topMargin = mContentMargin + scrollY / 2;
        mLinearTitleLayout.setLayoutParams(flp);
      } else {
        // Past the base margin, the label row's width is measured once and reused while scrolling
        // continues.
        if (mFirstContentWidth <= 0) {
          mFirstContentWidth = mLinearTitleLayout.getMeasuredWidth();
        }
        setTranslationY(-scrollY);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();

        // The saved params are replaced only when they are missing or their bottom margin is not
        // 0.
        if (lp == null || lp.bottomMargin != 0) {
          lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(mMinHeight));
          lp.bottomMargin = mForYouTitleLayoutBottomMagin;
          lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
          setLayoutParams(lp);
        }

        // Labels fade over the first 8dp of positive margin: at density 2, bottomMargin 8 gives
        // alpha 1 - 8/16 = 0.5, and 16 or more gives 0, clamped to 0..1.
        if (mFirstContentWidth + bottomMargin <= getMeasuredWidth() - dip2px(8f)) {
          float alpha = 1 - bottomMargin * 1f / dip2px(8f);
          if (alpha > 1) {
            alpha = 1f;
          } else if (alpha < 0) {
            alpha = 0f;
          }
          mLinearTitleLayout.setAlpha(alpha);
          FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) mLinearTitleLayout.getLayoutParams();
          flp.topMargin = mContentMargin + scrollY / 2;
          mLinearTitleLayout.setLayoutParams(flp);
          if (!isOrder) setVisibility(View.VISIBLE);
        } else {
          setVisibility(View.INVISIBLE);
          mLinearTitleLayout.setAlpha(0);
          setContentSize(mMaxContentSize);
        }
      }
    }
  }

  /**
   * Titled-mode card transition: from scrollY 0 to mMaxMagin (px), the card's radius and side
   * padding shrink to 0 and the title grows from 16sp to 24sp while its left margin slides from
   * 35dp to 15dp.
   */
  public void setRoundDrawableParams(int scrollY) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setRoundDrawableParams.(I)V", this, new Integer(scrollY));
      return;
    }

    if (scrollY <= 0) {
      mRoundDrawableView.setBorderRadius(mMaxRadius);
      mRoundLayout.setPadding((int) mMaxMagin, 0, (int) mMaxMagin, 0);
      mTitle.setTextSize(mMinTitleSize);
      FrameLayout.LayoutParams flp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      flp.topMargin = dip2px(11.5f);
      flp.leftMargin = mMaxMarginLeft;
      mTitle.setLayoutParams(flp);
      if (mTitleAnimatorListener != null) mTitleAnimatorListener.onAnimatorHide(TitleAnimatorListener.ALL_CONTENT);
    } else if (scrollY <= mMaxMagin) {
      // Example at density 2 (mMaxMagin 30): scrollY 15 gives percent 0.5, radius 12.5, padding
      // 15px, title 20sp and left margin 70 - 20 = 50px.
      float percent = scrollY / mMaxMagin;
      float leftMargin = (mMaxMarginLeft - mMinMarginLeft) * percent;
      FrameLayout.LayoutParams flp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      flp.topMargin = dip2px(11.5f);
      flp.leftMargin = (int) (mMaxMarginLeft - leftMargin);
      mTitle.setLayoutParams(flp);

      mCurrentRadius = mMaxRadius - mMaxRadius * percent;
      mRoundDrawableView.setBorderRadius(mCurrentRadius);

      mCurrentMagin = mMaxMagin - scrollY;
      mRoundLayout.setPadding((int) mCurrentMagin, 0, (int) mCurrentMagin, 0);

      mCurrentTitleSize = mMinTitleSize + mTitleDiffSize * percent;
      mTitle.setTextSize(mCurrentTitleSize);
      // In this mode the listener is told to hide all content throughout the transition and only
      // hears onAnimatorShow once scrollY passes mMaxMagin.
      if (mTitleAnimatorListener != null) mTitleAnimatorListener.onAnimatorHide(TitleAnimatorListener.ALL_CONTENT);
    } else {
      if (mTitleAnimatorListener != null) mTitleAnimatorListener.onAnimatorShow(TitleAnimatorListener.ALL_CONTENT);
      FrameLayout.LayoutParams flp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      flp.topMargin = dip2px(11.5f);
      flp.leftMargin = mMinMarginLeft;
      mTitle.setLayoutParams(flp);
      mRoundDrawableView.setBorderRadius(mMinRadius);
      mTitle.setTextSize(mMaxTitleSize);
      mRoundLayout.setPadding(0, 0, 0, 0);
    }
  }

  /**
   * Same card transition as setRoundDrawableParams, except that during the transition band the
   * listener hears onAnimatorShow with CONTENT rather than onAnimatorHide.
   */
  public void setRoundDrawableParamsNoTitle(int scrollY) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setRoundDrawableParamsNoTitle.(I)V", this, new Integer(scrollY));
      return;
    }

    if (scrollY <= 0) {
      mRoundDrawableView.setBorderRadius(mMaxRadius);
      mRoundLayout.setPadding((int) mMaxMagin, 0, (int) mMaxMagin, 0);
      mTitle.setTextSize(mMinTitleSize);
      FrameLayout.LayoutParams flp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      flp.topMargin = dip2px(11.5f);
      flp.leftMargin = mMaxMarginLeft;
      mTitle.setLayoutParams(flp);
      if (mTitleAnimatorListener != null) mTitleAnimatorListener.onAnimatorHide(TitleAnimatorListener.ALL_CONTENT);
    } else if (scrollY <= mMaxMagin) {
      float percent = scrollY / mMaxMagin;
      float leftMargin = (mMaxMarginLeft - mMinMarginLeft) * percent;
      FrameLayout.LayoutParams flp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      flp.topMargin = dip2px(11.5f);
      flp.leftMargin = (int) (mMaxMarginLeft - leftMargin);
      mTitle.setLayoutParams(flp);

      mCurrentRadius = mMaxRadius - mMaxRadius * percent;
      mRoundDrawableView.setBorderRadius(mCurrentRadius);

      mCurrentMagin = mMaxMagin - scrollY;
      mRoundLayout.setPadding((int) mCurrentMagin, 0, (int) mCurrentMagin, 0);

      mCurrentTitleSize = mMinTitleSize + mTitleDiffSize * percent;
      mTitle.setTextSize(mCurrentTitleSize);
      if (mTitleAnimatorListener != null) mTitleAnimatorListener.onAnimatorShow(TitleAnimatorListener.CONTENT);
    } else {
      if (mTitleAnimatorListener != null) mTitleAnimatorListener.onAnimatorShow(TitleAnimatorListener.ALL_CONTENT);
      FrameLayout.LayoutParams flp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      flp.topMargin = dip2px(11.5f);
      flp.leftMargin = mMinMarginLeft;
      mTitle.setLayoutParams(flp);
      mRoundDrawableView.setBorderRadius(mMinRadius);
      mTitle.setTextSize(mMaxTitleSize);
      mRoundLayout.setPadding(0, 0, 0, 0);
    }
  }

  /**
   * 右边的导航
   */
  public void setRoundDrawableLayoutParams(int scrollY) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setRoundDrawableLayoutParams.(I)V", this, new Integer(scrollY));
      return;
    }


    // Titled mode uses the -80dp base margin, so at density 2 the middle band lasts until scrollY
    // 160.
    int bottomMargin = mForYouTitleLayoutBottomMagin + scrollY;
    if (scrollY <= 0) {
      mFirstContentWidth = 0;
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(mMaxHeight));
      lp.bottomMargin = mForYouTitleLayoutBottomMagin;
      lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      setLayoutParams(lp);

      // At rest scrollY is 0 or less, so the label row's top margin becomes mContentMargin plus
      // that offset.
      if (scrollY <= mContentUpMoveDistance) {
        int topMagin = mContentMargin + scrollY;
        LayoutParams flp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        flp.leftMargin = mMinMarginLeft;
        flp.rightMargin = mMaxMarginRight;
        flp.gravity = Gravity.RIGHT;
        flp.topMargin = topMagin;

        mLinearTitleLayout.setLayoutParams(flp);
      }
      setTranslationY(0);
      if (!isOrder) setVisibility(View.VISIBLE);
    } else {
      // In the middle band the view's own bottom margin follows the scroll, raising it. The labels
      // drop with the scroll until scrollY passes mContentUpMoveDistance (45dp); after that their
      // last params are kept.
      if (bottomMargin <= 0) {
        mFirstContentWidth = 0;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(mMaxHeight));
        lp.bottomMargin = bottomMargin;
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(lp);

        if (scrollY <= mContentUpMoveDistance) {
          int topMagin = mContentMargin + scrollY;
          LayoutParams flp = new LayoutParams(LayoutParams.WRAP_CONTENT, dip2px(mMaxHeight));
          flp.leftMargin = mMinMarginLeft;
          flp.rightMargin = mMaxMarginRight;
          flp.gravity = Gravity.RIGHT;
          flp.topMargin = topMagin;
          mLinearTitleLayout.setLayoutParams(flp);
        }

        setTranslationY(0);
        if (!isOrder) setVisibility(View.VISIBLE);
      } else {
        if (mFirstContentWidth <= 0) {
          mFirstContentWidth = mLinearTitleLayout.getMeasuredWidth();
        }
        // Past the base margin the view stays pinned with bottom margin 0 and is translated up by
        // the excess instead.
        setTranslationY(-bottomMargin);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        if (lp == null || lp.bottomMargin != 0) {
          lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(mMaxHeight));
          lp.bottomMargin = 0;
          lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
          setLayoutParams(lp);
        }
        // Free space left of the labels. Example: width 1080, cached label width 300, density 2
        // gives right = 1080 - 300 - 70 = 710, so the labels keep shifting left until bottomMargin
        // exceeds 640.
        int right = getMeasuredWidth() - mFirstContentWidth - mMaxMarginRight;
        if (mMaxMarginRight + bottomMargin <= right) {
          LayoutParams flp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          flp.leftMargin = mMinMarginLeft;
          flp.rightMargin = mMaxMarginRight + bottomMargin;
          flp.topMargin = mContentMargin + mContentUpMoveDistance;
          flp.gravity = Gravity.RIGHT;

          mLinearTitleLayout.setLayoutParams(flp);
          // Labels grow from 12sp toward 14sp as they shift: with width 1080, density 2 and label
          // width 300, the divisor is 700, so bottomMargin 350 gives 13sp.
          float percent = bottomMargin / (getMeasuredWidth() - dip2px(40f) - mFirstContentWidth * 1f);
          mCurrentContentSize = mMinContentSize + mContentDiffSize * percent;
          setContentSize(mCurrentContentSize);
          if (!isOrder) setVisibility(View.VISIBLE);
        } else {
          LayoutParams flp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
          flp.leftMargin = mMinMarginLeft;
          flp.rightMargin = mMaxMarginRight + right;
          flp.topMargin = mContentMargin + mContentUpMoveDistance;
          flp.gravity = Gravity.RIGHT;

          mLinearTitleLayout.setLayoutParams(flp);

          setVisibility(View.INVISIBLE);
          setContentSize(mMaxContentSize);
        }
      }
    }
  }

  /**
   * Stores the flag read by the scroll methods before they make this view visible; it does not
   * change the current visibility itself.
   */
  public void isOrder(boolean isOrder) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("isOrder.(Z)V", this, new Boolean(isOrder));
      return;
    }

    this.isOrder = isOrder;
  }


  /**
   * Receives show and hide requests for the surrounding header content. Mode ALL_CONTENT is sent
   * by both card transitions; CONTENT is sent only by the untitled one, during its transition
   * band.
   */
  public interface TitleAnimatorListener {

    public long serialVersionUID = 8342492649844578202L;
    public static final int CONTENT = 2;
    public static final int ALL_CONTENT = 1;

    public void onAnimatorHide(int mode);

    public void onAnimatorShow(int mode);
  }

  /**
   * Stored without checks; a null listener just turns off the callbacks, since every call site
   * tests it first.
   */
  public void setTitleAnimatorListener(TitleAnimatorListener mTitleAnimatorListener) {
    FlashChange change = $flashChange;
    if (change != null) {
      change._access$dispatch("setTitleAnimatorListener.(Lcom/syvero/hotel/business/product/home/view/ForYouRecommendTitleAnimatorLayout$TitleAnimatorListener;)V", this, mTitleAnimatorListener);
      return;
    }

    this.mTitleAnimatorListener = mTitleAnimatorListener;
  }

  /**
   * Calls FrameLayout's onFinishInflate directly, without the label lookup, content sizing or
   * initParams done by the override.
   */
  public void super$onFinishInflate() {
    super.onFinishInflate();
  }


}
