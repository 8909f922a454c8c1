/*
 * Builds the lower section of the unit detail page from a unit model and product content passed in
 * the fragment arguments, and opens follow-up screens when its rows are tapped. The host pushes
 * later data in through setProductContent, onRefreshSimilarHouse and refreshSelectedDats. Each of
 * these stores the value first and rebinds the view holder only if it already exists, so data set
 * before the view is created is bound later by initUILoad. requestDeposit fetches one extra
 * cancellation text and splices it into the product content's cancel texts before rebinding them.
 */
package com.syvero.hotel.business.product.unitdetail;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.R;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.business.product.RankingListActivity;
import com.syvero.hotel.business.product.model.HouseCancelTextModel;
import com.syvero.hotel.business.product.model.UnitDetailModel;
import com.syvero.hotel.common.net.request.ProductDepositRequestParams;
import com.syvero.hotel.common.net.response.GetProductResponse;
import com.syvero.hotel.common.net.response.ProductDepositResponse;
import com.syvero.hotel.dal.ApiHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.FacilityNavigator;
import unnamed.UnitDetailBottomViewHolder;
import unnamed.DateUtil;
import unnamed.CollectionUtils;
import app.util.RequestHeaderBuilder;
import unnamed.Analytics;

public class UnitDetailBottomFragment extends BaseUnitDetailFragment<UnitDetailBottomViewHolder> {
    static final long serialVersionUID = 1701405824348291346L;
    private UnitDetailModel mUnitDetailModel;
    /**
     * Ids of nearby similar units, set only through onRefreshSimilarHouse and forwarded as an
     * intent extra when the similar-houses row is tapped.
     */
    private List<Long> mSimilarHouseModel;
    /**
     * Product content from the arguments or from setProductContent; requestDeposit replaces its
     * cancelTexts list on this same object.
     */
    private GetProductResponse.GetProductResponseContent mProductContent;
    public String checkInDate;//用于周边相似房屋的选择
    /**
     * Check-out counterpart of checkInDate, in year-month-day form once refreshSelectedDats has
     * run.
     */
    public String checkOutDate;

    public static UnitDetailBottomFragment newInstance(Bundle bundle) {
        UnitDetailBottomFragment fragment = new UnitDetailBottomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Without arguments every field stays null, and refreshUI then returns before binding
        // anything.
        if (bundle != null) {
            mProductContent = (GetProductResponse.GetProductResponseContent) bundle.getSerializable("unit_detail_product_content");
            mUnitDetailModel = (UnitDetailModel) bundle.getSerializable("unit_detail_model");
            checkInDate = bundle.getString("checkInDate");
            checkOutDate = bundle.getString("checkOutDate");
            setUnitDetailModel(mUnitDetailModel);
        }
    }

    /**
     * Formats both dates with the pattern yyyy-MM-dd. They are only stored, not rebound, because
     * this section passes them on only when the similar-houses screen is opened.
     */
    public void refreshSelectedDats(Date checkIn, Date checkOut) {
        checkInDate = DateUtil.format(checkIn, "yyyy-MM-dd");
        checkOutDate = DateUtil.format(checkOut, "yyyy-MM-dd");
    }

    @Override
    protected UnitDetailBottomViewHolder createViewHolder() {
        UnitDetailBottomViewHolder viewHolder = new UnitDetailBottomViewHolder();
        final UnitDetailBottomViewHolder.OnItemClickListener onClickListener = new UnitDetailBottomViewHolder.OnItemClickListener() {

            @Override
            public void onCheckinInfoClick() {//最后入住时间item点击事件
                // All three handlers read mUnitDetailModel directly, so they assume the arguments
                // carried a model.
                FacilityNavigator.showCheckinInfo(getContext(), mUnitDetailModel.getCheckinOtherInfo(), mUnitDetailModel.getUnitId(), mUnitDetailModel.unitStatus);
            }

            @Override
            public void onRankingListClick() {//租客排行榜
                Intent intent = new Intent(mContext, RankingListActivity.class);
                intent.putExtra("extra_city_id", mUnitDetailModel.getCityId());
                // Tracks the tap before starting the ranking screen, passing whether unitStatus
                // equals 3 as the same flag used by the other tracking calls here.
                Analytics.trackRankingListClick((BaseActivity) mContext, mUnitDetailModel.getUnitId(), mUnitDetailModel.unitStatus == 3);
                mContext.startActivity(intent);
            }

            @Override
            public void onSimilarHouseClick() {//周边相似房屋
                Intent intent = new Intent(getContext(), UnitDetailSimilarActivity.class);
                // The cast lets the list travel as a Serializable extra; it holds only when the
                // list given to onRefreshSimilarHouse is an ArrayList, and a list never set
                // arrives as a null extra.
                intent.putExtra("extra_similar_ids", (ArrayList<Long>) mSimilarHouseModel);
                // The forwarded dates are whatever the arguments or the last refreshSelectedDats
                // call left, possibly null.
                intent.putExtra("checkInDate", checkInDate);
                intent.putExtra("checkOutDate", checkOutDate);
                Analytics.trackSimilarHouseClick((BaseActivity) getActivity(), mUnitDetailModel.getUnitId(), mUnitDetailModel.unitStatus == 3);
                startActivity(intent);
            }
        };
        viewHolder.setOnItemClickListener(onClickListener);
        return viewHolder;
    }

