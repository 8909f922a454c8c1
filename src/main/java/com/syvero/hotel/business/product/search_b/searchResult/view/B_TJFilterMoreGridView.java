/*
 * Shows one filter group's options in a GridLayoutManager grid and routes every cell callback back
 * to the panel's SearchFilterViewBuilder, passing the grid's own display type, label, selection
 * list and style. Folding swaps the adapter's item list between foldedOptions() and the full
 * options through show(), which works on whichever single adapter the constructor chose.
 * onFilterChanged forwards to the requester only when one was given.
 */
package com.syvero.hotel.business.product.search_b.searchResult.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.business.product.model.EnumConditionGroupDisplayType;
import com.syvero.hotel.business.product.model.FilterSettingGroupStyle;
import com.syvero.hotel.business.product.search.model.SearchUnitSelection;
import com.syvero.hotel.business.product.search_b.searchResult.adapter.B_FilterMoreIconGridViewAdapter;
import com.syvero.hotel.business.product.search_b.searchResult.adapter.B_FilterMoreTextGridViewAdapter;

import java.util.List;

import app.search.filter2.SearchFilterViewBuilder;
import fold.FoldListener;
import searchrequest.KeywordSearchRequester;
import unnamed.FilterItemHandler;
import unnamed.FilterRefreshCallback;

/**
 * The options of one "more" filter group as a grid: icon cells for font/icon groups, text cells otherwise, so many
 * a row as the group's style says. A tapped option is toggled by the panel's view builder in the edited
 * selections; the cells' adapter then tells the screen (through this grid) that the selections changed. In mode 1
 * (a foldable group) the grid starts with the style's first lines and unfolds to all options; in mode 2 it shows
 * all.
 */
public class B_TJFilterMoreGridView extends RecyclerView implements FilterItemHandler, FilterRefreshCallback, FoldListener {

    private final List<SearchUnitSelection> options;
    /**
     * The selection list passed to each builder toggle call; this view never reads it itself.
     */
    private final List<SearchUnitSelection> selections;
    private final FilterSettingGroupStyle style;
    private final int displayType;
    private final String label;
    private final SearchFilterViewBuilder builder;
    private final KeywordSearchRequester requester;
    private B_FilterMoreIconGridViewAdapter iconAdapter;
    private B_FilterMoreTextGridViewAdapter textAdapter;

    public B_TJFilterMoreGridView(Context context, List<SearchUnitSelection> options, List<SearchUnitSelection> selections,
                                  FilterSettingGroupStyle style, int displayType, String label,
                                  SearchFilterViewBuilder builder, KeywordSearchRequester requester, int mode, int id) {
        super(context);
        this.options = options;
        this.selections = selections;
        this.style = style;
        this.displayType = displayType;
        this.label = label;
        this.builder = builder;
        this.requester = requester;
        setNestedScrollingEnabled(false);
        // Columns per row come from the style; Math.max guards against a zero or negative count,
        // which GridLayoutManager rejects.
        setLayoutManager(new GridLayoutManager(context, Math.max(1, style.displayCountInline)));
        // Any mode other than 1 starts with every option shown.
        List<SearchUnitSelection> shown = mode == 1 ? foldedOptions() : options;
        if (displayType == EnumConditionGroupDisplayType.Font.getValue() || displayType == EnumConditionGroupDisplayType.Icon.getValue()) {
            // The adapter gets both the shown list and the full options, with this grid as both
            // its click handler and its refresh callback.
            iconAdapter = new B_FilterMoreIconGridViewAdapter(context, shown, options, id, label, style, this, this, 0);
            setAdapter(iconAdapter);
        } else {
            textAdapter = new B_FilterMoreTextGridViewAdapter(context, shown, options, id, label, style, this, this, 0);
            setAdapter(textAdapter);
        }
    }

    private List<SearchUnitSelection> foldedOptions() {
        // Options that fit in the default lines: 2 lines of 4 per row gives 8, so 12 options fold
        // to the first 8. A count of 0 or one at least the list size keeps the full list.
        int count = style.defaultLineCount * style.displayCountInline;
        // subList is a view backed by options, not a copy.
        return count > 0 && count < options.size() ? options.subList(0, count) : options;
    }

    private void show(List<SearchUnitSelection> items) {
        // The constructor sets exactly one adapter, so the other one is null.
        if (iconAdapter != null) {
            iconAdapter.setItems(items);
        } else {
            textAdapter.setItems(items);
        }
    }

    @Override
    public void expandAll() {
        show(options);
    }

    @Override
    public void foldUp() {
        show(foldedOptions());
    }

    @Override
    public void markSelectedContainer(RelativeLayout container) {
        builder.registerLayout(container);
    }

    @Override
    public void markSelectedLabel(TextView labelView) {
        builder.registerTextView(labelView);
    }

    @Override
    public void applyIconFont(TextView fontView, String font, boolean selected) {
        builder.styleTextOption(fontView, font, selected);
    }

    @Override
    public void onIconItemClick(RelativeLayout container, int groupId, int position, String groupKey,
                                List<SearchUnitSelection> items, FilterSettingGroupStyle groupStyle) {
        // Only the tapped container and position come from the adapter; the adapter's group
        // arguments are not used, and this grid's own fields are passed instead.
        builder.toggleLayoutOption(container, displayType, position, label, selections, style);
    }

    @Override
    public void onTextItemClick(TextView labelView, String groupKey, int groupId, int position,
                                List<SearchUnitSelection> items, FilterSettingGroupStyle groupStyle) {
        // Same as for icon cells: the tapped label and position plus this grid's own group fields.
        builder.toggleTextOption(labelView, label, displayType, position, selections, style);
    }

    @Override
    public void onFilterChanged() {
        if (requester != null) {
            requester.onSelectionChanged();
        }
    }
}
