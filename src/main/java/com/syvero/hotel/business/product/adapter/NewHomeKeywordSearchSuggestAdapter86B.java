/*
 * Builds the rows of a keyword suggestion dropdown for a RecyclerView, using the list, listener,
 * inflater and text helpers inherited from NewHomeKeywordSearchSuggestAdapterBase. The base's
 * create and bind hooks are routed here: view type 0 is a plain suggestion row, type 1 a vertical
 * list of child suggestions, and type 2 a list of named groups, each with a three-column grid
 * driven by the nested GroupSuggestAdapter. Taps go to the IndexListener with one, two or three
 * indices: the outer row position, then the child or group index, then the grid cell.
 */
package com.syvero.hotel.business.product.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvero.hotel.business.product.model.KeywordSearchSuggestV2;
import com.syvero.hotel.common.view.HighlightEllipsizingTextView;
import com.syvero.tav.R;

import java.util.List;

import unnamed.CollectionUtils;
import callbacks.IndexListener;

/**
 * 86B下拉列表
 */
public class NewHomeKeywordSearchSuggestAdapter86B extends NewHomeKeywordSearchSuggestAdapterBase {

    public NewHomeKeywordSearchSuggestAdapter86B(final Context context, final List<KeywordSearchSuggestV2> list,
                                                 final IndexListener listener) {
        super(context, list, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateSuggestHolder(final ViewGroup parent, final int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindSuggest(final RecyclerView.ViewHolder holder, final KeywordSearchSuggestV2 s,
                           final int position) {
        fillSuggest((SuggestHolder) holder, s, position);
    }

    /**
     * The holder must have been created for view type 1, because fillChildSuggests casts it to
     * ChildContainerHolder.
     */
    @Override
    public void onBindChildSuggests(final RecyclerView.ViewHolder holder, final KeywordSearchSuggestV2 s,
                               final int position) {
        fillChildSuggests((SuggestHolder) holder, s, position);
    }

    /**
     * The holder must have been created for view type 2, because fillSuggestGroups casts it to
     * GroupContainerHolder.
     */
    @Override
    public void onBindSuggestGroups(final RecyclerView.ViewHolder holder, final KeywordSearchSuggestV2 s,
                                final int position) {
        fillSuggestGroups((SuggestHolder) holder, s, position);
    }

    /**
     * 实例化holder视图
     *
     * @param viewType 包含通用下拉选项、类目节点、大类目节点
     */
    public SuggestHolder inflateHolder(final ViewGroup parent, final int viewType) {
        // Types 1 and 2 inflate the same container layout and differ only in holder class, which
        // decides which fill method can bind them. Any viewType other than 0, 1 or 2 falls through
        // and returns null.
        switch (viewType) {
        case 0:
            View common = inflater.inflate(R.layout.home_com_keyword_search_suggest_common_item, parent, false);
            return new SuggestHolder(common);
        case 1:
            View groups = inflater.inflate(R.layout.home_com_keyword_search_suggest_group_container, parent, false);
            return new ChildContainerHolder(groups);
        case 2:
            View group = inflater.inflate(R.layout.home_com_keyword_search_suggest_group_container, parent, false);
            return new GroupContainerHolder(group);
        default:
            break;
        }
        return null;
    }

    /**
     * Binds a plain row: the title and description go into either the inline layout or the block
     * layout, chosen by isInline, and a tap reports this row's position through onIndex.
     */
    public void fillSuggest(final SuggestHolder holder, final KeywordSearchSuggestV2 s,
                            final int position) {
        holder.icon.setImageResource(KeywordSearchAdapter2.getIconResId(s.iconType));
        // Both layouts get their visibility set on every bind, because a recycled holder may still
        // show the other variant from an earlier item.
        if (s.isInline) {
            holder.inlineLayout.setVisibility(View.VISIBLE);
            holder.blockLayout.setVisibility(View.GONE);
            setHighlightText(holder.inlineTitle, s.standardName);
            setHighlightText(holder.inlineDescription, s.description);
        } else {
            holder.inlineLayout.setVisibility(View.GONE);
            holder.blockLayout.setVisibility(View.VISIBLE);
            setHighlightText(holder.blockTitle, s.standardName);
            setHighlightText(holder.blockDescription, s.description);
        }

        holder.moreButton.setVisibility(s.isMoreVisible ? View.VISIBLE : View.GONE);

        setPrice(holder.priceView, s.unitPrice);

        // A new listener is set on each bind so the captured position matches the item now shown.
        // With a null listener the tap does nothing.
        holder.root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                if (listener != null) {
                    listener.onIndex(position);
                }
            }
        });
    }

