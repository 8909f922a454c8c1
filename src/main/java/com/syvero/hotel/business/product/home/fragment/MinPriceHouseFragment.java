/*
 * Shows up to four houses of one home-page section as a two-column grid of price cards, after
 * loading their data over the network. The section's GreatHouse and its position arrive as
 * fragment arguments. Once the view exists, init picks one of two requests: a price refresh for
 * houses the section already lists, or a search by city and product filters when it lists none.
 * Both paths end in setData, which hides the loading view and builds rows of cards through
 * getHouseView, with initSummary filling each card's summary line. Whenever $flashChange is set,
 * every method hands its call to it and skips its own body.
 */
package com.syvero.hotel.business.product.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.home.model.GreatHouse;
import com.syvero.hotel.business.product.newUnitDetail.HouseDetailActivity;
import com.syvero.hotel.business.sale.model.SalesTimeLimit;
import com.syvero.hotel.common.net.request.SearchHouseByUnitProductFiltersParams;
import com.syvero.hotel.common.net.response.SearchHouseByUnitProductFilterResponse;
import com.syvero.hotel.common.net.response.UnitPricesResponse;
import com.syvero.widget.roundedImageView.RoundedImageView;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.dal.EnumRequestType;
import com.syvero.hotel.model.TextItem;
import com.syvero.hotel.model.UnitPriceModel;
import com.syvero.hotel.model.unitBrief;
import com.syvero.tav.exposure.model.TAVUnitDetailInfo;
import com.syvero.tav.uelog.TAVOpenApi;

import ctrip.android.devtools.R;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.StringUtils;
import com.syvero.base.widget.ToastMaker;
import unnamed.UnitPriceRequest;
import unnamed.DateFormatUtils;
import unnamed.CollectionUtils2;
import app.util.RequestHeaderBuilder;
import app.calendar.AppConfigManager;
import unnamed.ClickTracker;
import unnamed.ImageLoader;
import unnamed.ListUtils;
import unnamed.Logger2;

@NBSInstrumented
public class MinPriceHouseFragment extends BaseFragment {
    /**
     * When non-null, each method here passes its signature string, the instance where it has one,
     * and its arguments to _access$dispatch, then returns whatever that call gives back instead of
     * running the code below it.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 3070883759994859279L;

    /**
     * Bundle keys that newInstance writes and doOnArgumentsChanged reads back; both sides must use
     * the same constants.
     */
    public static final String ARG_HOUSE_INFO = "house_info";
    public static final String ARG_HOUSE_POS = "house_pos";
    public NBSTraceUnit _nbs_trace;
    /**
     * Carries the delayed drawing posts. onDestroy empties its queue so a pending setData cannot
     * run after the fragment is destroyed.
     */
    private Handler mHandler = new Handler();
    /**
     * Section data that is drawn. The network callbacks replace or edit its items list in place
     * before setData reads it.
     */
    private GreatHouse mGreatHouse;
    /**
     * Section index, used as the middle number of each card's track code.
     */
    private int position;
    /**
     * Assigned in onViewCreated. setData and loadOtherData use this and llyItems without null
     * checks, so neither may run before the view exists.
     */
    private View mLoadingView;
    private LinearLayout llyItems;


