/*
 * Shows up to four recommended house cards, two per row, filled from a GreatHouse model passed in
 * the fragment arguments. doOnArgumentsChanged hands the bundle to initData, and onViewCreated
 * then calls internalInit, which picks a loading path. If the model already has items, only their
 * prices are fetched. Otherwise a search by city and filters loads the items first, then the
 * prices are fetched. The prices are merged into the items by unit id, and initView is posted
 * through a Handler that onDestroy clears.
 */
package com.syvero.hotel.business.product.fragment;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.home.model.GreatHouse;
import com.syvero.hotel.business.product.newUnitDetail.HouseDetailActivity;
import com.syvero.hotel.common.net.request.SearchHouseByUnitProductFiltersParams;
import com.syvero.hotel.common.net.response.SearchHouseByUnitProductFilterResponse;
import com.syvero.hotel.common.net.response.UnitPricesResponse;
import com.syvero.widget.roundedImageView.RoundedImageView;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.TextItem;
import com.syvero.hotel.model.UnitPriceModel;
import com.syvero.hotel.model.unitBrief;
import com.syvero.tav.exposure.model.TAVUnitDetailInfo;
import com.syvero.tav.uelog.TAVOpenApi;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.DensityUtils;
import com.syvero.base.widget.ToastMaker;
import unnamed.UnitPriceRequest;
import unnamed.DateFormatUtils;
import unnamed.CollectionUtils2;
import app.util.RequestHeaderBuilder;
import unnamed.StringUtils;
import app.calendar.AppConfigManager;
import unnamed.ClickTracker;
import unnamed.ImageLoader;
import unnamed.ListUtils;

@SuppressLint("ValidFragment")
public class HomeRecommendHouseFragment extends BaseFragment {
    /**
     * Bundle key for the Serializable GreatHouse that initData reads into mHouseModuleModel.
     */
    public static final String HOUSE_MODULE_INFO = "house_module_info";
    /**
     * Bundle key for the int module position that becomes mIndex in the click-tracking id.
     */
    public static final String HOUSE_MODULE_INDEX = "house_module_index";

    /**
     * Holds the row layouts built by initView; it is looked up in onViewCreated before any request
     * is started.
     */
    private ViewGroup mHouseHouseLayout;

    /**
     * Model shared by every step: internalInit branches on it, the search callback replaces its
     * items and totalCount, and replaceFavorableInfo rewrites the prices of its items.
     */
    private GreatHouse mHouseModuleModel;

    /**
     * Module position, used as the middle segment of the click-tracking id "6-mIndex-cardNumber".
     */
    private int mIndex;

    //用于请求返回后延迟刷新界面
    private Handler mHandler = new Handler();

