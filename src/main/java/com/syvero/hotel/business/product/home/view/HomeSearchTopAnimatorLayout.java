/*
 * Animates the home search header as the page scrolls, in three phases. Up to a first offset the
 * header only slides up, fully rounded and padded. Next, its side padding and corner radius shrink
 * while the shadow widens. Past a second offset it stays pinned, collapsed. Crossing into or out
 * of the collapsed phase plays short animations that hide the search button and slide the city
 * label and search icon in, or the reverse. A one-shot layout listener measures the button, city
 * and icon before those sizes are used. onFilterChange refills the city and keyword text.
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

/**
 * This is the collapsing search header. It is driven by transformScrollAnimator with a scroll
 * offset in px, and it shows the city and keyword from AppConfigManager.
 */
public class HomeSearchTopAnimatorLayout extends RelativeLayout implements AppConfigManager.FilterChangeListener {
    /**
     * Length in milliseconds of each button, city and icon animation.
     */
    private static final long mButtonAnimDuration = 100;
    static final long serialVersionUID = 8717259981490281086L;
    private RoundDrawableView mAnimatorBg;
    private TextView mAnimatorKeywordTv;
    private View mBgShadow;
    private TextView mCityTv;
    private ViewGroup mRoundAnimatorLayout;
    private ViewGroup mSearchBtnLayout;
    /**
     * isAnimaStart and isAnimaEnd form a latch with at most one set; each phase animation plays
     * only when the other flag was the set one.
     */
    private boolean isAnimaStart;
    private boolean isAnimaEnd;
    public final String TAG = getClass().getSimpleName();
    /**
     * Scroll offset up to which the header only slides, keeping full radius and padding.
     */
    private int mMaxTopMargin = DisplayUtils.dpToPx(36.5f);
    /**
     * Offset of full collapse; beyond it the top margin stays at minus this value.
     */
    private int mMinContentHeight = DisplayUtils.dpToPx(55.5f);
    /**
     * Full side padding; in the middle phase it drops by 1 px per px scrolled.
     */
    private int mMaxLeftRightPading = DisplayUtils.dpToPx(15.0f);
    private float mMaxRadius = DisplayUtils.dpToPx(16.0f);
    private TextView mHomeAnimatorSearchBtn;
    /**
     * These sizes and the translation distances stay 0 until the layout listener has run, so
     * scroll calls before that move nothing sideways.
     */
    private int mSearchBtnHeight;
    private int mSearchBtnLayoutHeight;
    private int mCityAndIconMargin = DisplayUtils.dpToPx(15.0f);
    private int mCityWidth;
    private int mIconWidth;
    private ImageView mIconImage;
    private float mCityTranslationXDistance;
    private float mIconImageTranslationXDistance;

    public HomeSearchTopAnimatorLayout(Context context) {
        this(context, null);
    }

