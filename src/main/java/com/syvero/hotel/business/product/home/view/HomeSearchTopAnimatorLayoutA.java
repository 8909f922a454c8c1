/*
 * Collapses a home search header step by step as a scroll distance grows, driven from outside
 * through transformScrollAnimator. Up to mMaxTopMargin the layout only shifts up with full
 * corners. Up to mMinContentHeight it also narrows the corner radius. Beyond that it pins at
 * -mMinContentHeight with square corners, slides the search button up and slides the city text and
 * icon into view. A one-shot layout listener records measured sizes, and the isAnimaStart and
 * isAnimaEnd flags keep each 100 ms slide from replaying on every scroll step. onFilterChange
 * refreshes the city and keyword text from the AppConfigManager singleton.
 */
package com.syvero.hotel.business.product.home.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.hotel.R;
import com.syvero.hotel.common.widget.RoundDrawableView;

import unnamed.DisplayUtils;
import app.calendar.AppConfigManager;

public class HomeSearchTopAnimatorLayoutA extends RelativeLayout implements AppConfigManager.FilterChangeListener {
    static final long serialVersionUID = 7999468699469632906L;

    public final String TAG = getClass().getSimpleName();

    /**
     * 顶部高度(marginTop)在0~mMaxTopMargin变化时,仅更新上面的且不显示动画效果
     */
    private int mMaxTopMargin = DisplayUtils.dp2px(46.5f);

    /**
     * Upper bound of the middle range and the clamp for the top margin past it, so the
     * radius-shrinking window is only 55.5 - 46.5 = 9 dp of scroll.
     */
    private int mMinContentHeight = DisplayUtils.dp2px(55.5f);

    /**
     * Divisor of the radius interpolation; because it is 15 dp but the window is 9 dp, the radius
     * bottoms out near (15 - 9) / 15 * 16 = 6.4 dp before the last range drops it to 0.
     */
    private int mMaxLeftRightPading = DisplayUtils.dp2px(15f);

    /**
     * 最大边框半径
     */
    private float mMaxRadius = DisplayUtils.dp2px(16.f);


    /**
     * Duration in milliseconds shared by all three slide animations in both directions.
     */
    private static final long mButtonAnimDuration = 100;
    private TextView mAnimatorKeywordTv;
    private TextView mCityTv;
    private RoundDrawableView mAnimatorBg;
    private TextView mHomeAnimatorSearchBtn;
    /**
     * True once the expanded state (button in place, city and icon hidden) has been applied;
     * cleared when the collapsed slide starts.
     */
    private boolean isAnimaEnd;
    /**
     * True once the collapsed slide has started; both flags begin false, and the layout listener
     * sets isAnimaEnd.
     */
    private boolean isAnimaStart;
    private View mBgShadow;
    private ImageView mIconImage;
    // 搜索栏区域
    private ViewGroup mSearchBtnLayout;
    /**
     * Measured sizes below stay zero until the layout listener has run, so scrolling earlier uses
     * zero offsets.
     */
    private int mCityWidth;
    private int mSearchBtnHeight;

    private float mCityTranslationXDistance;
    /**
     * Extra gap added to each measured width so the translated city text and icon sit fully
     * outside their area.
     */
    private int mCityAndIconMargin = DisplayUtils.dp2px(60f);
    // 动画的几个大的容器区
    private ViewGroup mRoundAnimatorLayout;
    private int mIconWidth;
    private float mIconImageTranslationXDistance;
    private int mSearchBtnLayoutHeight;

    public HomeSearchTopAnimatorLayoutA(Context context) {
        this(context, null);
    }

