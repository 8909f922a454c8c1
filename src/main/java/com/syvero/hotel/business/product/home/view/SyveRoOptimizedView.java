/*
 * Shows one home-page module in one of three modes, chosen each time bindData runs: a pager of
 * houses with their prices, a single banner image, or an empty placeholder. bindData reads the
 * module detail into mProData, sets the header texts, and tags the four clickable views with
 * tracking keys. In the house mode it shows the pager at once with any prices already held in
 * mPrices, then requests fresh prices; the reply rebuilds the adapter. onClick resolves a URL from
 * mProData for the tapped view, records the click and opens the URL as a web route. mProData and
 * mPrices are the state shared by these paths.
 */
package com.syvero.hotel.business.product.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.base.net.NetCallback;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.home.model.HomePageModuleBaseVo;
import com.syvero.hotel.business.product.home.model.PreferenceProConfigData;
import com.syvero.hotel.business.product.home.model.PreferenceProHouse;
import com.syvero.hotel.business.product.home.model.PreferenceProHouseConfig;
import com.syvero.hotel.business.product.home.vp.ObserveViewPager;
import com.syvero.hotel.common.net.response.UnitPricesResponse;
import com.syvero.hotel.model.MobileNavigationModuleModel;
import com.syvero.hotel.model.UnitPriceModel;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import unnamed.DepthPageTransformer;
import unnamed.ProHouseAdapter;
import unnamed.UnitPriceRequest;
import unnamed.DateFormatUtils;
import unnamed.CharSequenceUtil;
import app.calendar.AppConfigManager;
import unnamed.ClickTracker;
import unnamed.ImageLoader;
import com.syvero.project.router.RouterModel;
import com.syvero.project.router.UrlRouter;

public class SyveRoOptimizedView extends BaseModuleView implements View.OnClickListener {
    /**
     * Root layout returned by getView; setEmptyData on it is set to true only in the placeholder
     * mode.
     */
    private LinearBaseModuleLayout syveRoOptimizedView;
    private ImageView ivImg;
    private View mPlaceholder;
    private TextView tvTotalCity;
    private TextView tvProDetail;
    private View vUnitContainer;
    private ObserveViewPager vpView;
    private ProHouseAdapter adapter;
    /**
     * Detail from the last bindData; it stays null until a detail is parsed, and onClick does
     * nothing while it is null.
     */
    private PreferenceProConfigData mProData;
    private TextView tvBtnMore;
    private ImageView title_image;

    /**
     * Prices from the last successful request, null before the first one; they are kept across
     * binds, so a rebind shows the previous prices until the new reply arrives.
     */
    private List<UnitPriceModel> mPrices;

    public SyveRoOptimizedView(Context context) {
        super(context);
        // With a null parent, the layout_ attributes on the XML root are not applied here; they
        // are not applied until the view is added to a parent.
        syveRoOptimizedView = (LinearBaseModuleLayout) LayoutInflater.from(context).inflate(R.layout.view_syvero_optimized, null);
        // findView must run before init, because init dereferences the views it finds.
        findView();
        init();
        try {
            JSONObject json = new JSONObject();
            json.put("module", "Homestay_pro");
            // A failure while building the JSON is ignored, and construction still completes.
            TAVOpenApi.setScrollViewExposure(syveRoOptimizedView, json);
        } catch (Exception e) {
        }
    }


    private void findView() {
        ivImg = syveRoOptimizedView.findViewById(R.id.ivImg);
        mPlaceholder = syveRoOptimizedView.findViewById(R.id.placeholder);
        tvTotalCity = syveRoOptimizedView.findViewById(R.id.tv_total_city);
        tvProDetail = syveRoOptimizedView.findViewById(R.id.tv_pro_detail);
        vUnitContainer = syveRoOptimizedView.findViewById(R.id.unit_container);
        vpView = syveRoOptimizedView.findViewById(R.id.view_pager);
        tvBtnMore = syveRoOptimizedView.findViewById(R.id.tv_btn_more);
        title_image = syveRoOptimizedView.findViewById(R.id.title_image);
    }

    private void init() {
        vpView.setPageTransformer(true, new DepthPageTransformer());
        // Keeps up to three pages on each side of the current one alive.
        vpView.setOffscreenPageLimit(3);
        tvTotalCity.setOnClickListener(this);
        tvProDetail.setOnClickListener(this);
        tvBtnMore.setOnClickListener(this);
        ivImg.setOnClickListener(this);
    }


