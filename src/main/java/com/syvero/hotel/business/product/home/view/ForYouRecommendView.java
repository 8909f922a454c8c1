/*
 * Shows a home-page card of recommended houses. bindData reads a MinPriceHouseVo from the module
 * data, fills the title and subtitles, and feeds its items to a tab-linked ViewPagerEx through a
 * HouseTabPagerAdapter that is built once and refilled afterwards. The page listener keeps the
 * "more" text, its URL and the selected index in fields, and the more button's click handler reads
 * them to navigate and log. onHomeScroll maps the home page's vertical scroll to the card's corner
 * radius, side margins, title size, title height and top-subtitle alpha, unless animation is off.
 * When the static $flashChange hook is set, each method other than the constructor forwards to it
 * and skips its own body.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.home.model.HomePageModuleBaseVo;
import com.syvero.hotel.business.product.home.model.MinPriceHouseVo;
import com.syvero.hotel.common.view.ViewPagerEx;
import com.syvero.hotel.common.widget.RoundDrawableView;
import com.syvero.tutui.R;
import com.syvero.hotel.common.widget.SmartPagerTabLayout.SmartPagerTabLayout;

import unnamed.ClickTracker;
import unnamed.CollectionUtils2;
import unnamed.DensityUtils;
import unnamed.HouseTabPagerAdapter;
import androidx.fragment.app.FragmentManager;
import app.calendar.AppConfigManager;
import unnamed.StringUtil;
import com.syvero.project.router.UrlRouter;

/**
 * 首页为你推荐模块，按标签分页展示
 */
public class ForYouRecommendView extends BaseModuleView implements IHomeScrollWatcher {
    public static transient volatile FlashChange $flashChange;
    /**
     * Bounds for the scroll animation. MAX_Y is the scrollY span over which size, radius, margin
     * and alpha finish changing, and the title height changes over the next MAX_Y. Margin and
     * heights are in dp before conversion.
     */
    private static float MAX_RADIUS = 25f;
    private static float MAX_MARGIN = 15f;
    private static float MAX_Y = 15f;
    private static float MAX_TITLE_SIZE = 24f;
    private static float MIN_TITLE_SIZE = 16f;
    private static float MAX_TITLE_HEIGHT = 55f;
    private static float MIN_TITLE_HEIGHT = 45f;
    public static final long serialVersionUID = -731947985701081706L;
    /**
     * While false, onHomeScroll ignores every scroll value.
     */
    public boolean enableAnimation = true;
    private SmartPagerTabLayout mTabLayout;
    private ViewPagerEx mViewPager;
    private TextView mMoreTv;
    private TextView mTitleTv;
    private String mMoreUrl;
    private HouseTabPagerAdapter mViewPagerFragmentAdapter;
    private String mMoreText;
    private TextView mSubTitleTv;
    private TextView mSubTitleTopTv;
    /**
     * True when the bound data has more than one item. invisibleErrorView reads it to decide
     * whether to show the tabs again.
     */
    private boolean isShowTab;
    private View mMoreLayout;
    private View mErrorView;
    private FragmentManager mFm;
    private View mRootView;
    private RoundDrawableView mRoundBg;
    private ViewGroup mTitleContainer;
    private View mTabShadow;
    /**
     * Selected page index, set by onPageSelected and used in the more-button tracking id.
     */
    private int mCurrentIndex;
    private boolean isError;

    public ForYouRecommendView(Context context) {
        super(context);

        // mFm stays null when the context is not a BaseActivity, and it is later handed to the
        // adapter.
        if (context instanceof BaseActivity) {
            mFm = ((BaseActivity) context).getSupportFragmentManager();
        }
        // The card is inflated without a parent and returned by getView. findView must run before
        // initListener, because the listeners attach to the views it looks up.
        mRootView = LayoutInflater.from(context).inflate(R.layout.module_hot_plate_card_layout, null);
        findView();
        initListener();
    }