    public HomeSearchTopAnimatorLayoutA(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSearchTopAnimatorLayoutA(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        internalInit();
    }

    private void internalInit() {
        // Attaches the inflated children directly to this view, so the findViewById calls below
        // search this layout's own tree.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_search_top_animator_layout_b, this, true);

        mAnimatorBg = (RoundDrawableView) findViewById(R.id.mAnimatorBg);
        mAnimatorKeywordTv = (TextView) findViewById(R.id.mAnimatorKeywordTv);
        mHomeAnimatorSearchBtn = (TextView) findViewById(R.id.mHomeAnimatorSearchBtn);
        mBgShadow = findViewById(R.id.mBgShadow);

        mIconImage = (ImageView) findViewById(R.id.homeaddress_icon_iv);
        mRoundAnimatorLayout = (ViewGroup) findViewById(R.id.mRoundAnimatorLayout);
        mCityTv = (TextView) findViewById(R.id.mCityTv);
        mSearchBtnLayout = (ViewGroup) findViewById(R.id.mSearchBtnLayout);
        mIconImage = (ImageView) findViewById(R.id.homeaddress_icon_iv);

        mAnimatorBg.setBottomRadiusMode(true);
        mAnimatorBg.setBorderRadius(mMaxRadius);

        mAnimatorBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            static final long serialVersionUID = 5161007752405643268L;

            @Override
            public void onGlobalLayout() {

                // A zero height means measuring is not done yet; the listener stays registered and
                // retries on the next layout pass.
                int searchButtonHeight = mHomeAnimatorSearchBtn.getMeasuredHeight();
                if (searchButtonHeight > 0) {
                    mSearchBtnHeight = searchButtonHeight;
                    mSearchBtnLayoutHeight = mSearchBtnLayout.getMeasuredHeight();

                    mCityWidth = mCityTv.getMeasuredWidth();
                    mIconWidth = mIconImage.getMeasuredWidth();
                    mCityTv.setVisibility(VISIBLE);
                    mIconImage.setVisibility(VISIBLE);
                    mCityTranslationXDistance = mCityAndIconMargin + mCityWidth;
                    mIconImageTranslationXDistance = mCityAndIconMargin + mIconWidth;
                    // Parks the city text to the left and the icon to the right, each by its width
                    // plus 60 dp, so both start hidden.
                    mCityTv.setTranslationX(-mCityTranslationXDistance);
                    mIconImage.setTranslationX(mIconImageTranslationXDistance);

                    mSearchBtnLayout.setTranslationY(0);

                    // Marks the expanded state as current so the first call in the middle range
                    // pins values instead of playing the reverse slide.
                    isAnimaEnd = true;

                    // Removes the listener after the first successful measurement so later layouts
                    // do not reset the translations.
                    mAnimatorBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }


    /**
     * pastX is a scroll distance in pixels; each call rebuilds LayoutParams, so the resulting
     * state depends only on pastX and the two flags.
     */
    public void transformScrollAnimator(float pastX) {
        RelativeLayout.LayoutParams rlP;
        float pastMaxTop;


        if (pastX <= mMaxTopMargin) {

            rlP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            // A negative top margin pulls the whole header up by the scrolled amount.
            rlP.topMargin = -(int) pastX;
            setLayoutParams(rlP);
            mAnimatorBg.setBorderRadius(mMaxRadius);

            isAnimaStart = false;
            isAnimaEnd = true;

            mSearchBtnLayout.setTranslationY(0);
            mCityTv.setTranslationX(-mCityTranslationXDistance);
            mIconImage.setTranslationX(mIconImageTranslationXDistance);


            mBgShadow.setVisibility(View.VISIBLE);

        } else if (pastX <= mMinContentHeight) {
            rlP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            rlP.topMargin = -(int) pastX;
            setLayoutParams(rlP);

            // Example: 5 dp past mMaxTopMargin gives (15 - 5) / 15 * 16 ≈ 10.7 dp of radius, with
            // the int cast truncating pixel values.
            pastMaxTop = pastX - mMaxTopMargin;

            int ramdomMaxLeftRightPading = (int) (mMaxLeftRightPading - pastMaxTop);
            float pl = (ramdomMaxLeftRightPading / (float) mMaxLeftRightPading) * mMaxRadius;
            // Guards against a negative radius if the scrolled amount ever exceeds the padding
            // value.
            pl = pl < 0 ? 0 : pl;
            mAnimatorBg.setBorderRadius(pl);

            rlP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            rlP.topMargin = 0;
            // Re-anchors the search area below the keyword row at the height captured during
            // layout, keeping its size fixed while the header moves.
            rlP.height = mSearchBtnLayoutHeight;
            rlP.addRule(RelativeLayout.BELOW, R.id.keywordLayout);
            mSearchBtnLayout.setLayoutParams(rlP);

            mBgShadow.setVisibility(View.VISIBLE);
            // Reached when scrolling back from the collapsed range: plays the reverse slide once
            // and then relies on the flags to pin values.
            if (!isAnimaEnd) {
                isAnimaEnd = true;
                isAnimaStart = false;
                ObjectAnimator.ofFloat(
                    mSearchBtnLayout,
                    "translationY", -(mSearchBtnHeight + DisplayUtils.dp2px(10f)),
                    0).setDuration(mButtonAnimDuration).start();

                ObjectAnimator.ofFloat(mCityTv, "translationX", 0, -mCityTranslationXDistance)
                    .setDuration(mButtonAnimDuration).start();
                ObjectAnimator.ofFloat(mIconImage, "translationX", 0, mIconImageTranslationXDistance)
                    .setDuration(mButtonAnimDuration).start();

            } else {
                mSearchBtnLayout.setTranslationY(0);
                mCityTv.setTranslationX(-mCityTranslationXDistance);
                mIconImage.setTranslationX(mIconImageTranslationXDistance);

            }
        } else {
            rlP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            // Clamps the header at its fully collapsed offset however far the scroll goes.
            rlP.topMargin = -mMinContentHeight;
            setLayoutParams(rlP);
            mAnimatorBg.setBorderRadius(0);

            rlP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dp2px(126.5f));
            rlP.width = (mMinContentHeight - mMaxTopMargin) * 4 + DisplayUtils.getScreenWidth();
            rlP.leftMargin = -(mMinContentHeight - mMaxTopMargin);
            rlP.rightMargin = -(mMinContentHeight - mMaxTopMargin);

            mBgShadow.setVisibility(View.VISIBLE);
            // The first call in this range starts the collapse slide; later calls set the end
            // values directly.
            if (!isAnimaStart) {
                isAnimaStart = true;
                isAnimaEnd = false;
                ObjectAnimator.ofFloat(
                    mSearchBtnLayout,
                    "translationY", 0,
                    -(mSearchBtnHeight + DisplayUtils.dp2px(10f))).setDuration(mButtonAnimDuration).start();

                ObjectAnimator.ofFloat(mCityTv, "translationX", -mCityTranslationXDistance, 0)
                    .setDuration(mButtonAnimDuration).start();
                ObjectAnimator.ofFloat(mIconImage, "translationX", mIconImageTranslationXDistance, 0)
                    .setDuration(mButtonAnimDuration).start();

            } else {

                // Moves the search button up by its height plus 10 dp, the same end value the
                // collapse animation uses.
                mSearchBtnLayout.setTranslationY(-(mSearchBtnHeight + DisplayUtils.dp2px(10f)));
                mCityTv.setTranslationX(0);
                mIconImage.setTranslationX(0);

            }
        }
    }

    @Override
    public void onFilterChange() {
        // Reads both values from the shared AppConfigManager instance, so the view shows whatever
        // filter state that singleton holds.
        AppConfigManager filterController = AppConfigManager.getInstance();
        String city = filterController.getCityName();
        mCityTv.setText(city);

        String keyword = filterController.getKeyword();

        // A keyword equal to exactly that run of spaces gets the default text style instead of the
        // normal one.
        boolean isDefault = "      ".equals(keyword);
        int style = isDefault ? R.style.home_animator_filter_tv_default : R.style.home_animator_filter_tv;
        // Sets the style before the text so the new appearance applies to the displayed keyword.
        mAnimatorKeywordTv.setTextAppearance(getContext(), style);
        mAnimatorKeywordTv.setText(keyword);

    }

}
