/*
 * Fetches one ranking by id and hands its content to the view. It then asks for the stay prices of
 * every house entry. The price step reads the `items` field, which only convertUnitCardList fills,
 * so the view must convert the rows inside onSuccueedRefresh or no price request goes out. Prices
 * are written onto those same entry objects, and the same list goes back through
 * onRefreshPriceList. destroy cancels the requests tagged with this presenter and drops the view,
 * so any late callback is ignored.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.syvero.base.net.NetCallback;
import com.syvero.base.net.RequestConfig;
import com.syvero.base.net.TJError;
import com.syvero.hotel.SyveRoApplication;
import com.syvero.hotel.business.product.model.RankingDetailModel;
import com.syvero.hotel.common.net.request.RankingDetailRequestParams;
import com.syvero.hotel.common.net.response.RankingDetailResponse;
import com.syvero.hotel.common.net.response.UnitPricesResponse;
import com.syvero.hotel.dal.ApiHelper;
import com.syvero.hotel.model.UnitPriceModel;

import java.util.ArrayList;
import java.util.List;

import app.calendar.AppConfigManager;
import app.promotion.net.PromotionApi;
import app.util.RequestHeaderBuilder;

/**
 * Loads one ranking (GetLeaderboardDetail) and then the prices of its houses for the guest's stay,
 * for the ranking detail screen.
 */
public class RankingDetailPresenter {

    /** The screen told of each load. */
    public interface RankingDetailView {
        /**
         * Called before the price request starts, so rows converted here are the ones that get
         * priced.
         */
        void onSuccueedRefresh(RankingDetailResponse.RankingDetailContent result);

        void onFailueRefresh();

        /** The rows again, now carrying their houses' prices. */
        void onRefreshPriceList(List<RankingDetailModel.RankingUnitCardItemListModel> priceDetailList);
    }

    private Context context;
    private final String rankingId;
    private RankingDetailView view;
    /**
     * Shared by convertUnitCardList, which replaces it, and the price callback, which reads it
     * when the response arrives.
     */
    private List<RankingDetailModel.RankingUnitCardItemListModel> items = new ArrayList<>();

    public RankingDetailPresenter(Context context, String rankingId) {
        this.context = context;
        this.rankingId = rankingId;
    }

    public void attachView(RankingDetailView view) {
        this.view = view;
    }

    public void requestRankingDetail() {
        RankingDetailRequestParams params = new RankingDetailRequestParams();
        params.parameter.leaderboardDetailID = rankingId;
        // The request is tagged with this presenter so that destroy's cancelAll(this) can stop it.
        new RequestConfig.Builder()
                .addHeader(RequestHeaderBuilder.build(context))
                .setUrl(ApiHelper.getFunctionUrl(params.getEnumType()))
                .setParams(params)
                .setResponseType(new TypeToken<RankingDetailResponse>() {
                }.getType())
                .setTag(this)
                .create(context, new NetCallback<RankingDetailResponse.RankingDetailContent>() {
                    @Override
                    public void onNetSuccess(RankingDetailResponse.RankingDetailContent content, Object tag) {
                        // After destroy the view is null, so the result is dropped and no price
                        // request is made.
                        if (view != null) {
                            view.onSuccueedRefresh(content);
                            requestPrices();
                        }
                    }

                    @Override
                    public void onNetError(TJError error, Object tag) {
                        if (view != null) {
                            view.onFailueRefresh();
                        }
                    }
                });
    }

    /**
     * The rows of the ranking: each group's entries in order, each carrying its group's title and
     * its place (group, entry). The list is kept so the prices can be filled in later.
     */
    public List<RankingDetailModel.RankingUnitCardItemListModel> convertUnitCardList(List<RankingDetailModel.RenkingUnitCardListModel> groups) {
        // Each call builds a fresh list. Prices are matched against whichever list is in this
        // field when they arrive.
        items = new ArrayList<>();
        if (groups == null) {
            return items;
        }
        // A group with null entries is skipped but still uses up its index. With groups A (null)
        // and B, B's entries get parent index 1, not 0.
        for (int g = 0; g < groups.size(); g++) {
            RankingDetailModel.RenkingUnitCardListModel group = groups.get(g);
            List<RankingDetailModel.RankingUnitCardItemListModel> entries = group.getLeaderboardUnitCardItemList();
            if (entries == null) {
                continue;
            }
            for (int i = 0; i < entries.size(); i++) {
                RankingDetailModel.RankingUnitCardItemListModel entry = entries.get(i);
                // These setters change the response's own entry objects, which the adapter then
                // reads for headers and prices.
                entry.setParentIndex(g);
                entry.setIndex(i);
                entry.setGroupTitle(group.getTitle());
                entry.setGroupSubTitle(group.getSubTitle());
                items.add(entry);
            }
        }
        return items;
    }

    /** The stay the prices are for, as the house detail reads it (checkInDate/checkOutDate). */
    public Bundle getSearchParams() {
        Bundle params = new Bundle();
        // The stay dates are read from AppConfigManager on every call. The same Bundle format
        // feeds both the price request and the house detail intent, so both use one stay.
        params.putString("checkInDate", SyveRoApplication.dateFormat.format(AppConfigManager.getInstance().getCheckInDate()));
        params.putString("checkOutDate", SyveRoApplication.dateFormat.format(AppConfigManager.getInstance().getCheckOutDate()));
        return params;
    }

    public void destroy() {
        // Cancels the requests carrying this presenter's tag, which includes the detail request.
        // Clearing the view makes any callback that still runs return early.
        RequestConfig.cancelAll(this);
        view = null;
    }

    private void requestPrices() {
        final List<Long> unitIds = new ArrayList<>();
        for (RankingDetailModel.RankingUnitCardItemListModel item : items) {
            // Only house entries with a positive id are priced. Text entries are left without a
            // price model.
            if (item.getType() == RankingDetailModel.RankingUnitCardItemListModel.HOUSE_TYPE && item.getUnitID() > 0) {
                unitIds.add(item.getUnitID());
            }
        }
        // With no houses there is no request, and onRefreshPriceList is never called.
        if (unitIds.isEmpty()) {
            return;
        }
        Bundle stay = getSearchParams();
        PromotionApi.getUnitsPrice(context, unitIds, stay.getString("checkInDate"), stay.getString("checkOutDate"),
                new NetCallback<UnitPricesResponse.UnitPricesContent>() {
                    @Override
                    public void onNetSuccess(UnitPricesResponse.UnitPricesContent content, Object tag) {
                        if (view == null || content == null || content.items == null) {
                            return;
                        }
                        // Each price is matched against every row, so a house listed in two groups
                        // gets priced in both. The cost is prices × rows comparisons.
                        for (UnitPriceModel price : content.items) {
                            for (RankingDetailModel.RankingUnitCardItemListModel item : items) {
                                if (item.getUnitID() == price.houseId) {
                                    item.setPriceModel(price);
                                }
                            }
                        }
                        view.onRefreshPriceList(items);
                    }

                    // A failed price request changes nothing. Rows keep a null price model, which
                    // the adapter shows as an empty price line.
                    @Override
                    public void onNetError(TJError error, Object tag) {
                    }
                });
    }
}