    /**
     * Packs the house and its position into the arguments bundle. The house goes in through
     * putSerializable, so GreatHouse and everything it holds must be serializable.
     */
    public static MinPriceHouseFragment newInstance(GreatHouse house, int pos) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (MinPriceHouseFragment) change._access$dispatch("newInstance.(Lcom/syvero/hotel/business/product/home/model/GreatHouse;I)Lcom/syvero/hotel/business/product/home/fragment/MinPriceHouseFragment;", house, new Integer(pos));
        }
        Bundle args = new Bundle();
        args.putSerializable(ARG_HOUSE_INFO, house);
        args.putInt(ARG_HOUSE_POS, pos);
        MinPriceHouseFragment fragment = new MinPriceHouseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", this, inflater, container, savedInstanceState);
        }
        // The two NBSFragmentSession calls bracket the inflate, so any early return between them
        // would leave the begin call unmatched.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.syvero.hotel.business.product.home.fragment.MinPriceHouseFragment", container);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_min_price_house, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.syvero.hotel.business.product.home.fragment.MinPriceHouseFragment");
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", this, view, savedInstanceState);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Both views are looked up before init, because either request path may end in setData,
        // which uses them.
        mLoadingView = view.findViewById(R.id.loading_view);
        llyItems = (LinearLayout) view.findViewById(R.id.lly_items);
        init();
        Logger2.log(TAG, "onViewCreate");
    }

    @Override
    public void onAttach(Activity activity) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAttach.(Landroid/app/Activity;)V", this, activity);
            return;
        }
        super.onAttach(activity);
        Logger2.log(TAG, "onAttach");
    }


    @Override
    public void doOnArgumentsChanged(Bundle args) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("doOnArgumentsChanged.(Landroid/os/Bundle;)V", this, args);
            return;
        }
        super.doOnArgumentsChanged(args);
        mGreatHouse = (GreatHouse) args.getSerializable(ARG_HOUSE_INFO);
        position = args.getInt(ARG_HOUSE_POS);
    }

    /**
     * Chooses at most one request. A house with items and totalCount above 0 only needs fresh
     * prices. One with no items but a positive cityId and some filters needs a search. For
     * example, items empty, cityId 12 and one filter leads to loadOtherData. Any other case sends
     * no request, and the loading view stays as the layout left it.
     */
    private void init() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("init.()V", this);
            return;
        }
        if (mGreatHouse != null) {
            if (CollectionUtils2.isNotEmpty(mGreatHouse.items) && mGreatHouse.totalCount > 0) {
                getHousePriceRequest();
            } else if (mGreatHouse.cityId > 0 && CollectionUtils2.isNotEmpty(mGreatHouse.unitProductFilters)) {
                loadOtherData();
            }
        }
    }

    private void setData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("setData.()V", this);
            return;
        }
        // Runs only after one of the two requests succeeded, so the loader is hidden exactly when
        // cards are about to be drawn.
        mLoadingView.setVisibility(View.GONE);
        llyItems.setVisibility(View.VISIBLE);
        SalesTimeLimit timeLimit = new SalesTimeLimit();
        timeLimit.startRemainSeconds = (int) mGreatHouse.startTimeSpan;
        timeLimit.endRemainSeconds = (int) mGreatHouse.endTimeSpan;

        // The rows are built 100 ms later. On the price path, applyUnitPrices already waited 100
        // ms before calling setData, so cards appear about 200 ms after that response.
        mHandler.postDelayed(new Runnable() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 8197355917509055821L;

            @Override
            public void run() {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("run.()V", this);
                    return;
                }
                // Leaves three 15 dp gaps: two outer margins and one between the columns. At a
                // 1080 px screen where 15 dp is 45 px, totalW is 945, itemW is 472 and savePB, the
                // image height, is 314.
                int totalW = DensityUtils.getScreenWidth() - DensityUtils.dpToPx(15.0F) * 3;
                int itemW = totalW / 2;
                int savePB = itemW * 2 / 3;
                // Checked again here, because the state may have changed during the delay.
                if (mGreatHouse != null && CollectionUtils2.isNotEmpty(mGreatHouse.items)) {
                    // Clears earlier rows so that a second setData, for instance after another
                    // response, does not stack a duplicate grid.
                    llyItems.removeAllViews();
                    // one row holds two cards, so the row layout is shared by consecutive items
                    LinearLayout itemChildLayout = null;
                    // Draws at most four cards, that is two rows. Any items beyond the fourth are
                    // ignored.
                    for (int i = 0; i < mGreatHouse.items.size()
                            && i < 4; i++) {
                        final unitBrief brief = mGreatHouse.items.get(i);
                        // Even indexes open a new row. For i = 0 and i = 2 a row is created, and i
                        // = 1 and i = 3 join the row opened just before them.
                        if ((i & 1) != 1) {
                            itemChildLayout = new LinearLayout(MinPriceHouseFragment.this.mContext);
                            itemChildLayout.setOrientation(LinearLayout.HORIZONTAL);
                            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each row spans the
                            // width and is as tall as its cards.
                            LinearLayout.LayoutParams lyParam = new LinearLayout.LayoutParams(-1, -2);
                            lyParam.bottomMargin = DensityUtils.dpToPx(13.0F);
                            itemChildLayout.setLayoutParams(lyParam);
                            llyItems.addView(itemChildLayout);
                        }
                        // Cards are drawn only when the section has a link. Otherwise the empty
                        // rows added above stay in the list.
                        if (mGreatHouse != null && mGreatHouse.link != null) {
                            // For the section at position 2, the first card gets "10-2-1" and the
                            // fourth gets "10-2-4".
                            String _trackCode = String.format("10-%d-%d", position, i + 1);

                            View itemView = getHouseView(itemChildLayout, brief, _trackCode, mGreatHouse.title + "房屋卡片", savePB);
                            // getHouseView returns null only when the row is null, and then the
                            // card is skipped.
                            if (itemView != null) {
                                LinearLayout.LayoutParams lyParam1 = new LinearLayout.LayoutParams(-2, -2);
                                lyParam1.width = itemW;
                                // Card height is 82 dp of text area plus the image. With 82 dp at
                                // 246 px and savePB at 314, the card is 560 px tall.
                                lyParam1.height = DensityUtils.dpToPx(82.0F) + savePB;
                                assert itemChildLayout != null;
                                // Only the right-hand card gets the 15 dp gap. This matches the
                                // middle gap already subtracted from totalW, so the two cards plus
                                // the gap fill the row.
                                if ((i & 1) == 1) {
                                    lyParam1.leftMargin = DensityUtils.dpToPx(15.0F);
                                    itemChildLayout.addView(itemView, lyParam1);
                                } else {
                                    itemChildLayout.addView(itemView, lyParam1);
                                }

                            }
                        }


                    }
                }
            }
        }, 100L);
    }


    /**
     * Inflates one card for brief into the given row without attaching it, so the caller can add
     * it with its own size. It fills in the image, title, quality badge, prices, discount and
     * summary, registers the exposure data, and wires the click that opens the detail page and
     * records the tap.
     */
    private View getHouseView(LinearLayout itemChildLayout, final unitBrief brief, final String trackCode, final String trackTitle, int savePB) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (View) change._access$dispatch("getHouseView.(Landroid/widget/LinearLayout;Lcom/syvero/hotel/model/unitBrief;Ljava/lang/String;Ljava/lang/String;I)Landroid/view/View;", this, itemChildLayout, brief, trackCode, trackTitle, new Integer(savePB));
        }
        // Guards the inflate parent. The caller handles the null return by skipping this card.
        if (itemChildLayout == null) {
            ToastMaker.makeText((Context) mContext, (CharSequence) "itemChildLayout == Null", 0).show();
            return null;
        }
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_min_price, itemChildLayout, false);
        itemView.setTag("pager_exposure1");

        RoundedImageView roundImageView = (RoundedImageView) itemView.findViewById(R.id.item_image);
        TextView tvPrivilege = (TextView) itemView.findViewById(R.id.privilege_text);

        TextView tvTitle = (TextView) itemView.findViewById(R.id.item_title);
        TextView tvSummary = (TextView) itemView.findViewById(R.id.item_summary);
        ViewGroup llPrice = (ViewGroup) itemView.findViewById(R.id.ll_price);
        TextView tvPriceRight = (TextView) itemView.findViewById(R.id.price_text_right);
        TextView tvPriceLeft = (TextView) itemView.findViewById(R.id.price_text_left);
        // The left price is the original price, so it is always drawn struck through.
        tvPriceLeft.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TextView tvPriceDiscount = (TextView) itemView.findViewById(R.id.price_text_discount);
        //房号埋点
        TAVOpenApi.setCustomKey(itemView, "houseid_" + brief.unitId);


        //图片
        ImageLoader.loadImage(brief.defaultPicture, roundImageView, R.drawable.no_picture_default);
        //标题
        tvTitle.setText(brief.unitName);
        //品质认证
        if (StringUtils.isNotEmpty((CharSequence) brief.qualityCertification)) {
            // The badge shows only when there is quality text.
            tvPrivilege.setText(brief.qualityCertification);
            tvPrivilege.setVisibility(View.VISIBLE);
            if (savePB > 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Puts the badge near the bottom of the image. With savePB 314, 15 dp at 45 px and
                // 18 dp at 54 px, the top margin is 215 px.
                layoutParams.topMargin = savePB - DensityUtils.dpToPx(15.0F) - DensityUtils.dpToPx(18.0F);
                tvPrivilege.setLayoutParams(layoutParams);
            }
        } else {
            tvPrivilege.setVisibility(View.GONE);
        }

        //价格设置
        tvPriceRight.setTextColor(mContext.getResources().getColor(R.color.important_orange));
        // The cast drops the fraction without rounding, so 399.9 shows as ¥399.
        tvPriceRight.setText("¥" + (int) brief.finalPrice);

        // Compares the two prices after formatting both to two decimals, so tiny floating-point
        // differences do not count as a discount.
        if (!StringUtils.formatDecimal(brief.finalPrice, 2).equals(StringUtils.formatDecimal(brief.productPrice, 2))) {
            tvPriceLeft.setVisibility(View.VISIBLE);
            tvPriceLeft.setText("¥" + (int) brief.productPrice);
            BigDecimal finalp = BigDecimal.valueOf(brief.finalPrice);
            BigDecimal produp = BigDecimal.valueOf(brief.productPrice);
            // Works out the share saved, rounded down to two places. With a product price of 500
            // and a final price of 399, the result is 101 / 500 = 0.202, which becomes 0.20.
            double value = produp.subtract(finalp).divide(produp, 2, BigDecimal.ROUND_DOWN).doubleValue();
            // A final price equal to or above the original gives 0 or less, and then no discount
            // badge is shown.
            if (value > 0) {
                tvPriceDiscount.setVisibility(View.VISIBLE);
                // The percent format multiplies by 100 and, with no fraction digits, prints 0.20
                // as "20%". The badge then reads "-20%".
                NumberFormat nf = NumberFormat.getPercentInstance();
                nf.setMaximumFractionDigits(0);
                tvPriceDiscount.setText("-" + nf.format(value));
            } else {
                tvPriceDiscount.setVisibility(View.GONE);
            }
        } else {
            // When the prices match, only the final price stays visible.
            tvPriceDiscount.setVisibility(View.GONE);
            tvPriceLeft.setVisibility(View.GONE);
        }

        // Gives the image the same savePB height that setData added to the card height. The two
        // values must change together.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, savePB);
        roundImageView.setLayoutParams(layoutParams);
        // Fills the summary text and gets back the comment text for the exposure record below.
        String comment = initSummary(brief.unitSummeries, tvSummary);

        // Per-card exposure data, attached to the view through TAVOpenApi.
        TAVUnitDetailInfo unitInfo = new TAVUnitDetailInfo();
        unitInfo.commentNum = brief.commentCount;
        unitInfo.commentScore = brief.commentTotalScore;
        unitInfo.houseId = brief.unitId;
        unitInfo.comment = comment;
        unitInfo.oriPrice = brief.productPrice;
        unitInfo.salePrice = brief.finalPrice;
        TAVOpenApi.setExposureText(itemView, unitInfo);


        itemView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 1267811457478377445L;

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
                try {
                    HouseDetailActivity.startMe(mContext, brief.unitId,
                            "", "", false, brief.activityInfo, brief.preloadHouse);
                } catch (Exception exp) {
                    HouseDetailActivity.startMe(mContext, brief.unitId,
                            "", "", false, brief.activityInfo, brief.preloadHouse);
                }

                // Casts mContext to BaseActivity, so the host must be one or the click throws
                // ClassCastException. Adding "" turns the keyword into a string, and a null
                // keyword becomes "null".
                ClickTracker.trackHouseClick((BaseActivity) mContext, trackCode, trackTitle, String.valueOf(brief.unitId), AppConfigManager.getInstance().getSearchKeyword() + "");
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        return itemView;
    }


    /**
     * Joins the items with two spaces between them, wraps bold items in <b> tags, and renders the
     * result as HTML. For the items "4.8" (bold) and "Great view", the text is "<b>4.8</b>  Great
     * view". A null or empty list clears the view and returns "".
     */
    private String initSummary(List<TextItem> unitSummeries, TextView tvSummary) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (String) change._access$dispatch("initSummary.(Ljava/util/List;Landroid/widget/TextView;)Ljava/lang/String;", this, unitSummeries, tvSummary);
        }
        String comment = "";
        if (ListUtils.isNotEmpty(unitSummeries)) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < unitSummeries.size(); i++) {
                if (i > 0) {
                    sb.append("  ");
                }
                TextItem item = unitSummeries.get(i);
                if (item.bold) {
                    sb.append(String.format("<b>%s</b>", item.text));
                } else {
                    sb.append(item.text);
                }

                // Returns the text of the last COMMENT item, since each later match overwrites the
                // earlier one, or "" when there is none.
                if (item.textType.equals("COMMENT")) {
                    comment = item.text;
                }
            }
            tvSummary.setText(Html.fromHtml(sb.toString()));
        } else {
            tvSummary.setText("");
        }
        return comment;

    }


    /**
     * Searches houses for the section's city and product filters, using the app's stored check-in
     * and check-out dates. It fills the section with the results and draws them.
     */
    public void loadOtherData() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("loadOtherData.()V", this);
            return;
        }
        // Stays visible unless a successful, non-empty response reaches setData. Errors and empty
        // results leave it showing.
        mLoadingView.setVisibility(View.VISIBLE);
        SearchHouseByUnitProductFiltersParams params = new SearchHouseByUnitProductFiltersParams();
        params.parameter.cityId = mGreatHouse.cityId;
        params.parameter.fromHomePage = true;
        params.parameter.unitProductFilters = mGreatHouse.unitProductFilters;
        String pattern = DateFormatUtils.DATE_PATTERNS[1];
        Date beginDate = AppConfigManager.getInstance().getCheckInDate();
        Date endtDate = AppConfigManager.getInstance().getCheckOutDate();
        String beginDateStr = "";
        String endtDateStr = "";
        // Both dates are sent only when both are set. Otherwise both go out as empty strings,
        // never one without the other.
        if (beginDate != null && endtDate != null) {
            beginDateStr = DateFormatUtils.format(beginDate, pattern);
            endtDateStr = DateFormatUtils.format(endtDate, pattern);
        }
        params.parameter.checkInDate = beginDateStr;
        params.parameter.checkOutDate = endtDateStr;
        // The anonymous subclass keeps the generic response type at runtime, so the reply can be
        // parsed into SearchHouseByUnitProductFilterResponse.
        final Type type = (new TypeToken<SearchHouseByUnitProductFilterResponse>() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = -1371918879571698231L;
        }).getType();
        // Builds the request with the URL for this params type, the params, the tag and the app
        // headers, and create sends it with the callback below.
        new RequestConfig.Builder().setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).setParams(params)
                .setTag(EnumRequestType.searchhousebyunitproductfilters).addHeader(RequestHeaderBuilder.build(mContext)).setResponseType(type).create(mContext, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 6940455844041820786L;

            @Override
            public void onNetSuccess(Object target, Object params) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, target, params);
                    return;
                }
                // The success result is cast to the Content type, which assumes the response
                // parses into that shape.
                applyHouseList((SearchHouseByUnitProductFilterResponse.Content) target, params);
            }

            public void applyHouseList(SearchHouseByUnitProductFilterResponse.Content resultData, Object tag) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/hotel/common/net/response/SearchHouseByUnitProductFilterResponse$Content;Ljava/lang/Object;)V", this, resultData, tag);
                    return;
                }
                // Drops the result if the fragment has no activity, or its activity is destroyed
                // or finishing, so no views are touched on a screen that is going away.
                Activity activity = getActivity();
                if (null == activity) {
                    return;
                }

                /*
                 * Android 4.2以上（4.2以下无法调用该函数）
                 */
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                    return;
                }

                if (activity.isFinishing()) {
                    return;
                }

                // Draws only a non-empty list with a positive totalCount. An empty result leaves
                // the old items and the loader as they were.
                if (mGreatHouse != null && resultData != null && CollectionUtils2.isNotEmpty(resultData.items) && resultData.totalCount > 0) {
                    // Replaces the section's list, so later reads of mGreatHouse.items see the
                    // search results.
                    mGreatHouse.items = resultData.items;
                    setData();
                }

            }

            @Override
            public void onNetError(TJError error, Object params) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, params);
                    return;
                }
                // Error toasts need a context, so without one the error is silently dropped.
                if (mContext == null) {
                    return;
                }
                // The server's message is shown when errorCode is -1 or higher and the message is
                // non-empty. For example, code 0 with a message shows that message, while code -2
                // shows the generic text.
                if (error.errorCode >= -1 && StringUtils.isNotEmpty(error.errorMessage)) {
                    ToastMaker.makeText((Context) mContext, (CharSequence) error.errorMessage, 1).show();
                } else {
                    ToastMaker.makeText((Context) mContext, (CharSequence) "网络出错啦", 1).show();
                }
            }
        });

    }


    /**
     * Asks for current prices of every listed house for the stored stay dates, merges them into
     * the items, and then draws.
     */
    private void getHousePriceRequest() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("getHousePriceRequest.()V", this);
            return;
        }
        String pattern = DateFormatUtils.DATE_PATTERNS[1];
        Date beginDate = AppConfigManager.getInstance().getCheckInDate();
        Date endDate = AppConfigManager.getInstance().getCheckOutDate();
        String beginDateStr = "";
        String endtDateStr = "";
        // Same date rule as loadOtherData: both dates or neither.
        if (beginDate != null && endDate != null) {
            beginDateStr = DateFormatUtils.format(beginDate, pattern);
            endtDateStr = DateFormatUtils.format(endDate, pattern);
        }
        // The ids follow the order of mGreatHouse.items, including any items past the fourth,
        // which setData never draws.
        UnitPriceRequest.requestPrices(getContext(), getAllUnitId(mGreatHouse.items), beginDateStr, endtDateStr, new NetCallback() {
            public static transient volatile FlashChange $flashChange;
            public static final long serialVersionUID = 811182292041998104L;

            @Override
            public void onNetSuccess(Object target, Object params) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetSuccess.(Ljava/lang/Object;Ljava/lang/Object;)V", this, target, params);
                    return;
                }
                applyUnitPrices((UnitPricesResponse.UnitPricesContent) target, params);
            }

            public void applyUnitPrices(UnitPricesResponse.UnitPricesContent result, Object params) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("a.(Lcom/syvero/hotel/common/net/response/UnitPricesResponse$UnitPricesContent;Ljava/lang/Object;)V", this, result, params);
                    return;
                }
                // A null result draws nothing, and the loading view stays.
                if (result != null) {
                    // Edits the items in place before the delayed setData reads them.
                    replaceFavorableInfo(mGreatHouse.items, result.items);
                    mHandler.postDelayed(new Runnable() {
                        public static transient volatile FlashChange $flashChange;
                        public static final long serialVersionUID = 2292075106998433400L;

                        @Override
                        public void run() {
                            FlashChange change = $flashChange;
                            if (change != null) {
                                change._access$dispatch("run.()V", this);
                                return;
                            }
                            setData();
                        }
                    }, 100L);
                }
            }

            // Errors are ignored, so a failed price request leaves the section undrawn.
            @Override
            public void onNetError(TJError error, Object params) {
                FlashChange change = $flashChange;
                if (change != null) {
                    change._access$dispatch("onNetError.(Lcom/syvero/base/net/TJError;Ljava/lang/Object;)V", this, error, params);
                    return;
                }
            }

        });

    }

    /**
     * Collects the unit ids in list order. A null list gives an empty list, not null.
     */
    private List<Long> getAllUnitId(List<unitBrief> brifes) {
        FlashChange change = $flashChange;
        if (change != null) {
            return (List) change._access$dispatch("getAllUnitId.(Ljava/util/List;)Ljava/util/List;", this, brifes);
        }
        List<Long> unitUd = new ArrayList<>();
        if (brifes != null) {
            for (unitBrief brief : brifes) {
                unitUd.add(brief.unitId);
            }
        }
        return unitUd;
    }

    /**
     * Copies the final and product prices from each price model onto the brief with the same id.
     * Briefs with no match keep their old prices, and models with no matching brief are ignored.
     */
    private void replaceFavorableInfo(List<unitBrief> briefes, List<UnitPriceModel> unitPriceModels) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("replaceFavorableInfo.(Ljava/util/List;Ljava/util/List;)V", this, briefes, unitPriceModels);
            return;
        }
        if (briefes != null && unitPriceModels != null) {
            for (unitBrief brief : briefes) {
                for (UnitPriceModel unitPriceModel : unitPriceModels) {
                    // Every model is checked for every brief, so if two models share an id, the
                    // later one's prices win.
                    if (unitPriceModel.houseId == brief.unitId) {
                        brief.setFinalPrice(unitPriceModel.finalPrice);
                        brief.productPrice = unitPriceModel.productPrice;
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onResume.()V", this);
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.syvero.hotel.business.product.home.fragment.MinPriceHouseFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.syvero.hotel.business.product.home.fragment.MinPriceHouseFragment");
    }

    @Override
    public void onPause() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onPause.()V", this);
            return;
        }
        // Reports whether the fragment was visible at the moment it paused, before the base pause
        // runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onDestroy.()V", this);
            return;
        }
        super.onDestroy();
        // A null token removes every pending post, including both kinds of delayed setData.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onCreate.(Landroid/os/Bundle;)V", this, savedInstanceState);
            return;
        }
        // Tracing starts before the base onCreate so that its work falls inside the traced span.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onStart() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onStart.()V", this);
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.syvero.hotel.business.product.home.fragment.MinPriceHouseFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.syvero.hotel.business.product.home.fragment.MinPriceHouseFragment");
    }

    /**
     * This method and the super$ methods after it call BaseFragment's version directly, so a
     * caller can reach the base behaviour without going through this class's override.
     */
    public void super$doOnArgumentsChanged(Bundle bundle) {
        super.doOnArgumentsChanged(bundle);
    }

    @Override
    public void super$onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void super$onDestroy() {
        super.onDestroy();
    }

    @Override
    public void super$onPause() {
        super.onPause();
    }

    @Override
    public void super$onResume() {
        super.onResume();
    }

    @Override
    public void super$onStart() {
        super.onStart();
    }

    public void super$onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

}
