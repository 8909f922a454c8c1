/*
 * Renders a home-page module of low-priced houses as a title block above a tab strip and a
 * ViewPager, with one tab and one page per GreatHouse item. bindData turns the module's items into
 * MinHouseTabItem entries for MinPriceTabProvider before attaching the pager to the tab layout. It
 * hands the same list to a HouseTabPagerAdapter, which supplies each page's "more" link, button
 * text and title. bindData and the page listener keep moreUrl and logMorePos, which the "more"
 * button then uses. onHomeScroll collapses the title block as the home page scrolls: title text
 * grows, corners and side margins shrink, and the top subtitle fades.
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

import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.home.model.GreatHouse;
import com.syvero.hotel.business.product.home.model.HomePageModuleBaseVo;
import com.syvero.hotel.business.product.home.model.MinHouseTabItem;
import com.syvero.hotel.business.product.home.model.MinPriceHouseVo;
import com.syvero.hotel.common.widget.RoundDrawableView;
import com.syvero.hotel.common.widget.SmartPagerTabLayout.SmartPagerTabLayout;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickTracker;
import unnamed.CollectionUtils2;
import unnamed.DensityUtils;
import androidx.fragment.app.FragmentManager;
import unnamed.HouseTabPagerAdapter;
import com.syvero.project.router.UrlRouter;
import app.calendar.AppConfigManager;
import unnamed.StringUtils;

public class MinPriceGoodHouseView extends BaseModuleView implements IHomeScrollWatcher {

    /**
     * onHomeScroll moves these values linearly over the first MAX_Y scroll units, and the title
     * height over the next MAX_Y. Title sizes go to setTextSize, heights and MAX_MARGIN are
     * treated as dp, and MAX_RADIUS goes to setBorderRadius unconverted.
     */
    private static float MAX_MARGIN = 15;
    private static float MAX_RADIUS = 25;
    private static float MIN_TITLE_SIZE = 16;
    private static float MAX_TITLE_SIZE = 24;
    private static float MIN_TITLE_HEIGHT = 45;
    private static float MAX_TITLE_HEIGHT = 55;
    private static float MAX_Y = 15;

    private ViewGroup mTitleContainer;
    private RoundDrawableView mRoundBg;

    private ViewPager vpView;
    private SmartPagerTabLayout tlTab;
    private TextView tvSubTitle;
    private TextView tvSubTitleTop;
    private TextView tvTitle;
    private TextView tvBtnMore;
    private View mPlaceholderView;
    private View mTabShadow;

    private HouseTabPagerAdapter mMinPriceHouseAdapter;
    /**
     * Link the "more" button opens for the current page; when it is empty, a click is only
     * tracked.
     */
    private String moreUrl = "";
    /**
     * Tracking id for "more" clicks. It starts at the value onPageSelected gives page 0 and then
     * follows the selected page.
     */
    private String logMorePos = "10-1-5";
    private MinPriceTabProvider mProvider;
    /**
     * Stays null when the context is not a BaseActivity, and is passed as-is to the pager adapter.
     */
    private FragmentManager mFm;

    private LinearBaseModuleLayout minPriceGoodHouseView;
    private boolean enableAnimation = true;

    public MinPriceGoodHouseView(Context context) {
        super(context);
        if (context instanceof BaseActivity) mFm = ((BaseActivity) context).getSupportFragmentManager();
        minPriceGoodHouseView = (LinearBaseModuleLayout) LayoutInflater.from(context).inflate(R.layout.home_min_price_good_house_layout_item, null);
        // findView must run before init, because init attaches listeners to tvBtnMore and vpView,
        // which are only looked up in findView.
        findView();
        init();
    }

    @Override
    public View getView() {
        return minPriceGoodHouseView;
    }

    @Override
    public void bindData(Object moduleBaseVo) {
        // Any other object, or a module without a MinPriceHouseVo detail, leaves the view as it
        // was.
        if (!(moduleBaseVo instanceof HomePageModuleBaseVo)) {
            return;
        }
        MinPriceHouseVo minPriceHouseVo = ((HomePageModuleBaseVo) moduleBaseVo).getDetail(MinPriceHouseVo.class);
        if (minPriceHouseVo == null) {
            return;
        }
        List<GreatHouse> dataSource = minPriceHouseVo.items;
        // With no items, everything but the placeholder is hidden, and the provider and adapter
        // keep their previous contents.
        if (CollectionUtils2.isEmpty(dataSource)) {
            minPriceGoodHouseView.setEmptyData(true);
            tvTitle.setVisibility(View.GONE);
            tvSubTitle.setVisibility(View.GONE);
            tlTab.setVisibility(View.GONE);
            vpView.setVisibility(View.GONE);
            tvBtnMore.setVisibility(View.GONE);
            mPlaceholderView.setVisibility(View.VISIBLE);
            return;
        }
        minPriceGoodHouseView.setEmptyData(false);
        tvTitle.setVisibility(View.VISIBLE);
        tvSubTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(minPriceHouseVo.title);
        tvSubTitle.setText(minPriceHouseVo.text);
        // The same text goes to the top subtitle copy, whose alpha onHomeScroll fades.
        tvSubTitleTop.setText(minPriceHouseVo.text);

        tlTab.setVisibility(View.VISIBLE);
        vpView.setVisibility(View.VISIBLE);
        tvBtnMore.setVisibility(View.VISIBLE);
        mPlaceholderView.setVisibility(View.GONE);

        // Builds one tab item per house, in the same order as the list given to the adapter, so
        // tab i labels page i.
        List<MinHouseTabItem> tabItem = new ArrayList<>();
        for (GreatHouse house : dataSource) {
            MinHouseTabItem item =  new MinHouseTabItem();
            item.title = house.title;
            item.subtitle = house.subTitle;
            item.startTimeSpan = house.startTimeSpan;
            item.endTimeSpan = house.endTimeSpan;
            tabItem.add(item);
        }
        mProvider.setTabItem(tabItem);

        if (dataSource.size() < 1) {
            tlTab.setVisibility(View.GONE);
            mTabShadow.setVisibility(View.GONE);
            tvSubTitle.setPadding(0, 0, 0, DensityUtils.dp2px(15));
        } else {
            tvSubTitle.setPadding(0, 0, 0, 0);
            tlTab.setVisibility(View.VISIBLE);
            mTabShadow.setVisibility(View.VISIBLE);
        }

        // The adapter is built only once. Later binds return the pager to page 0 and replace the
        // adapter's data.
        if (mMinPriceHouseAdapter == null) {
            mMinPriceHouseAdapter = new HouseTabPagerAdapter(mContext, mFm, dataSource);
            vpView.setAdapter(mMinPriceHouseAdapter);
        } else {
            if (CollectionUtils2.isNotEmpty(dataSource)) {
                vpView.setCurrentItem(0);
            }
            mMinPriceHouseAdapter.setData(dataSource);
        }
        tlTab.setViewPager(vpView);
        // 动态设置viewpager高度
        int minHeight = vpView.getMinimumHeight();
        // Pins the pager height once. If the pager has been measured and has no minimum yet, the
        // measured height becomes both its minimum and its fixed height. For example, a measured
        // 600 px with minimum 0 gives both 600. Later binds skip this because the minimum is now
        // set.
        int curHeight = vpView.getMeasuredHeight();
        if (curHeight > 0 && minHeight <= 0) {
            vpView.setMinimumHeight(curHeight);
            LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, curHeight);
            vpView.setLayoutParams(lps);
        }
        // Link and button text come from page 0, matching the page the pager shows after this
        // bind.
        moreUrl = mMinPriceHouseAdapter.getMoreUrl(0);
        tvBtnMore.setText(mMinPriceHouseAdapter.getButtonText(0));
    }

    /**
     * Refreshes the button's link, text and tracking id for the selected position and logs the
     * selection. For pos 2, pageID is "10-3" and logMorePos becomes "10-3-5".
     */
    public ViewPager.OnPageChangeListener tabListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int pos) {
            // Cleared first, so without an adapter the button has no link.
            moreUrl = "";
            String title = "", btnDesc = "";
            if (mMinPriceHouseAdapter != null) {
                title = mMinPriceHouseAdapter.getTitle(pos);
                moreUrl = mMinPriceHouseAdapter.getMoreUrl(pos);
                btnDesc = mMinPriceHouseAdapter.getButtonText(pos);
            }

            if (StringUtils.isNotEmpty(btnDesc)) {
                tvBtnMore.setVisibility(View.VISIBLE);
                tvBtnMore.setText(btnDesc);
            } else {
                tvBtnMore.setVisibility(View.GONE);
            }
            String pageID = String.format("10-%d", pos + 1);
            logMorePos = String.format("10-%d-5", pos + 1);
            ClickTracker.trackClick((BaseActivity) mContext, pageID, title, "", "" + AppConfigManager.getInstance().getCityId());
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    private void findView() {
        mTitleContainer = (ViewGroup) minPriceGoodHouseView.findViewById(R.id.title_container);
        mRoundBg = (RoundDrawableView) minPriceGoodHouseView.findViewById(R.id.round_bg);
        tvTitle = (TextView) minPriceGoodHouseView.findViewById(R.id.tv_title);
        tvSubTitle = (TextView) minPriceGoodHouseView.findViewById(R.id.tv_subtitle);
        tvSubTitleTop = (TextView) minPriceGoodHouseView.findViewById(R.id.tv_subtitle_top);
        mTabShadow = minPriceGoodHouseView.findViewById(R.id.v_tab_shadow);
        tlTab = (SmartPagerTabLayout) minPriceGoodHouseView.findViewById(R.id.tl_tab);

        tlTab.setOnScrollChangeListener(new SmartPagerTabLayout.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY) {
                // Shadow alpha follows the tab strip's horizontal scroll: 0 below 0, scrollX/30 up
                // to 30 (e.g. 15 gives 0.5), and 1 beyond.
                if (scrollX < 0) {
                    mTabShadow.setAlpha(0f);
                } else if (scrollX <= 30) {
                    mTabShadow.setAlpha(scrollX / 30f);
                } else {
                    mTabShadow.setAlpha(1f);
                }
            }
        });

        mProvider = new MinPriceTabProvider(mContext);
        tlTab.setCustomTabView(mProvider);
        vpView = (ViewPager) minPriceGoodHouseView.findViewById(R.id.vp_scrollable);
        tvBtnMore = (TextView) minPriceGoodHouseView.findViewById(R.id.tv_btn_more);
        mPlaceholderView = minPriceGoodHouseView.findViewById(R.id.placeholder_view);
    }

    private void init() {
        tvBtnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click is tracked with the button's current text even when there is no link
                // to open.
                ClickTracker.trackClick((BaseActivity) mContext, logMorePos, tvBtnMore.getText().toString(), "", "" + AppConfigManager.getInstance().getCityId());
                if (!TextUtils.isEmpty(moreUrl)) {
                    UrlRouter.openUri(mContext, moreUrl);
                }
            }
        });
        vpView.addOnPageChangeListener(tabListener);
    }

    @Override
    public void setEnableAnimation(boolean enable) {
        // Snaps the header to its collapsed state with a scroll of 2×MAX_Y = 30. At that scroll
        // the raw size is 32, radius −25, alpha −1 and height 45, each at or past its collapsed
        // bound. This must come before the flag is cleared, because onHomeScroll returns early
        // once enableAnimation is false.
        if (!enable) {
            onHomeScroll((int) MAX_Y * 2);
        }
        enableAnimation = enable;
    }

    @Override
    public void onHomeScroll(int scrollY) {
        // Negative scrolls and a disabled animation leave the header unchanged.
        if (scrollY < 0 || !enableAnimation) {
            return;
        }
        float maxMarginPx = DensityUtils.dp2px(mContext, MAX_MARGIN);
        float titleSizePerY = (MAX_TITLE_SIZE - MIN_TITLE_SIZE) / MAX_Y;
        float alphaPerY = 1 / MAX_Y;
        float marginPerY = maxMarginPx / MAX_Y;
        float radiusPerY = MAX_RADIUS / MAX_Y;
        // Title height uses (scrollY − MAX_Y). Its raw value stays at or above the 55 upper bound
        // until scrollY reaches 15, then falls to 45 at 30.
        float titleHeightPreY = (MAX_TITLE_HEIGHT - MIN_TITLE_HEIGHT) / MAX_Y;

        // Each raw value goes to getLimitNumber with its lower and upper bound. At scrollY 6, size
        // = 16 + 6×8/15 = 19.2, radius = 25 − 6×25/15 = 15, margin = 60% of maxMarginPx, alpha =
        // 0.6, and raw height = 61.
        float size = getLimitNumber(MIN_TITLE_SIZE + titleSizePerY * scrollY, MIN_TITLE_SIZE, MAX_TITLE_SIZE);
        float radius = getLimitNumber(MAX_RADIUS - radiusPerY * scrollY, 0, MAX_RADIUS);
        float margin = getLimitNumber(maxMarginPx - marginPerY * scrollY, 0, maxMarginPx);
        float alpha = getLimitNumber(1 - alphaPerY * scrollY, 0, 1);
        // The height is computed in dp, and multiplying by dp2px(1) converts it to pixels.
        float titleHeight = getLimitNumber(MAX_TITLE_HEIGHT - (scrollY - MAX_Y) * titleHeightPreY, MIN_TITLE_HEIGHT, MAX_TITLE_HEIGHT) * DensityUtils.dp2px(mContext, 1);

        mRoundBg.setBorderRadius(radius);
        ViewGroup.LayoutParams params = mTitleContainer.getLayoutParams();
        // Margins and height are written only for LinearLayout params, but the params are
        // reapplied in every case.
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams llParams = ((LinearLayout.LayoutParams) params);
            llParams.leftMargin = llParams.rightMargin = (int) margin;
            params.height = (int) titleHeight;
        }
        mTitleContainer.setLayoutParams(params);

        tvTitle.setTextSize(size);
        tvSubTitleTop.setAlpha(alpha);
    }
}
