/*
 * Renders a home-page price module: a top block with a swipeable unit carousel, a countdown and a
 * link button, and below it a horizontal list of the remaining price groups. bindData uses the
 * first group of the module's items for the top block and the rest for the bottom list, then
 * requests current prices for the top group's unit ids. The price response writes into those unit
 * briefs and rebuilds the carousel adapter. onHomeScroll shrinks and fades the title bar as the
 * home page scrolls unless animation is switched off. The countdown controller is replaced on each
 * bind and released when the view detaches.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.home.model.HomePageModuleBaseVo;
import com.syvero.hotel.business.product.home.model.MinPriceModuleVo;
import com.syvero.hotel.business.product.home.model.PreferentialPriceModuleVo;
import com.syvero.hotel.business.product.home.vp.ObserveViewPager;
import com.syvero.hotel.business.product.home.vp.ViewPager;
import com.syvero.hotel.business.sale.model.SalesTimeLimit;
import com.syvero.hotel.business.sale.widget.TimeTextView;
import com.syvero.hotel.common.net.response.UnitPricesResponse;
import com.syvero.hotel.common.view.RatioImageView;
import com.syvero.hotel.common.widget.RoundDrawableView;
import com.syvero.hotel.common.widget.snapRecycler.SnapRecyclerView;
import com.syvero.hotel.model.UnitPriceModel;
import com.syvero.hotel.model.unitBrief;
import com.syvero.tutui.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.BottomPriceAdapter;
import unnamed.ClickTracker;
import unnamed.CollectionUtils2;
import unnamed.CountDownController;
import unnamed.DateFormatUtils;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import app.calendar.AppConfigManager;
import unnamed.ScalePageTransformer2;
import unnamed.StringUtils;
import unnamed.UnitPriceRequest;
import com.syvero.project.router.UrlRouter;

public class PreferentialPriceView extends BaseModuleView implements IHomeScrollWatcher, IHomeUnitPrice {
    /**
     * Full pixel height of the title container, set in the constructor from Title_HEIGHT and
     * scaled down by onHomeScroll.
     */
    private int titleContainerHeight = 0;
    private TextView mTitleTv, mSubTitleTv;
    private RoundDrawableView mRoundBg;
    private ViewGroup mTitleContainer;
    /**
     * Scroll-animation limits: MAX_MARGIN is applied as raw pixels and MAX_RADIUS goes straight to
     * setBorderRadius, while only Title_HEIGHT passes through dp2px.
     */
    private static float MAX_MARGIN = 35f;
    private static float MAX_RADIUS = 25f;
    private static float MAX_Y = 100f;
    private static float Title_HEIGHT = 45f;
    /**
     * When false, onHomeScroll returns at once and the title keeps its last state.
     */
    private boolean enableAnimation = true;

    public PreferentialPriceView(Context context) {
        super(context);
        preferentialPriceView = (LinearBaseModuleLayout) LayoutInflater.from(context).inflate(R.layout.hpage_preferential_price, null);
        // findView must run before initListener, which attaches listeners to the pager and the
        // root view found here.
        findView();
        initListener();
        titleContainerHeight = DensityUtils.dp2px(Title_HEIGHT);
    }

    private LinearBaseModuleLayout preferentialPriceView;
    private ImageView ivTitle;
    private RelativeLayout llContent;
    private ObserveViewPager bannerViewHouse;
    private TimeTextView countDownView;
    private View placeholderView;

    private PreferentialPriceTopPagerAdapter mTopAdapter;
    /**
     * First group of the module, read later by the page listener, the button click, getUnitIds and
     * updatePrice.
     */
    private MinPriceModuleVo minPriceModuleVoTop;

    @Override
    public View getView() {
        return preferentialPriceView;
    }

    private RatioImageView ivBg;
    private FrameLayout flTop;

    @Override
    public void bindData(Object data) {
        if (!(data instanceof HomePageModuleBaseVo)) {
            return;
        }
        PreferentialPriceModuleVo priceModuleVo = ((HomePageModuleBaseVo) data).getDetail(PreferentialPriceModuleVo.class);
        if (priceModuleVo == null) {
            return;
        }
        List<MinPriceModuleVo> list = priceModuleVo.items;
        if (CollectionUtils2.isNotEmpty(list)) {
            // The top block needs a non-null first group with at least one unit; otherwise only
            // the link button is hidden and flTop keeps its current visibility.
            if (list.get(0) != null && CollectionUtils2.isNotEmpty(list.get(0).items)) {
                minPriceModuleVoTop = list.get(0);
                if (minPriceModuleVoTop == null) {
                    return;
                }
                flTop.setVisibility(View.VISIBLE);
                ImageLoader.load(minPriceModuleVoTop.backgroundImageUrl).placeholder(R.drawable.pic_default_business).centerCrop().into(ivBg);
                ImageLoader.load(minPriceModuleVoTop.titleImageUrl).placeholder(R.drawable.pic_default_business).into(ivTitle);
                mTopAdapter = new PreferentialPriceTopPagerAdapter(mContext);
                mTopAdapter.setValue(minPriceModuleVoTop);
                bannerViewHouse.setAdapter(mTopAdapter);
                // Starts on a multiple of the real count, e.g. page 300 for 3 units, which
                // onPageSelected maps back to unit 0 through its modulo.
                bannerViewHouse.setCurrentItem(mTopAdapter.getRealCount() * 100);
                mTitleTv.setText(minPriceModuleVoTop.title);
                mSubTitleTv.setText(minPriceModuleVoTop.text);
                // Shown while either the start or end span is positive; INVISIBLE keeps the layout
                // space when there is nothing to count.
                countDownView.setVisibility(minPriceModuleVoTop.endTimeSpan > 0 || minPriceModuleVoTop.startTimeSpan > 0 ? View.VISIBLE : View.INVISIBLE);
                // The two header tips read "time until start" and "time until end".
                countDownView.setHeaderTip("距开始还有", "距结束还有");
                SalesTimeLimit model = new SalesTimeLimit();
                model.startRemainSeconds = (int) minPriceModuleVoTop.startTimeSpan;
                model.endRemainSeconds = (int) minPriceModuleVoTop.endTimeSpan;
                // The old controller's listener is unloaded first so two controllers never drive
                // the same TimeTextView.
                if (mTimerController != null) {
                    mTimerController.unloadTimeChangeListener();
                }
                mTimerController = new CountDownController(model);
                // The listener is loaded only when there is time left to count down to.
                if (model.startRemainSeconds > 0 || model.endRemainSeconds > 0) {
                    mTimerController.loadTimeChangeListener(countDownView);
                }
                if (CollectionUtils2.isNotEmpty(minPriceModuleVoTop.items) && minPriceModuleVoTop.items.get(0) != null) {
                    tvHouseName.setText(minPriceModuleVoTop.items.get(0).unitName);
                }
                // Link text alone decides whether the button shows; the URL is checked only on
                // click.
                if (minPriceModuleVoTop.link != null && StringUtils.isNotEmpty(minPriceModuleVoTop.link.text)) {
                    tvBtnSkip.setVisibility(View.VISIBLE);
                    tvBtnSkip.setText(minPriceModuleVoTop.link.text);
                    if (CollectionUtils2.isNotEmpty(minPriceModuleVoTop.priceBackgroundColor)) {
                        String color1;
                        String color2;
                        // With a single colour both gradient ends use it, giving a flat fill.
                        if (minPriceModuleVoTop.priceBackgroundColor.size() > 1) {
                            color1 = minPriceModuleVoTop.priceBackgroundColor.get(0);
                            color2 = minPriceModuleVoTop.priceBackgroundColor.get(1);
                        } else {
                            color1 = minPriceModuleVoTop.priceBackgroundColor.get(0);
                            color2 = minPriceModuleVoTop.priceBackgroundColor.get(0);
                        }
                        // An empty or unparsable colour falls back to 0, which is transparent.
                        int[] p = new int[]{getColor(color1, 0), getColor(color2, 0)};
                        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, p);

                        int mCornerRadius = DensityUtils.dp2px(18f);
                        // Each corner takes an x and a y radius, so four corners need eight
                        // values, all 18dp here.
                        drawable.setCornerRadii(new float[]{
                                mCornerRadius, mCornerRadius,
                                mCornerRadius, mCornerRadius,
                                mCornerRadius, mCornerRadius,
                                mCornerRadius, mCornerRadius}
                        );
                        tvBtnSkip.setBackgroundDrawable(drawable);
                    }
                    tvBtnSkip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads minPriceModuleVoTop at click time, so a later bind changes
                            // where the button goes; nothing opens or is tracked when the URL is
                            // empty.
                            if (StringUtils.isNotEmpty(minPriceModuleVoTop.link.navigateUrl)) {
                                UrlRouter.from(mContext).open(minPriceModuleVoTop.link.navigateUrl);
                                // Tracking text is the group title and button label joined by a
                                // dash, e.g. "Deals-View all".
                                String text = minPriceModuleVoTop.title + "-" + tvBtnSkip.getText().toString();
                                ClickTracker.trackClick((BaseActivity) mContext, "16-1", "", text, AppConfigManager
                                        .getInstance().getCityId() + "");
                            }
                        }
                    });
                } else {
                    tvBtnSkip.setVisibility(View.GONE);
                }
            } else {
                tvBtnSkip.setVisibility(View.GONE);
            }
        } else {
            flTop.setVisibility(View.GONE);
        }
        List<MinPriceModuleVo> saleList = null;
        // The bottom list gets every group after the first; with 4 groups the sublist covers
        // indices 1 to 3 and is a view of the module list.
        if (list != null && list.size() > 1) {
            saleList = list.subList(1, list.size());
        }
        if (CollectionUtils2.isNotEmpty(saleList)) {
            rlvSale.setVisibility(View.VISIBLE);
            mBottomAdapter = new BottomPriceAdapter(mContext, saleList);
            rlvSale.setAdapter(mBottomAdapter);
        } else {
            rlvSale.setVisibility(View.GONE);
        }
        // Runs on every bind, even without a top group, using whatever ids minPriceModuleVoTop
        // holds at this point.
        getHousePriceRequest();
    }

    private void initListener() {
        bannerViewHouse.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pagerPosition) {
                // Maps the virtual pager position to a unit index, e.g. page 302 with 3 units
                // gives 2; pages only change after bindData has set mTopAdapter.
                int realPosition = pagerPosition % mTopAdapter.getRealCount();
                tvHouseName.setText(minPriceModuleVoTop.items.get(realPosition).unitName);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        preferentialPriceView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops and drops the countdown; reattaching alone does not restart it, only the
                // next bindData creates a new controller.
                if (null != mTimerController) {
                    mTimerController.unloadTimeChangeListener();
                    mTimerController.stop();
                    mTimerController = null;
                }
            }
        });
    }

    private void findView() {
        mTitleContainer = (ViewGroup) preferentialPriceView.findViewById(R.id.tl_title_container);
        mTitleTv = (TextView) preferentialPriceView.findViewById(R.id.tv_title);
        mSubTitleTv = (TextView) preferentialPriceView.findViewById(R.id.tv_sub_title);
        mRoundBg = (RoundDrawableView) preferentialPriceView.findViewById(R.id.fl_round_bg);

        llContent = (RelativeLayout) preferentialPriceView.findViewById(R.id.ll_content);

        flTop = (FrameLayout) preferentialPriceView.findViewById(R.id.fl_top);
        ivBg = (RatioImageView) preferentialPriceView.findViewById(R.id.iv_bg);
        ivTitle = (ImageView) preferentialPriceView.findViewById(R.id.iv_title);

        countDownView = (TimeTextView) preferentialPriceView.findViewById(R.id.ttv_count_down);
        bannerViewHouse = (ObserveViewPager) preferentialPriceView.findViewById(R.id.bannerviewpager_house);
        // The offscreen limit of 3 keeps neighbouring pages built so the transformer can scale the
        // side pages while they are visible.
        bannerViewHouse.setPageTransformer(false, new ScalePageTransformer2());
        bannerViewHouse.setOffscreenPageLimit(3);

        tvHouseName = (TextView) preferentialPriceView.findViewById(R.id.tv_house_name);
        tvBtnSkip = (TextView) preferentialPriceView.findViewById(R.id.tv_btn_skip);

        rlvSale = (SnapRecyclerView) preferentialPriceView.findViewById(R.id.rlv_sale);

        placeholderView = preferentialPriceView.findViewById(R.id.placeholder_view);

        // Casts to LinearLayout params, so flTop must sit in a LinearLayout; its height becomes
        // screen height minus 30dp.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) flTop.getLayoutParams();
        params.height = DensityUtils.screenHeight() - DensityUtils.dp2px(30f);
        flTop.setLayoutParams(params);
    }

    private CountDownController mTimerController;
    private BottomPriceAdapter mBottomAdapter;
    private SnapRecyclerView rlvSale;
    private TextView tvHouseName;
    private TextView tvBtnSkip;

    /**
     * Accepts colours with or without a leading '#', e.g. "FF5A00" is parsed as "#FF5A00"; any
     * parse failure returns the bgColor fallback.
     */
    private int getColor(String color, int bgColor) {
        if (TextUtils.isEmpty(color)) {
            return bgColor;
        }
        try {
            if (color.contains("#")) {
                bgColor = Color.parseColor(color);
            } else {
                bgColor = Color.parseColor("#" + color);
            }
        } catch (Exception ignore) {
        }
        return bgColor;
    }

    private void getHousePriceRequest() {
        final String DATE_FORMAT = DateFormatUtils.PATTERNS[1];
        String inDate = "";
        String outDate = "";

        Date startDate = null;
        Date endDate = null;

        // 日期
        startDate = AppConfigManager.getInstance().getStartDate();
        endDate = AppConfigManager.getInstance().getEndDate();

        // If either date is missing, both are sent as empty strings.
        if (startDate != null && endDate != null) {
            inDate = DateFormatUtils.format(startDate, DATE_FORMAT);
            outDate = DateFormatUtils.format(endDate, DATE_FORMAT);
        }

        UnitPriceRequest.request(mContext, getUnitIds(), inDate, outDate, new NetCallback<UnitPricesResponse.UnitPricesContent>() {
            @Override
            public void onNetSuccess(UnitPricesResponse.UnitPricesContent unitPricesContent, Object o) {
                // Empty responses and network errors are ignored, so the briefs keep the prices
                // that came with the module data.
                if (unitPricesContent == null) {
                    return;
                }
                List<UnitPriceModel> items = unitPricesContent.items;
                updatePrice(items);
            }

            @Override
            public void onNetError(TJError tjError, Object o) {

            }
        });
    }

    @Override
    public void setEnableAnimation(boolean enableAnimation) {
        // Applied before the flag is stored, since onHomeScroll returns early once enableAnimation
        // is false; at dy 200 the alpha, radius and margin factors have reached their end values
        // while the height has only partly shrunk.
        if (!enableAnimation) {
            onHomeScroll((int) MAX_Y * 2);
        }
        this.enableAnimation = enableAnimation;
    }

    @Override
    public void onHomeScroll(int dy) {
        // Negative scroll offsets are ignored, leaving the title in its last state.
        if (dy < 0 || !enableAnimation) {
            return;
        }
        // Per-pixel rates: alpha, radius and margin fall with dy from the top, while height only
        // starts falling after dy passes MAX_Y.
        float degreeRadius = 1 / MAX_Y;
        float degreeHeight = 2f / DensityUtils.screenWidth();
        float degreeMargin = MAX_MARGIN / MAX_Y;
        float degreeRound = MAX_RADIUS / MAX_Y;

        // Each factor goes through getLimitNumber with bounds 0 and 1; at dy 2 the raw factors are
        // 0.98 for alpha, 0.5 for radius (12.5) and 0.3 for margin (10.5, then 10 after the int
        // cast).
        float alphaRnage = getLimitNumber(1 - degreeRadius * dy, 0, 1);
        // The raw height factor stays above 1 until dy exceeds 100, then drops by 2/screenWidth
        // per pixel and reaches 0 at dy 100 plus half the screen width, e.g. 640 on a
        // 1080-pixel-wide screen.
        float height = getLimitNumber(1 - (dy - MAX_Y) * degreeHeight, 0, 1) * titleContainerHeight;
        float round = getLimitNumber(1 - degreeRound * dy, 0, 1) * MAX_RADIUS;
        float margin = getLimitNumber(1 - dy * degreeMargin, 0, 1) * MAX_MARGIN;

        mRoundBg.setBorderRadius(round);
        ViewGroup.LayoutParams params_container = mTitleContainer.getLayoutParams();
        // Margins and height are written only for LinearLayout params, but setLayoutParams still
        // runs so the container relayouts.
        if (params_container instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams marginParams = (LinearLayout.LayoutParams) params_container;
            marginParams.rightMargin = marginParams.leftMargin = (int) margin;
            params_container.height = (int) height;
        }
        mTitleContainer.setLayoutParams(params_container);

        mTitleTv.setAlpha(alphaRnage);
        mSubTitleTv.setAlpha(alphaRnage);
    }

    @Override
    public List<Long> getUnitIds() {
        List<Long> list = new ArrayList<>();
        if (minPriceModuleVoTop != null && CollectionUtils2.isNotEmpty(minPriceModuleVoTop.items)) {
            for (unitBrief brief : minPriceModuleVoTop.items) {
                if (brief != null) {
                    list.add(Long.valueOf(brief.unitId));
                }
            }
        }
        return list;
    }

    @Override
    public void updatePrice(List<UnitPriceModel> list) {
        // Every brief whose unitId equals the model's houseId is updated, so duplicate ids all
        // take the same price, and briefs with no match keep their old prices.
        if (CollectionUtils2.isNotEmpty(list)
                && minPriceModuleVoTop != null && CollectionUtils2.isNotEmpty(minPriceModuleVoTop.items)) {
            for (UnitPriceModel model : list) {
                for (unitBrief brief : minPriceModuleVoTop.items) {
                    if (brief != null && model.houseId == brief.unitId) {
                        brief.productPrice = model.productPrice;
                        brief.finalPrice = model.finalPrice;
                    }
                }
            }
            // A fresh adapter is set so the pages redraw with the new prices; this also resets the
            // carousel to the first unit at page realCount times 100.
            mTopAdapter = new PreferentialPriceTopPagerAdapter(mContext);
            mTopAdapter.setValue(minPriceModuleVoTop);
            bannerViewHouse.setAdapter(mTopAdapter);
            bannerViewHouse.setCurrentItem(0 + mTopAdapter.getRealCount() * 100);
        }
    }
}