    @Override
    protected void initUILoad() {
        refreshUI();
    }

    /**
     * Binds the unit model first, then routes the stored product content through setProductContent
     * so it takes the same binding path as later updates.
     */
    private void refreshUI() {
        if (mUnitDetailModel == null) return;
        if (mViewHolder != null) {
            mViewHolder.bindUnitDetail(mUnitDetailModel);
        }
        setProductContent(mProductContent);
    }

    /**
     * Requests a single cancellation text for the current unit; the model must be set, since its
     * unit id is read before the request is built.
     */
    public void requestDeposit() {
        ProductDepositRequestParams param = new ProductDepositRequestParams();
        param.parameter.unitId = mUnitDetailModel.getUnitId();
        Type rspType = new TypeToken<ProductDepositResponse>() {
        }.getType();

        new RequestConfig.Builder<>()
                .setUrl(ApiHelper.getFunctionUrl(param.getEnumType()))
                .setParams(param)
                .addHeader(RequestHeaderBuilder.build(mContext))
                .setResponseType(rspType).create(mContext, new NetCallback() {
                    @Override
                    public void onNetSuccess(Object content, Object responseInfo) {
                        addCancelText((HouseCancelTextModel) content, responseInfo);
                    }

                    // Inserts the fetched text as the second cancel text. Example: [A, B, C]
                    // becomes [A, model, B, C]; a one-item list [A] never reaches i == 1, so the
                    // size check appends it, giving [A, model]. A null model, missing product
                    // content or empty list changes nothing.
                    public void addCancelText(HouseCancelTextModel model, Object responseInfo) {
                        if (model != null && mProductContent != null) {
                            if (CollectionUtils.isNotEmpty(mProductContent.cancelTexts)) {
                                List<HouseCancelTextModel> mProductContentCancel = new ArrayList<HouseCancelTextModel>();
                                for (int i = 0; i < mProductContent.cancelTexts.size(); i++) {
                                    HouseCancelTextModel mlast = mProductContent.cancelTexts.get(i);
                                    if (i == 1) {
                                        mProductContentCancel.add(model);
                                    }
                                    mProductContentCancel.add(mlast);
                                }
                                if (mProductContentCancel.size() < 2) {
                                    mProductContentCancel.add(model);
                                }
                                // The new list replaces the old one on the shared content object,
                                // so rebinding that same object later still shows the inserted
                                // text.
                                mProductContent.cancelTexts = mProductContentCancel;
                                if (mViewHolder != null) {
                                    mViewHolder.bindCancelTexts(mProductContent);
                                }
                            }

                        }
                    }

                    // Failures are ignored; the cancel texts keep whatever was bound before.
                    @Override
                    public void onNetError(TJError error, Object responseInfo) {

                    }
                });
    }


    /**
     * Stores the content even before the view exists so refreshUI can bind it later; once the view
     * holder exists the unit model must be non-null, since its id and status are read for the
     * bind.
     */
    public void setProductContent(GetProductResponse.GetProductResponseContent productContent) {
        mProductContent = productContent;
        if (mViewHolder != null) {
            mViewHolder.bindProductContent(mUnitDetailModel.getUnitId(),mUnitDetailModel.unitStatus == 3,mProductContent);
        }
    }

    private void setUnitDetailModel(UnitDetailModel unitDetailModel) {
        mUnitDetailModel = unitDetailModel;
    }

    /**
     * Same store-then-bind pattern; the ids stay available to the similar-houses click even if no
     * view is bound yet.
     */
    public void onRefreshSimilarHouse(List<Long> similarHouseIds) {
        mSimilarHouseModel = similarHouseIds;
        if (mViewHolder != null) {
            mViewHolder.bindSimilarHouses(mUnitDetailModel, mSimilarHouseModel);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.item_unit_detail_bottom;
    }

}