    public HomeSearchTopAnimatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSearchTopAnimatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        internalInit();
    }

    private void internalInit() {
        // Inflating with attachToRoot true puts the views inside this layout, which the
        // findViewById calls below rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_search_top_animator, (ViewGroup) this, true);
        this.mAnimatorBg = (RoundDrawableView) findViewById(R.id.home_animator_bg);
        this.mAnimatorKeywordTv = (TextView) findViewById(R.id.tv_keyword);
        this.mHomeAnimatorSearchBtn = (TextView) findViewById(R.id.btn_home_animator_search);
        this.mBgShadow = findViewById(R.id.bg_shadow);
        this.mIconImage = (ImageView) findViewById(R.id.iv_home_search_icon);
        this.mRoundAnimatorLayout = (ViewGroup) findViewById(R.id.cl_round_content);
        this.mCityTv = (TextView) findViewById(R.id.tv_home_city);
        this.mSearchBtnLayout = (ViewGroup) findViewById(R.id.search_btn_layout);
        this.mIconImage = (ImageView) findViewById(R.id.iv_home_search_icon);
        this.mAnimatorBg.setBottomRadiusMode(true);
        this.mAnimatorBg.setBorderRadius(this.mMaxRadius);
        this.mRoundAnimatorLayout.setPadding(this.mMaxLeftRightPading, 0, this.mMaxLeftRightPading, 0);
        this.mAnimatorBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            static final long serialVersionUID = 5659813694990732711L;

            @Override
            public void onGlobalLayout() {
                // Global layout can fire before the button is measured; waiting for a positive
                // height ensures every size read here is valid.
                int height = HomeSearchTopAnimatorLayout.this.mHomeAnimatorSearchBtn.getMeasuredHeight();
                if (height > 0) {
                    HomeSearchTopAnimatorLayout.this.mSearchBtnHeight = height;
                    HomeSearchTopAnimatorLayout.this.mSearchBtnLayoutHeight = HomeSearchTopAnimatorLayout.this.mSearchBtnLayout.getMeasuredHeight();
                    HomeSearchTopAnimatorLayout.this.mCityWidth = HomeSearchTopAnimatorLayout.this.mCityTv.getMeasuredWidth();
                    HomeSearchTopAnimatorLayout.this.mIconWidth = HomeSearchTopAnimatorLayout.this.mIconImage.getMeasuredWidth();
                    // City and icon become visible but are moved straight out, the city left and
                    // the icon right, each by its width plus 15 dp, matching the expanded state.
                    HomeSearchTopAnimatorLayout.this.mCityTv.setVisibility(0);
                    HomeSearchTopAnimatorLayout.this.mIconImage.setVisibility(0);
                    HomeSearchTopAnimatorLayout.this.mCityTranslationXDistance = HomeSearchTopAnimatorLayout.this.mCityAndIconMargin + HomeSearchTopAnimatorLayout.this.mCityWidth;
                    HomeSearchTopAnimatorLayout.this.mIconImageTranslationXDistance = HomeSearchTopAnimatorLayout.this.mCityAndIconMargin + HomeSearchTopAnimatorLayout.this.mIconWidth;
                    HomeSearchTopAnimatorLayout.this.mCityTv.setTranslationX(-HomeSearchTopAnimatorLayout.this.mCityTranslationXDistance);
                    HomeSearchTopAnimatorLayout.this.mIconImage.setTranslationX(HomeSearchTopAnimatorLayout.this.mIconImageTranslationXDistance);
                    HomeSearchTopAnimatorLayout.this.mSearchBtnLayout.setTranslationY(0.0f);
                    // Marks the header as expanded, so a first scroll into the middle phase
                    // doesn't play the expand animation.
                    HomeSearchTopAnimatorLayout.this.isAnimaEnd = true;
                    // Removed after the first valid measurement, so later size changes don't
                    // update the stored widths.
                    HomeSearchTopAnimatorLayout.this.mAnimatorBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    public void transformScrollAnimator(float fixedScrollY) {
        // LayoutParams(-1, -2) is MATCH_PARENT by WRAP_CONTENT; the negative top margin slides the
        // whole header up by the offset.
        if (fixedScrollY <= this.mMaxTopMargin) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.topMargin = -((int) fixedScrollY);
            setLayoutParams(layoutParams);
            this.mAnimatorBg.setBorderRadius(this.mMaxRadius);
            this.mRoundAnimatorLayout.setPadding(this.mMaxLeftRightPading, 0, this.mMaxLeftRightPading, 0);
            RelativeLayout.LayoutParams shadowParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(126.5f));
            this.mBgShadow.setLayoutParams(shadowParams);
            // Resets to the expanded state directly, so a jump here straight from the collapsed
            // phase snaps back without animation.
            this.isAnimaStart = false;
            this.isAnimaEnd = true;
            this.mSearchBtnLayout.setTranslationY(0.0f);
            this.mCityTv.setTranslationX(-this.mCityTranslationXDistance);
            this.mIconImage.setTranslationX(this.mIconImageTranslationXDistance);
            this.mBgShadow.setVisibility(0);
        } else if (fixedScrollY <= this.mMinContentHeight) {
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams2.topMargin = -((int) fixedScrollY);
            setLayoutParams(layoutParams2);
            // Say the dp values convert to 73, 111, 30 and 32 px for top margin, content height,
            // padding and radius. An offset of 88 then gives distanseY 15, pading 15 and radius 15
            // / 30 * 32 = 16. The shadow becomes screen width + 60 wide with -15 side margins.
            float distanseY = fixedScrollY - this.mMaxTopMargin;
            int pading = (int) (this.mMaxLeftRightPading - distanseY);
            float radius = ((float) pading / this.mMaxLeftRightPading) * this.mMaxRadius;
            // Once distanseY passes the full padding, pading drops below zero and so would the
            // ratio, so the radius is held at 0.
            if (radius < 0.0f) {
                radius = 0.0f;
            }
            this.mAnimatorBg.setBorderRadius(radius);
            this.mRoundAnimatorLayout.setPadding(pading, 0, pading, 0);
            RelativeLayout.LayoutParams shadowParams2 = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(126.5f));
            shadowParams2.width = ((int) (4.0f * distanseY)) + DisplayUtils.getScreenWidth();
            shadowParams2.leftMargin = -((int) distanseY);
            shadowParams2.rightMargin = -((int) distanseY);
            this.mBgShadow.setLayoutParams(shadowParams2);
            RelativeLayout.LayoutParams searchBtnLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
            searchBtnLayoutParams.topMargin = 0;
            searchBtnLayoutParams.height = this.mSearchBtnLayoutHeight;
            // Rule 3 is RelativeLayout.BELOW, keeping the button row under cl_top at the height
            // measured on first layout.
            searchBtnLayoutParams.addRule(3, R.id.cl_top);
            this.mSearchBtnLayout.setLayoutParams(searchBtnLayoutParams);
            this.mBgShadow.setVisibility(0);
            // Runs only when arriving from the collapsed state. Over 100 ms the button drops back
            // from above by its height plus 10 dp while the city and icon slide out, and the
            // return skips the direct setters below.
            if (!this.isAnimaEnd) {
                this.isAnimaEnd = true;
                this.isAnimaStart = false;
                ObjectAnimator searchBtnAnim = ObjectAnimator.ofFloat(this.mSearchBtnLayout, "translationY", -(this.mSearchBtnHeight + DisplayUtils.dpToPx(10.0f)), 0.0f);
                searchBtnAnim.setDuration(mButtonAnimDuration).start();
                ObjectAnimator cityTvAnim = ObjectAnimator.ofFloat(this.mCityTv, "translationX", 0.0f, -this.mCityTranslationXDistance);
                cityTvAnim.setDuration(mButtonAnimDuration).start();
                ObjectAnimator icAnim = ObjectAnimator.ofFloat(this.mIconImage, "translationX", 0.0f, this.mIconImageTranslationXDistance);
                icAnim.setDuration(mButtonAnimDuration).start();
                return;
            }
            // Already expanded, so the end positions are set directly on every call.
            this.mSearchBtnLayout.setTranslationY(0.0f);
            this.mCityTv.setTranslationX(-this.mCityTranslationXDistance);
            this.mIconImage.setTranslationX(this.mIconImageTranslationXDistance);
        } else {
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -2);
            // Pinned at full collapse, so further scrolling leaves the header in place.
            layoutParams3.topMargin = -this.mMinContentHeight;
            setLayoutParams(layoutParams3);
            this.mAnimatorBg.setBorderRadius(0.0f);
            RelativeLayout.LayoutParams shadowParams3 = new RelativeLayout.LayoutParams(-1, DisplayUtils.dpToPx(126.5f));
            // Uses the largest middle-phase distance, so the shadow size carries on from the
            // middle phase without a jump at the boundary.
            shadowParams3.width = ((this.mMinContentHeight - this.mMaxTopMargin) * 4) + DisplayUtils.getScreenWidth();
            shadowParams3.leftMargin = -(this.mMinContentHeight - this.mMaxTopMargin);
            shadowParams3.rightMargin = -(this.mMinContentHeight - this.mMaxTopMargin);
            this.mBgShadow.setLayoutParams(shadowParams3);
            this.mRoundAnimatorLayout.setPadding(0, 0, 0, 0);
            this.mBgShadow.setVisibility(0);
            // First entry into this phase lifts the button out of view by its height plus 10 dp
            // and slides the city and icon to 0. Later calls set those end values directly.
            if (!this.isAnimaStart) {
                this.isAnimaStart = true;
                this.isAnimaEnd = false;
                ObjectAnimator searchBtnAnim2 = ObjectAnimator.ofFloat(this.mSearchBtnLayout, "translationY", 0.0f, -(this.mSearchBtnHeight + DisplayUtils.dpToPx(10.0f)));
                searchBtnAnim2.setDuration(mButtonAnimDuration).start();
                ObjectAnimator cityTvAnim2 = ObjectAnimator.ofFloat(this.mCityTv, "translationX", -this.mCityTranslationXDistance, 0.0f);
                cityTvAnim2.setDuration(mButtonAnimDuration).start();
                ObjectAnimator icAnim2 = ObjectAnimator.ofFloat(this.mIconImage, "translationX", this.mIconImageTranslationXDistance, 0.0f);
                icAnim2.setDuration(mButtonAnimDuration).start();
                return;
            }
            this.mSearchBtnLayout.setTranslationY(-(this.mSearchBtnHeight + DisplayUtils.dpToPx(10.0f)));
            this.mCityTv.setTranslationX(0.0f);
            this.mIconImage.setTranslationX(0.0f);
        }
    }

    @Override
    public void onFilterChange() {
        AppConfigManager mFilterController = AppConfigManager.getInstance();
        String cityString = mFilterController.getCityName();
        this.mCityTv.setText(cityString);
        String keyword = mFilterController.getKeyword();
        // The keyword is compared with a fixed string literal to choose the text style: F7 on a
        // match, F3 otherwise.
        boolean homeSearch = "      ".equals(keyword);
        this.mAnimatorKeywordTv.setTextAppearance(getContext(), homeSearch ? R.style.F7 : R.style.F3);
        this.mAnimatorKeywordTv.setText(keyword);
    }
}
