/*
 * Binds a list of SearchUnitSelection options to grid cells that each show an icon glyph, a label
 * and a red-dot marker, and routes taps to a shared FilterItemHandler. RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which hand off to createIconViewHolder and bindItem.
 * bindItem paints the selected or unselected state, decides red-dot visibility from
 * SearchHistoryStore, and attaches a click listener. A click records that the dot was seen, passes
 * the row's container and the group's data to the handler, then calls the refresh callback. Each
 * method first checks the static $flashChange and, when it is set, forwards the call through
 * _access$dispatch instead of running its own body.
 */
package com.syvero.hotel.business.product.search_b.searchResult.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.base.core.BaseApplication;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.FilterSettingGroupStyle;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.merchantcenter.R;

import java.util.List;

import unnamed.FilterItemHandler;
import unnamed.FilterRefreshCallback;
import unnamed.SearchHistoryStore;

/**
 * Holds one filter group's options. The group fields are fixed at construction, and only the shown
 * list can be replaced later, through setItems.
 */
public class B_FilterMoreIconGridViewAdapter extends RecyclerView.Adapter {

    /**
     * When non-null, each method of this class returns whatever _access$dispatch gives back for
     * its descriptor string and skips its own code. When null, the bodies below run.
     */
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -4414060763760649575L;
    /**
     * Public and defaulting to 0, but the constructor always overwrites it. bindItem stores it as
     * a tag on each label together with groupKey.
     */
    public int groupIndex = 0;
    private FilterItemHandler clickHandler;
    private Context context;
    private int groupId;
    private FilterSettingGroupStyle groupStyle;
    private FilterRefreshCallback refreshCallback;
    /**
     * Passed to the click handler on every tap, but bindItem never reads it; rows are drawn only
     * from items.
     */
    private List<SearchUnitSelection> unfilteredItems;
    /**
     * The rows actually shown. It may be null, in which case getItemCount reports 0 and nothing is
     * bound.
     */
    private List<SearchUnitSelection> items;
    private String groupKey;
    private LayoutInflater inflater;

    /**
     * Caches the four child views of one grid cell, so bindItem does not look them up again on
     * every bind.
     */
    public class IconViewHolder extends RecyclerView.ViewHolder {

        public static transient volatile FlashChange $flashChange = null;
        public static final long serialVersionUID = 4369010572585491664L;
        private TextView fontView;
        private TextView labelView;
        private View redDot;
        private RelativeLayout container;

