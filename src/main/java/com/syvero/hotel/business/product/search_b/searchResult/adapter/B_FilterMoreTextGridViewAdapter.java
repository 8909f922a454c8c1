/*
 * Binds a list of SearchUnitSelection options to text-only grid cells, each a label with a red-dot
 * marker, and routes taps to a shared FilterItemHandler. RecyclerView reaches createTextViewHolder
 * and bindItem through onCreateViewHolder and onBindViewHolder. bindItem sets the label's text,
 * colour and background from the selection flag, tags the label, and decides red-dot visibility
 * from SearchHistoryStore. A click records that the dot was seen, hands the label and group data
 * to the handler, then calls the refresh callback. Each method first checks the static
 * $flashChange and forwards to _access$dispatch when it is set.
 */
package com.syvero.hotel.business.product.search_b.searchResult.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvero.asm.dispatcher.TASMDispatcher;
import com.syvero.flash.core.runtime.FlashChange;
import com.syvero.hotel.business.product.model.FilterSettingGroupStyle;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;

import java.util.List;

import unnamed.FilterItemHandler;
import unnamed.FilterRefreshCallback;
import unnamed.SearchHistoryStore;

/**
 * Holds one filter group's text options. Only the shown list can change after construction,
 * through setItems.
 */
public class B_FilterMoreTextGridViewAdapter extends RecyclerView.Adapter {
    /**
     * When non-null, every method here returns the result of _access$dispatch for its descriptor
     * string instead of running its body.
     */
    public static transient volatile FlashChange $flashChange = null;
    public static final long serialVersionUID = -3775255710433281154L;
    /**
     * Defaults to 0, but the constructor always overwrites it. It is written onto each label as a
     * tag beside groupKey.
     */
    public int groupIndex = 0;
    private FilterItemHandler clickHandler;
    private Context context;
    private int groupId;
    private FilterSettingGroupStyle groupStyle;
    private FilterRefreshCallback refreshCallback;
    /**
     * Handed to the click handler on each tap. Rows are drawn from items, never from this list.
     */
    private List<SearchUnitSelection> unfilteredItems;
    /**
     * May be null; getItemCount then returns 0, so bindItem is never asked for a row.
     */
    private List<SearchUnitSelection> items;
    private String groupKey;
    private LayoutInflater inflater;

    /**
     * Keeps the label and red-dot views of one cell. In this adapter the label itself is the
     * clickable, tagged view.
     */
    public class TextViewHolder extends RecyclerView.ViewHolder {

        public static transient volatile FlashChange $flashChange = null;
        public static final long serialVersionUID = 1469234797509389680L;
        private TextView label;
        private View redDot;