    @Override
    public void bindData(Object mModelAdapter) {
        if (!(mModelAdapter instanceof HomePageModuleBaseVo)) {
            return;
        }
        // If no detail can be read, the method returns and the views keep whatever the previous
        // bind showed.
        mProData = ((HomePageModuleBaseVo) mModelAdapter).getDetail(PreferenceProConfigData.class);
        if (mProData == null) {
            return;
        }

        // The house list wins when it is present with totalCount above zero. For example,
        // totalCount 0 with a banner present falls through to the banner branch, and with neither
        // the placeholder is shown.
        if (mProData.preferenceProHouseConfig != null && mProData.preferenceProHouseConfig.totalCount > 0) {//房源列表
            syveRoOptimizedView.setEmptyData(false);
            mPlaceholder.setVisibility(View.GONE);
            ivImg.setVisibility(View.GONE);
            vUnitContainer.setVisibility(View.VISIBLE);

            // mPrices here may be null or left over from an earlier bind; getHousePriceRequest
            // replaces the adapter once new prices arrive.
            adapter = new ProHouseAdapter(mContext, mProData.preferenceProHouseConfig.items, mPrices);
            adapter.position = modelPosition;
            vpView.setAdapter(adapter);
            // Each bind starts the pager again at the first house.
            vpView.setCurrentItem(0);

            if (mProData.preferenceProHouseConfig.totalCity != null) {
                tvTotalCity.setText(mProData.preferenceProHouseConfig.totalCity.text);
            }
            if (mProData.preferenceProHouseConfig.proDescDetail != null) {
                tvProDetail.setText(mProData.preferenceProHouseConfig.proDescDetail.text);
            }
            // The button is shown, and its exposure is registered, only when searchMore has
            // non-empty text.
            if (mProData.preferenceProHouseConfig.searchMore != null && CharSequenceUtil.isNotEmpty((CharSequence) mProData.preferenceProHouseConfig.searchMore.text)) {
                tvBtnMore.setVisibility(View.VISIBLE);
                tvBtnMore.setText(mProData.preferenceProHouseConfig.searchMore.text);
                try {
                    JSONObject json = new JSONObject();
                    json.put("module", "More_homestay_pro");
                    TAVOpenApi.setScrollViewExposure(tvBtnMore, json);
                } catch (Exception e) {
                }
            } else {
                tvBtnMore.setVisibility(View.GONE);
            }
            if (mProData.preferenceProHouseConfig != null && mProData.preferenceProHouseConfig.items != null) {
                getHousePriceRequest();
            }

        } else if (mProData.preferenceProBanner != null) {//banner
            syveRoOptimizedView.setEmptyData(false);
            ivImg.setVisibility(View.VISIBLE);
            mPlaceholder.setVisibility(View.GONE);
            vUnitContainer.setVisibility(View.GONE);
            // Only the first navigation entry is shown; no image is loaded if getNavigations() is
            // null or empty.
            if (mProData.preferenceProBanner.getNavigations() != null && !mProData.preferenceProBanner.getNavigations().isEmpty()) {
                ImageLoader.load(mProData.preferenceProBanner.getNavigations().get(0).getPictureUrl()).placeholder(R.drawable.default_640_320).into(ivImg);
            }

        } else {//站位
            syveRoOptimizedView.setEmptyData(true);
            ivImg.setVisibility(View.GONE);
            mPlaceholder.setVisibility(View.VISIBLE);
            vUnitContainer.setVisibility(View.GONE);

        }
        /******************************************表单埋点**********************************************/


        try {
            // These keys are set in all three modes, so all four views carry the current
            // modelPosition even when they are hidden.
            JSONObject json = new JSONObject();
            json.put("id", "More_homestay_pro");
            json.put("position", modelPosition);
            TAVOpenApi.setCustomKey(tvBtnMore, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject tvTtotalCityJson = new JSONObject();
            tvTtotalCityJson.put("id", "Homestay_pro");
            tvTtotalCityJson.put("position", modelPosition);
            TAVOpenApi.setCustomKey(tvTotalCity, tvTtotalCityJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject tvProDetailJson = new JSONObject();
            tvProDetailJson.put("id", "Homestay_pro");
            tvProDetailJson.put("position", modelPosition);
            TAVOpenApi.setCustomKey(tvProDetail, tvProDetailJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject ivImgJson = new JSONObject();
            ivImgJson.put("id", "Homestay_pro");
            ivImgJson.put("position", modelPosition);
            TAVOpenApi.setCustomKey(ivImg, ivImgJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getView() {
        return syveRoOptimizedView;
    }

    @Override
    public void onClick(View v) {
        if (mProData == null) {
            return;
        }
        // url stays empty when the needed data is missing, and then no route opens; the click is
        // still recorded.
        String url = "";
        MobileNavigationModuleModel banner = mProData.preferenceProBanner;
        PreferenceProHouseConfig hosues = mProData.preferenceProHouseConfig;
        if (v.equals(ivImg)) {
            // Reads through mProData again rather than the local; both point to the same object
            // here. A null or empty navigation list gives no URL.
            url = (banner != null && banner.getNavigations() != null && !banner.getNavigations().isEmpty()) ? mProData.preferenceProBanner.getNavigations().get(0).getNavigateUrl() : "";
            // The cast requires mContext to be a BaseActivity, otherwise a ClassCastException is
            // thrown; the second argument is "", -1, -2 or -4 depending on the tapped view.
            ClickTracker.track((BaseActivity) mContext, "", "\u4f18\u9009MAX", AppConfigManager.getInstance().getCityId() + "");

        } else if (v.equals(tvTotalCity)) {
            url = (hosues != null && hosues.totalCity != null) ? mProData.preferenceProHouseConfig.totalCity.navigateUrl : "";
            ClickTracker.track((BaseActivity) mContext, "-1", "\u5168\u90e8\u57ce\u5e02", AppConfigManager.getInstance().getCityId() + "");

        } else if (v.equals(tvProDetail)) {
            url = (hosues != null && hosues.proDescDetail != null) ? mProData.preferenceProHouseConfig.proDescDetail.navigateUrl : "";
            ClickTracker.track((BaseActivity) mContext, "-2", "\u4e86\u89e3\u8be6\u60c5", AppConfigManager.getInstance().getCityId() + "");

        } else if (v.equals(tvBtnMore)) {
            url = (hosues != null && hosues.searchMore != null) ? mProData.preferenceProHouseConfig.searchMore.navigateUrl : "";
            ClickTracker.track((BaseActivity) mContext, "-4", "\u66f4\u591a\u4f18\u9009 Pro\u623f\u6e90", AppConfigManager.getInstance().getCityId() + "");

        }

        if (!TextUtils.isEmpty(url)) {
            // The resolved URL is always opened as a "web" route.
            RouterModel params = new RouterModel.RouterModelBuilder().type("web").param("url", url).build();
            UrlRouter.open(mContext, params);
        }

    }


    private void getHousePriceRequest() {
        if (mProData == null || mProData.preferenceProHouseConfig == null || mProData.preferenceProHouseConfig.items == null) {
            return;
        }
        // Both dates are formatted with the same pattern from FORMATS[1].
        String inDaf = DateFormatUtils.FORMATS[1];//该接口给定的入住离店日期格式
        Date checkInDate = AppConfigManager.getInstance().getCheckInDate();
        Date checkOutDate = AppConfigManager.getInstance().getCheckOutDate();
        String checkinStr = "";
        String checkoutStr = "";
        // Both dates are required; if either is null, both strings are sent empty.
        if (checkInDate != null && checkOutDate != null) {
            checkinStr = DateFormatUtils.format(checkInDate, inDaf);
            checkoutStr = DateFormatUtils.format(checkOutDate, inDaf);
        }

        // Unit ids are sent in the same order as the houses in the pager.
        UnitPriceRequest.requestUnitPrices(mContext, getAllUnitId(mProData.preferenceProHouseConfig.items), checkinStr, checkoutStr,
                new NetCallback<UnitPricesResponse.UnitPricesContent>() {
                    @Override
                    public void onNetSuccess(UnitPricesResponse.UnitPricesContent result, Object request) {
                        // mProData is read when the reply arrives, so the rebuilt adapter pairs
                        // these prices with the items current at that moment.
                        if (result != null && mProData != null && mProData.preferenceProHouseConfig != null &&
                                mProData.preferenceProHouseConfig.items != null) {
                            // Storing the prices lets a later bindData build its first adapter
                            // with them.
                            mPrices = result.items;
                            adapter = new ProHouseAdapter(mContext, mProData.preferenceProHouseConfig.items, mPrices);
                            adapter.position = modelPosition;
                            vpView.setAdapter(adapter);
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object request) {

                    }
                });

    }

    /**
     * Returns one id per house, in list order, with duplicates kept; a null list gives an empty
     * list.
     */
    private List<Long> getAllUnitId(List<PreferenceProHouse> houseList) {
        List<Long> allUnitId = new ArrayList<>();
        if (houseList != null) {
            for (PreferenceProHouse item : houseList) {
                allUnitId.add(item.unitId);
            }
        }
        return allUnitId;
    }
}