        /**
         * Static accessors that take the holder let the adapter and its anonymous click listener
         * reach the private views through a path that also honours $flashChange.
         */
        public static View getRedDot(IconViewHolder iconViewHolder) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (View) flashChange._access$dispatch("d.(Lcom/syvero/hotel/business/product/search_b/searchResult/adapter/B_FilterMoreIconGridViewAdapter$a;)Landroid/view/View;", iconViewHolder);
            }
            return iconViewHolder.redDot;
        }

        public static TextView getLabelView(IconViewHolder iconViewHolder) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (TextView) flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/product/search_b/searchResult/adapter/B_FilterMoreIconGridViewAdapter$a;)Landroid/widget/TextView;", iconViewHolder);
            }
            return iconViewHolder.labelView;
        }

        public static TextView getFontView(IconViewHolder iconViewHolder) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (TextView) flashChange._access$dispatch("b.(Lcom/syvero/hotel/business/product/search_b/searchResult/adapter/B_FilterMoreIconGridViewAdapter$a;)Landroid/widget/TextView;", iconViewHolder);
            }
            return iconViewHolder.fontView;
        }

        public static RelativeLayout getContainer(IconViewHolder iconViewHolder) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (RelativeLayout) flashChange._access$dispatch("c.(Lcom/syvero/hotel/business/product/search_b/searchResult/adapter/B_FilterMoreIconGridViewAdapter$a;)Landroid/widget/RelativeLayout;", iconViewHolder);
            }
            return iconViewHolder.container;
        }

        /**
         * Looks up the label, icon text, container and red dot by id once for each inflated cell.
         */
        public IconViewHolder(View itemView) {
            super(itemView);
            this.labelView = (TextView) itemView.findViewById(2131301898);
            this.fontView = (TextView) itemView.findViewById(2131297943);
            // The icon TextView draws with the bundled syvero.ttf asset, so the font string
            // applied in bindItem is rendered in this typeface. createFromAsset builds a new
            // Typeface for every holder created.
            this.fontView.setTypeface(Typeface.createFromAsset(BaseApplication.getContext().getAssets(), "syvero.ttf"));
            this.container = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            this.redDot = itemView.findViewById(2131297740);
        }
    }

    /**
     * These static getters let the anonymous click listener in bindItem read the adapter's private
     * fields through methods that also honour $flashChange.
     */
    public static int getGroupId(B_FilterMoreIconGridViewAdapter adapter) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/product/search_b/searchResult/adapter/B_FilterMoreIconGridViewAdapter;)I", adapter)).intValue();
        }
        return adapter.groupId;
    }

    public static String getGroupKey(B_FilterMoreIconGridViewAdapter adapter) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("b.(Lcom/syvero/hotel/business/product/search_b/searchResult/adapter/B_FilterMoreIconGridViewAdapter;)Ljava/lang/String;", adapter);
        }
        return adapter.groupKey;
    }

    public static List getUnfilteredItems(B_FilterMoreIconGridViewAdapter adapter) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (List) flashChange._access$dispatch("c.(Lcom/syvero/hotel/business/product/search_b/searchResult/adapter/B_FilterMoreIconGridViewAdapter;)Ljava/util/List;", adapter);
        }
        return adapter.unfilteredItems;
    }

    public static FilterSettingGroupStyle getGroupStyle(B_FilterMoreIconGridViewAdapter adapter) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (FilterSettingGroupStyle) flashChange._access$dispatch("d.(Lcom/syvero/hotel/business/product/search_b/searchResult/adapter/B_FilterMoreIconGridViewAdapter;)Lcom/syvero/hotel/business/product/model/FilterSettingGroupStyle;", adapter);
        }
        return adapter.groupStyle;
    }

    public static FilterItemHandler getClickHandler(B_FilterMoreIconGridViewAdapter adapter) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (FilterItemHandler) flashChange._access$dispatch("e.(Lcom/syvero/hotel/business/product/search_b/searchResult/adapter/B_FilterMoreIconGridViewAdapter;)Lawh;", adapter);
        }
        return adapter.clickHandler;
    }

    public static FilterRefreshCallback getRefreshCallback(B_FilterMoreIconGridViewAdapter adapter) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (FilterRefreshCallback) flashChange._access$dispatch("f.(Lcom/syvero/hotel/business/product/search_b/searchResult/adapter/B_FilterMoreIconGridViewAdapter;)Lavu;", adapter);
        }
        return adapter.refreshCallback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onBindViewHolder.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V", this, viewHolder, new Integer(position));
        } else {
            // The cast relies on onCreateViewHolder, whose own body builds only IconViewHolder
            // instances.
            bindItem((IconViewHolder) viewHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (RecyclerView.ViewHolder) flashChange._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", this, viewGroup, new Integer(viewType));
        }
        // viewType is passed along, but createIconViewHolder ignores it, so every row uses one
        // layout.
        return createIconViewHolder(viewGroup, viewType);
    }

    /**
     * Stores every argument as given, with no null checks. clickHandler is dereferenced on each
     * bind, and refreshCallback is dereferenced on each click, so both must be non-null by then.
     * The inflater is derived once from context.
     */
    public B_FilterMoreIconGridViewAdapter(Context context, List<SearchUnitSelection> items, List<SearchUnitSelection> unfilteredItems, int groupId, String groupKey, FilterSettingGroupStyle groupStyle, FilterItemHandler clickHandler, FilterRefreshCallback refreshCallback, int groupIndex) {
        this.context = context;
        this.items = items;
        this.unfilteredItems = unfilteredItems;
        this.groupId = groupId;
        this.groupKey = groupKey;
        this.groupStyle = groupStyle;
        this.clickHandler = clickHandler;
        this.refreshCallback = refreshCallback;
        this.inflater = LayoutInflater.from(context);
        this.groupIndex = groupIndex;
    }

    /**
     * Swaps in the new list reference and redraws every row. The group fields and unfilteredItems
     * keep their constructor values.
     */
    public void setItems(List<SearchUnitSelection> list) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Ljava/util/List;)V", this, list);
            return;
        }
        this.items = list;
        notifyDataSetChanged();
    }

    public IconViewHolder createIconViewHolder(ViewGroup viewGroup, int i) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (IconViewHolder) flashChange._access$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/syvero/hotel/business/product/search_b/searchResult/adapter/B_FilterMoreIconGridViewAdapter$a;", this, viewGroup, new Integer(i));
        }
        // Inflates without a parent view, so the cell gets no layout params from the RecyclerView
        // at inflation time.
        return new IconViewHolder(this.inflater.inflate(2131493500, (ViewGroup) null));
    }

    public void bindItem(IconViewHolder iconViewHolder, int i) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/product/search_b/searchResult/adapter/B_FilterMoreIconGridViewAdapter$a;I)V", this, iconViewHolder, new Integer(i));
            return;
        }
        // position must be below getItemCount, because items.get throws for any other index.
        final SearchUnitSelection searchUnitSelection = this.items.get(i);
        TextView labelView = IconViewHolder.getLabelView(iconViewHolder);
        final TextView fontView = IconViewHolder.getFontView(iconViewHolder);
        final RelativeLayout container = IconViewHolder.getContainer(iconViewHolder);
        final boolean isSelected = searchUnitSelection.isSelected;
        labelView.setText(searchUnitSelection.label);
        // The label colour is set in both branches because holders are recycled and would
        // otherwise keep the previous row's colour. Only the selected branch tells the handler
        // which container to mark.
        if (isSelected) {
            labelView.setTextColor(Color.parseColor("#FF902F"));
            this.clickHandler.markSelectedContainer(container);
        } else {
            labelView.setTextColor(Color.parseColor("#666666"));
        }
        // The red dot shows until the user has tapped this option once
        if (!searchUnitSelection.redPoint || SearchHistoryStore.getBoolean("search_filter_red_point", searchUnitSelection.type + "_" + searchUnitSelection.value, false)) {
            // Reached when redPoint is false or the key type + "_" + value is already stored as
            // true. For example, type "brand" with value "12" reads "brand_12". 4 is
            // View.INVISIBLE, which keeps the dot's space so the cell layout does not shift.
            IconViewHolder.getRedDot(iconViewHolder).setVisibility(4);
        } else {
            IconViewHolder.getRedDot(iconViewHolder).setVisibility(0);
        }
        // The font string is kept as the icon view's tag and is also passed to applyIconFont along
        // with the selection flag.
        fontView.setTag(searchUnitSelection.font);
        this.clickHandler.applyIconFont(fontView, searchUnitSelection.font, isSelected);
        // The container carries the whole selection object as its tag. The label carries groupKey
        // and groupIndex under two id keys, so the views can be mapped back to their option and
        // group.
        container.setTag(searchUnitSelection);
        labelView.setTag(2131301301, this.groupKey);
        labelView.setTag(2131301304, Integer.valueOf(this.groupIndex));
        // Every bind attaches a new listener, replacing the one from the holder's previous row.
        // The listener captures this row's selection, holder and position i.
        container.setOnClickListener(new View.OnClickListener() {

            public static transient volatile FlashChange $flashChange = null;
            public static final long serialVersionUID = -4384729173355347665L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                // Runs before any red-dot or filter logic, receiving the listener, the clicked
                // view and a method signature string.
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Only a tap on a visible dot writes the flag. Later taps find the dot INVISIBLE
                // and skip the write, and later binds hide it through the check above.
                if (IconViewHolder.getRedDot(iconViewHolder).getVisibility() == 0) {
                    IconViewHolder.getRedDot(iconViewHolder).setVisibility(4);
                    SearchHistoryStore.putBoolean("search_filter_red_point", searchUnitSelection.type + "_" + searchUnitSelection.value, true);
                }
                // The handler receives the container, the group id, i as the position within items
                // when this row was bound, the group key, the unfilteredItems list and the group
                // style.
                B_FilterMoreIconGridViewAdapter.getClickHandler(B_FilterMoreIconGridViewAdapter.this).onIconItemClick(container, B_FilterMoreIconGridViewAdapter.getGroupId(B_FilterMoreIconGridViewAdapter.this), i, B_FilterMoreIconGridViewAdapter.getGroupKey(B_FilterMoreIconGridViewAdapter.this), B_FilterMoreIconGridViewAdapter.getUnfilteredItems(B_FilterMoreIconGridViewAdapter.this), B_FilterMoreIconGridViewAdapter.getGroupStyle(B_FilterMoreIconGridViewAdapter.this));
                // Runs on every tap, and only after the handler call has returned.
                B_FilterMoreIconGridViewAdapter.getRefreshCallback(B_FilterMoreIconGridViewAdapter.this).onFilterChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getItemCount.()I", this)).intValue();
        }
        // Copies items into a local before the null check, so the check and size() read the same
        // list.
        List<SearchUnitSelection> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