    /**
     * Takes the data as a constructor argument and stores it as the fragment arguments; this
     * non-default constructor is why the class suppresses the ValidFragment lint check.
     */
    public HomeRecommendHouseFragment(Bundle data) {
        setArguments(data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.card_new_product_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This must be assigned before internalInit, because the responses end in initView, which
        // draws into this container.
        mHouseHouseLayout = (ViewGroup) view.findViewById(R.id.ll_fresh_sale_container);

        internalInit();
    }

    private void internalInit() {
        // When the model is null, or neither branch matches, no request is made and no cards are
        // drawn.
        if(mHouseModuleModel != null){
            // Items that are already present only need fresh prices for the current dates; the
            // filter search is used only when there are no items but there is a city id and
            // filters.
            if(mHouseModuleModel.totalCount > 0 && CollectionUtils2.isNotEmpty(mHouseModuleModel.items)){
                getHousePriceRequest();
            }else if(mHouseModuleModel.cityId > 0 && CollectionUtils2.isNotEmpty(mHouseModuleModel.unitProductFilters)){
                getHouseRequest();
            }
        }
    }


    // 初始化房源卡片部分, 每行两个, 最多四个
    private void initView() {
        // initView can run from a delayed runnable or an error callback, so it returns without
        // drawing when the context or the container is missing.
        if (mContext == null)
            return;
        if (mHouseHouseLayout == null) {
            return;
        }
        // Clears earlier rows so that a second render does not append duplicate cards.
        mHouseHouseLayout.removeAllViews();
        List<unitBrief> unitBriefs = mHouseModuleModel.items;

        // Card width is the screen width minus three 15dp gutters (left, middle, right), halved;
        // e.g. a 1080px screen at density 3 gives (1080 - 135) / 2 = 472px, and the image height
        // becomes 472 * 2 / 3 = 314px.
        int itemWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp(15.0F) * 3) / 2;
        int itemHeight = itemWidth * 2 / 3;

        LinearLayout lll = null;
        View lView;
        for (int i = 0; i < unitBriefs.size(); i++) {
            // Only indexes 0 to 3 are drawn, so there are at most two rows.
            if (i < 4) {
                unitBrief unitBrief = unitBriefs.get(i);
                // Each even index starts a new horizontal row, and each odd index reuses the row
                // created just before it: cards 0 and 1 share row one, cards 2 and 3 share row
                // two.
                if ((i & 1) == 1) { // 奇数

                } else {
                    lll = new LinearLayout(mContext);
                    lll.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    llp.bottomMargin = DensityUtils.dp(13.0F);
                    lll.setLayoutParams(llp);

                    mHouseHouseLayout.addView(lll);
                }

                lView = getHouseView(lll, unitBrief, itemWidth, itemHeight, i);
                if (lView != null) {
                    LinearLayout.LayoutParams lllml = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    lllml.width = itemWidth;
                    // Card height is the image height plus 82dp for the text block under the
                    // image.
                    lllml.height = DensityUtils.dp(82.0F) + itemHeight;

                    if ((i & 1) == 1) { // 奇数
                        // Only the right-hand card gets a left margin, which forms the middle 15dp
                        // gutter used in the width formula.
                        lllml.leftMargin = DensityUtils.dp(15.0F);
                    }

                    lll.addView(lView, lllml);
                }
            }
        }
        mHouseHouseLayout.requestLayout();
    }

    /**
     * For each brief, every price entry whose houseId matches its unitId overwrites finalPrice and
     * productPrice. When several entries match, the last one wins, and a brief with no match keeps
     * its old prices.
     */
    private void replaceFavorableInfo(List<unitBrief> mUnitBriefs, List<UnitPriceModel> result) {
        if(mUnitBriefs == null || result == null) return;
        for (unitBrief unitBrief: mUnitBriefs) {
            for (UnitPriceModel price : result) {
                if (price.houseId == unitBrief.unitId) {
                    unitBrief.setFinalPrice(price.finalPrice);
                    unitBrief.productPrice = price.productPrice;
                }

            }
        }

    }

    /**
     * Searches houses for the module's city and filters, marked as a home-page search, and runs
     * the price request on success.
     */
    private void getHouseRequest() {

        SearchHouseByUnitProductFiltersParams params = new SearchHouseByUnitProductFiltersParams();
        params.parameter.cityId = mHouseModuleModel.cityId;
        params.parameter.fromHomePage = true;
        params.parameter.unitProductFilters =  mHouseModuleModel.unitProductFilters;

        String format = DateFormatUtils.formats[1];

        Date checkInDate =  AppConfigManager.getInstance().getCheckInDate();
        Date checkOutDate = AppConfigManager.getInstance().getCheckOutDate();

        String dateIn = "";
        String dateOut = "";
        // Both dates are needed; if either one is missing, empty strings are sent for both.
        if(checkInDate != null && checkOutDate != null){
            dateIn = DateFormatUtils.format(checkInDate, format);
            dateOut = DateFormatUtils.format(checkOutDate, format);
        }
        params.parameter.checkInDate = dateIn;
        params.parameter.checkOutDate = dateOut;

        // Gives the request the full generic response type so that it can parse the body; the
        // callback receives and casts the Content object.
        Type type = new TypeToken<SearchHouseByUnitProductFilterResponse>() {
        }.getType();

        new RequestConfig.Builder().setUrl(ApiHelper.getFunctionUrl(params.getEnumType())).setParams(params).addHeader(RequestHeaderBuilder.build(mContext)).setResponseType(type).create(mContext, new NetCallback() {

            @Override
            public void onNetSuccess(Object object, Object lastRequestTime) {
                //这里需要合并价格，并且重新赋值到mHouseModuleModel里面，如果是空就不能调用initView
                SearchHouseByUnitProductFilterResponse.Content content = (SearchHouseByUnitProductFilterResponse.Content) object;
                // An empty result or a zero total leaves the model unchanged and skips both the
                // price request and the render, so the container stays empty.
                if(mHouseModuleModel != null && CollectionUtils2.isNotEmpty(content.items) && content.totalCount > 0){
                    mHouseModuleModel.items = content.items;
                    mHouseModuleModel.totalCount = content.totalCount;

                    getHousePriceRequest();
                }

            }

            @Override
            public void onNetError(TJError tjError, Object lastRequestTime) {
                // A failed search only shows a toast with the error message; nothing is rendered.
                ToastMaker.makeText(mContext, "tjError : " + tjError.getMessage(), 0).show();
            }
        });
    }

