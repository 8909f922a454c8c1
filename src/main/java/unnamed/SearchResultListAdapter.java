/*
 * Keeps the found units apart from the flat rows list that is shown. Rows are rebuilt from the
 * units, both navigation lists and the recommended units whenever that data changes, so getData
 * only returns found units. RecommendNavigation rows are drawn as navigation cards. Every other
 * row goes through SearchResultItemAdapterHelper, which receives this adapter and photoPositions
 * so each row's gallery page can be reported back. Prices arrive on their own and are merged into
 * the units as their rows are drawn.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syvero.hotel.business.product.model.ISearchResultAdapter;
import com.syvero.hotel.business.product.presenter.SearchResultItemAdapterHelper;
import com.syvero.hotel.business.product.search.model.RecommendNavigation;
import com.syvero.hotel.business.product.search_b.searchResult.view.B_CardNavigation;
import com.syvero.hotel.business.product.unitdetail.UnitDetailActivity;
import com.syvero.hotel.model.MobileNavigationVo;
import com.syvero.hotel.model.UnitPriceModel;
import com.syvero.hotel.model.unitBrief;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the search result list: the found units with the navigation entries inserted at their
 * 1-based indexes, then the recommended units. A tapped unit opens its detail page.
 */
public class SearchResultListAdapter extends BaseAdapter implements ISearchResultAdapter {

    private final Context context;
    private final SearchResultItemAdapterHelper itemHelper = new SearchResultItemAdapterHelper();
    private Activity activity;
    private String from;
    private final List<unitBrief> units = new ArrayList<>();
    private List<MobileNavigationVo> navigations;
    private List<RecommendNavigation> recommendNavigations;
    private List<unitBrief> recommendItems;
    /**
     * The shown order, mixing unitBrief, RecommendNavigation and MobileNavigationVo objects.
     * Positions passed to views and click handlers index this list, not units.
     */
    private final List<Object> rows = new ArrayList<>();
    /** The photo shown in each row's gallery, by row position. */
    private final List<Integer> photoPositions = new ArrayList<>();
    /**
     * The latest list from updatePrices; null until its first call.
     */
    private List<UnitPriceModel> prices;
    private OnItemClickListener onItemClickListener;

    public SearchResultListAdapter(Context context) {
        this.context = context;
    }

    /** The activity that opens the unit pages, and the "from" tag they are opened with. */
    public void bindActivity(Activity activity, String from) {
        this.activity = activity;
        this.from = from;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setData(List<unitBrief> units, List<MobileNavigationVo> navigations,
                        List<RecommendNavigation> recommendNavigations, List<unitBrief> recommendItems) {
        this.units.clear();
        if (units != null) {
            this.units.addAll(units);
        }
        // These three lists are kept as given, not copied, and read again at every rebuild.
        this.navigations = navigations;
        this.recommendNavigations = recommendNavigations;
        this.recommendItems = recommendItems;
        rebuildRows();
    }

    /** Appends a next page of units. */
    public void addData(List<unitBrief> more) {
        if (more != null) {
            units.addAll(more);
        }
        // The rebuild applies the navigation indexes again to the longer list, so an index past
        // the earlier row count can now be placed.
        rebuildRows();
    }

    /** The found units, without navigations and recommendations. */
    public List<unitBrief> getData() {
        return units;
    }

    public void updatePrices(List<UnitPriceModel> prices) {
        this.prices = prices;
        notifyDataSetChanged();
    }

    private void rebuildRows() {
        rows.clear();
        rows.addAll(units);
        if (recommendNavigations != null) {
            for (RecommendNavigation navigation : recommendNavigations) {
                // Entries go in one by one, in list order, each at its 1-based index, checked
                // against the rows as they grow. With units A, B, C, an index of 2 gives A, N, B,
                // C, and index 3 gives A, B, N, C. Index 0, or any index above the current row
                // count, is skipped.
                if (navigation.index < 1 || navigation.index > rows.size()) {
                    continue;
                }
                rows.add(navigation.index - 1, navigation);
            }
        }
        if (navigations != null) {
            // Placed after the recommended navigations, so these indexes count those rows too:
            // with A, N, B, C, an index of 1 gives M, A, N, B, C.
            for (MobileNavigationVo navigation : navigations) {
                if (navigation.getIndex() < 1 || navigation.getIndex() > rows.size()) {
                    continue;
                }
                rows.add(navigation.getIndex() - 1, navigation);
            }
        }
        if (recommendItems != null) {
            // Recommended units come last, untouched by the navigation indexes.
            rows.addAll(recommendItems);
        }
        // Entries are only added, never removed, so each row position keeps its last gallery page
        // across rebuilds; new positions start at photo 0.
        while (photoPositions.size() < rows.size()) {
            photoPositions.add(0);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    /** The unit of a row; null for a navigation row. */
    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < rows.size() && rows.get(position) instanceof unitBrief) {
            return rows.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // MobileNavigationVo rows share type 0 with units, because the item helper draws both.
        return rows.get(position) instanceof RecommendNavigation ? 1 : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        if (row instanceof RecommendNavigation) {
            // A recycled view is reused only when it already is a navigation card.
            B_CardNavigation card = convertView instanceof B_CardNavigation ? (B_CardNavigation) convertView : new B_CardNavigation(context, null);
            card.bind(row);
            card.setIndex(position);
            return card;
        }
        if (row instanceof unitBrief && prices != null) {
            for (UnitPriceModel price : prices) {
                // The first price whose houseId matches the unit's unitId is written into the
                // unit. That unit is the same object held in units, so the price stays with it.
                if (price.houseId == ((unitBrief) row).unitId) {
                    ((unitBrief) row).updatePrice(price);
                    break;
                }
            }
        }
        View view = itemHelper.getView(1, LayoutInflater.from(context), position, convertView, parent, row, this, photoPositions);
        // Every helper-drawn row gets this listener, navigation rows included; onItemClick ignores
        // those rows because getItem gives null for them.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(position);
            }
        });
        return view;
    }

    @Override
    public void onItemClick(int position) {
        Object item = getItem(position);
        if (item == null) {
            return;
        }
        if (onItemClickListener != null) {
            // The listener is told before the detail page opens and cannot stop it.
            onItemClickListener.onItemClick(this, position);
        }
        unitBrief unit = (unitBrief) item;
        // Without bindActivity, the page is started from the context given to the constructor.
        Context host = activity != null ? activity : context;
        Intent intent = new Intent(host, UnitDetailActivity.class);
        intent.putExtra("unitid", unit.unitID);
        intent.putExtra("brief", unit);
        intent.putExtra("from", from);
        host.startActivity(intent);
    }

    @Override
    public void setCurentViewPageItem(int position, int pageItem) {
        // Positions outside the padded list are ignored.
        if (position >= 0 && position < photoPositions.size()) {
            photoPositions.set(position, pageItem);
        }
    }
}