    @Override
    public View getView() {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("getView.()Landroid/view/View;", this);
        }
        return mRootView;
    }

    @Override
    public void bindData(Object data) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("bindData.(Ljava/lang/Object;)V", this, data);
            return;
        }
        // Data of any other type is ignored and leaves the card as it was.
        if (!(data instanceof HomePageModuleBaseVo)) return;
        MinPriceHouseVo mMinPriceHouseVo = ((HomePageModuleBaseVo) data).getDetail(MinPriceHouseVo.class);
        // A missing detail or item list hides the whole card. An empty list still shows it, with
        // no tabs and an empty more link.
        if (mMinPriceHouseVo == null || mMinPriceHouseVo.items == null) {
            mRootView.setVisibility(View.GONE);
            return;
        } else {
            mRootView.setVisibility(View.VISIBLE);
        }

        invisibleErrorView();
        isShowTab = mMinPriceHouseVo.items.size() > 1;
        mTabLayout.setVisibility(isShowTab ? View.VISIBLE : View.GONE);
        mTabShadow.setVisibility(isShowTab ? View.VISIBLE : View.GONE);
        // The adapter is created on the first bind and refilled on later binds, so the pager keeps
        // one adapter instance.
        if (mViewPagerFragmentAdapter == null) {
            mViewPagerFragmentAdapter = new HouseTabPagerAdapter(mContext, mFm, mMinPriceHouseVo.items);
            mViewPager.setAdapter(mViewPagerFragmentAdapter);
        } else {
            mViewPagerFragmentAdapter.setData(mMinPriceHouseVo.items);
        }
        mTabLayout.setViewPager(mViewPager);
        mTitleTv.setText(mMinPriceHouseVo.title);
        mSubTitleTv.setText(mMinPriceHouseVo.text);
        mSubTitleTopTv.setText(mMinPriceHouseVo.text);
        // The more link and text start from the first item's link, or "" when it has none.
        // onPageSelected replaces them as pages change.
        mMoreUrl = CollectionUtils2.isNotEmpty(mMinPriceHouseVo.items) && mMinPriceHouseVo.items.get(0).link != null ? mMinPriceHouseVo.items.get(0).link.navigateUrl : "";
        mMoreText = CollectionUtils2.isNotEmpty(mMinPriceHouseVo.items) && mMinPriceHouseVo.items.get(0).link != null ? mMinPriceHouseVo.items.get(0).link.text : "";
        mViewPager.setCurrentItem(0);
        mMoreTv.setText(mMoreText);
        // Once the pager has been measured and has no minimum height, its height is pinned to that
        // measurement. For example, 600 px becomes both the minimum and a fixed MATCH_PARENT by
        // 600 layout. Later binds skip this because the minimum is then set.
        int minHeight = mViewPager.getMinimumHeight();
        int measuredHeight = mViewPager.getMeasuredHeight();
        if (measuredHeight > 0 && minHeight <= 0) {
            mViewPager.setMinimumHeight(measuredHeight);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, measuredHeight);
            mViewPager.setLayoutParams(layoutParams);
        }
    }

    private void initListener() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("initListener.()V", this);
            return;
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -9033571943957378841L;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onPageScrolled.(IFI)V", this, position, positionOffset, positionOffsetPixels);
                    return;
                }

            }

            @Override
            public void onPageSelected(int position) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onPageSelected.(I)V", this, position);
                    return;
                }
                NBSActionInstrumentation.onPageSelectedEnter(position, this);

                // Without an adapter, the text, the URL and the tracking title all fall back to
                // empty strings.
                mMoreText = mViewPagerFragmentAdapter != null ? (mViewPagerFragmentAdapter.getButtonText(position)) : "";
                mMoreUrl = mViewPagerFragmentAdapter != null ? (mViewPagerFragmentAdapter.getMoreUrl(position)) : "";
                String trackId = mViewPagerFragmentAdapter != null ? (mViewPagerFragmentAdapter.getTitle(position)) : "";
                // The more button is hidden on pages with no button text and shown again on pages
                // that have it.
                if (StringUtil.isNotEmpty((CharSequence) mMoreText)) {
                    mMoreTv.setVisibility(View.VISIBLE);
                    mMoreTv.setText(mMoreText);
                } else {
                    mMoreTv.setVisibility(View.GONE);
                }
                // Tracking ids are 1-based: position 0 logs "6-1", position 2 logs "6-3". The
                // index is stored for the more button's own tracking.
                ClickTracker.trackClick((BaseActivity) mContext, "6-" + (position + 1), trackId, "", AppConfigManager.getInstance().getCityId() + "");
                mCurrentIndex = position;
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onPageScrollStateChanged.(I)V", this, state);
                    return;
                }
            }
        });
        mMoreTv.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 4402925334457130229L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");

                // Navigation happens only with a non-empty URL, but the click is logged either
                // way. For example, it logs "6-2-5" when the second page is selected.
                if (!TextUtils.isEmpty(mMoreUrl)) {
                    UrlRouter.navigate(mContext, mMoreUrl);
                }
                ClickTracker.trackClick((BaseActivity) mContext, "6-" + (mCurrentIndex + 1) + "-5", mMoreText, "", AppConfigManager.getInstance().getCityId() + "");
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mErrorView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -3677215725093664936L;

            @Override
            public void onClick(View v) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onClick.(Landroid/view/View;)V", this, v);
                    return;
                }
                NBSActionInstrumentation.onClickEventEnter(v, this);
                TASMDispatcher.dispatchVirtualMethod(this, v,
                        "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void findView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("findView.()V", this);
            return;
        }
        mTitleContainer = mRootView.findViewById(R.id.title_ll);
        mTitleTv = mRootView.findViewById(R.id.tv_title);
        mSubTitleTv = mRootView.findViewById(R.id.tv_sub_title);
        mSubTitleTopTv = mRootView.findViewById(R.id.tv_sub_title_top);
        mRoundBg = mRootView.findViewById(R.id.round_bg);
        mTabShadow = mRootView.findViewById(R.id.tab_shadow);
        mTabLayout = mRootView.findViewById(R.id.stl_tabs);
        // Horizontal tab scroll drives the shadow's alpha.
        mTabLayout.setOnScrollChangeListener(new SmartPagerTabLayout.OnScrollChangeListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 3474562614143590343L;

            @Override
            public void onScrollChanged(int scrollX, int i1) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onScrollChanged.(II)V", this, scrollX, i1);
                    return;
                }

                // The tab shadow fades in over the first 30 px of horizontal tab scroll. For
                // example, scrollX = 15 gives alpha 0.5; negative values give 0 and values above 30
                // give 1.
                if (scrollX < 0) {
                    mTabShadow.setAlpha(0);
                } else if (scrollX <= 30){
                    mTabShadow.setAlpha(scrollX / 30f);
                }else{
                    mTabShadow.setAlpha(1);
                }
            }
        });
        mViewPager = mRootView.findViewById(R.id.view_list);
        mMoreTv = mRootView.findViewById(R.id.tv_more);

        mErrorView = mRootView.findViewById(R.id.lly_expl_error);
        mMoreLayout = mRootView.findViewById(R.id.ll_more);
    }

    /**
     * Restores the content state: more row and pager shown, error view gone, tabs shown only when
     * isShowTab is set. bindData hides the tabs itself when it is not set.
     */
    private void invisibleErrorView() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("invisibleErrorView.()V", this);
            return;
        }
        mMoreLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        if (isShowTab) {
            mTabLayout.setVisibility(View.VISIBLE);
            mTabShadow.setVisibility(View.VISIBLE);
        }
        isError = false;
    }

    @Override
    public void setEnableAnimation(boolean enableAnimation) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setEnableAnimation.(Z)V", this, enableAnimation);
            return;
        }
        // Disabling first applies the state for scrollY 2 × MAX_Y = 30 before the flag changes,
        // because onHomeScroll returns early once the flag is false. If animation was on, this
        // leaves title size 24, radius 0, margin 0, subtitle alpha 0 and title height 45 dp.
        if (!enableAnimation) {
            onHomeScroll((int) MAX_Y * 2);
        }
        this.enableAnimation = enableAnimation;
    }

    @Override
    public void onHomeScroll(int scrollY) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onHomeScroll.(I)V", this, scrollY);
            return;
        }

        // Negative scroll is ignored, so the last applied state stays.
        if (scrollY < 0 || !enableAnimation) {
            return;
        }
        float maxMargin = DensityUtils.dp2px(mContext, MAX_MARGIN);
        float maxTitleSize = MAX_TITLE_SIZE - MIN_TITLE_SIZE;
        float maxAlpha = 1;
        // Each dx value and maxRadius is a change per unit of scrollY, not a final value. For
        // example, maxRadius is 25 / 15 ≈ 1.67 per unit.
        float dxAlpha = maxAlpha / MAX_Y;
        float dxMargin = maxMargin / MAX_Y;
        float maxRadius = MAX_RADIUS / MAX_Y;
        float maxTitleHeight = MAX_TITLE_HEIGHT - MIN_TITLE_HEIGHT;

        float dxTitleSize = maxTitleSize / MAX_Y;

        // Worked example at scrollY 6: title size 16 + 8/15 × 6 = 19.2, radius 25 − 25/15 × 6 =
        // 15, margin 60% of the maximum, alpha 1 − 6/15 = 0.6. Each value is then passed to
        // getLimitNumber with its bounds.
        float currentTitleSize = MIN_TITLE_SIZE + dxTitleSize * scrollY;
        currentTitleSize = getLimitNumber(currentTitleSize, MIN_TITLE_SIZE, MAX_TITLE_SIZE);

        float currentRadius = MAX_RADIUS - maxRadius * scrollY;
        currentRadius = getLimitNumber(currentRadius, 0F, MAX_RADIUS);

        float currentMargin = maxMargin - dxMargin * scrollY;
        currentMargin = getLimitNumber(currentMargin, 0F, maxMargin);

        float currentAlpha = maxAlpha - dxAlpha * scrollY;
        currentAlpha = getLimitNumber(currentAlpha, 0F, maxAlpha);

        // The height is offset by MAX_Y, so its raw value is above 55 before scrollY 15 (65 at 0)
        // and reaches the 45 bound at 30: 55 − (30 − 15) × 10/15 = 45.
        float currentTitleHeight = MAX_TITLE_HEIGHT - (scrollY - MAX_Y) * (maxTitleHeight / MAX_Y);
        currentTitleHeight = getLimitNumber(currentTitleHeight, MIN_TITLE_HEIGHT, MAX_TITLE_HEIGHT);
        // The dp figure is scaled by dp2px of 1, the same conversion the margin uses.
        currentTitleHeight = currentTitleHeight * DensityUtils.dp2px(mContext, 1);

        mRoundBg.setBorderRadius(currentRadius);

        ViewGroup.LayoutParams layoutParams = mTitleContainer.getLayoutParams();
        // Margins and height are changed only when the container sits in a LinearLayout.
        // setLayoutParams is still called in every case.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) layoutParams;
            llp.rightMargin = llp.leftMargin = (int) currentMargin;
            layoutParams.height = (int) currentTitleHeight;
        }

        mTitleContainer.setLayoutParams(layoutParams);
        mTitleTv.setTextSize(currentTitleSize);

        mSubTitleTopTv.setAlpha(currentAlpha);
    }
}