        /**
         * Static accessors let the anonymous click listener read the holder's private views
         * through a path that honours $flashChange.
         */
        public static View getRedDot(TextViewHolder textViewHolder) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (View) flashChange._access$dispatch("b.(Lcom/syvero/hotel/business/product/search_b/searchResult/adapter/B_FilterMoreTextGridViewAdapter$a;)Landroid/view/View;", textViewHolder);
            }
            return textViewHolder.redDot;
        }

        public static TextView getLabel(TextViewHolder textViewHolder) {
            FlashChange flashChange = $flashChange;
            if (flashChange != null) {
                return (TextView) flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/product/search_b/searchResult/adapter/B_FilterMoreTextGridViewAdapter$a;)Landroid/widget/TextView;", textViewHolder);
            }
            return textViewHolder.label;
        }

        /**
         * Finds the label and the red dot once for each inflated cell.
         */
        public TextViewHolder(View itemView) {
            super(itemView);
            this.label = (TextView) itemView.findViewById(2131301898);
            this.redDot = itemView.findViewById(2131297740);
        }
    }

    /**
     * These static getters let the click listener created in bindItem read the adapter's private
     * fields through methods that also honour $flashChange.
     */
    public static String getGroupKey(B_FilterMoreTextGridViewAdapter adapter) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (String) flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/product/search_b/searchResult/adapter/B_FilterMoreTextGridViewAdapter;)Ljava/lang/String;", adapter);
        }
        return adapter.groupKey;
    }

    public static List getUnfilteredItems(B_FilterMoreTextGridViewAdapter adapter) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (List) flashChange._access$dispatch("c.(Lcom/syvero/hotel/business/product/search_b/searchResult/adapter/B_FilterMoreTextGridViewAdapter;)Ljava/util/List;", adapter);
        }
        return adapter.unfilteredItems;
    }

    public static FilterSettingGroupStyle getGroupStyle(B_FilterMoreTextGridViewAdapter adapter) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (FilterSettingGroupStyle) flashChange._access$dispatch("d.(Lcom/syvero/hotel/business/product/search_b/searchResult/adapter/B_FilterMoreTextGridViewAdapter;)Lcom/syvero/hotel/business/product/model/FilterSettingGroupStyle;", adapter);
        }
        return adapter.groupStyle;
    }

    public static FilterItemHandler getClickHandler(B_FilterMoreTextGridViewAdapter adapter) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (FilterItemHandler) flashChange._access$dispatch("e.(Lcom/syvero/hotel/business/product/search_b/searchResult/adapter/B_FilterMoreTextGridViewAdapter;)Lawh;", adapter);
        }
        return adapter.clickHandler;
    }

    public static int getGroupId(B_FilterMoreTextGridViewAdapter adapter) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("b.(Lcom/syvero/hotel/business/product/search_b/searchResult/adapter/B_FilterMoreTextGridViewAdapter;)I", adapter)).intValue();
        }
        return adapter.groupId;
    }

    public static FilterRefreshCallback getRefreshCallback(B_FilterMoreTextGridViewAdapter adapter) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (FilterRefreshCallback) flashChange._access$dispatch("f.(Lcom/syvero/hotel/business/product/search_b/searchResult/adapter/B_FilterMoreTextGridViewAdapter;)Lavu;", adapter);
        }
        return adapter.refreshCallback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("onBindViewHolder.(Landroidx/recyclerview/widget/RecyclerView$ViewHolder;I)V", this, viewHolder, new Integer(position));
        } else {
            // The cast relies on onCreateViewHolder, whose own body builds only TextViewHolder
            // instances.
            bindItem((TextViewHolder) viewHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (RecyclerView.ViewHolder) flashChange._access$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroidx/recyclerview/widget/RecyclerView$ViewHolder;", this, viewGroup, new Integer(viewType));
        }
        // viewType is forwarded, but createTextViewHolder does not use it, so all rows share one
        // layout.
        return createTextViewHolder(viewGroup, viewType);
    }

    /**
     * Stores each argument unchecked. clickHandler must be non-null before the first selected row
     * binds and before any click, and refreshCallback must be non-null before any click.
     */
    public B_FilterMoreTextGridViewAdapter(Context context, List<SearchUnitSelection> items, List<SearchUnitSelection> unfilteredItems, int groupId, String groupKey, FilterSettingGroupStyle groupStyle, FilterItemHandler clickHandler, FilterRefreshCallback refreshCallback, int groupIndex) {
        this.context = context;
        this.items = items;
        this.unfilteredItems = unfilteredItems;
        this.groupId = groupId;
        this.groupKey = groupKey;
        this.clickHandler = clickHandler;
        this.groupStyle = groupStyle;
        this.refreshCallback = refreshCallback;
        this.inflater = LayoutInflater.from(context);
        this.groupIndex = groupIndex;
    }

    /**
     * Replaces the shown list reference and redraws every row. unfilteredItems and the group
     * fields are untouched.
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

    public TextViewHolder createTextViewHolder(ViewGroup viewGroup, int i) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return (TextViewHolder) flashChange._access$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/syvero/hotel/business/product/search_b/searchResult/adapter/B_FilterMoreTextGridViewAdapter$a;", this, viewGroup, new Integer(i));
        }
        // Inflated with no parent, so the cell gets no RecyclerView layout params at inflation
        // time.
        return new TextViewHolder(this.inflater.inflate(2131493501, (ViewGroup) null));
    }

    public void bindItem(TextViewHolder textViewHolder, final int position) {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            flashChange._access$dispatch("a.(Lcom/syvero/hotel/business/product/search_b/searchResult/adapter/B_FilterMoreTextGridViewAdapter$a;I)V", this, textViewHolder, new Integer(position));
            return;
        }
        // position must be below getItemCount, or items.get throws.
        final SearchUnitSelection searchUnitSelection = this.items.get(position);
        TextView label = TextViewHolder.getLabel(textViewHolder);
        label.setText(searchUnitSelection.label);
        // Text colour and background are both set in each branch because recycled labels would
        // otherwise keep the previous row's look. Only a selected row is reported to
        // markSelectedLabel.
        if (searchUnitSelection.isSelected) {
            label.setBackgroundResource(2131232271);
            label.setTextColor(Color.parseColor("#FF9645"));
            this.clickHandler.markSelectedLabel(label);
        } else {
            label.setTextColor(Color.parseColor("#333333"));
            label.setBackgroundResource(2131232272);
        }
        // The label's plain tag holds the whole selection object. Two id-keyed tags hold groupKey
        // and groupIndex, so the label alone identifies its option and group.
        label.setTag(searchUnitSelection);
        label.setTag(2131301301, this.groupKey);
        label.setTag(2131301304, Integer.valueOf(this.groupIndex));
        // The red dot shows until the user has tapped this option once
        if (!searchUnitSelection.redPoint || SearchHistoryStore.getBoolean("search_filter_red_point", searchUnitSelection.type + "_" + searchUnitSelection.value, false)) {
            // Reached when redPoint is false or the stored flag for type + "_" + value is already
            // true. For example, type "area" with value "3" reads "area_3". Visibility 4 is
            // INVISIBLE, so the dot's space is kept.
            TextViewHolder.getRedDot(textViewHolder).setVisibility(4);
        } else {
            TextViewHolder.getRedDot(textViewHolder).setVisibility(0);
        }
        // Each bind replaces the label's listener. The new listener captures this row's selection,
        // holder and position.
        label.setOnClickListener(new View.OnClickListener() {

            public static transient volatile FlashChange $flashChange = null;
            public static final long serialVersionUID = 6548672967337807223L;

            @Override
            public void onClick(View view) {
                FlashChange flashChange2 = $flashChange;
                if (flashChange2 != null) {
                    flashChange2._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
                    return;
                }
                // Called first with the listener, the clicked view and a method signature string,
                // before the red-dot check.
                TASMDispatcher.dispatchVirtualMethod(this, view, "android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
                // Only a tap on a visible dot stores the flag and hides the dot. Once stored,
                // later binds keep the dot hidden through the check above.
                if (TextViewHolder.getRedDot(textViewHolder).getVisibility() == 0) {
                    TextViewHolder.getRedDot(textViewHolder).setVisibility(4);
                    SearchHistoryStore.putBoolean("search_filter_red_point", searchUnitSelection.type + "_" + searchUnitSelection.value, true);
                }
                // view is the label, since the listener is attached to it. The handler receives
                // the group key before the group id, the bound position within items, the
                // unfilteredItems list and the group style.
                B_FilterMoreTextGridViewAdapter.getClickHandler(B_FilterMoreTextGridViewAdapter.this).onTextItemClick((TextView) view, B_FilterMoreTextGridViewAdapter.getGroupKey(B_FilterMoreTextGridViewAdapter.this), B_FilterMoreTextGridViewAdapter.getGroupId(B_FilterMoreTextGridViewAdapter.this), position, B_FilterMoreTextGridViewAdapter.getUnfilteredItems(B_FilterMoreTextGridViewAdapter.this), B_FilterMoreTextGridViewAdapter.getGroupStyle(B_FilterMoreTextGridViewAdapter.this));
                // Runs on every tap, and only after the handler call has returned.
                B_FilterMoreTextGridViewAdapter.getRefreshCallback(B_FilterMoreTextGridViewAdapter.this).onFilterChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        FlashChange flashChange = $flashChange;
        if (flashChange != null) {
            return ((Number) flashChange._access$dispatch("getItemCount.()I", this)).intValue();
        }
        // Reads items into a local once, so the null check and size() use the same reference.
        List<SearchUnitSelection> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}
