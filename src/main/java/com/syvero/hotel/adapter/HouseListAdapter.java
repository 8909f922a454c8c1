/*
 * Builds the row list for a house search result ListView and turns each row into a card view.
 * Houses added through addHouses are deduplicated, then rebuildItems lays out displayItems: houses
 * first, navigation cards spliced in at their 1-based index, and last a text divider followed by
 * the other houses. getItemViewType maps each entry's class to a view type, and getView creates
 * the matching card, copies a matching price onto house entries, binds through CardViewHolder and
 * fires exposure tracking. initTracker must run before house rows are bound, since the exposure
 * code and new cards use the shared tracker.
 */
package com.syvero.hotel.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import app.search.filter.MoreClickCallback;
import app.util.ListUtils;

import com.google.gson.Gson;
import com.syvero.hotel.base.BaseActivity;
import com.syvero.hotel.base.BaseFragment;
import com.syvero.hotel.business.product.search.model.RecommendNavigation;
import com.syvero.hotel.business.product.search.searchResult.LeaderboardItemView;
import com.syvero.hotel.business.product.search_b.searchResult.view.B_CardNavigation;
import com.syvero.hotel.common.widget.SyveroFavouriteView;
import com.syvero.hotel.common.widget.cardView.BindableCardView;
import com.syvero.hotel.common.widget.cardView.CardUnitA;
import com.syvero.hotel.common.widget.cardView.CardUnit_S;
import com.syvero.hotel.model.MobileNavigationVo;
import com.syvero.hotel.model.SeachHouseListLogModel;
import com.syvero.hotel.model.UnitPriceModel;
import com.syvero.hotel.model.unitBrief;
import com.syvero.project.useraction.model.UserActionModel;
import unnamed.StringUtils2;
import com.syvero.tav.R;
import com.syvero.tav.uelog.TAVOpenApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HouseListAdapter
        extends BaseAdapter {
    /**
     * ListView needs every type returned by getItemViewType to be below this count; the types used
     * are 1 to 5, so 6 covers them.
     */
    private static int viewTypeCount = 6;
    /**
     * Mixed entries in display order (unitBrief, RecommendNavigation, MobileNavigationVo and one
     * String divider), rebuilt from the source lists by rebuildItems.
     */
    private List<Object> displayItems;
    private List<unitBrief> houses;
    private List<unitBrief> otherHouses;
    /**
     * Looked up by houseId in getView and copied onto the matching house just before it is bound.
     */
    private List<UnitPriceModel> prices;
    private List<MobileNavigationVo> mobileNavigations;
    private List<RecommendNavigation> recommendNavigations;
    private UserActionTracker tracker;
    private Context context;
    private MoreClickCallback moreClickCallback;
    private SyveroFavouriteView.AddFavouriteListener favAddListener;
    private SpecialCheckInClickListener specialCheckInListener;

    /**
     * Takes effect the next time rows are bound, as getItemViewType reads it for every row that is
     * not a navigation or divider entry.
     */
    public void setUseCardUnitA(boolean useCardUnitA) {
        this.useCardUnitA = useCardUnitA;
    }

    private boolean useCardUnitA = true;
    private Bundle extras = null;
    /**
     * Handed to each CardUnitA only when it is first created, not when the view is reused.
     */
    private boolean confirm = false;

    public HouseListAdapter(Context paramContext) {
        this.context = paramContext;
    }

    /**
     * Must run before any house row is bound: getView hands this tracker to new cards and
     * trackHouseExposure calls it directly.
     */
    public void initTracker(String pageName, String refPageName, String posPrefix) {
        this.tracker = new UserActionTracker(pageName, refPageName, posPrefix);
    }

    /**
     * Null or empty input returns without rebuilding. Duplicates are skipped through
     * List.contains, so unitBrief equality decides what counts as the same house; first-arrival
     * order is kept, and every non-empty call rebuilds displayItems and notifies the list.
     */
    public void addHouses(List<unitBrief> houses) {
        if ((houses == null) || (houses.size() == 0)) {
            return;
        }
        if (this.houses == null) {
            this.houses = new ArrayList();
        }
        synchronized (this.houses) {
            for (unitBrief house : houses) {
                if (!this.houses.contains(house)) {
                    this.houses.add(house);
                }
            }
            rebuildItems();
        }
    }

    public void mergeData() {

        // Hands the house, navigation, display and price lists to ListUtils.clearAll; otherHouses
        // is not among them.
        ListUtils.clearAll(houses,mobileNavigations,recommendNavigations,displayItems,prices);
        notifyDataSetChanged();
    }

    /**
     * Positions past the end fall through to the house card type. Example: a RecommendNavigation
     * gives 2, the divider String gives 4, and a unitBrief gives 5 while useCardUnitA is true, 1
     * otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        if (displayItems != null && displayItems.size() > position) {
            Object data = displayItems.get(position);
            if (data instanceof MobileNavigationVo) {
                return 3;
            } else if (data instanceof RecommendNavigation) {
                return 2;
            } else if (data instanceof String) {
                return 4;
            }
        }
        return useCardUnitA ? 5 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getCount() {
        return displayItems != null ? displayItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (getCount() > position) {
            return displayItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardViewHolder holder;
        // Cards are configured only on creation; a recycled view keeps the tracker, confirm flag
        // and listeners it got then, and only its index is refreshed below.
        if (convertView == null) {
            int itemViewType = getItemViewType(position);
            switch (itemViewType) {
                case 2:
                    convertView = new B_CardNavigation(context, null);
                    ((B_CardNavigation) convertView).setCardNavigationMoreClickCallback(moreClickCallback);
                    ((B_CardNavigation) convertView).setSpecialCheckInButtonClickListener(specialCheckInListener);
                    break;
                case 5:
                    CardUnitA cardUnitA = new CardUnitA(context, null);
                    cardUnitA.setStats(tracker);
                    cardUnitA.setIndex(position);
                    cardUnitA.setConfirm(confirm);
                    cardUnitA.setOnAddFavListener(favAddListener);
                    convertView = cardUnitA;
                    break;
                case 3:
                    convertView = new LeaderboardItemView(context, null);
                    break;
                case 4:
                    convertView = LayoutInflater.from(context).inflate(R.layout.card_item_split_criterion, parent, false);
                    break;
                case 1:
                    CardUnit_S cardUnitS = new CardUnit_S(context, null);
                    cardUnitS.setStats(tracker);
                    cardUnitS.setIndex(position);
                    convertView = cardUnitS;
                    break;
                default:
                    // No entry maps to type 0, so this plain View is reached only for a type
                    // outside 1 to 5.
                    convertView = new View(context, null);
                    break;
            }
            holder = new CardViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }
        // bind data
        Object data = displayItems.get(position);
        // Linear scan: the first price whose houseId equals the unitId is copied in and later ones
        // are ignored; with no prices list the house binds as it is.
        if (data instanceof unitBrief && prices != null) {
            for (UnitPriceModel price : prices) {
                if (price.houseId == ((unitBrief) data).unitId) {
                    ((unitBrief) data).updatePrice(price);
                    break;
                }
            }
        }
        // Only BindableCardView rows receive data; for the divider and the plain fallback view the
        // holder has no card and this does nothing.
        holder.bind(data);
        // track
        if (data instanceof unitBrief) {
            // Exposure is reported on every bind, so a row scrolled out and back in is reported
            // again.
            trackHouseExposure((unitBrief) data, position);
        }
        if (data instanceof RecommendNavigation) {
            trackRecommendExposure((RecommendNavigation) data, convertView, position);
        }
        // pass index
        if (convertView instanceof BindableCardView) {
            ((BindableCardView) convertView).setIndex(position);
        }
        return convertView;
    }


    /**
     * Rebuilds from scratch each time so insert positions are measured against the house list.
     * Each navigation index is 1-based and inserted in list order; the loop stops at the first
     * index beyond the current row count, skipping that entry and all after it. Example: 10 houses
     * with indexes 3 and 20: the first lands at row 2 making 11 rows, then 20 > 11 ends the loop.
     */
    private void rebuildItems() {
        if (displayItems == null) {
            displayItems = new ArrayList<>();
        }
        // clear old items
        displayItems.clear();
        if (houses != null) {
            displayItems.addAll(houses);
        }
        if (recommendNavigations != null) {
            for (RecommendNavigation recommendNavigation : recommendNavigations) {
                // Indexes must be at least 1: an index of 0 maps to position -1, which
                // ArrayList.add rejects.
                int index = recommendNavigation.index - 1;
                if (recommendNavigation.index > getCount()) {
                    break;
                }
                displayItems.add(index, recommendNavigation);
            }
        }
        if (mobileNavigations != null) {
            // Inserted after the recommendation cards, so these indexes count the already placed
            // cards as rows.
            for (MobileNavigationVo mobileNavigation : mobileNavigations) {
                int index = mobileNavigation.getIndex() - 1;
                if (mobileNavigation.getIndex() > getCount()) {
                    break;
                }
                displayItems.add(index, mobileNavigation);
            }
        }
        if (otherHouses != null) {
            // Divider row, type 4 in getItemViewType; it is added only when otherHouses is set.
            displayItems.add("/  您可能感兴趣的其它房屋  /");
            displayItems.addAll(otherHouses);
        }

        notifyDataSetChanged();
    }

    private void trackHouseExposure(unitBrief house, int position) {
        if (house == null) {
            return;
        }
        SeachHouseListLogModel model = new SeachHouseListLogModel();
        model.unitId = house.unitId;
        // Logged position is 1-based (row 0 is logged as 1) and counts navigation cards too, so it
        // is the row number rather than the house's rank.
        model.position = position + 1;
        model.oriPrice = house.productPrice;
        model.salePrice = house.finalPrice;
        model.frompage = "房屋列表页";

        // commentDesc stays unset when there are no summaries; otherwise it holds each summary's
        // text in order.
        if (house.unitSummeries != null && house.unitSummeries.size() > 0) {
            model.commentDesc = new String[house.unitSummeries.size()];
            for (int i = 0; i < house.unitSummeries.size(); i++) {
                model.commentDesc[i] = house.unitSummeries.get(i).text;
            }
        }

        String otherInfo = StringUtils2.toJson2(model);
        tracker.trackItemExposure("房型曝光页", otherInfo);
    }

    private void trackRecommendExposure(RecommendNavigation data, View view, int position) {
        if (data == null) {
            return;
        }
        // JSONObject.put declares a checked JSONException; any failure here is only printed, so
        // binding the row goes on.
        try {
            Gson gson = new Gson();
            String json = gson.toJson(data);
            JSONObject trackParams = new JSONObject();
            trackParams.put("position", position);
            trackParams.put("data", json);
            TAVOpenApi.uploadCustomText(view, trackParams, "exposure_filter");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface SpecialCheckInClickListener {
        void onSpecialCheckInClick();
    }

    /**
     * Shared by the adapter and every card it creates; activity and fragment are public fields set
     * by callers, and when neither applies trackClick falls back to the page names given at
     * construction.
     */
    public static class UserActionTracker {
        public BaseActivity activity;
        public Fragment fragment;
        public String pageName;
        public String refPageName;
        public String posPrefix;

        public UserActionTracker(String pageName, String refPageName, String posPrefix) {
            this.pageName = pageName;
            this.refPageName = refPageName;
            this.posPrefix = posPrefix;
        }

        public void trackItemExposure(String text, String otherInfo) {
            // Logs under the same fixed page value whatever pageName holds.
            analytics.UserActionTracker.track(new UserActionModel.UserActionBuilder().buildActItemText(text).buildActPage("house_ exposure").buildActItemOtherInfo(otherInfo).build());
        }

        public void trackClick(String pos, String itemText, String itemLink, boolean isForeignHome) {
            // Example: posPrefix "list" and pos "3" give "list-3"; an empty prefix leaves pos as
            // it is.
            if (StringUtils2.isNotEmpty(posPrefix)) {
                pos = posPrefix + "-" + pos;
            }
            UserActionModel.UserActionBuilder newBuilder = new UserActionModel.UserActionBuilder().buildActPos(pos).buildActItemText(itemText).buildActItemLink(itemLink);
            // Ref info comes from the activity first, then from the fragment only if it is a
            // BaseFragment, else from the stored page names.
            if (activity != null) {
                newBuilder.buildRefInfoWithBaseActivity(activity);
            } else if (fragment instanceof BaseFragment) {
                newBuilder.buildRefInfoWithBaseFragment((BaseFragment) fragment);
            } else {
                newBuilder.buildActPage(pageName);
                newBuilder.buildRefPage(refPageName);
            }
            // buildActPage is called after the branch, so this page value is applied last
            // whichever branch ran.
            newBuilder.buildActPage(isForeignHome ? "haiwai_unit_list" : "unit_list");
            analytics.UserActionTracker.track(newBuilder.build());
        }
    }

    /**
     * cardView stays null for views that are not BindableCardView, which makes bind a no-op for
     * them.
     */
    public class CardViewHolder {
        private BindableCardView cardView;

        public CardViewHolder(View itemView) {
            if (itemView instanceof BindableCardView) {
                cardView = (BindableCardView) itemView;
            }
        }

        public void bind(Object data) {
            if (cardView != null) {
                cardView.bind(data);
            }
        }
    }


}
