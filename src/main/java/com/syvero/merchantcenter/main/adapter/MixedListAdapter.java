/*
 * Renders a mixed list of leaderboard entries, navigation cards and house cards. It chooses one of
 * four view types from each item's class, with everything other than the two navigation classes
 * shown as a full or small card. getView builds the view for that type when no recycled view
 * exists and wraps it in a CardViewHolder. It then refreshes a house item's price from the prices
 * list and hands the item to the view through DataBinder. ActionTracker carries the page context
 * used to report click events, adding the page prefix to each position.
 */
package com.syvero.merchantcenter.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.syvero.merchantcenter.main.model.MobileNavigationVo;
import com.syvero.merchantcenter.main.model.RecommendNavigation;
import com.syvero.merchantcenter.main.model.SearchHouseItemVoInfo;
import com.syvero.merchantcenter.main.model.UnitPriceModel;
import com.syvero.merchantcenter.main.view.CardNavigation;
import com.syvero.merchantcenter.main.view.CardUnit;
import com.syvero.merchantcenter.main.view.CardUnit_S;
import com.syvero.merchantcenter.main.view.LeaderboardItemView;
import com.syvero.project.BaseActivity;
import com.syvero.project.BaseFragment;
import com.syvero.project.useraction.model.UserActionModel;
import unnamed.StringUtils2;

import base.DataBinder;
import com.syvero.base.stats.StatsReporter;

import java.util.List;

public class MixedListAdapter extends BaseAdapter {

    public static final long serialVersionUID = 7931370762905690927L;

    private Context context;
    private List<UnitPriceModel> prices;
    private List<Object> items;
    private ActionTracker tracker;
    private boolean useFullCard;
    private Bundle extraBundle;

    @Override
    public int getItemViewType(int position) {
        // The bounds check lets out-of-range positions fall through to a card type. For example,
        // items [MobileNavigationVo, other] give type 3 and then, with useFullCard false, type 1.
        if (items != null && items.size() > position) {
            Object obj = items.get(position);
            if (obj instanceof MobileNavigationVo) {
                return 3;
            } else if (obj instanceof RecommendNavigation) {
                return 2;
            }
        }
        // Items that are not navigation items use type 0 (CardUnit) when useFullCard is true and
        // type 1 (CardUnit_S) when it is false.
        return !useFullCard ? 1 : 0;
    }

    /**
     * Must be greater than the highest type returned (3), because BaseAdapter expects types in the
     * range 0 to count-1.
     */
    private static int viewTypeCount = 4;

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing for positions past the end.
        if (getCount() > position) {
            return items.get(position);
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
        if (convertView == null) {
            // Runs only when nothing is recycled; ListView passes back a convertView of the same
            // view type, so the reused view's class matches the type.
            switch (getItemViewType(position)) {
                case 3:
                    convertView = new LeaderboardItemView(context, null);
                    break;
                case 2:
                    convertView = new CardNavigation(context, null);
                    break;
                case 1:
                    CardUnit_S item2 = new CardUnit_S(context, null);
                    item2.setStats(tracker);
                    item2.setIndex(position);
                    convertView = item2;
                    break;
                case 0:
                    CardUnit item = new CardUnit(context, null);
                    item.setStats(tracker);
                    item.setIndex(position);
                    convertView = item;
                    break;
                default:
                    // A plain View is not a DataBinder, so the holder's bind call does nothing for
                    // it.
                    convertView = new View(context, null);
                    break;
            }
            // The holder keeps the view only when it implements DataBinder.
            holder = new CardViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CardViewHolder) convertView.getTag();
        }
        Object item = items.get(position);
        // 用最新价格更新对应房屋的价格信息
        if (item instanceof SearchHouseItemVoInfo && prices != null) {
            // Scans for the first price whose houseId equals the item's unitId, applies it and
            // stops; items with no match keep their existing price.
            for (UnitPriceModel price : prices) {
                if (price.houseId == ((SearchHouseItemVoInfo) item).unitId) {
                    ((SearchHouseItemVoInfo) item).updatePrice(price);
                    break;
                }
            }
        }
        holder.bind(item);
        // The extra bundle is passed only to full cards, after the bind.
        if (convertView instanceof CardUnit) {
            ((CardUnit) convertView).setExtraBundle(extraBundle);
        }
        return convertView;
    }

    public static class ActionTracker {

        public static final long serialVersionUID = -5195034057458970280L;
        public Fragment fragment;
        public BaseActivity baseActivity;
        public String pagePrefix;
        public String refPage;
        public String actPage;

        public ActionTracker(Fragment f, String prefix) {
            fragment = f;
            pagePrefix = prefix;
        }

        /**
         * With prefix "home" and pos "3", the reported position is "home-3"; an empty prefix
         * leaves pos unchanged.
         */
        public void trackClick(String pos, String item, String action, boolean isHaiwai) {
            if (StringUtils2.isNotEmpty(pagePrefix)) {
                pos = pagePrefix + "-" + pos;
            }
            UserActionModel.UserActionBuilder ab = new UserActionModel.UserActionBuilder()
                    .buildActPos(pos).buildActItemText(item).buildActItemLink(action);
            // Referrer info comes from baseActivity first, then from a BaseFragment, and otherwise
            // from the actPage and refPage fields.
            if (baseActivity != null) {
                ab.buildRefInfoWithBaseActivity(baseActivity);
            } else if (fragment instanceof BaseFragment) {
                ab.buildRefInfoWithBaseFragment((BaseFragment) fragment);
            } else {
                ab.buildActPage(actPage);
                ab.buildRefPage(refPage);
            }
            // Set after the branches, so this is the last act page given to the builder, whichever
            // branch ran.
            ab.buildActPage(isHaiwai ? "haiwai_unit_list" : "unit_list");
            StatsReporter.report(ab.build());
        }
    }

    public class CardViewHolder {

        public static final long serialVersionUID = -594144528938045804L;
        private DataBinder itemView;

        public CardViewHolder(View view) {
            if (view instanceof DataBinder) {
                this.itemView = (DataBinder) view;
            }
        }

        /**
         * Does nothing when the view is not a DataBinder.
         */
        public void bind(Object object) {
            if (itemView != null) {
                itemView.bind(object);
            }
        }
    }
}