    /**
     * Fetches current prices for every unit id in the model's items for the configured stay dates.
     * Callers have already checked that mHouseModuleModel is non-null.
     */
    private void getHousePriceRequest(){

        String format = DateFormatUtils.formats[1];

        Date checkInDate = AppConfigManager.getInstance().getCheckInDate();
        Date checkOutDate = AppConfigManager.getInstance().getCheckOutDate();
        String dateIn = "";
        String dateOut = "";
        if (checkInDate != null && checkOutDate != null) {
            dateIn = DateFormatUtils.format(checkInDate, format);
            dateOut = DateFormatUtils.format(checkOutDate, format);
        }
        UnitPriceRequest.request(getContext(), getAllUnitId(mHouseModuleModel.items), dateIn, dateOut, new NetCallback(){
            @Override
            public void onNetSuccess(Object object, Object param) {
                UnitPricesResponse.UnitPricesContent result = (UnitPricesResponse.UnitPricesContent) object;
                // A null content object skips the render entirely.
                if (result != null) {
                    //通过新返回的unitId和finalPrice, 重新设置mHouseModuleModel.items中的productPrice和finalPrice
                    replaceFavorableInfo(mHouseModuleModel.items,result.items);

                    // Rendering is delayed by 100ms. onDestroy removes this runnable, so it does
                    // not run after the fragment is destroyed.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initView();
                        }
                    }, 100);
                }
            }