    /**
     * 填充下一级类目
     */
    public void fillChildSuggests(final SuggestHolder holder, final KeywordSearchSuggestV2 groupSuggest,
                                  final int groupIndex) {
        ChildContainerHolder h = (ChildContainerHolder) holder;
        // Clearing first keeps a recycled container from piling up rows from an earlier bind.
        // childSuggests must not be null; an empty list leaves the container blank.
        h.container.removeAllViews();
        for (int i = 0; i < groupSuggest.childSuggests.size(); i++) {
            final KeywordSearchSuggestV2 s = groupSuggest.childSuggests.get(i);
            View v = inflater.inflate(R.layout.home_com_keyword_search_suggest_child_item, null);
            HighlightEllipsizingTextView titleView = (HighlightEllipsizingTextView) v.findViewById(R.id.title);
            titleView.setMaxLines(1);
            setHighlightText(titleView, s.standardName);
            setPrice((TextView) v.findViewById(R.id.unit_price), s.unitPrice);
            v.findViewById(R.id.tag_image)
                    .setVisibility(s.isHot ? View.VISIBLE : View.GONE);

            // The index is copied into a final local so each listener keeps its own value. For
            // example, tapping the third child in row 4 calls onIndexRange(4, 2).
            final int childIndex = i;
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    if (listener != null) {
                        listener.onIndexRange(groupIndex, childIndex);
                    }
                }
            });
            h.container.addView(v);
        }
    }

    public void fillSuggestGroups(final SuggestHolder holder, final KeywordSearchSuggestV2 groupSuggest,
                                  final int groupIndex) {
        GroupContainerHolder h = (GroupContainerHolder) holder;
        h.container.removeAllViews();
        // i counts every entry in childSuggestGroups, including skipped ones, so setIndices gets
        // the group's position in the model list. If group 0 is empty, the first visible grid
        // still reports index 1.
        for (int i = 0; i < groupSuggest.childSuggestGroups.size(); i++) {
            final KeywordSearchSuggestV2.SuggestGroup g = groupSuggest.childSuggestGroups.get(i);
            // 过滤掉关键字列表为空的分组
            if (CollectionUtils.isEmpty(g.suggests)) {
                continue;
            }
            View v = inflater.inflate(R.layout.home_com_keyword_search_suggest_group_container_list_item, null);
            ((ImageView) v.findViewById(R.id.icon))
                    .setImageResource(KeywordSearchAdapter2.getIconResId(g.iconType));
            HighlightEllipsizingTextView titleView = (HighlightEllipsizingTextView) v.findViewById(R.id.title);
            titleView.setMaxLines(1);
            setHighlightText(titleView, g.name);
            v.findViewById(R.id.tag_image).setVisibility(g.isHot ? View.VISIBLE : View.GONE);
            RecyclerView list = (RecyclerView) v.findViewById(R.id.list);
            // The grid has three columns, and GroupSuggestAdapter caps it at nine cells, so a grid
            // shows at most three rows.
            list.setLayoutManager(new GridLayoutManager(getContext(), 3));
            // Each group gets its own adapter, so expand state belongs to one grid and starts over
            // when the row is bound again.
            GroupSuggestAdapter adapter = new GroupSuggestAdapter(g.suggests);
            adapter.setIndices(groupIndex, i);
            list.setAdapter(adapter);
            h.container.addView(v);
        }
    }

    /**
     * Caches the views of a plain row. Every lookup starts from suggest_container, so any layout
     * passed in, including the group container used by the subclasses, must contain that id and
     * the title, title_1 and description_1 views whose line limits are set here.
     */
    public class SuggestHolder extends RecyclerView.ViewHolder {

        public View root;

        public ImageView icon;

        public View inlineLayout, blockLayout;

        public HighlightEllipsizingTextView inlineTitle, inlineDescription;

        public HighlightEllipsizingTextView blockTitle, blockDescription;

        public View moreButton;

        public TextView priceView;

        public SuggestHolder(final View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.suggest_container);
            icon = (ImageView) root.findViewById(R.id.icon);
            inlineLayout = root.findViewById(R.id.suggest_inline);
            inlineTitle = (HighlightEllipsizingTextView) root.findViewById(R.id.title);
            inlineTitle.setMaxLines(1);
            inlineDescription = (HighlightEllipsizingTextView) root.findViewById(R.id.description);
            blockLayout = root.findViewById(R.id.suggest_block);
            blockTitle = (HighlightEllipsizingTextView) root.findViewById(R.id.title_1);
            blockTitle.setMaxLines(1);
            blockDescription = (HighlightEllipsizingTextView) root.findViewById(R.id.description_1);
            blockDescription.setMaxLines(1);
            moreButton = root.findViewById(R.id.suggest_more);
            priceView = (TextView) root.findViewById(R.id.unit_price);
        }

    }

    /**
     * Adds the LinearLayout that fillChildSuggests clears and refills. Being this class is what
     * marks a holder as view type 1.
     */
    public class ChildContainerHolder extends SuggestHolder {

        public LinearLayout container;

        public ChildContainerHolder(final View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.container);
        }
    }

    /**
     * Adds the LinearLayout that fillSuggestGroups clears and refills with one grid per non-empty
     * group.
     */
    public class GroupContainerHolder extends SuggestHolder {

        public LinearLayout container;

        public GroupContainerHolder(final View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.container);
        }
    }

    /**
     * Feeds one group's suggestions into a grid capped at nine cells. When hasMore is set, the
     * last cell is an arrow that toggles expansion. Taps report the outer row, the group index and
     * the cell position.
     */
    public class GroupSuggestAdapter extends RecyclerView.Adapter {

        public List<KeywordSearchSuggestV2> suggests;

        private int groupIndex;
        private int itemIndex;
        private boolean expanded = false;
        private boolean hasMore = false;

        public GroupSuggestAdapter(final List<KeywordSearchSuggestV2> l) {
            suggests = l;
            // Both flags start false, so a new adapter shows only suggestion cells and no toggle
            // cell.
            hasMore = false;
            expanded = hasMore;
        }

        /**
         * The click listeners read these fields when tapped, so they must be set before the grid
         * is shown. fillSuggestGroups calls this before setAdapter.
         */
        public void setIndices(final int g, final int i) {
            groupIndex = g;
            itemIndex = i;
        }

        @Override
        public int getItemViewType(final int position) {
            // Only the final position becomes the toggle cell, and only when hasMore is set. Type
            // 1 shows the up arrow that collapses, type 2 the down arrow that expands.
            if (position == getItemCount() - 1 && hasMore) {
                // display more button
                if (expanded) {
                    return 1;
                } else {
                    return 2;
                }
            }
            return 0;
        }

        @Override
        public int getItemCount() {
            // With hasMore, expanded shows exactly nine cells (positions 0 to 7 are suggestions, 8
            // is the toggle), while collapsed shows every suggestion plus one toggle cell.
            if (hasMore) {
                if (expanded) {
                    return 9;
                } else {
                    return suggests.size() + 1;
                }
            } else {
                // Without hasMore the list is cut to nine: 12 suggestions give 9 cells, 5 give 5.
                return suggests.size() > 9 ? 9 : suggests.size();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            return inflateItemHolder(parent, viewType);
        }

        /**
         * All view types share one cell layout; bindItem switches between the title and the arrow
         * icon instead of inflating different views.
         */
        public SuggestItemHolder inflateItemHolder(final ViewGroup parent, final int viewType) {
            View v = inflater.inflate(R.layout.home_com_keyword_search_suggest_group_container_sub_item, null);
            return new SuggestItemHolder(v);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            bindItem((SuggestItemHolder) holder, position);
        }

        public void bindItem(final SuggestItemHolder holder, final int position) {
            // Both the title and icon visibility are set in every branch, because a cell may be
            // recycled across the suggestion and toggle types.
            switch (getItemViewType(position)) {
            case 0:
                holder.iconView.setVisibility(View.GONE);
                holder.titleView.setVisibility(View.VISIBLE);
                KeywordSearchSuggestV2 s = suggests.get(position);
                setItemText(holder.titleView, s.name);

                holder.clickArea.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        if (listener != null) {
                            // The position is captured at bind time. For example, the fourth cell
                            // of group 1 in row 2 reports onIndexRangeStep(2, 1, 3).
                            listener.onIndexRangeStep(groupIndex, itemIndex, position);
                        }
                    }
                });
                break;
            case 1: // open
                holder.titleView.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageResource(R.drawable.home_com_home_keyword_search_type_up);
                holder.clickArea.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        expanded = false;
                        // Redrawing the whole grid changes getItemCount, which moves the toggle
                        // cell and adds or removes suggestion cells.
                        notifyDataSetChanged();
                    }
                });
                break;
            case 2: // close
                holder.titleView.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageResource(R.drawable.home_com_home_keyword_search_type_down);
                holder.clickArea.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        expanded = true;
                        notifyDataSetChanged();
                    }
                });
                break;
            default:
                break;
            }
        }

        // Texts longer than 6 characters are cut and end with "..."
        private void setItemText(final TextView view, final String text) {
            view.setTextAppearance(getContext(), R.style.richamenity_info_text2);
            // Length counts Java chars, so a seven-char name becomes its first six chars followed
            // by the dots. text must not be null, since isEmpty is called on it.
            view.setText(!text.isEmpty() && text.length() > 6 ? (text.substring(0, 6) + "...") : text);
        }

        public class SuggestItemHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public ImageView iconView;
            public View clickArea;

            public SuggestItemHolder(final View itemView) {
                super(itemView);

                titleView = (TextView) itemView.findViewById(R.id.keyword_text);
                iconView = (ImageView) itemView.findViewById(R.id.expand_icon);
                // Taps are taken on the icon's parent view, so suggestion cells and toggle cells
                // share the same click target.
                clickArea = (View) iconView.getParent();
            }
        }
    }
}