            @Override
            public void onNetError(TJError tjError, Object param) {
                // A failed price request still renders the cards, using whatever prices the items
                // already carry.
                ToastMaker.makeText(mContext, "tjError : " + tjError.getMessage(), 0).show();
                initView();
            }
        });


    }

    /**
     * Collects unit ids in list order; a null list yields an empty list.
     */
    private List<Long> getAllUnitId(List<unitBrief> mUnitBriefs) {
        List<Long> unitIds = new ArrayList<>();
        if(mUnitBriefs != null){
            for(unitBrief item : mUnitBriefs){
                unitIds.add(item.unitId);
            }
        }
        return unitIds;
    }

    /**
     * Inflates one card, binds its image, badge, name, prices and summary, attaches exposure data,
     * and sets a click handler that opens the detail screen and logs the click.
     */
    @SuppressWarnings("deprecation")
    private View getHouseView(LinearLayout itemChildLayout, final unitBrief unitBrief,
                              int width, int height, final int index) {
        // A null row makes this return null, and initView then skips adding the card.
        if (itemChildLayout == null) {
            ToastMaker.makeText(mContext, "itemChildLayout == Null", 0).show();
            return null;
        }
        // The row is passed as parent only so the layout params are resolved; initView adds the
        // view with its own size params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.remen_real_house_item_new, itemChildLayout, false);

        RoundedImageView icon = (RoundedImageView) view.findViewById(R.id.real_item_bg);
        TextView fresh_sale_new_house = (TextView) view.findViewById(R.id.fresh_sale_new_house);
        TextView itemDesc = (TextView) view.findViewById(R.id.real_item_name);
        TextView itemSummary = (TextView) view.findViewById(R.id.real_item_synthesize);
        TextView price = (TextView) view.findViewById(R.id.real_item_price);
        TextView originPrice = (TextView) view.findViewById(R.id.real_item_origin_price);
        originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Keys the card for exposure logging as "houseid_" followed by the unit id.
        TAVOpenApi.setCustomKey(view,"houseid_"+unitBrief.unitId);

        int defaultImage = R.drawable.image_default_jintian;
        ImageLoader.display(unitBrief.defaultPicture, icon, defaultImage);

        // 设置品质认证封装
        if (StringUtils.isNotEmpty(unitBrief.qualityCertification)) {
            fresh_sale_new_house.setText(unitBrief.qualityCertification);

            // 重置“品质认证封装”位置, 放到房源图片底部
            if (height > 0) {
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Places the badge 15dp + 18dp above the bottom of the image; e.g. a 314px image
                // at density 3 gives 314 - 45 - 54 = 215px.
                param.topMargin = height - DensityUtils.dp(15.0F) - DensityUtils.dp(18.0F);
                fresh_sale_new_house.setLayoutParams(param);
            }
            fresh_sale_new_house.setVisibility(View.VISIBLE);
        } else {
            fresh_sale_new_house.setVisibility(View.GONE);
        }

        itemDesc.setText(unitBrief.unitName);
        // The cast to int drops the fraction, so 199.9 is shown as ¥199.
        price.setText("¥" + (int) unitBrief.finalPrice);

        // The struck-through original price is shown only when it differs from the final price.
        if (unitBrief.finalPrice != unitBrief.productPrice) {
            originPrice.setVisibility(View.VISIBLE);
            originPrice.setText("¥" + (int) unitBrief.productPrice);
        } else {
            originPrice.setVisibility(View.GONE);
        }

        // The image takes the full card width and the computed 2:3 height.
        RelativeLayout.LayoutParams icon_lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        icon.setLayoutParams(icon_lp);

        // Fills the summary line and returns the comment text for the exposure model.
        String commentInfo = initSummary(unitBrief.unitSummeries, itemSummary);

        //曝光埋点
        TAVUnitDetailInfo exposureModel = new TAVUnitDetailInfo();
        exposureModel.commentNum = unitBrief.commentCount;
        exposureModel.commentScore = unitBrief.commentTotalScore;
        exposureModel.houseId = unitBrief.unitId;
        exposureModel.comment = commentInfo;
        exposureModel.oriPrice = unitBrief.productPrice;
        exposureModel.salePrice = unitBrief.finalPrice;

        TAVOpenApi.setExposureText(view, exposureModel);


        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    HouseDetailActivity.startMe(mContext, unitBrief.unitId, "",
                            "", false, unitBrief.activityInfo, unitBrief.preloadHouse);
                } catch (Exception e) {
                    HouseDetailActivity.startMe(mContext, unitBrief.unitId, "",
                            "", false, unitBrief.activityInfo, unitBrief.preloadHouse);
                }
                // The tracking id combines the fixed prefix 6, the module index and the 1-based
                // card position; e.g. module 2, third card gives "6-2-3". mContext must be a
                // BaseActivity for the cast.
                ClickTracker.track((BaseActivity) mContext, "6"
                                + "-" + mIndex + "-" + (index + 1), "房屋卡片点击",
                        String.valueOf(unitBrief.unitId), AppConfigManager.getInstance().getCityId() + "");
            }
        });
        return view;
    }

    /**
     * Joins the summary items with two spaces, wraps bold items in <b> tags, and renders the
     * result through Html.fromHtml. An empty list clears the view and returns "".
     */
    private String initSummary(List<TextItem> summaries, TextView summaryView) {
        String commentInfo = "";
        if(ListUtils.isNotEmpty(summaries)){
            StringBuffer sb = new StringBuffer();
            for (int index = 0; index < summaries.size(); index++) {
                if (index > 0) {
                    sb.append("  ");
                }
                TextItem item = summaries.get(index);
                if (item.bold) {
                    sb.append(String.format("<b>%s</b>", item.text));
                } else {
                    sb.append(item.text);
                }
                // Later COMMENT items overwrite earlier ones, so the text of the last one is
                // returned.
                if (item.textType.equals("COMMENT")) {
                    commentInfo = item.text;
                }
            }
            summaryView.setText(Html.fromHtml(sb.toString()));
        }else{
            summaryView.setText("");
        }
        return commentInfo;
    }

    private void initData(Bundle bundle) {
        // A null bundle leaves the model and the index unchanged.
        if (bundle == null)
            return;
        mHouseModuleModel = (GreatHouse) bundle.getSerializable(HOUSE_MODULE_INFO);
        // A missing index key reads as 0.
        mIndex = bundle.getInt(HOUSE_MODULE_INDEX);
    }

    @Override
    public void doOnArgumentsChanged(Bundle args) {
        super.doOnArgumentsChanged(args);
        initData(args);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mHandler != null){
            // Passing null removes every pending runnable and message, including a queued initView
            // call.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
